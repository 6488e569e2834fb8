/*
 * Bundles a stroke's colors, width measure, join and cap styles, and two limits.
 */
package com.ixvetix.maprenderkit.styling

data class Stroke(
    val color: ColorSet,
    val measure: Measure,
    val joinType: JoinType = JoinType.MITER,
    val capType: CapType = CapType.SQUARE,
    val joinWidthLimit: Float = 4f,
    val lineWidthLimit: Float = 4f
)
