/*
 * Holds optional evac state and error codes, each null when absent.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class EvacEvent(
    val state: Int? = null,
    val error: Int? = null
)
