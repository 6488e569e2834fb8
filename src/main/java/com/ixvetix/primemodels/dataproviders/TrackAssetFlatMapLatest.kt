/*
 * Logs the mission state captured when the asset left its mission, then polls for completion with
 * that state. It forwards every emitted value to the collector and suspends until the poll flow
 * ends.
 */
package com.ixvetix.primemodels.dataproviders

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun MissionCompletionTracker.trackAssetFlatMapLatest(
    collector: FlowCollector<Unit>,
    transition: MissionCompletionTracker.StatusTransition,
    assetId: String
) {
    log("Asset $assetId left mission with state: ${transition.capturedMissionState}")
    val resultFlow = pollForCompletion(assetId, transition.capturedMissionState)

    collector.emitAll(resultFlow)
}
