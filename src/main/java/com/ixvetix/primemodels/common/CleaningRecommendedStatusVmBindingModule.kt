/*
 * Puts the view model's assisted factory into a multibound map keyed by its class, so it can be
 * looked up by view model class.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class CleaningRecommendedStatusVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(CleaningRecommendedStatusViewModel::class)
    abstract fun vmFactory(f: CleaningRecommendedStatusViewModel.Factory): AssistedVmFactory<out ViewModel>
}
