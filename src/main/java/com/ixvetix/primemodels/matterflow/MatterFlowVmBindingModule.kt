/*
 * Binds MatterFlowViewModel.Factory into the Dagger map of assisted view model factories, keyed by
 * the view model class, so creation code can look it up by type.
 */
package com.ixvetix.primemodels.matterflow

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class MatterFlowVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(MatterFlowViewModel::class)
    abstract fun vmFactory(f: MatterFlowViewModel.Factory): AssistedVmFactory<out ViewModel>
}
