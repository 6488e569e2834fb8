/*
 * Immutable UI state for the robot location view: a loading flag plus an optional map name, which
 * is null until one is known.
 */
package com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts

import com.ixvetix.irobotui.util.StringResource

data class RobotLocationUiState(
    val isLoading: Boolean = false,
    val mapName: StringResource? = null,
) {
    companion object {
        /**
         * Fixed sample state that is not loading and shows a literal map name.
         */
        fun mock() = RobotLocationUiState(
            isLoading = false,
            mapName = StringResource.Value("Second floor"),
        )
    }
}
