/*
 * Flow decorator for SelectIfNewAssetCollector: each collect wraps the downstream collector, so
 * every upstream state is mapped through model.selectIfNewAsset before it is delivered.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectIfNewAssetFlow(
    private val flow: Flow<SpacesSelectorUiState>,
    private val model: SpacesSelectorViewModel,
) : Flow<SpacesSelectorUiState> {

    override suspend fun collect(collector: FlowCollector<SpacesSelectorUiState>) {
        flow.collect(SelectIfNewAssetCollector(collector, model))
    }
}
