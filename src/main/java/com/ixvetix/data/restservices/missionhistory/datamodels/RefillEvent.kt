package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a refill event in a mission history.
 */
@Serializable
data class RefillEvent(
    @SerialName("frState")
    val fluidReplenishmentState: Int? = null,
    @SerialName("flAmt")
    val fluidAmount: Int? = null,
    val error: Int? = null
)
