/*
 * Adds MatterPrivacyViewModel's assisted factory to a Dagger map keyed by view model class through
 * VmKey, so code holding that map can find the factory by class.
 */
package com.ixvetix.primemodels.matterflow

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class MatterPrivacyVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(MatterPrivacyViewModel::class)
    abstract fun vmFactory(factory: MatterPrivacyViewModel.Factory): AssistedVmFactory<out ViewModel>
}
