/*
 * Adds MapListEditScreenViewModel.Factory to a Dagger map of assisted view model factories, keyed
 * by the view model class, so a lookup by that class finds it.
 */
package com.ixvetix.primemodels.maplisteditscreen

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class MapListEditScreenVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(MapListEditScreenViewModel::class)
    abstract fun vmFactory(f: MapListEditScreenViewModel.Factory): AssistedVmFactory<out ViewModel>
}
