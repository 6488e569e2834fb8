/*
 * Serializable command event whose fields all default to null, so keys missing from the input
 * still decode.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class CommandEvent(
    val initiator: String? = null,
    val time: Long? = null,
    val command: String? = null
)
