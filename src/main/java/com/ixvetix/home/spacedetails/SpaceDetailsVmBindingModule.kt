/*
 * Registers the view model's assisted factory in a map keyed by its class, so a generic view model
 * factory can create it.
 */
package com.ixvetix.home.spacedetails

import androidx.lifecycle.ViewModel

import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class SpaceDetailsVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(SpaceDetailsAggregateViewModel::class)
    abstract fun vmFactory(f: SpaceDetailsAggregateViewModel.Factory): AssistedVmFactory<out ViewModel>
}
