/*
 * Registers the survey view model's assisted factory in Dagger's map of view model factories,
 * keyed by the view model class.
 */
package com.ixvetix.primemodels.fullScreenSurvey

import androidx.lifecycle.ViewModel

import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class FullScreenSurveyVmBindingModule {
    @Binds
    @IntoMap
    @VmKey(FullScreenSurveyViewModel::class)
    abstract fun vmFactory(f: FullScreenSurveyViewModel.Factory): AssistedVmFactory<out ViewModel>
}
