/*
 * Dagger module that binds AutomationsRoutineBuilderViewModel.Factory into the multibound map of
 * AssistedVmFactory instances, keyed by the view model's class, so that the view model can be
 * created by looking up its class.
 */
package com.ixvetix.home.automationdetails

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class AutomationsRbVmBindingModule {

    @Binds
    @IntoMap
    @VmKey(AutomationsRoutineBuilderViewModel::class)
    abstract fun vmFactory(f: AutomationsRoutineBuilderViewModel.Factory): AssistedVmFactory<out ViewModel>
}
