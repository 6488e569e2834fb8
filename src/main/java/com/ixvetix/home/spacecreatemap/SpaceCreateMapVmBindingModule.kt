/*
 * Registers the view model's assisted factory in a Dagger map keyed by its class, so code holding
 * that map can build SpaceCreateMapViewModel.
 */
package com.ixvetix.home.spacecreatemap

import androidx.lifecycle.ViewModel

import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class SpaceCreateMapVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(SpaceCreateMapViewModel::class)
    abstract fun vmFactory(f: SpaceCreateMapViewModel.Factory): AssistedVmFactory<out ViewModel>

}
