/*
 * Binds the view model's assisted factory into a Dagger map keyed by the view model class, so a
 * lookup by that key can create the view model.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class MapCreateANewCardVmBindingModule {
    @Binds
    @VmKey(MapCreateANewCardViewModel::class)
    @IntoMap
    abstract fun vmFactory(
        vmFactory: MapCreateANewCardViewModel.Factory
    ): AssistedVmFactory<out ViewModel>
}
