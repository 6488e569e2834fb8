/*
 * Writes one view-model log line that names every asset ID in the incoming pair's list.
 */
package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.mission.AssetViewData

/**
 * Logs asset IDs for automation fetching.
 */
class AssetIdsLogger(private val model: AutomationsViewModel) {
    suspend operator fun invoke(pair: Pair<Long, List<AssetViewData>>) {
        // The Long first element of the pair is not used here.
        val assetIds = pair.second.map { it.id() }
        model.log("fetching automations for assets $assetIds")
    }
}
