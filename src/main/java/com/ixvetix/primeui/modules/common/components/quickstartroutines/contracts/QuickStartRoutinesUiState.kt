/*
 * Describes what the quick-start routines view draws: a map icon type and a loading flag.
 */
package com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts

import com.ixvetix.irobotui.components.spaceoverviewcard.MapIconsType
import com.ixvetix.irobotui.components.spaceoverviewcard.mapIconsMockDnd

data class QuickStartRoutinesUiState(
    val type: MapIconsType,
    val isLoading: Boolean = false,
) {
    companion object {
        /**
         * Placeholder with an empty QS icon list and loading set.
         */
        val Loading = QuickStartRoutinesUiState(
            type = MapIconsType.QS(emptyList()),
            isLoading = true
        )

        /**
         * Fixed sample state for previews and mocks.
         */
        fun mock() = QuickStartRoutinesUiState(
            type = mapIconsMockDnd,
        )
    }
}
