/*
 * Binds MyRoutinesListViewModel.Factory into Dagger's map of assisted view model factories, under
 * a VmKey entry for the view model class.
 */
package com.ixvetix.primemodels.myroutineslist

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class MyRoutinesListVmBindingModule {
    @VmKey(MyRoutinesListViewModel::class)
    @Binds
    @IntoMap
    abstract fun vmFactory(f: MyRoutinesListViewModel.Factory): AssistedVmFactory<out ViewModel>
}
