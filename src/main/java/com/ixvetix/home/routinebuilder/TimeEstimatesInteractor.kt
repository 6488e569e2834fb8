/*
 * Fetches time estimates for a set of regions and keys each by the region type it describes.
 * Regions are serialized to JSON and sent through the cached repository, and a failed call is
 * logged and turned into an empty map rather than thrown.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.Region.Companion.toJson
import com.ixvetix.home.datarepository.MissionTimeEstimatesRepositoryCached
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.primemodels.common.primelogger

import javax.inject.Inject

class TimeEstimatesInteractor @Inject constructor(
    private val repository: MissionTimeEstimatesRepositoryCached,
) {
    suspend fun fetchTimeEstimates(
        assetId: String,
        mapId: String,
        regions: List<Region>,
    ): Map<RegionUiType, TimeEstimateAreasInfo> {
        val json = ArrayList(regions.map { it.toJson() })

        val estimatesResult = repository.fetchTimeEstimatesWithAreasForAsset(
            assetId,
            mapId,
            json
        )

        estimatesResult.onFailure { e ->
            log("Failed to fetch time estimates: $e")
        }

        val result = if (estimatesResult.isSuccess) {
            val estimates = estimatesResult.getOrThrow()
            log("fetchTimeEstimatesWithAreasForAsset result: $estimates")
            // If two estimates map to the same type, the later one wins.
            estimates.associateBy { it.type() }
        } else {
            emptyMap()
        }

        return result
    }

    private fun log(msg: String): Unit? = primelogger?.d("TimeEstimatesInteractor", msg)
}

/**
 * Maps areaType codes to region types: "rid" gives Room, "tid" gives Furniture and anything else
 * gives Zone, all with the same areaId.
 */
fun TimeEstimateAreasInfo.type(): RegionUiType = when (areaType) {
    "rid" -> RegionUiType.Room(areaId)
    "tid" -> RegionUiType.Furniture(areaId)
    else -> RegionUiType.Zone(areaId)
}
