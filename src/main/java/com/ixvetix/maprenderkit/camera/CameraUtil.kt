/*
 * Rebuilds a libGDX orthographic camera from a CameraState. It sizes the projection to the aspect
 * ratio and applies zoom, rotation and position. It then aims either at the state's lookAt with Z
 * as up, or straight down the -Z axis.
 */
package com.ixvetix.maprenderkit.camera

import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.positionValue
import com.ixvetix.maprenderkit.camera.state.rotation
import com.ixvetix.maprenderkit.camera.state.scaleWidthHeight
import com.ixvetix.maprenderkit.camera.state.toVector3

fun OrthographicCamera.update(cameraState: CameraState, aspectRatio: Float): OrthographicCamera {
    // An aspect ratio of 0 means none was given, so the ratio of the state's own projection bounds
    // is used instead.
    val scaledAspectRatio =
        if (aspectRatio == 0f) cameraState.projectionBounds.width() / cameraState.projectionBounds.height() else aspectRatio
    val projectionBounds =
        cameraState.scaleWidthHeight(scaledAspectRatio)

    this.setToOrtho(false, projectionBounds.width, projectionBounds.height)
    this.zoom = cameraState.zoom

    // Rotation
    val rotation = cameraState.rotation()
    this.rotate(rotation)

    val position =
        cameraState.positionValue().cpy().apply { z = cameraState.zPosition }

    this.position.set(position)
    // When a lookAt exists, the method returns here and skips the downward direction below.
    cameraState.lookAt?.toVector3()?.let {
        this.lookAt(it)
        this.up.set(Vector3.Z)?.let {
            this.update()
            return this
        }
    }


    // Without a lookAt, the camera looks straight down onto the XY plane.
    this.direction.set(Vector3(0f, 0f, -1f))
    this.update()

    return this
}
