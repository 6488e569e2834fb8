/*
 * Presenter contract: takes optional params through initOnce and exposes observable status state.
 */
package com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface MidMissionStatusProviding: ParamInit<MidMissionStatusParams?> {
    val state: StateFlow<MidMissionStatusUiState>
}
