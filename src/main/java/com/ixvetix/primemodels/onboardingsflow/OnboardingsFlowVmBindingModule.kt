/*
 * Binds OnboardingsFlowViewModel's assisted factory into a Dagger map keyed by the view model
 * class, exposed as an AssistedVmFactory of some ViewModel.
 */
package com.ixvetix.primemodels.onboardingsflow

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class OnboardingsFlowVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(OnboardingsFlowViewModel::class)
    abstract fun vmFactory(f: OnboardingsFlowViewModel.Factory): AssistedVmFactory<out ViewModel>
}
