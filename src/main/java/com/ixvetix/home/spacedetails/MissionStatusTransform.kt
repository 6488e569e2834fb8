/*
 * Expands an asset id into the mission repository's status stream for that asset, emitting every
 * value into the collector.
 */
package com.ixvetix.home.spacedetails

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class MissionStatusTransform(private val viewModel: SpaceDetailsAggregateViewModel) {
    suspend fun transform(collector: FlowCollector<Any?>, assetId: Any?) {
        collector.emitAll(viewModel.missionRepository.observeMissionStatus(assetId as String))
    }
}
