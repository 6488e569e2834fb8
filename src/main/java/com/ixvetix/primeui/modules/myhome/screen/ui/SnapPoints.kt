/*
 * Holds three scroll offsets, which asList puts in index order for nearest-point fling snapping.
 */
package com.ixvetix.primeui.modules.myhome.screen.ui

data class SnapPoints(
    val snap0: Float = 0f,
    val snap1: Float = 0f,
    val snap2: Float = 0f
) {
    val asList: List<Float> get() = listOf(snap0, snap1, snap2)
}
