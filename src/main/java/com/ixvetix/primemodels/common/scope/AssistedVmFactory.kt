/*
 * Builds a ViewModel of type T from a given SavedStateHandle.
 */
package com.ixvetix.primemodels.common.scope

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface AssistedVmFactory<T : ViewModel> {
    fun create(handle: SavedStateHandle): T
}
