/*
 * Puts MapReviewCardViewModel's assisted factory into a Dagger map of view model factories keyed
 * by its class, so it can be looked up by that class.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class MapReviewCardVmBindingModule {
    @Binds @IntoMap @VmKey(MapReviewCardViewModel::class)
    abstract fun vmFactory(f: MapReviewCardViewModel.Factory): AssistedVmFactory<out ViewModel>
}
