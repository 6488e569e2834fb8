/*
 * Save states: nothing to save, disabled, or a custom or favorite command held as JSON.
 */
package com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts

sealed interface SaveableRoutineState {
	data object None : SaveableRoutineState
	data object Disabled : SaveableRoutineState
	data class CanSaveCustom(
		val cmdJson: String,
	) : SaveableRoutineState

	/**
	 * Carries the favorite's id along with its command JSON.
	 */
	data class CanSaveFavorite(
		val favoriteId: String,
		val cmdJson: String,
	) : SaveableRoutineState
}
