/*
 * Defines a serializable record that maps four snake_case JSON keys onto nullable string
 * properties.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a JSON object that lacks any of these keys still decodes.
 */
@Serializable
data class MissionRegion(
    @SerialName("region_id")
    val regionId: String? = null,
    @SerialName("region_name")
    val regionName: String? = null,
    @SerialName("region_type")
    val regionType: String? = null,
    @SerialName("type")
    val type: String? = null
)
