/*
 * Contract for a robot-details provider: observable UI state as a StateFlow, a ParamInit over
 * nullable params, and a dev-menu action.
 */
package com.ixvetix.primeui.modules.robotdetails.screen.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface RobotDetailsProviding : ParamInit<RobotDetailsParams?> {
    val state: StateFlow<RobotDetailsUiState>

    fun openDevMenu()
}
