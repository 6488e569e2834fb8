/*
 * Wraps a libGDX OrthographicCamera together with the viewport size and density it renders at.
 * setCameraState pushes a CameraState through the update extension, using the viewport's aspect
 * ratio. screenToWorldTranslation turns a screen drag into a world-space offset by unprojecting
 * two screen points.
 */
package com.ixvetix.maprenderkit.camera

import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.datastructure.Vector2D

class Orthographic3DCamera(
    var gdxCamera: OrthographicCamera,
    var viewportSize: Size2D,
    var screenDensity: Float
) {
    fun setCameraState(cameraState: CameraState) {
        val aspectRatio = viewportSize.width / viewportSize.height
        gdxCamera.update(cameraState, aspectRatio)
    }

    fun screenToWorldTranslation(translation: Vector2D): Vector2D {
        val panStartScreenCoordinates =
            Vector3(viewportSize.width / 2, viewportSize.height.toFloat(), 0f)
        val panEndScreenCoordinates = Vector3(
            panStartScreenCoordinates.x + translation.dx,
            panStartScreenCoordinates.y + translation.dy,
            0f
        )
        val panStartWorldCoordinates = gdxCamera.unproject(panStartScreenCoordinates)
        val panEndWorldCoordinates = gdxCamera.unproject(panEndScreenCoordinates)
        // Start minus end gives a world offset pointing opposite the drag, and z is dropped.
        return panStartWorldCoordinates.sub(panEndWorldCoordinates).toVector2D()
    }
}
