/*
 * Connects an orthographic 3D camera and its renderer to callers. It publishes the camera's scale
 * and zoom as state flows, converts between world and screen coordinates, and forwards camera
 * states and hit tests. A state passed to update() before configure() is kept and applied when
 * configure() runs. The flows change only when updateProperties() is called.
 */
package com.ixvetix.maprenderkit.camera.cameradataproviders

import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.camera.Orthographic3DCamera
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.renderers.interactive.HitTestResult
import com.ixvetix.maprenderkit.renderers.interactive.gdx3d.GDX3dRenderer
import com.ixvetix.maprenderkit.util.RenderLog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OrthographicCamera3dDataProvider : OrthographicCameraDataProvider {

    var camera: Orthographic3DCamera? = null
    var gdx3dRenderer: GDX3dRenderer? = null

    /**
     * Holds the latest state given to update() while no camera is set. A later call overwrites any
     * earlier one.
     */
    private var pendingCameraState: CameraState? = null

    private val _configured = MutableStateFlow(false)
    override val configured: StateFlow<Boolean> = _configured

    private val _metersToPoint = MutableStateFlow(Float.NaN)
    override val metersToPoint: StateFlow<Float> = _metersToPoint

    private val _pointsToMeter = MutableStateFlow(Float.NaN)
    override val pointsToMeter: StateFlow<Float> = _pointsToMeter

    private val _zoom = MutableStateFlow(Float.NaN)
    override val zoom: StateFlow<Float> = _zoom

    fun configure(camera: Orthographic3DCamera, gdx3dRenderer: GDX3dRenderer) {
        this._configured.value = true
        this.camera = camera
        this.gdx3dRenderer = gdx3dRenderer
        // Replays the kept state through update(), which now finds the camera and also forwards
        // the state to the renderer.
        pendingCameraState?.let {
            update(it)
            pendingCameraState = null
        }
    }

    fun updateProperties() {
        camera?.gdxCamera?.let { gdxCamera ->
            _metersToPoint.value = gdxCamera.project(Vector3(1F, 0F, 0F)).x -
                gdxCamera.project(Vector3(0F, 0F, 0F)).x
            // This is the same difference taken through unproject, so it gives the world length of
            // one screen unit along x.
            _pointsToMeter.value = gdxCamera.unproject(Vector3(1F, 0F, 0F)).x -
                gdxCamera.unproject(Vector3(0F, 0F, 0F)).x
            _zoom.value = gdxCamera.zoom
        }
    }

    fun <T : Number> project(x: T, y: T): Pair<Float, Float> {
        // Without a camera, both coordinates are NaN.
        return camera?.gdxCamera?.project(Vector3(x.toFloat(), y.toFloat(), 0F))?.let { vector ->
            vector.x to vector.y
        } ?: (Float.NaN to Float.NaN)
    }

    fun <T : Number> unproject(x: T, y: T): Pair<Float, Float> {
        return camera?.gdxCamera?.unproject(Vector3(x.toFloat(), y.toFloat(), 0F))?.let { vector ->
            vector.x to vector.y
        } ?: (Float.NaN to Float.NaN)
    }

    fun <T : Number> projectWorldUnits(worldUnits: T): Float {
        // Returns the screen x of the world point (worldUnits, 0, 0), or NaN without a camera.
        return camera?.gdxCamera?.project(Vector3(worldUnits.toFloat(), 0F, 0F))?.let { vector ->
            vector.x
        } ?: Float.NaN
    }

    fun <T : Number> unprojectScreenPoints(screenPoints: T): Float {
        return camera?.gdxCamera?.unproject(Vector3(screenPoints.toFloat(), 0F, 0F))?.let { vector ->
            vector.x
        } ?: Float.NaN
    }

    fun update(cameraState: CameraState) {
        // The renderer receives the state only when a camera is set. If there is no renderer, only
        // the camera is updated.
        camera?.let {
            it.setCameraState(cameraState)
            gdx3dRenderer?.updateCamera(cameraState)
        }
        camera?.setCameraState(cameraState)

        // Without a camera the state is kept until configure() is called
        if (this.camera == null) {
            this.pendingCameraState = cameraState
        }
    }

    fun hitTest(screenX: Float, screenY: Float) : List<HitTestResult> {
        // Returns an empty list when no renderer has been configured.
        val result = gdx3dRenderer?.hitTest(screenX, screenY) ?: emptyList()
        RenderLog.d("OrthographicCamera3dDataProvider", "HitTest: $result")
        return result
    }
}
