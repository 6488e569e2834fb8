/*
 * Metadata attached to a CommandPolygon, holding one integer serialized under the name
 * furniture_id.
 */
package com.ixvetix.data.missioncommand.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommandPolygonMetadata(
    @SerialName("furniture_id")
    val furnitureId: Int,
)
