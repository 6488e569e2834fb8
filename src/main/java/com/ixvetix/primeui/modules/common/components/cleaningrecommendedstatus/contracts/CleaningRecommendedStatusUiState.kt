/*
 * UI state for the status view: a loading flag, a title resource and an optional click handler,
 * defaulting to not loading with StringResource.None. The companion supplies a shared loading
 * preset and a mock builder.
 */
package com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts

import com.ixvetix.irobotui.util.StringResource

data class CleaningRecommendedStatusUiState(
    val isLoading: Boolean = false,
    val title: StringResource = StringResource.None,
    val onClick: (() -> Unit)? = null
) {
    companion object {

        /**
         * Shared instance pairing isLoading with the StringResource.Loading title and no click
         * handler.
         */
        val loading = CleaningRecommendedStatusUiState(
            isLoading = true,
            title = StringResource.Loading,
            onClick = null
        )

        fun mock(): CleaningRecommendedStatusUiState = CleaningRecommendedStatusUiState(
            isLoading = false,
            title = StringResource.Value("Let's clean! (mock)"),
            onClick = null
        )

    }
}
