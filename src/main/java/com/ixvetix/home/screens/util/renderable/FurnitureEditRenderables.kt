/*
 * Builds the map overlay shown while a piece of furniture is edited, as a list of renderables
 * returned from the edit input handler's current state. The handler supplies the proposed polygon,
 * the un-rotated rectangle, the rotation, the center and the frame padding. A content provider
 * turns the rectangle's size into a furniture fitting. That fitting is then drawn together with a
 * rotated frame, a rotate handle, a handle line and, when the handler is resizable, corner points.
 * Any missing input stops the build and returns whatever has been gathered so far.
 */
package com.ixvetix.home.screens.util.renderable

import android.content.Context
import androidx.core.content.ContextCompat
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.FurnitureContentProvider
import com.ixvetix.common.ui.bridge.MFFurnitureType
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.mapRendering.furnitureResizeHandleStyle
import com.ixvetix.home.mapEdit.mapRendering.getFurnitureRenderable
import com.ixvetix.home.mapEdit.mapRendering.getBasePoint
import com.ixvetix.home.mapEdit.utils.toAppModel
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.mapEdit.FurnitureEditInputHandler
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.base.DrawableRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.LineStringRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke

/**
 * Results are returned in the order they are added: furniture, frame, rotate icon, handle line,
 * then corner points.
 */
internal fun FurnitureEditInputHandler.renderables(
    context: Context,
    furnitureType: MFFurnitureType,
    furnitureVariant: String?,
    furnitureProvider: FurnitureContentProvider?
): List<Renderable<*>> {
    // Runs before any early return, so touch targets are refreshed even when nothing ends up being
    // drawn.
    updateTouchTargets()
    val result = mutableListOf<Renderable<*>>()
    // Without a proposed polygon or an un-rotated rectangle the result is an empty list.
    val polygon = proposedPolygon.value ?: return result
    val rectangle = unRotatedPolygon ?: return result
    if (furnitureProvider == null) {
        log("Cannot pick appropriate furniture")
        return result
    }
    // The fitting is picked from the type, the variant and the rectangle's width and height; a
    // null fitting means an empty list.
    val furnitureFitting = furnitureProvider.getFurnitureFitting(
        furnitureType,
        furnitureVariant, rectangle.width, rectangle.height
    ) ?: run {
        log("Cannot pick appropriate furniture")
        return result
    }
    // A zero-size box at the rectangle's center is padded by half the fitting's size, so a 120 by
    // 80 fitting gets 60 and 40 of padding and ends up centered on the rectangle; if the
    // conversion fails, the proposed polygon is used instead.
    val box = rectangle.center.boundingBox()
    val furnitureBounds = MapRenderUtil.toPolygon(
        box.padded(
            furnitureFitting.width.toFloat()
                .div(2),
            furnitureFitting.height.toFloat() / 2
        )
    ) ?: polygon

    val furniture = furnitureFitting.toAppModel("", rotation.toDouble(), furnitureBounds)
    // The rectangle is padded by the frame padding, converted, and rotated about the center; a
    // null padding or a failed conversion logs and returns the still-empty list.
    val frameBounds =
        framePadding?.let {
            MapRenderUtil.toPolygon(rectangle.padded(it.x, it.y))
        }?.let {
            MapRenderUtil.rotate(it, rotation, center)
        } ?: run {
            log("cannot calculate rotation frame")
            return result
        }
    result += getFurnitureRenderable(context, furniture)
    result += PolygonRenderable(
        "map_editing.furniture",
        frameBounds, furnitureResizeHandleStyle
    )

    // The icon is drawn at a fixed 20 by 20 screen size, so it does not scale with the map zoom;
    // it is skipped if there is no position or the drawable is missing.
    getRotateHandlePosition()?.let { handlePosition ->
        ContextCompat.getDrawable(context, R.drawable.rotate)
            ?.let { drawable ->
                result += DrawableRenderable(
                    "furnitureRotationHandle",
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
            "map_editing.handle.line", line,
            LineStringRenderable.Style(
                "map_editing.handle.line",
                stroke
            )
        )
    }
    // Corner points come from the outer ring of the rotated, padded frame, not from the furniture
    // itself.
    if (resizable) {
        frameBounds.coordinates.first()
            .forEach { point ->
                result += getBasePoint(Geometry.Point(point), 6f)
            }
    }
    return result
}

/**
 * Debug messages go to the global logger under one fixed tag.
 */
private fun log(msg: String) {
    Log.getGlobalLogger()
        .d("FurnitureEditRenderable", msg)
}
