/*
 * Contract typed by nullable save-routine params, exposing UI state as a flow and a suspending
 * save action.
 */
package com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface SaveRoutineComponentProviding : ParamInit<SaveRoutineComponentParams?> {
	val state: StateFlow<SaveRoutineComponentUiState>

	suspend fun onSaveClick()
}
