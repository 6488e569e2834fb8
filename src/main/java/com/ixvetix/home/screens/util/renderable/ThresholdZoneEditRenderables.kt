/*
 * Builds the overlay for editing a threshold zone from the input handler's proposed polygon,
 * rotation and center. It draws the zone itself, an optional rotate icon and handle line, and a
 * point on each corner of the rotated rectangle. A missing polygon or rectangle yields an empty
 * list.
 */
package com.ixvetix.home.screens.util.renderable

import android.content.Context
import androidx.core.content.ContextCompat
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.mapRendering.getBasePoint
import com.ixvetix.home.mapEdit.mapRendering.thresholdZoneStyle
import com.ixvetix.home.mapEdit.mapRendering.ThresholdZoneRenderable
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.mapEdit.ThresholdZoneInputHandler
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.base.DrawableRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.LineStringRenderable
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke

/**
 * Unlike the furniture overlay, this draws the proposed polygon directly, with no content
 * provider, frame or resizable check.
 */
internal fun ThresholdZoneInputHandler.renderables(context: Context): List<Renderable<*>> {
    val result = mutableListOf<Renderable<*>>()
    val polygon: Geometry.Polygon = proposedPolygon.value ?: return result
    val rectangle = unRotatedPolygon ?: return result

    result += ThresholdZoneRenderable(
        "map_editing.threshold",
        polygon, thresholdZoneStyle
    )

    // The icon is skipped when the handle position or the drawable is null.
    getRotateHandlePosition()?.let { handlePosition ->
        ContextCompat.getDrawable(context, R.drawable.rotate)?.let { drawable ->
            result += DrawableRenderable(
                "thresholdRotationHandle",
                DrawableRenderable.State(
                    handlePosition, drawable,
                    DrawableRenderable.Style(Measure.Screen(20f), Measure.Screen(20f)),
                    true
                )
            )
        }
    }
    getHandleLine()?.let { line ->
        val stroke = Stroke(
            ColorSet("#696763FF"),
            Measure.Screen(1f)
        )
        result += LineStringRenderable(
            "map_editing.threshold.handle.line", line,
            LineStringRenderable.Style(
                "map_editing.threshold.handle.line",
                stroke
            )
        )
    }
    // The un-padded rectangle is rotated about the center. Dropping the ring's last coordinate,
    // which in a closed ring repeats the first, leaves one point per corner. A null at any step
    // just omits the points.
    MapRenderUtil.toPolygon(rectangle)?.let {
        MapRenderUtil.rotate(it, rotation, center)
    }?.coordinates?.firstOrNull()?.dropLast(1)
        ?.forEach { point ->
            result += getBasePoint(Geometry.Point(point), 6f)
        }
    return result
}
