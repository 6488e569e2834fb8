package com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts

data class SaveRoutineComponentParams(
	val assetId: String,
	val mapId: String,
	val saveableState: SaveableRoutineState,
) {
	companion object {
		/**
		 * Shared preset where only the Disabled state carries meaning; its asset and map ids hold
		 * no usable value.
		 */
		val disabled = SaveRoutineComponentParams(
			"", "", SaveableRoutineState.Disabled
		)

		/** Preview params: a custom command that can be saved. */
		fun mock() = SaveRoutineComponentParams(
			"mockAssetId", "mockMapId", SaveableRoutineState.CanSaveCustom("{}")
		)
	}
}
