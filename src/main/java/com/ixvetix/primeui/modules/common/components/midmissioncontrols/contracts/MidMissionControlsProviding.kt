/*
 * Declares a mission-controls contract: it takes nullable MidMissionControlsParams through
 * ParamInit and exposes two flows, the controls UI state and a nullable MidMissionDialog.
 */
package com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts

import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.MidMissionDialog
import kotlinx.coroutines.flow.StateFlow

interface MidMissionControlsProviding : ParamInit<MidMissionControlsParams?> {
    val state: StateFlow<MidMissionControlsUiState>

    val dialogState: StateFlow<MidMissionDialog?>
}
