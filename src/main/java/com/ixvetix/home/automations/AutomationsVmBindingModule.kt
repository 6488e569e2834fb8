/*
 * Puts AutomationsViewModel.Factory into a Dagger multibound map of AssistedVmFactory entries,
 * keyed by the view model's class.
 */
package com.ixvetix.home.automations

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class AutomationsVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(AutomationsViewModel::class)
    abstract fun vmFactory(f: AutomationsViewModel.Factory): AssistedVmFactory<out ViewModel>
}
