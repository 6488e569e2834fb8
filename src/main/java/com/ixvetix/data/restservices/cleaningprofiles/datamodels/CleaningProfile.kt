/*
 * Serializable record for one cleaning profile: a required profile type plus optional command
 * parameters, read from the JSON key "params", and regions, both null when absent.
 */
package com.ixvetix.data.restservices.cleaningprofiles.datamodels

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.Region
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/// Base model for a cleaning profile record.
@Serializable
data class CleaningProfile(val profile: ProfileType,
                           @SerialName("params") val commandParams: CommandParams? = null,
                           val regions: List<Region>? = null) {
    /**
     * Each constant maps to its lowercase JSON name, e.g. "deep" decodes to DEEP.
     */
    @Serializable
    enum class ProfileType {
        @SerialName("light") LIGHT,
        @SerialName("normal") NORMAL,
        @SerialName("deep") DEEP,
        @SerialName("smart") SMART
    }
}
