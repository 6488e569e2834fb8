/*
 * Serializable pairing of command parameters with a "profile_type" string, and either field may be
 * absent from the JSON.
 */
package com.ixvetix.data.restservices.routines.datamodels

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OperatingModeProfile(
    val params: CommandParams? = null,
    @SerialName("profile_type")
    val profileType: String? = null
)
