/*
 * Lists five named transition styles; no behavior is attached to them here.
 */
package com.ixvetix.common.ui.navigation.stack

enum class FlowTransitionStyle {
    SLIDE_IN,
    SLIDE_IN_RIGHT,
    FADE_IN,
    SLIDE_IN_WITH_SCALE,
    SLIDE_UP
}
