/*
 * Maps each pair of mission status and detailed status to a pause flag. It emits one Boolean for
 * every upstream item, with no filtering or deduplication, and ignores the third element of each
 * triple.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.mission.ResolvedDetailedMissionStatus
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MissionPausedFlow(
    private val upstream: Flow<Triple<ResolvedMissionStatus?, ResolvedDetailedMissionStatus?, *>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { (missionStatus, detailedStatus, _) ->
            val paused = if (detailedStatus == ResolvedDetailedMissionStatus.O_MODE_TRAVELING) {
                // Traveling never counts as paused.
                false
            } else {
                when (missionStatus) {
                    // Only these three statuses yield true, so any other status, including a null
                    // mission status, reads as not paused.
                    ResolvedMissionStatus.PAUSED,
                    ResolvedMissionStatus.PAUSED_WITH_ERROR,
                    ResolvedMissionStatus.PAUSED_WITH_START_REFUSE -> true

                    else -> false
                }
            }

            collector.emit(paused)
        }
    }
}
