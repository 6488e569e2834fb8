package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.mission.AssetViewData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps asset list to the name of a specific asset by ID.
 * Pure mapping - no side effects.
 */
class AssetNameMapper(
    private val downstream: FlowCollector<String>,
    private val assetId: String,
) : FlowCollector<Pair<Long, List<AssetViewData>>> {
    override suspend fun emit(value: Pair<Long, List<AssetViewData>>) {
        // The first matching ID wins; a missing ID still emits an empty name rather than skipping.
        val name = value.second.find { it.id() == assetId }?.name() ?: ""
        downstream.emit(name)
    }
}
