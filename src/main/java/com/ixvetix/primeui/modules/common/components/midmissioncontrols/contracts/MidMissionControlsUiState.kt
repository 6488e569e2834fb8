/*
 * Holds UI state for mission controls, pairing a required MapIconsType with loading and error
 * flags.
 */
package com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts

import com.ixvetix.irobotui.components.spaceoverviewcard.MapIconsType
import com.ixvetix.irobotui.components.spaceoverviewcard.mapIconsMockMusic

data class MidMissionControlsUiState(
    val type: MapIconsType,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
) {

    companion object {
        /**
         * type has no default, so Loading and Failure each pass MapIconsType.Music with an empty
         * list alongside their flag.
         */
        val Loading = MidMissionControlsUiState(
            MapIconsType.Music(emptyList()),
            isLoading = true,
        )
        val Failure = MidMissionControlsUiState(
            MapIconsType.Music(emptyList()),
            isError = true,
        )

        /**
         * mock() takes type from mapIconsMockMusic and leaves both flags false.
         */
        fun mock(): MidMissionControlsUiState = MidMissionControlsUiState(type = mapIconsMockMusic)
    }
}
