/*
 * A sealed family of touch, drag, rotation and zoom events, each tagged with the space its
 * coordinates are in. Shared accessors read the point, angle or scale from whichever subtype is
 * present and fall back for the others. screenToWorld rebuilds events that carry positions in
 * world coordinates through a Camera.
 */
package com.ixvetix.maprenderkit.input

import android.graphics.Matrix
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.util.RenderLog

sealed class InputAction {
    /**
     * The four subtypes shown here default this to RAW, and events rebuilt by screenToWorld are
     * tagged WORLD.
     */
    abstract val screenSpace: ScreenSpace

    enum class ScreenSpace {
        WORLD,
        LOGICAL,
        RAW,
    }

    /**
     * StartDrag yields its start, not its current point. Rotation, Zoom, EndRotation and EndZoom
     * fall to Position.zero, so zero can also mean no position.
     */
    val location: Position get() {
        return when (this) {
            is Touch -> point
            is LongTouch -> point
            is StartDrag -> start
            is Drag -> point
            is EndDrag -> point
            is StartRotation -> point
            is StartZoom -> point
            else -> Position.zero
        }
    }

    /**
     * Any non-rotation event reads 0f, which looks the same as a real zero angle.
     */
    val radians: Float
        get() = when (this) {
            is StartRotation -> rad
            is Rotation -> rad
            is EndRotation -> rad
            else -> 0f
        }

    /**
     * Unlike radians, non-zoom events give null, so a missing scale is not mistaken for zero.
     */
    fun getMagnification(): Float? { // scale & magnification are interchangeable terms in this instance
        return when (this) {
            is StartZoom -> scale
            is Zoom -> scale
            is EndZoom -> scale
            else -> null
        }
    }

    /**
     * Only points and translations move into world space, and rad and scale are copied unchanged.
     * Rotation, Zoom, EndRotation and EndZoom come back as the same instance with their old tag.
     */
    fun screenToWorld(camera: Camera<Matrix>): InputAction {
        // Non-RAW input is only logged and still converted, so a WORLD event passed in is
        // transformed a second time.
        if (screenSpace != ScreenSpace.RAW) {
            RenderLog.e("InputAction", "Converting non pixel input action to world space: ${getDebugDescription()}")
        }
        when (this) {
            is Touch -> return Touch(camera.screenToWorld(point.x, point.y), screenSpace = ScreenSpace.WORLD)
            is LongTouch -> return LongTouch(camera.screenToWorld(point.x, point.y), screenSpace = ScreenSpace.WORLD)
            is StartDrag -> {
                // Endpoints are mapped as positions, while the translation uses the camera's
                // separate translation mapping.
                val startWorld = camera.screenToWorld(start.x, start.y)
                val currentWorld = camera.screenToWorld(current.x, current.y)
                val translationWorld = camera.screenToWorldTranslation(Vector2D(translation.dx, translation.dy))
                return StartDrag(startWorld, currentWorld, translationWorld, screenSpace = ScreenSpace.WORLD)
            }
            is Drag -> {
                val pointWorld = camera.screenToWorld(point.x, point.y)
                val translationWorld = camera.screenToWorldTranslation(Vector2D(translation.dx, translation.dy))
                return Drag(pointWorld, translationWorld, screenSpace = ScreenSpace.WORLD)
            }
            is EndDrag -> {
                val pointWorld = camera.screenToWorld(point.x, point.y)
                val translationWorld = camera.screenToWorldTranslation(Vector2D(translation.dx, translation.dy))
                return EndDrag(pointWorld, translationWorld, screenSpace = ScreenSpace.WORLD)
            }
            is StartRotation -> return StartRotation(camera.screenToWorld(point.x, point.y), rad, screenSpace = ScreenSpace.WORLD)
            is StartZoom -> return StartZoom(camera.screenToWorld(point.x, point.y), scale, screenSpace = ScreenSpace.WORLD)
            else -> return this
        }
    }

    /**
     * With no else branch, this when must name every subtype, so a new subtype will not compile
     * until it is added here. Drag events print their translation, not their point.
     */
    fun getDebugDescription(): String {
        return when (this) {
            is Touch -> String.format("touch(%.2f, %.2f)", point.x, point.y)
            is LongTouch -> String.format("longTouch(%.2f, %.2f)", point.x, point.y)
            is StartDrag -> String.format("startDrag(%.2f, %.2f)", translation.dx, translation.dy)
            is Drag -> String.format("drag(%.2f, %.2f)", translation.dx, translation.dy)
            is EndDrag -> String.format("endDrag(%.2f, %.2f)", translation.dx, translation.dy)
            is StartRotation -> String.format("startRotation(%.2f, %.2f), radians(%.2f)", point.x, point.y, rad)
            is Rotation -> String.format("rotation(%.2f)", rad)
            is EndRotation -> String.format("endRotation(%.2f)", rad)
            is StartZoom -> String.format("startZoom(%.2f, %.2f), scale(%.2f)", point.x, point.y, scale)
            is Zoom -> String.format("zoom(%.2f)", scale)
            is EndZoom -> String.format("endZoom(%.2f)", scale)
        }
    }
}
