/*
 * Widget UI state whose defaults mean not loading, no map and no error.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.contracts

data class MapWidgetUiState(
    val isLoading: Boolean = false,
    val mapState: MapState? = null,
    val isError: Boolean= false,
) {
    companion object {
        /**
         * Equals `MapWidgetUiState()`, since `isLoading` already defaults to false.
         */
        fun mock() = MapWidgetUiState(isLoading = false)
    }
}
