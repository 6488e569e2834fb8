/*
 * Describes one mission-timeline entry for kotlinx.serialization: a type string, start and end
 * timestamps, and optional typed payload objects, all defaulting to null so any absent JSON key
 * still decodes.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with SerialName read short JSON keys such as ts, ets, disc, cmd and poly, while the
 * rest use their own names; the tentativeLoc and reloc keys both decode into
 * TentativeLocationEvent.
 */
@Serializable
data class MissionTimelineEvent(
    val type: String? = null,
    @SerialName("ts") val startTime: Long? = null,
    @SerialName("ets") val endTime: Long? = null,
    val evac: EvacEvent? = null,
    val room: RoomEvent? = null,
    @SerialName("disc") val discovery: DiscoveryEvent? = null,
    val error: ErrorEvent? = null,
    val travel: TravelEvent? = null,
    val traversal: TraversalEvent? = null,
    val zone: ZoneEvent? = null,
    @SerialName("cmd") val command: CommandEvent? = null,
    @SerialName("poly") val polygon: PolygonEvent? = null,
    @SerialName("tentativeLoc") val tentativeLocation: TentativeLocationEvent? = null,
    @SerialName("reloc") val relocalizing: TentativeLocationEvent? = null,
    val waypoint: WaypointEvent? = null,
    val liveView: LiveViewEvent? = null,
    @SerialName("pano") val panorama: PanoramaEvent? = null,
    val plan: PlanEvent? = null,
    val refill: RefillEvent? = null,
    val subRoom: SubRoomEvent? = null,
    val wetOut: WetOutEvent? = null,
    val padWash: PadWashEvent? = null,
    val padDry: PadDryEvent? = null
)
