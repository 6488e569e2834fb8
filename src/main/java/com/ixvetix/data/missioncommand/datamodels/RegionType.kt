/*
 * Region kinds, written in JSON as the lowercase tags rid, zid and tid.
 */
package com.ixvetix.data.missioncommand.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RegionType {
     @SerialName("rid") RID,
     @SerialName("zid") ZID,
     @SerialName("tid") TID,
}
