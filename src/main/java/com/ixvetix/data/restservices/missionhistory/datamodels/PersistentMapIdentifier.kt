/*
 * Pairs a map id with its version, read from the p2map_id and p2mapv_id JSON keys, with null for
 * either when absent.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersistentMapIdentifier(
    @SerialName("p2map_id") val id: String? = null,
    @SerialName("p2mapv_id") val version: String? = null,
)
