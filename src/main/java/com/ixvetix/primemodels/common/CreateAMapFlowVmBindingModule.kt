/*
 * Registers the map-flow view model's assisted factory in a map keyed by its class.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class CreateAMapFlowVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(CreateAMapFlowViewModel::class)
    abstract fun vmFactory(f: CreateAMapFlowViewModel.Factory): AssistedVmFactory<out ViewModel>
}
