package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.mission.AssetViewData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pure flow combinator that extracts an asset name by ID from asset list flow.
 */
class AssetNameFlow(
    private val upstream: Flow<Pair<Long, List<AssetViewData>>>,
    private val assetId: String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Emits a name for every upstream list, even when it repeats the last one.
        upstream.collect(AssetNameMapper(collector, assetId))
    }
}
