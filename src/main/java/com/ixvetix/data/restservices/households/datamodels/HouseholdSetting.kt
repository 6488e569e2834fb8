/*
 * Serializable household setting read from snake_case JSON keys; every field defaults to null, so
 * JSON that leaves out any key still decodes.
 */
package com.ixvetix.data.restservices.households.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HouseholdSetting(
    @SerialName("setting_id")
    val settingId: String? = null,
    @SerialName("setting_type")
    val settingType: String? = null,
    @SerialName("options")
    val options: HouseholdSettingOptions? = null
)
