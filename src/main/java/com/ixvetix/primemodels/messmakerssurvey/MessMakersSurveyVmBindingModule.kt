package com.ixvetix.primemodels.messmakerssurvey

import androidx.lifecycle.ViewModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.VmKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Binds the assisted factory of [MessMakersSurveyViewModel] into the VM factory map.
 */
@Module
abstract class MessMakersSurveyVmBindingModule {

    /**
     * This lets the VM factory map build MessMakersSurveyViewModel through its assisted Factory,
     * keyed by the VM class.
     */
    @Binds
    @IntoMap
    @VmKey(MessMakersSurveyViewModel::class)
    abstract fun vmFactory(f: MessMakersSurveyViewModel.Factory): AssistedVmFactory<out ViewModel>
}
