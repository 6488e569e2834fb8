package com.ixvetix.home.screens.util.mapEdit

import com.ixvetix.common.logging.Log
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke
import kotlin.math.roundToInt

/**
 * Returns the corner selection of the first touch target hit by [position], if any.
 */
fun List<FurnitureEditInputHandler.ResizeTouchTarget>.findSelection(position: Position): FurnitureEditInputHandler.Selection.Corner? {
    // When targets overlap, the first one in list order wins.
    return firstOrNull { MapRenderUtil.hitTest(it.touchTarget, position) }?.selection
}

/* Debug style. */

fun getDebugPolyStyle(fillHexColor: String, strokeHexColor: String): PolygonRenderable.Style {
    // The id includes both colors, so each color pair gets its own style id.
    return PolygonRenderable.Style(
        "debug.poly.$fillHexColor.$strokeHexColor",
        ColorSet(fillHexColor),
        Stroke(
            ColorSet(strokeHexColor),
            Measure.Screen(1.0f)
        ),
        null
    )
}

/* Debug utilities. */

fun Float.round() = ((this * 100).roundToInt() / 100.0f)

/**
 * Every message uses the same tag, whatever the caller.
 */
private fun log(message: String) {
    Log.getGlobalLogger().d("FurnitureEditInputHandler", message)
}

/**
 * Both sides are scaled by the same factor, e.g. 10×4 scaled by 1.5 gives 15×6.
 */
fun Size2D.scale(factor: Float): Size2D {
    return Size2D(width * factor, height * factor)
}
