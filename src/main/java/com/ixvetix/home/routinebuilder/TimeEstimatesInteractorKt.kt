@file:JvmName("TimeEstimatesInteractorKt")

package com.ixvetix.home.routinebuilder

import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.primemodels.common.primelogger

/**
 * Any areaType other than rid or tid, unknown values included, becomes a Zone.
 */
fun TimeEstimateAreasInfo.type(): RegionUiType = when (areaType) {
    "rid" -> RegionUiType.Room(areaId)
    "tid" -> RegionUiType.Furniture(areaId)
    else -> RegionUiType.Zone(areaId)
}

/**
 * Yields null and drops the message when primelogger is null.
 */
internal fun log(msg: String): Unit? = primelogger?.d("TimeEstimatesInteractor", msg)
