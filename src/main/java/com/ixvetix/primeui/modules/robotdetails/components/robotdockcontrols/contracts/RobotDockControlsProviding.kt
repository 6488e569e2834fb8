/*
 * Contract for a presenter that receives optional dock-control params and exposes UI state as a
 * StateFlow.
 */
package com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts

import com.ixvetix.primeui.common.ParamInit

import kotlinx.coroutines.flow.StateFlow

interface RobotDockControlsProviding : ParamInit<RobotDockControlsParams?>{
    val state: StateFlow<RobotDockControlsUiState>
}
