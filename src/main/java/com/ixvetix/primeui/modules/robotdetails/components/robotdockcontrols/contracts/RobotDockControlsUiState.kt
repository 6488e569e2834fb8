/*
 * Holds the dock controls UI state; the view treats a null button list as still loading.
 */
package com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts

import com.ixvetix.home.aggregateModel.DockControlButtonDescriptor
import com.ixvetix.home.aggregateModel.DockControlMissionType

data class RobotDockControlsUiState(
    val isLoading: Boolean = false,
    val dockControlButtons: List<DockControlButtonDescriptor>? = null,
) {
    companion object {
        /**
         * Preview state holding one empty-bin button whose click action does nothing.
         */
        fun mock() = RobotDockControlsUiState(
            isLoading = false,
            dockControlButtons = listOf(DockControlButtonDescriptor(id= DockControlMissionType.EmptyBin) {})
        )
    }
}
