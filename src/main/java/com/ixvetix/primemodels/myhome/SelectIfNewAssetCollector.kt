/*
 * Runs every upstream UI state through model.selectIfNewAsset and emits the result downstream in
 * place of the original, so no state is dropped.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorUiState
import kotlinx.coroutines.flow.FlowCollector

internal class SelectIfNewAssetCollector(
    private val collector: FlowCollector<SpacesSelectorUiState>,
    private val model: SpacesSelectorViewModel,
) : FlowCollector<SpacesSelectorUiState> {

    override suspend fun emit(value: SpacesSelectorUiState) {
        val newValue = model.selectIfNewAsset(value)
        collector.emit(newValue)
    }
}
