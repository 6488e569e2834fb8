/*
 * Exposes a 3D orthographic camera and its renderer as state flows, coordinate conversions and hit
 * tests. The configured, metersToPoint, pointsToMeter and zoom flows hold false or NaN until
 * configure and updateProperties run. configure attaches the camera and renderer and replays any
 * CameraState that update received before then. The conversion helpers return NaN, and hitTest
 * returns an empty list, while nothing is attached.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import com.badlogic.gdx.math.Vector3
import com.ixvetix.maprenderkit.camera.Orthographic3DCamera
import com.ixvetix.maprenderkit.camera.cameradataproviders.OrthographicCameraDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.renderers.interactive.HitTestResult
import com.ixvetix.maprenderkit.util.RenderLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OrthographicCamera3dDataProvider: OrthographicCameraDataProvider {
    private val _configured = MutableStateFlow(false)
    override val configured: StateFlow<Boolean>
        get() = _configured

    private val _metersToPoint = MutableStateFlow(Float.NaN)
    override val metersToPoint: StateFlow<Float>
        get() = _metersToPoint

    private val _pointsToMeter = MutableStateFlow(Float.NaN)
    override val pointsToMeter: StateFlow<Float>
        get() = _pointsToMeter

    private val _zoom = MutableStateFlow(Float.NaN)
    override val zoom: StateFlow<Float>
        get() = _zoom

    var camera: Orthographic3DCamera? = null
    var gdx3dRenderer: GDX3dRenderer? = null
    private var pendingCameraState: CameraState? = null

    fun configure(camera: Orthographic3DCamera, gdx3dRenderer: GDX3dRenderer) {
        _configured.value = true
        this.camera = camera
        this.gdx3dRenderer = gdx3dRenderer
        pendingCameraState?.let {
            update(it)
            pendingCameraState = null
        }
    }

    /**
     * Scale is the screen x distance between projected world x=1 and x=0, and the reverse for
     * unproject. For example, if one world unit spans 40 screen points, metersToPoint becomes 40.
     * This only runs when a gdxCamera is present; otherwise the flows keep their current values.
     */
    fun updateProperties() {
        camera?.gdxCamera?.let { gdxCamera ->
            _metersToPoint.value = gdxCamera.project(Vector3(1f, 0f, 0f)).x -
                gdxCamera.project(Vector3(0f, 0f, 0f)).x
            _pointsToMeter.value = gdxCamera.unproject(Vector3(1f, 0f, 0f)).x -
                gdxCamera.unproject(Vector3(0f, 0f, 0f)).x
            _zoom.value = gdxCamera.zoom
        }
    }

    /**
     * Projects a world point on the z=0 plane to screen coordinates, or returns a NaN pair when no
     * gdxCamera is present.
     */
    fun <T : Number> project(x: T, y: T): Pair<Float, Float> {
        camera?.gdxCamera?.project(Vector3(x.toFloat(), y.toFloat(), 0f))?.let {
            return it.x to it.y
        }
        return Float.NaN to Float.NaN
    }

    fun <T : Number> unproject(x: T, y: T): Pair<Float, Float> {
        camera?.gdxCamera?.unproject(Vector3(x.toFloat(), y.toFloat(), 0f))?.let {
            return it.x to it.y
        }
        return Float.NaN to Float.NaN
    }

    /**
     * Returns the screen x of world point (worldUnits, 0, 0), or NaN without a gdxCamera.
     */
    fun <T : Number> projectWorldUnits(worldUnits: T): Float {
        camera?.gdxCamera?.let {
            return it.project(Vector3(worldUnits.toFloat(), 0f, 0f)).x
        }
        return Float.NaN
    }

    fun <T : Number> unprojectScreenPoints(screenPoints: T): Float {
        camera?.gdxCamera?.let {
            return it.unproject(Vector3(screenPoints.toFloat(), 0f, 0f)).x
        }
        return Float.NaN
    }

    fun hitTest(screenX: Float, screenY: Float): List<HitTestResult> {
        val hitTestResult = gdx3dRenderer?.hitTest(screenX, screenY) ?: emptyList()
        RenderLog.d("OrthographicCamera3dDataProvider", "HitTest: ${hitTestResult}")
        return hitTestResult
    }

    /**
     * Without a camera, the state is parked in pendingCameraState. A later call overwrites an
     * earlier one, so configure applies only the latest.
     */
    fun update(cameraState: CameraState) {
        camera?.let {
            it.setCameraState(cameraState)
            gdx3dRenderer?.updateCamera(cameraState)
        }
        camera?.setCameraState(cameraState) ?: run { pendingCameraState = cameraState }
    }
}
