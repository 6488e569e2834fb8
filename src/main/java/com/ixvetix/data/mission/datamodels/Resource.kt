/*
 * Serializable resource descriptor: a required type and id, plus optional playback, view size and
 * background colour.
 */
package com.ixvetix.data.mission.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class Resource(
    val type: ResourceType,
    val id: String,
    val playback: Playback?,
    val viewSize: SizeDescriptor?,
    val backgroundColor: String?,
)
