/*
 * Holds an optional error value, which is null when absent from JSON.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class ErrorEvent (
    val value: Int? = null
)
