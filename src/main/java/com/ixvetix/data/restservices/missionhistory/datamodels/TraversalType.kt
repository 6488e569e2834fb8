/*
 * Names the two traversal kinds, matched against lowercase JSON strings.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TraversalType {
    @SerialName("region")
    REGION,

    @SerialName("zone")
    ZONE
}
