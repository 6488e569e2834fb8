/*
 * Three stages of a timeline entry, which pick TimeLineIcon's line colours.
 */
package com.ixvetix.irobotui.components.timeline

enum class TimeLineProgress {
    Past, Now, Future
}
