/*
 * Adapts mission history items into timelines for a downstream collector. Each item's commands are
 * logged. When the timeline has no command but the item has command data, a copy of the timeline
 * with cmdStr serialized from that data is emitted instead. A null item, or an item with no
 * timeline, emits nothing.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand

import kotlinx.coroutines.flow.FlowCollector

class MissionHistoryTimelineCollector<T>(
    private val downstream: FlowCollector<GenericTimeline>,
    private val aggregateModel: MissionHistoryDetailsAggregateModel,
) : FlowCollector<T> where T : AssetMissionHistoryItem? {

    override suspend fun emit(value: T) {
        aggregateModel.log("mission cmd=${value?.commandData}")
        aggregateModel.log("timeline cmd=${value?.missionTimeline?.cmd}")

        // When the timeline carries no command, fall back to the item's command data
        val cmd = value?.missionTimeline?.cmd ?: value?.commandData
        val timeline = when {
            // The copy keeps cmd null and sets only cmdStr.
            value?.missionTimeline?.cmd == null && cmd != null -> value?.missionTimeline?.copy(cmdStr = RoutineCommand.toJson(cmd)).also {
                aggregateModel.log("Using command data from mission history item: ${it?.cmdStr}")
            }
            else -> value?.missionTimeline
        }

        timeline?.let { downstream.emit(it) }
    }
}
