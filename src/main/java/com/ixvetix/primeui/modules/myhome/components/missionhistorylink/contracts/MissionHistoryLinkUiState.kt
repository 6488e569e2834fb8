/*
 * Immutable UI state for the mission history link. By default it is neither loading nor in error,
 * and every optional field is null.
 */
package com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts

data class MissionHistoryLinkUiState(
    val isLoading: Boolean = false,
    val daysSinceLastMission: Int? = null,
    val formattedDate: String? = null,
    val assetId: String? = null,
    val isError: Boolean = false,
    val mapId: String? = null
) {
    companion object {
        /**
         * Shared error instance: only isError is set, so isLoading stays false and every data
         * field stays null.
         */
        val Error: MissionHistoryLinkUiState = MissionHistoryLinkUiState(isError = true)

        fun mock(): MissionHistoryLinkUiState {
            return MissionHistoryLinkUiState(
                daysSinceLastMission = 3,
                formattedDate = "Aug 25"
            )
        }
    }
}
