package com.ixvetix.primemodels.common.scope

import androidx.lifecycle.ViewModel

/**
 * Exposes, on a subscreen component, the ViewModel assisted factories by their ViewModel class.
 */
interface SubVmMapEntryPoint {
    fun vmFactories(): Map<Class<out ViewModel>, AssistedVmFactory<out ViewModel>>
}
