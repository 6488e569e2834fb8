/*
 * Registers MidJobCardViewModel's assisted factory in Dagger's map of ViewModel factories, keyed
 * by the ViewModel class, so a lookup by that class can create it.
 */
package com.ixvetix.primemodels.myhome

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Binds [MidJobCardViewModel] as a screen-scoped ViewModel.
 */
@Module
abstract class MidJobCardVmBindingModule {
    @VmKey(MidJobCardViewModel::class)
    @Binds
    @IntoMap
    abstract fun vmFactory(f: MidJobCardViewModel.Factory): AssistedVmFactory<out ViewModel>
}
