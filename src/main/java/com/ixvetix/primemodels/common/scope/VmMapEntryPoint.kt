package com.ixvetix.primemodels.common.scope

import androidx.lifecycle.ViewModel

/**
 * Exposes the ViewModel assisted factories by their ViewModel class
 */
interface VmMapEntryPoint {
    /**
     * Keyed by the ViewModel class given in each factory's VmKey.
     */
    fun vmFactories(): Map<Class<out ViewModel>, AssistedVmFactory<out ViewModel>>
}
