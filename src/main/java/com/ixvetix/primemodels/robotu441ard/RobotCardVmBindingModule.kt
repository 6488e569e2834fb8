/*
 * Puts RobotCardViewModel's assisted factory into a Dagger multibound map under that model's class
 * key.
 */
package com.ixvetix.primemodels.robotu441ard

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class RobotCardVmBindingModule {
    /**
     * Binds only widens the injected Factory to the map's value type.
     */
    @Binds
    @IntoMap
    @VmKey(RobotCardViewModel::class)
    abstract fun vmFactory(factory: RobotCardViewModel.Factory): AssistedVmFactory<out ViewModel>
}
