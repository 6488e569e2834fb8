/*
 * Adds MapEditViewModel's assisted factory to a Dagger multibinding map keyed by that view model
 * class, so code holding that map can create it by class.
 */
package com.ixvetix.home.mapEdit

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class MapEditVmBindingModule {

    @Binds
    @IntoMap
    @VmKey(MapEditViewModel::class)
    abstract fun vmFactory(f: MapEditViewModel.Factory): AssistedVmFactory<out ViewModel>
}
