/*
 * Adds RoutineBuilderViewModel.Factory to Dagger's multibound map of AssistedVmFactory entries,
 * keyed by the view model class, for lookup when creating that view model.
 */
package com.ixvetix.home.routinebuilder

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class RoutineBuilderVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(RoutineBuilderViewModel::class)
    abstract fun vmFactory(f: RoutineBuilderViewModel.Factory): AssistedVmFactory<out ViewModel>
}
