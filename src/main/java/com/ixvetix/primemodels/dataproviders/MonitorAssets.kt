/*
 * Turns each emitted asset-id list into one combined stream of the trackAsset flows for those
 * assets; a new list cancels tracking of the previous one.
 */
package com.ixvetix.primemodels.dataproviders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal fun MissionCompletionTracker.monitorAssets(
    assets: Flow<Pair<*, List<String>>>
): Flow<Unit> = assets
    .flatMapLatest { (_, assetIds) ->
        log("Monitoring ${assetIds.size} assets: $assetIds")
        // With no assets there is nothing to combine, so a single Unit is emitted instead.
        if (assetIds.isEmpty()) flowOf(Unit)
        else combine(
            assetIds
                .map { assetId ->
                    trackAsset(assetId)
                }
        ) { Unit }
    }
