/*
 * Puts RobotDockControlsViewModel's assisted factory into a Dagger map keyed by the view model
 * class, so code holding that map can create this view model by class.
 */
package com.ixvetix.primemodels.robotdetails

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class RobotDockControlsVmBindingModule {
    @Binds @IntoMap @VmKey(RobotDockControlsViewModel::class)
    abstract fun vmFactory(f: RobotDockControlsViewModel.Factory): AssistedVmFactory<out ViewModel>
}
