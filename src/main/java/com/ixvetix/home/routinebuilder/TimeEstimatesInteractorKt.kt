@file:JvmName("TimeEstimatesInteractorKt")

package com.ixvetix.home.routinebuilder

import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import com.ixvetix.home.screens.util.RegionUiType

/**
 * Any areaType other than rid or tid, unknown values included, becomes a Zone.
 */
fun TimeEstimateAreasInfo.type(): RegionUiType = when (areaType) {
    "rid" -> RegionUiType.Room(areaId)
    "tid" -> RegionUiType.Furniture(areaId)
    else -> RegionUiType.Zone(areaId)
}
