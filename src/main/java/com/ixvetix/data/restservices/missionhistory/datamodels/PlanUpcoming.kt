/*
 * Lists the kinds of item a plan event's upcoming list can hold, each read from a short lowercase
 * JSON string.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PlanUpcoming {
    @SerialName("rid")
    RID,
    @SerialName("zid")
    ZID,
    @SerialName("wid")
    WID,
    @SerialName("poly")
    POLY
}
