/*
 * Builds android.graphics.Matrix transforms for a CameraState. The camera matrix scales by zoom,
 * rotates by orientation and then moves to position. The view matrix is the inverse of the camera
 * matrix. The projection is sized from projectionBounds and stretched to fit the viewport aspect
 * ratio. Three top-level variables hold animation state that every camera shares, and only
 * setTargetCameraState writes them.
 */
package com.ixvetix.maprenderkit.camera.state

import android.graphics.Matrix

var durationTime: Double = 0.0
var isAnimationRunning: Boolean = false
var targetCameraAnimationState: CameraState? = null

fun CameraState.viewMatrix2D(): Matrix {
    val viewMatrix = Matrix()
    // If the camera matrix cannot be inverted, for example when zoom is 0, invert returns false
    // and viewMatrix stays the identity.
    cameraMatrix2D().invert(viewMatrix)
    return viewMatrix
}

fun CameraState.cameraMatrix2D(): Matrix {
    val matrix = Matrix()
    // With postConcat, each later matrix applies after the earlier ones, so a point is scaled
    // about the origin, then rotated, then moved to position.
    matrix.postConcat(scale2D())
    matrix.postConcat(rotate2D())
    matrix.postConcat(translate2D())
    return matrix
}

fun CameraState.translate2D(): Matrix {
    val matrix = Matrix()
    matrix.postTranslate(position.x, position.y)
    return matrix
}

fun CameraState.rotate2D(): Matrix {
    val matrix = Matrix()
    // Orientation is in radians and Matrix expects degrees, so an orientation of PI/2 becomes 90.
    matrix.postRotate((orientation * 180 / Math.PI).toFloat())
    return matrix
}

fun CameraState.scale2D(): Matrix {
    val matrix = Matrix()
    matrix.postScale(zoom, zoom)
    return matrix
}

fun CameraState.orthographicProjectionMatrix2D(
    aspectRatio: Float,
    near: Float = .1f,
    far: Float = 100f
): Matrix = ortho(
    aspectRatio,
    -projectionBounds.width() / 2f,
    projectionBounds.width() / 2f,
    -projectionBounds.height() / 2f,
    projectionBounds.height() / 2f,
    near,
    far
)

// Stretches the projection rectangle along one axis so that it matches the viewport aspect ratio.
fun CameraState.ortho(
    aspectRatio: Float,
    left: Float,
    right: Float,
    bottom: Float,
    top: Float,
    near: Float,
    far: Float
): Matrix {
    val width = right - left
    val height = top - bottom
    val projectionRectFloatAspectRatio = width / height
    val projectionMatchRatio = projectionRectFloatAspectRatio / aspectRatio
    var viewportProjectionMatchCoefficientX = 1f
    var viewportProjectionMatchCoefficientY = 1f
    var fixedWidth = width
    var fixedHeight = height

    // Bounds of 4x2 (ratio 2) on a square viewport give a match ratio of 2, so the height grows to
    // 4 and both scales are 0.5. On a viewport with aspect 4, the match ratio is 0.5, so the width
    // grows to 8, giving an x scale of 0.25 and a y scale of 1.
    if (projectionMatchRatio < 1) {
        viewportProjectionMatchCoefficientX = aspectRatio / projectionRectFloatAspectRatio
        fixedWidth *= viewportProjectionMatchCoefficientX
    } else {
        viewportProjectionMatchCoefficientY = projectionMatchRatio
        fixedHeight *= viewportProjectionMatchCoefficientY
    }

    // Bounds built by orthographicProjectionMatrix2D are centred, so right+left and top+bottom are
    // 0 and both offsets are 0.
    val tx = (right + left) / width * viewportProjectionMatchCoefficientX
    val ty = (top + bottom) / height * viewportProjectionMatchCoefficientY

    val projectionMatrix = Matrix()
    projectionMatrix.postTranslate(tx, ty)

    val scaleFactorX = 2f / fixedWidth
    val scaleFactorY = 2f / fixedHeight

    projectionMatrix.postScale(scaleFactorX, scaleFactorY)
    return projectionMatrix
}

fun CameraState.setTargetCameraState(duration: Double) {
    durationTime = duration
    // The first call only stores a target. The running flag is set only when a target already
    // exists.
    val stateCopy = this.copy()
    if (targetCameraAnimationState != null) {
        isAnimationRunning = true
    }
    targetCameraAnimationState = stateCopy
}
