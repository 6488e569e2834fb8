/*
 * Binds MyHomeViewModel's generated assisted factory into a Dagger map keyed by the ViewModel
 * class, as an AssistedVmFactory of ViewModel.
 */
package com.ixvetix.primemodels.myhome

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * ViewModel binding for MyHomeViewModel.
 */
@Module
abstract class MyHomeVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(MyHomeViewModel::class)
    abstract fun vmFactory(
        factory: MyHomeViewModel.Factory
    ): AssistedVmFactory<out ViewModel>
}
