/*
 * Binds MissionHistoryLinkViewModel's generated assisted factory into a Dagger map keyed by the
 * ViewModel class, exposed as an AssistedVmFactory of ViewModel.
 */
package com.ixvetix.primemodels.myhome

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * ViewModel binding for MissionHistoryLinkViewModel.
 */
@Module
abstract class MissionHistoryLinkVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(MissionHistoryLinkViewModel::class)
    abstract fun vmFactory(
        factory: MissionHistoryLinkViewModel.Factory
    ): AssistedVmFactory<out ViewModel>
}
