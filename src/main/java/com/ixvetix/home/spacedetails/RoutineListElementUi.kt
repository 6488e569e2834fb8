/*
 * Holds one routine list row: its quick-start UI, routine entry, enabled flag (false by default),
 * optional save parameters and a key that is empty by default.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.irobotui.components.lists.ListItemForwardData
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentParams

data class RoutineListElementUi(
    val uiState: ListItemForwardData.QuickStart,
    val data: RoutineElementData,
    val enabled: Boolean = false,
    val saveRoutineParams: SaveRoutineComponentParams? = null,
    val stableKey: String = ""
)
