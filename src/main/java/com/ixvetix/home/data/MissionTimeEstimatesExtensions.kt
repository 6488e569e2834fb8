/*
 * Converts mission time-estimate values from the core package into the data-layer models under
 * maps.datamodels.mission. The detail converter walks the regions map, the zones map and the
 * cleanAll list, and sends every pair through transformToMissionTimeEstimatePair. That pair
 * converter parses the stored params text into CommandParams. The map-component mapping runs the
 * other way, from the data enum to the core one. No state is shared, so the functions can be
 * called in any order.
 */
package com.ixvetix.home.data

import com.ixvetix.core.MapComponentType
import com.ixvetix.data.maps.datamodels.mission.MissionTimeEstimateDetail
import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import com.ixvetix.data.missioncommand.datamodels.CommandParams

/**
 * Copies the four fields name for name into the data-layer TimeEstimateAreasInfo, with no change
 * to any value.
 */
fun com.ixvetix.core.TimeEstimateAreasInfo.transformToTimeEstimateAreasInfo() = TimeEstimateAreasInfo(
	mapId = mapId,
	areaId = areaId,
	areaType = areaType,
	estimatedMinutes = estimatedMinutes
)

/**
 * The receiver is the data-side type and the result is the core type, the reverse of the other
 * converters here. Seventeen constants map by name, and anything else falls to the core Unknown.
 */
fun com.ixvetix.data.maps.datamodels.mission.MapComponentType.transformMapComponentType() = when (this) {
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.Region -> MapComponentType.Region
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.Door -> MapComponentType.Door
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.Header -> MapComponentType.Header
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.Border -> MapComponentType.Border
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.Point -> MapComponentType.Point
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.KeepOutZone -> MapComponentType.KeepOutZone
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.Pose -> MapComponentType.Pose
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.TypedPose -> MapComponentType.TypedPose
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.Layer -> MapComponentType.Layer
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.Device -> MapComponentType.Device
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.CleanZone -> MapComponentType.CleanZone
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.Threshold -> MapComponentType.Threshold
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.ObservedZone -> MapComponentType.ObservedZone
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.InferredObject -> MapComponentType.InferredObject
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.Hazard -> MapComponentType.Hazard
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.PolicyZone -> MapComponentType.PolicyZone
	com.ixvetix.data.maps.datamodels.mission.MapComponentType.FloorType -> MapComponentType.FloorType
	else -> MapComponentType.Unknown
}


/**
 * Map keys are kept as they are, and each list is converted element by element. For example,
 * regions {"r1": [p1, p2]} becomes {"r1": [t(p1), t(p2)]}. Each mapValues result is copied into a
 * HashMap.
 */
fun com.ixvetix.core.MissionTimeEstimateDetail.transformToMissionTimeEstimateDetail() = MissionTimeEstimateDetail(
	regions = HashMap(regions.mapValues { it.value.map { it.transformToMissionTimeEstimatePair() } }),
	zones = HashMap(zones.mapValues { it.value.map { it.transformToMissionTimeEstimatePair() } }),
	cleanAll = cleanAll.map { it.transformToMissionTimeEstimatePair() }
)

/**
 * A null params is passed to CommandParams.fromJson as an empty string instead of null.
 * estimateMinutes is passed through unchanged, as the second positional argument.
 */
fun com.ixvetix.core.MissionTimeEstimatePair.transformToMissionTimeEstimatePair() = com.ixvetix.data.maps.datamodels.mission.MissionTimeEstimatePair(
	CommandParams.fromJson(params ?: ""),
	estimateMinutes
)
