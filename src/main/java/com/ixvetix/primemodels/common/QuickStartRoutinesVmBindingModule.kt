/*
 * Puts the assisted factory for QuickStartRoutinesViewModel into the Dagger map keyed by ViewModel
 * class, next to the mid-mission status factory, so a generic factory can find it by type.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class QuickStartRoutinesVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(QuickStartRoutinesViewModel::class)
    abstract fun vmFactory(factory: QuickStartRoutinesViewModel.Factory): AssistedVmFactory<out ViewModel>
}
