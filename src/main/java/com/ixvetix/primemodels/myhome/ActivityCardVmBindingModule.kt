package com.ixvetix.primemodels.myhome

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Binds the assisted factory of [ActivityCardViewModel] into the VM factory map.
 */
@Module
abstract class ActivityCardVmBindingModule {

    /**
     * This lets the VM factory map build ActivityCardViewModel through its assisted Factory, keyed
     * by the VM class.
     */
    @Binds
    @IntoMap
    @VmKey(ActivityCardViewModel::class)
    abstract fun vmFactory(f: ActivityCardViewModel.Factory): AssistedVmFactory<out ViewModel>
}
