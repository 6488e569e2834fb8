/*
 * Places a row's children in equal-width slots across the full maximum width, centering each child
 * within its slot.
 */
package com.ixvetix.irobotui.components.navigation

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object EvenSpreadByCenterRowMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Zeroing the minimums lets each child keep its natural size. Children are not clamped to
        // their slot width, so a wide child can overlap its neighbours.
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }

        val axis = constraints.maxWidth
        // Integer division: a 300 px row with three children gives 100 px slots, and a 40 px child
        // at index 1 lands at x = 100 + 50 - 20 = 130.
        val width = axis / placeables.size
        val height = constraints.maxHeight

        // Each child is centered in an equal-width slot, and vertically in the full height
        return layout(constraints.maxWidth, height) {
            placeables.forEachIndexed { idx, placeable ->
                placeable.place(
                    width * idx + width / 2 - placeable.width / 2,
                    (height - placeable.height) / 2
                )
            }
        }
    }
}
