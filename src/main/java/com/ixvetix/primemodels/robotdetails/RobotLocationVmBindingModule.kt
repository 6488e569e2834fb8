/*
 * Puts RobotLocationViewModel's assisted factory into a Dagger multibound map under that model's
 * class key.
 */
package com.ixvetix.primemodels.robotdetails

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class RobotLocationVmBindingModule {
    /**
     * Binds only widens the injected Factory to the map's value type.
     */
    @Binds
    @IntoMap
    @VmKey(RobotLocationViewModel::class)
    abstract fun vmFactory(factory: RobotLocationViewModel.Factory): AssistedVmFactory<out ViewModel>
}
