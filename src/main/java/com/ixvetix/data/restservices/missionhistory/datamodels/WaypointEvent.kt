/*
 * Decodes a waypoint event whose JSON keys differ from its property names; absent keys leave their
 * fields null.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WaypointEvent(
  @SerialName("p2mapId")
  val mapId: String? = null,
  @SerialName("p2mapvId")
  val mapVersion: String? = null,
  @SerialName("wid")
  val waypointId: String? = null
)
