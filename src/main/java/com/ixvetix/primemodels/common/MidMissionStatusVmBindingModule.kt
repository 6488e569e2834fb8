/*
 * Registers the assisted factory for MidMissionStatusViewModel in a Dagger map keyed by that
 * ViewModel class, so a generic factory can find it by type.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class MidMissionStatusVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(MidMissionStatusViewModel::class)
    abstract fun vmFactory(factory: MidMissionStatusViewModel.Factory): AssistedVmFactory<out ViewModel>
}
