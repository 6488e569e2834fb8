/*
 * Registers the view model's assisted factory in Dagger's multibound map keyed by view model
 * class, so looking up SpecialOffersViewModel in that map yields its factory.
 */
package com.ixvetix.primemodels.specialoffers

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class SpecialOffersVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(SpecialOffersViewModel::class)
    abstract fun vmFactory(f: SpecialOffersViewModel.Factory): AssistedVmFactory<out ViewModel>
}
