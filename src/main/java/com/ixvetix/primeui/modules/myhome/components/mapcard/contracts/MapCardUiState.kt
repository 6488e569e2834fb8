package com.ixvetix.primeui.modules.myhome.components.mapcard.contracts

/**
 * UI-facing state for the MapCard component.
 *
 * @property isLoading Flag indicating if the presenter is loading data.
 * @property title Title of the MapCard.
 */
data class MapCardUiState(
    val isLoading: Boolean = false,
    val title: String? = null,
) {
    companion object {
        /**
         * Non-loading state with a fixed title; the preview mock presenter exposes it unchanged.
         */
        fun mock(): MapCardUiState = MapCardUiState(
            isLoading = false,
            title = "Mock MapCard Title",
        )
    }
}
