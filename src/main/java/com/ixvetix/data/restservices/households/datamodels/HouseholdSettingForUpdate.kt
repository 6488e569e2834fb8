package com.ixvetix.data.restservices.households.datamodels

import kotlinx.serialization.Serializable

/**
 * Data class used for updating a household setting
 */
@Serializable
data class HouseholdSettingForUpdate (
    val type: String? = null,
    val options: HouseholdSettingOptions? = null
)
