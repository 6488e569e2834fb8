/*
 * Presenter contract: takes optional params through ParamInit and publishes its UI state as a
 * StateFlow.
 */
package com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts

import com.ixvetix.primeui.common.ParamInit

import kotlinx.coroutines.flow.StateFlow

interface RobotErrorCardsProviding : ParamInit<RobotErrorCardsParams?> {
    val state: StateFlow<RobotErrorCardsUiState>
}
