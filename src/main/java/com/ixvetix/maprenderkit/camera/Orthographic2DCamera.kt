/*
 * Implements Camera with Android graphics Matrix for flat 2D views. The view and projection
 * matrices are built from the CameraState once, in init. Zoom reads cameraState live, while the
 * matrices keep their init values until they are reassigned. Every conversion composes view and
 * projection into one matrix, mapping world points to normalized device coordinates and then to
 * pixels with Y pointing down. Screen-to-world runs the same path backwards through the inverted
 * matrix, and the size and translation helpers subtract two converted points so the origin cancels
 * out.
 */
package com.ixvetix.maprenderkit.camera

import android.graphics.Matrix
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.cameraMatrix2D
import com.ixvetix.maprenderkit.camera.state.orthographicProjectionMatrix2D
import com.ixvetix.maprenderkit.camera.state.viewMatrix2D
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Position

class Orthographic2DCamera(
    viewportSize: Size2D,
    screenDensity: Float,
    cameraState: CameraState
) : Camera<Matrix> {
    override var viewportSize = viewportSize
    override var screenDensity = screenDensity
    override var aspectRatio = 0f
    override var viewMatrix: Matrix
    override var cameraMatrix: Matrix
    override var projectionMatrix: Matrix
    override var cameraState: CameraState = cameraState
    override val zoom: Float
        get() = cameraState.zoom

    init {
        viewMatrix = cameraState.viewMatrix2D()
        cameraMatrix = cameraState.cameraMatrix2D()
        // For example, a 1080x1920 viewport gives 0.5625; a zero height would make the ratio
        // infinite or NaN.
        aspectRatio = viewportSize.width / viewportSize.height
        projectionMatrix = cameraState.orthographicProjectionMatrix2D(aspectRatio)
    }

    override fun worldToScreen(x: Float, y: Float): Position {
        val ndcPoint = floatArrayOf(x, y)
        val matrix = Matrix()
        // postConcat appends, so a point passes through viewMatrix first and projectionMatrix
        // second.
        matrix.postConcat(viewMatrix)
        matrix.postConcat(projectionMatrix)
        val result = FloatArray(2)
        matrix.mapPoints(result, ndcPoint)
        // NDC -1..1 spans 0..width, and Y is flipped so +1 lands on the top row; e.g. NDC (0, 0.5)
        // on a 1080x1920 viewport gives (540, 480).
        val screenX = (result[0] + 1f) / 2f * viewportSize.width
        val screenY = (1f - result[1]) / 2f * viewportSize.height
        return Position(screenX, screenY)
    }

    override fun worldToScreenSize(width: Float, height: Float): Size2D {
        // Subtracts the screen position of the origin from that of (width, height), taking
        // absolute values so the flipped Y axis still yields a positive height.
        val topLeft = worldToScreen(width, height)
        val bottomRight = worldToScreen(0f, 0f)
        return Size2D(
            kotlin.math.abs(topLeft.x - bottomRight.x),
            kotlin.math.abs(topLeft.y - bottomRight.y)
        )
    }

    override fun screenToWorld(x: Float, y: Float): Position {
        // This is the inverse of worldToScreen's pixel mapping; e.g. (540, 480) on a 1080x1920
        // viewport gives NDC (0, 0.5).
        val ndcX = (x / viewportSize.width) * 2f - 1f
        val ndcY = 1f - (y / viewportSize.height) * 2f
        val ndcPoint = floatArrayOf(ndcX, ndcY)
        val inverse = Matrix()
        val matrix = Matrix()
        matrix.postConcat(viewMatrix)
        matrix.postConcat(projectionMatrix)
        matrix.invert(inverse)
        val result = FloatArray(2)
        inverse.mapPoints(result, ndcPoint)
        return Position(result[0], result[1])
    }

    override fun screenToWorldSize(width: Float, height: Float): Size2D {
        // Transform two points to get the scaling factor
        val origin = screenToWorld(0f, 0f)
        // The scale is the world length of one screen pixel measured along Y, applied to both
        // axes; e.g. if one pixel spans 0.01 world units, 200x100 px becomes 2x1.
        val diagonal = screenToWorld(0f, 1f)
        val scale = Math.sqrt(
            ((diagonal.x - origin.x) * (diagonal.x - origin.x) +
                    (diagonal.y - origin.y) * (diagonal.y - origin.y)).toDouble()
        ).toFloat()
        return Size2D(width * scale, height * scale)
    }

    override fun screenToWorldTranslation(translation: Vector2D): Vector2D {
        val origin = screenToWorld(0f, 0f)
        // Subtracting the mapped origin removes the translation part, so only scaling and rotation
        // act on the offset.
        val translated = screenToWorld(translation.dx, translation.dy)
        return Vector2D(translated.x - origin.x, translated.y - origin.y)
    }

    override fun worldToScreenTranslation(translation: Vector2D): Vector2D {
        val origin = worldToScreen(0f, 0f)
        val translated = worldToScreen(translation.dx, translation.dy)
        val delta = translated - origin
        return Vector2D(delta.x, delta.y)
    }
}
