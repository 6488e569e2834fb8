/*
 * Lists four resource kinds: Image, Video and Animation, plus an Unknown value.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

enum class ResourceType {
    Unknown,
    Image,
    Video,
    Animation
}
