/*
 * Immutable create-map card state, plus a mock sample and a shared loading placeholder.
 */
package com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts

public data class MapCreateANewCardUiState(
    val assetId: String,
    val assetName: String,
    val mapUploadAllowed: Boolean? = null,
    val isLoading: Boolean = false,
) {
    public companion object {
        public fun mock(): MapCreateANewCardUiState = MapCreateANewCardUiState(
            assetId = "assetId",
            assetName = "My Robot",
            mapUploadAllowed = true,
            isLoading = false
        )

        /**
         * Shared instance with empty ids; detect it through isLoading, not assetId.
         */
        public val LOADING: MapCreateANewCardUiState = MapCreateANewCardUiState(
            assetId = "",
            assetName = "",
            isLoading = true
        )
    }
}
