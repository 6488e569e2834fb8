/*
 * Flags for the save control; by default it is hidden, enabled and not saving.
 */
package com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts

data class SaveRoutineComponentUiState(
	val isVisible: Boolean = false,
	val isEnabled: Boolean = true,
	val isSaving: Boolean = false,
) {
	companion object {
		/**
		 * Visible and enabled, with isSaving left at false.
		 */
		fun mock() = SaveRoutineComponentUiState(true, true)
	}
}
