/*
 * Registers the assisted factory of MatterPairingCodeViewModel in a Dagger map under a VmKey, so a
 * lookup by that view model class finds it.
 */
package com.ixvetix.primemodels.matterflow

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class MatterPairingCodeVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(MatterPairingCodeViewModel::class)
    abstract fun vmFactory(f: MatterPairingCodeViewModel.Factory): AssistedVmFactory<out ViewModel>
}
