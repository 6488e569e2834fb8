/*
 * Contract for a mission's timeline, available as raw JSON or parsed entries. The timeline can be
 * observed or fetched for an asset, or derived from a routine command.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.mission.datamodels.GenericTimelineEntry
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import kotlinx.coroutines.flow.Flow

interface MissionTimelineRepository {
    fun observeTimelineJson(assetId: String): Flow<String>
    suspend fun fetchTimelineJson(assetId: String): Result<String>
    fun observeTimeline(assetId: String): Flow<Result<GenericTimeline>>
    fun observeTimeline(command: RoutineCommand): Flow<List<GenericTimelineEntry>>
}
