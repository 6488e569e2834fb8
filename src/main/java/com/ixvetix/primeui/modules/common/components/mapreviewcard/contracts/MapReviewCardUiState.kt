/*
 * Review card state whose fields all have defaults, so an empty constructor call gives a
 * non-loading state with empty strings.
 */
package com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts

public data class MapReviewCardUiState(
    val isLoading: Boolean = false,
    val assetId: String = "",
    val assetName: String = "",
) {
    public companion object {
        public fun mock(): MapReviewCardUiState = MapReviewCardUiState(
            isLoading = false,
            assetId = "Mock AssetId",
            assetName = "Mock Asset Name"
        )
    }
}
