/*
 * Adds SaveRoutineComponentViewModel's assisted factory to a Dagger multibound map keyed by that
 * class, so a lookup by view model class can create it.
 */
package com.ixvetix.primemodels.saveroutinecomponent

import androidx.lifecycle.ViewModel

import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class SaveRoutineComponentVmBindingModule {

    @Binds
    @IntoMap
    @VmKey(SaveRoutineComponentViewModel::class)
    abstract fun vmFactory(f: SaveRoutineComponentViewModel.Factory): AssistedVmFactory<out ViewModel>
}
