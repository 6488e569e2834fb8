/*
 * Binds MapWidgetViewModel.Factory into Dagger's multibound map of AssistedVmFactory entries,
 * under the VmKey for MapWidgetViewModel, so the map can build that view model.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.multibindings.IntoMap

@dagger.Module
internal abstract class MapWidgetVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(MapWidgetViewModel::class)
    abstract fun vmFactory(f: MapWidgetViewModel.Factory): AssistedVmFactory<out ViewModel>
}
