/*
 * Puts SpacesSelectorViewModel.Factory into the multibound factory map under the view model's
 * class key, so a lookup by that class creates this view model.
 */
package com.ixvetix.primemodels.myhome

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class SpacesSelectorVmBindingModule {
  @Binds
  @IntoMap
  @VmKey(SpacesSelectorViewModel::class)
  abstract fun vmFactory(factory: SpacesSelectorViewModel.Factory): AssistedVmFactory<out ViewModel>
}
