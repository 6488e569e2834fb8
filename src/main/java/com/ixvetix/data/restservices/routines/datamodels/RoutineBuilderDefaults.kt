/*
 * Serializable container mapping each region key string to its RegionDefaults, decoded with
 * kotlinx.serialization.
 */
package com.ixvetix.data.restservices.routines.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class RoutineBuilderDefaults (
    val regions: Map<String, RegionDefaults>
)
