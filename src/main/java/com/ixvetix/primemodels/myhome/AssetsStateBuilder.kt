/*
 * Pairs the model's assets for a UI state with a chosen space item and a mid-job flag in a
 * SelectionState.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorUiState

internal class AssetsStateBuilder(
    private val model: SpacesSelectorViewModel,
) {

    suspend operator fun invoke(
        state: SpacesSelectorUiState,
        item: SpaceItem,
        isMidJob: Boolean
    ): SelectionState {
        // The asset list is read with the model in scope, the same way ScreenAnalyticsCollector
        // reads it.
        return SelectionState(with(model) { state.getAssets() }, item, isMidJob)
    }
}
