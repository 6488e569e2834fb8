/*
 * Three capture modes (image, panorama, video) plus an Invalid constant.
 */
package com.ixvetix.data.mission

enum class MissionCaptureMode {
    Image,
    Panorama,
    Video,
    Invalid
}
