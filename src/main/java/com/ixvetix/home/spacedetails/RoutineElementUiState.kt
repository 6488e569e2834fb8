/*
 * Pairs a quick-start UI state with its routine entry; toString prints both.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.irobotui.components.quickstart.QuickStartData

data class RoutineElementUiState(
    val uiState: QuickStartData,
    val data: RoutineElementData
) {
    override fun toString(): String = "ui=$uiState, data=$data"
}
