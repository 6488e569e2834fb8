package com.ixvetix.primemodels.common.scope

import androidx.lifecycle.ViewModel
import dagger.Module
import dagger.multibindings.Multibinds

/**
 * A multibinding that provides a map of AssistedVmFactory keyed by ViewModel class
 *
 * This allows a ViewModel to declare its assisted params and then access an AssistedVmFactory for it
 */
@Module
internal abstract class VmBindingModule {
    /**
     * Creates an empty collection for the ViewModel factories.
     */
    @Multibinds
    abstract fun vmFactories(): Map<Class<out ViewModel>, AssistedVmFactory<out ViewModel>>
}
