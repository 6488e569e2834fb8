/*
 * Exposes the link's UI state as a StateFlow and an openHistory action, and takes nullable
 * MissionHistoryLinkParams through ParamInit.
 */
package com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts

import com.ixvetix.primeui.common.ParamInit

import kotlinx.coroutines.flow.StateFlow

interface MissionHistoryLinkProviding : ParamInit<MissionHistoryLinkParams?> {
    val state: StateFlow<MissionHistoryLinkUiState>
    
    fun openHistory()
}
