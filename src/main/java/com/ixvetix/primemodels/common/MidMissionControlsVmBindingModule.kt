/*
 * Binds MidMissionControlsViewModel.Factory into Dagger's multibound AssistedVmFactory map, under
 * the MidMissionControlsViewModel VmKey, so the map can build that view model.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.multibindings.IntoMap

@dagger.Module
internal abstract class MidMissionControlsVmBindingModule {

    @Binds
    @IntoMap
    @VmKey(MidMissionControlsViewModel::class)
    abstract fun vmFactory(f: MidMissionControlsViewModel.Factory): AssistedVmFactory<out ViewModel>
}
