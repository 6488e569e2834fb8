/*
 * Fetches time estimates from the native use case and converts each native entry into the app's
 * TimeEstimateAreasInfo. Before the fetch, it records the optional screen name with the REST
 * timing analytics tracker under the time-estimates request type.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.mission.MissionTimeEstimatesWrappedUseCase
import com.ixvetix.core.platform.network.core.RestApiTimeAnalyticsTracker
import com.ixvetix.core.platform.network.core.RestApiType
import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import com.ixvetix.home.data.transformToTimeEstimateAreasInfo
import java.util.ArrayList
import javax.inject.Inject

class MissionTimeEstimatesRepositoryImpl @Inject constructor() : MissionTimeEstimatesRepository {
    private val missionTimeEstimatesUseCase = MissionTimeEstimatesWrappedUseCase()

    override suspend fun fetchTimeEstimatesWithAreasForAsset(
        assetId: String,
        mapId: String,
        commandDefRegions: ArrayList<String>,
        screen: String?,
    ): Result<List<TimeEstimateAreasInfo>> {
        // Runs before the fetch, and a null screen is handed to the tracker as is.
        RestApiTimeAnalyticsTracker.addScreenName(RestApiType.FetchTimeEstimates, screen)
        // Convert the native estimates into the app's data model
        return missionTimeEstimatesUseCase.fetchTimeEstimatesWithAreasForAsset(assetId, mapId, commandDefRegions)
            .map { infos -> infos.map { it.transformToTimeEstimateAreasInfo() } }
    }
}
