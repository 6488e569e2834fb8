/*
 * Contract for fetching time estimates for an asset's map regions. The optional screen name lets
 * callers tag the request.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import java.util.ArrayList

interface MissionTimeEstimatesRepository {
    suspend fun fetchTimeEstimatesWithAreasForAsset(
        assetId: String,
        mapId: String,
        commandDefRegions: ArrayList<String>,
        screen: String? = null,
    ): Result<List<TimeEstimateAreasInfo>>
}
