/*
 * Binds RoutineDetailsViewModel.Factory into Dagger's map of assisted ViewModel factories, keyed
 * through VmKey by the RoutineDetailsViewModel class.
 */
package com.ixvetix.primemodels.routinedetails

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class RoutineDetailsVmBindingModule {

    @VmKey(RoutineDetailsViewModel::class)
    @Binds
    @IntoMap
    abstract fun vmFactory(f: RoutineDetailsViewModel.Factory): AssistedVmFactory<out ViewModel>

}
