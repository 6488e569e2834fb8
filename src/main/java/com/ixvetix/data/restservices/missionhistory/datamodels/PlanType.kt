/*
 * Lists the plan types a plan event can carry, each read from a lowercase JSON string.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PlanType {
    @SerialName("all")
    ALL,
    @SerialName("drc")
    DRC,
    @SerialName("train")
    TRAIN
}
