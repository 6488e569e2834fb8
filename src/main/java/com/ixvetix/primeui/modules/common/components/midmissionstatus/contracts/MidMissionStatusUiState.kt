/*
 * Status banner state: a loading flag and a title, where StringResource.None means no custom title
 * was supplied.
 */
package com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts

import com.ixvetix.irobotui.util.StringResource

data class MidMissionStatusUiState(
    val isLoading: Boolean = false,
    val title: StringResource = StringResource.None
) {
    companion object {
        val Loading = MidMissionStatusUiState(isLoading = true)

        /**
         * Preview data with a fixed literal title.
         */
        fun mock() = MidMissionStatusUiState(
            title = StringResource.Value("51 min remaining in routine")
        )
    }
}
