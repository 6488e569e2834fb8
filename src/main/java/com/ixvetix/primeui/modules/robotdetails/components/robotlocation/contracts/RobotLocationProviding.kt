/*
 * Contract for a robot location component that exposes its UI state as a flow and receives click
 * events.
 */
package com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface RobotLocationProviding : ParamInit<RobotLocationParams?> {
    val state: StateFlow<RobotLocationUiState>
    fun onCLick()
}
