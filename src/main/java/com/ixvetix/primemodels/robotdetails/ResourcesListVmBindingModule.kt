/*
 * Contributes ResourcesListViewModel.Factory to a Dagger multibound map under the VmKey for
 * ResourcesListViewModel, exposed as an AssistedVmFactory of any ViewModel.
 */
package com.ixvetix.primemodels.robotdetails

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class ResourcesListVmBindingModule {

    @Binds
    @IntoMap
    @VmKey(ResourcesListViewModel::class)
    abstract fun vmFactory(f: ResourcesListViewModel.Factory): AssistedVmFactory<out ViewModel>
}
