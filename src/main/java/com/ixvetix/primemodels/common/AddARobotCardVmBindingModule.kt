/*
 * Binds the assisted factory for AddARobotCardViewModel into Dagger's map of view model factories,
 * keyed by that view model class through VmKey.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class AddARobotCardVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(AddARobotCardViewModel::class)
    abstract fun vmFactory(factory: AddARobotCardViewModel.Factory): AssistedVmFactory<out ViewModel>
}
