/*
 * Adds OnboardingSelectorViewModel's assisted factory to a Dagger multibound map keyed by view
 * model class, so code reading that map can build this view model.
 */
package com.ixvetix.primemodels.robotdetails

import androidx.lifecycle.ViewModel

import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class OnboardingSelectorVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(OnboardingSelectorViewModel::class)
    abstract fun vmFactory(f: OnboardingSelectorViewModel.Factory): AssistedVmFactory<out ViewModel>
}
