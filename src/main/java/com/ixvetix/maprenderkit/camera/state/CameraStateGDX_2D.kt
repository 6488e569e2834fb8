/*
 * Derives 2D rendering values from a CameraState. It gives the position and rotation in forms a
 * renderer uses, plus a viewport size that enlarges the projection bounds to match a screen aspect
 * ratio.
 */
package com.ixvetix.maprenderkit.camera.state

import android.graphics.Matrix

import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.datastructure.Size2D

import kotlin.math.PI

fun CameraState.positionValue(): Vector3 = Vector3(position.x, position.y, 0F)

/**
 * Converts radians to degrees and negates the result. For example, an orientation of π/2 gives
 * -90.
 */
fun CameraState.rotation(): Float = -(180 * orientation / PI).toFloat()

fun CameraState.gdxRotation2D() = Matrix().apply {
    postRotate(rotation())
}

fun CameraState.scaleWidthHeight(aspectRatio: Float): Size2D {
    val left = -projectionBounds.width() / 2
    val right = +projectionBounds.width() / 2
    val bottom = -projectionBounds.height() / 2
    val top = +projectionBounds.height() / 2
    val worldWidth = right - left
    val worldHeight = top - bottom
    // Example: bounds 4 wide and 2 high with aspectRatio 4 give 0.5, so the width grows to 8 and
    // the height stays 2. With aspectRatio 1 the ratio is 2, so the width stays 4 and the height
    // grows to 4.
    val scaleAspectRatio = worldWidth / worldHeight / aspectRatio

    return Size2D(
        width = if (scaleAspectRatio < 1) {
            worldWidth * (aspectRatio / (worldWidth / worldHeight))
        } else {
            worldWidth
        },
        height = if (scaleAspectRatio < 1) {
            worldHeight
        } else {
            worldHeight * scaleAspectRatio
        }
    )
}
