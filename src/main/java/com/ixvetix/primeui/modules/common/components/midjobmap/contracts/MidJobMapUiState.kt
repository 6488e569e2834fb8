/*
 * Holds immutable UI state for the mid-job map, with presets built by setting one flag over the
 * defaults.
 */
package com.ixvetix.primeui.modules.common.components.midjobmap.contracts

import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapState

data class MidJobMapUiState(
    val isLoading: Boolean = false,
    val mapState: MapState? = null,
    val isTraining: Boolean = false,
    val isError: Boolean = false,
) {

    /**
     * Training, Loading and Failure each set exactly one flag and leave mapState null, so only the
     * flags tell them apart.
     */
    companion object {
        val Training = MidJobMapUiState(isTraining = true)
        val Loading = MidJobMapUiState(isLoading = true)
        val Failure = MidJobMapUiState(isError = true)

        fun mock(): MidJobMapUiState = MidJobMapUiState()
    }
}
