/*
 * Holds what the mid-job screen shows: status texts, localized meta and sub text, action buttons,
 * a status code and an error flag.
 */
package com.ixvetix.home.midjob

import com.ixvetix.data.maps.datamodels.RobotStatus.LocalizedString
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2

data class MidJobUiState(
    val status: String?,
    val detailedStatus: String?,
    val metatext: LocalizedString?,
    val subtext: LocalizedString?,
    val buttons: List<RobotStatusV2.Button>,
    val statusCode: Int?,
    val hasError: Boolean,
) {
    companion object {
        /**
         * Placeholder state with empty texts, no buttons and status code -1, so no real status
         * code matches it.
         */
        val Loading = MidJobUiState("", "", LocalizedString("", mutableListOf()), LocalizedString("", mutableListOf()), emptyList(), -1, false)

        // Status codes treated as mid-mission charging
        val MidMissionChargingStatusCodes = arrayListOf(200, 300, 400)
    }

}
