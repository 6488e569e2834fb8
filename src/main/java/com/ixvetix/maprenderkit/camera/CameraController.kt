/*
 * Turns gesture input into changes on an Orthographic3DCamera's libGDX camera. Drags orbit the
 * camera around a center point, zoom factors scale the zoom, and pans shift the position in the
 * world XY plane. Every method does nothing when camera is null, and each one that moves the
 * camera ends by updating its matrices. defaultCameraState serves both as the reset target and as
 * the source of the orbit center.
 */
package com.ixvetix.maprenderkit.camera

import android.util.Log
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.toVector3
import com.ixvetix.maprenderkit.datastructure.Vector2D

open class CameraController {

    var defaultCameraState: CameraState? = null

    open var camera: Orthographic3DCamera? = null

    open fun resetToDefault() {
        // Falls back to a fresh CameraState when no default is set, so a reset always applies some
        // state.
        val defaultState = defaultCameraState ?: CameraState()
        camera?.setCameraState(defaultState)
    }

    open fun zoom(zoom: Float, max: Float = 10f, min: Float = 0.01f, speed: Float = 1.0f) {
        val camera = this.camera
        if (camera != null) {
            val gdx = camera.gdxCamera
            // The new zoom is the old one divided by zoom*speed, then clamped to [min, max], so a
            // factor above 1 zooms in; e.g. zoom 1 with factor 2 gives 0.5. A factor of 0 divides
            // to infinity, which the clamp turns into max.
            gdx?.zoom = gdx.zoom / (zoom * speed)
            gdx?.zoom = gdx.zoom.coerceIn(min, max)
            Log.e("CameraController", "Zoom: ${gdx?.zoom}")
            gdx?.update()
        }
    }

    open fun onRotate() {
    }

    open fun orbitalRotate(
        dx: Float,
        dy: Float,
        maxPitch: Float = 89.9f,
        minPitch: Float = 0.1f,
        speed: Float = 1.0f
    ) {
        camera?.let { cam ->
            val gdxCam = cam.gdxCamera
            val defaultCameraState = defaultCameraState
            // The orbit center is the default state's lookAt at z 0, or the origin when there is
            // no default or no lookAt.
            val center =
                defaultCameraState?.lookAt?.toVector3(0.0f) ?: Vector3.Zero

            // Normalize movement relative to viewport
            val rotateX = (dx / cam.viewportSize.width) * 180f
            // A drag across the full viewport width or height turns the camera 180 degrees; e.g.
            // dx 540 on a 1080-wide view adds 90 degrees of azimuth.
            val deltaPitch = (dy / cam.viewportSize.height) * 180f

            // Vector from center to current camera
            val toCamera = gdxCam.position.cpy().sub(center).nor()

            // Current azimuth (yaw) in degrees
            val azimuthDeg = MathUtils.atan2(toCamera.x, toCamera.y) * MathUtils.radiansToDegrees
            // Current pitch in degrees
            val pitchDeg =
                MathUtils.asin(toCamera.z) * MathUtils.radiansToDegrees
            // Pitch is the elevation above the XY plane, taken from asin of the unit vector's z.
            // The clamp keeps the camera above the plane and short of straight overhead.
            val newPitch =
                (pitchDeg + deltaPitch * speed).coerceIn(
                    minPitch,
                    maxPitch
                )

            val newAzimuth = azimuthDeg + rotateX * speed

            // Convert to radians for trig
            val azimuthRad = newAzimuth * MathUtils.degreesToRadians
            val pitchRad = newPitch * MathUtils.degreesToRadians

            // Radius to preserve camera distance
            val radius = gdxCam.position.dst(center)

            // Spherical to Cartesian
            val x = radius * MathUtils.cos(pitchRad) * MathUtils.sin(azimuthRad)
            // Azimuth is measured from +Y toward +X, the same convention as the atan2(x, y) read
            // above, so a zero drag puts the camera back where it was.
            val y = radius * MathUtils.cos(pitchRad) * MathUtils.cos(azimuthRad)
            val z = radius * MathUtils.sin(pitchRad)

            gdxCam.position.set(center.x + x, center.y + y, center.z + z)

            gdxCam.lookAt(center)
            gdxCam.up.set(0f, 0f, 1f) // keep Z as globe pole
            gdxCam.update()
        }
    }

    open fun onDrag(dx: Float, dy: Float) {
        // A drag orbits with the default pitch limits and speed of 1.
        orbitalRotate(dx, dy)
    }

    open fun pan(dx: Float, dy: Float) {
        val camera = this.camera
        if (camera == null) return
        // The screen drag becomes a world offset through the camera's unprojection; only its x and
        // y are applied, so the camera height stays the same.
        val dragVec = camera.screenToWorldTranslation(Vector2D(dx, dy))
        val gdxCamera = camera.gdxCamera

        val forward = Vector3(gdxCamera.direction).crs(gdxCamera.up).nor()
        val up = Vector3(gdxCamera.up)

        // Translate the camera position in the XY plane
        gdxCamera.position.add(dragVec.dx, dragVec.dy, 0f)
        gdxCamera.update()
    }

    open fun onTap(x: Float, y: Float) {
    }

    open fun onDoubleTap(x: Float, y: Float) {
    }
}
