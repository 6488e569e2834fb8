/*
 * Holds the header-hide and chips-collapse progress values, each eased and clamped to 0..1 when
 * computed.
 */
package com.ixvetix.primeui.modules.myhome.screen.ui

data class ScrollAnimationProgress(
    val headerHideProgress: Float,
    val chipsCollapseProgress: Float
)
