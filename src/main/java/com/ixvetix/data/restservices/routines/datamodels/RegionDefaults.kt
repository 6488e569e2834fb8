/*
 * Serializable per-region defaults: a type string, an integer operating mode, and
 * OperatingModeProfile entries keyed by operating-mode strings.
 */
package com.ixvetix.data.restservices.routines.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON that omits any of these keys still decodes.
 */
@Serializable
data class RegionDefaults(
    val type: String? = null,
    @SerialName("operating_mode")
    val operatingMode: Int? = null,
    @SerialName("by_operating_mode")
    val byOperatingMode: Map<String, OperatingModeProfile>? = null
)
