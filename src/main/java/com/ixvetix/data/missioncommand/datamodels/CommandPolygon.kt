/*
 * Serializable polygon record holding an id, nested lists of doubles, and metadata that defaults
 * to null when absent.
 */
package com.ixvetix.data.missioncommand.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class CommandPolygon(
    val id: String,
    val poly: List<List<Double>>,
    val metadata: CommandPolygonMetadata? = null,
)
