/*
 * Adds RobotErrorCardsViewModel's assisted factory to a Dagger map keyed by the view model class,
 * so code holding the map can create it by class.
 */
package com.ixvetix.primemodels.robotdetails

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class RobotErrorCardsVmBindingModule {
    @Binds @IntoMap @VmKey(RobotErrorCardsViewModel::class)
    abstract fun vmFactory(f: RobotErrorCardsViewModel.Factory): AssistedVmFactory<out ViewModel>
}
