/*
 * Defines the two fixed debug styles as singleton subclasses of a sealed class. Each carries a
 * style id, a fill ColorSet, a screen-space size and a stroke. Context styles background features
 * and Selected styles highlighted ones.
 */
package com.ixvetix.maprenderkit.mapdebug.utils

import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke

internal sealed class DebugRenderableStyleModel(
        val id: String,
        val fill: ColorSet,
        val measure: Measure,
        val stroke: Stroke? = null
) {
    object Context : DebugRenderableStyleModel(
                id = "dev.generic.context",
                fill = ColorSet("#DEDEDE55", "#58585855"),
                measure = Measure.Screen(4f),
                stroke = Stroke(ColorSet("#22222288", "#EEEEEE88"), Measure.Screen(1f))
    )

    /**
     * Selected is larger than Context, with size 5 against 4 and stroke 2 against 1, in screen
     * units.
     */
    object Selected : DebugRenderableStyleModel(
            id = "dev.generic.selected",
            fill = ColorSet("#6CB86A77", "#53C94F77"),
            measure = Measure.Screen(5f),
            stroke = Stroke(ColorSet("#186B43CC", "#FFFFFFCC"), Measure.Screen(2f))
    )
}
