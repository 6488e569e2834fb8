package com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts

import com.ixvetix.primeui.common.ParamInit

import kotlinx.coroutines.flow.StateFlow

/**
 * Provides the UI state of a robot's status.
 */
interface RobotStatusProviding : ParamInit<RobotStatusParams?> {
    /**
     * The UI state of the robot status.
     */
    val state: StateFlow<RobotStatusUiState>
}
