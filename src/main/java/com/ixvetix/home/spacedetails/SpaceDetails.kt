/*
 * Contract for a component initialized with nullable SpaceDetailsParams that starts missions,
 * fetches the latest history item, checks for app review and loads map data.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.home.routinebuilder.RoutineBuilderResult
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.primeui.common.ParamInit

interface SpaceDetails  : ParamInit<SpaceDetailsParams?> {
    suspend fun startMission(result: RoutineBuilderResult): Result<Unit>
    suspend fun fetchLatestHistoryItem(): AssetMissionHistoryItem?
    fun checkForAppReview()
    fun fetchSpaceData(map: MapStatus.HasId)
}
