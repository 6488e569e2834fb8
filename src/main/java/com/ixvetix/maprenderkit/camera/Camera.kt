/*
 * Declares the camera contract, generic over its matrix type, for mapping between world and screen
 * space. Each conversion comes in three forms: points return a Position, extents a Size2D, and
 * offsets a Vector2D. Zoom is read-only, while the viewport, density, aspect ratio, matrices and
 * state can be reassigned.
 */
package com.ixvetix.maprenderkit.camera

import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Position

interface Camera<MatrixType> {
    var viewportSize: Size2D
    var screenDensity: Float
    var aspectRatio: Float
    var viewMatrix: MatrixType
    var cameraMatrix: MatrixType
    var projectionMatrix: MatrixType
    var cameraState: CameraState
    val zoom: Float
    fun worldToScreen(x: Float, y: Float): Position
    fun worldToScreenSize(width: Float, height: Float): Size2D
    fun worldToScreenTranslation(translation: Vector2D): Vector2D
    fun screenToWorld(x: Float, y: Float): Position
    fun screenToWorldSize(width: Float, height: Float): Size2D
    fun screenToWorldTranslation(translation: Vector2D): Vector2D
}
