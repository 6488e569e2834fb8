/*
 * Describes a typed resource by id, with optional playback settings, view size and background
 * color string.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

data class Resource(
    val type: ResourceType,
    val id: String,
    val playback: Playback?,
    val viewSize: SizeDescriptor?,
    val backgroundColor: String?
)
