/*
 * Maps each combined list of asset results to map UI states through the interactor and emits one
 * SpacesState per list.
 */
package com.ixvetix.primemodels.interactor

import kotlinx.coroutines.flow.FlowCollector

internal class FetchMapsListCollector(
    private val collector: FlowCollector<SpacesState>,
    private val interactor: SpacesInteractor,
    private val assets: List<String>,
) : FlowCollector<List<AssetResult>> {
    override suspend fun emit(value: List<AssetResult>) {
        interactor.log("Combined assetsResults: $value")
        val spaceUiStateList = value.flatMap { interactor.makeMapUiState(it) }
        // The flag depends only on whether any asset ids were given, not on whether any states
        // came out.
        collector.emit(
            SpacesState(
                spaceUiStateList,
                assets.isNotEmpty()
            )
        )
    }
}
