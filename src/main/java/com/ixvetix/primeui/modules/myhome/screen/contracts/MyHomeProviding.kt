/*
 * Contract a home screen presenter exposes: UI state and mid-job flags as state flows, plus
 * actions the screen calls.
 */
package com.ixvetix.primeui.modules.myhome.screen.contracts

import com.ixvetix.primeui.common.ParamInit

import kotlinx.coroutines.flow.StateFlow

interface MyHomeProviding : ParamInit<Unit> {
    val state: StateFlow<MyHomeUiState>
    val isMidJob: StateFlow<Boolean>

    fun refresh()
    fun goToSettings()
    /**
     * A null result means no developer menu action is offered.
     */
    fun onDevMenu(): (() -> Unit)?
    fun onClassicRobotClick(assetId: String)
    fun onCreateMapFlowDismissed()
}
