/*
 * Serializable integer type and status; absent keys decode to null.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class WetOutEvent(
  val type: Int? = null,
  val status: Int? = null
)
