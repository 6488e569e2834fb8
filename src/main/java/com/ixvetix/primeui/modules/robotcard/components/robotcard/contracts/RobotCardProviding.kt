/*
 * Contract for a robot card source: it exposes the card's UI state as a StateFlow and is
 * initialized with nullable RobotCardParams.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface RobotCardProviding : ParamInit<RobotCardParams?> {
    val state: StateFlow<RobotCardUiState>
    /**
     * The default body does nothing, so navigation happens only if an implementation overrides it.
     */
    fun goToRobotDetails() {}
}
