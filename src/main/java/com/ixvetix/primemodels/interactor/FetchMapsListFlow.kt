/*
 * Wraps the combined asset-results flow so that collecting it yields SpacesState values, passing
 * each list to FetchMapsListCollector with the same interactor and asset ids.
 */
package com.ixvetix.primemodels.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FetchMapsListFlow(
    private val flow: Flow<List<AssetResult>>,
    private val interactor: SpacesInteractor,
    private val assets: List<String>,
) : Flow<SpacesState> {
    override suspend fun collect(collector: FlowCollector<SpacesState>) {
        flow.collect(
            FetchMapsListCollector(collector, interactor, assets)
        )
    }
}
