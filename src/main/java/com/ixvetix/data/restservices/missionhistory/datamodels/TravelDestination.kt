package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire values are the lowercase SerialName strings, so constants can be renamed freely, but
 * unlisted strings fail decoding.
 */
@Serializable
enum class TravelDestination {

    // Travel to the dock.
    @SerialName("dock")
    DOCK,

    // Travel to a room.
    @SerialName("room")
    ROOM,

    // Travel to a zone.
    @SerialName("zone")
    ZONE,

    // Travel to a polygonal zone.
    @SerialName("poly")
    POLY,

    // Travel to a waypoint.
    @SerialName("waypoint")
    WAYPOINT,
}
