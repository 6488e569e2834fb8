/*
 * Dagger module that binds the assisted factory of MidJobAggregateModel into the view model
 * factory map, keyed by that class, so a map-based factory can create it.
 */
package com.ixvetix.home.midjob

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class MidJobVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(MidJobAggregateModel::class)
    abstract fun vmFactory(factory: com.ixvetix.home.midjob.MidJobAggregateModel.Factory): AssistedVmFactory<out ViewModel>
}
