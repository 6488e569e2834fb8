package com.ixvetix.data.restservices.households.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Household composition and location options.
 */
@Serializable
data class HouseholdSettingOptions(
    @SerialName("last_user_modified")
    val lastUserModified: Int? = null,
    @SerialName("hh_adults")
    val hhAdults: String? = null,
    @SerialName("hh_kids")
    val hhKids: String? = null,
    @SerialName("hh_pets")
    val hhPets: String? = null,
    @SerialName("hh_adults_kids_prefer_not_to_answer")
    val hhAdultsKidsPreferNotToAnswer: Boolean? = null,
    @SerialName("hh_pets_prefer_not_to_answer")
    val hhPetsPreferNotToAnswer: Boolean? = null,
    @SerialName("hh_location_factor")
    val hhLocationFactor: Float? = null
)
