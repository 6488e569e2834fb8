/*
 * Expands a map status and timeline pair into the timeline UI flow built by the model's timeline
 * interactor, re-emitting its values into the given collector.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.home.midjob.TimelineInteractor
import com.ixvetix.home.screens.util.MapStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private class TimelineUiFlatMapper(
    private val model: MissionHistoryDetailsAggregateModel
) {
    suspend fun emitTimelineUi(
        collector: FlowCollector<Any?>,
        pair: Pair<MapStatus.HasId, GenericTimeline>
    ) {
        val (id, timeline) = pair
        val interactor: TimelineInteractor = model.timelineInteractor
        // The version passed on comes from the timeline command's pmapVersionId when present, else
        // from the status; e.g. a null cmd falls back to id.version.
        val rxTimelineFlow = interactor.makeTimelineUi(
            model.assetId,
            MapStatus.ReadyToUse(id.id, timeline.cmd?.pmapVersionId ?: id.version, ""),
            timeline,
            true
        )
        collector.emitAll(rxTimelineFlow)
    }
}
