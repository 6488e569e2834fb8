/*
 * Controls an orthographic 3D camera owned by cameraDataProvider. Zoom, orbit, pan and double-tap
 * handlers move the underlying libGDX camera within limits: a zoom range, a pitch range and a pan
 * radius around the default lookAt. After each move, updateState copies the camera's position, z
 * and zoom back into currentCameraState. updateTo must be called first to supply that state; until
 * then, updateState changes nothing. lookAt serves both as the orbit pivot and as the point that
 * panning moves.
 */
package com.ixvetix.home.missionhistorydetails

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector3
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.maprenderkit.camera.CameraController
import com.ixvetix.maprenderkit.camera.Orthographic3DCamera
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.camera.state.toVector3
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.helpers.translate
import com.ixvetix.maprenderkit.renderers.interactive.HitTestResult
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.OrthographicCamera3dDataProvider

class LimitedCameraController(
    private val cameraDataProvider: OrthographicCamera3dDataProvider,
    private val minZoom: Float = 1f/3f,
    private val maxZoom: Float = 1.2f,
    private val minPitch: Float = 0f,
    private val maxPitch: Float = 85f,
) : CameraController() {

    companion object {
        /**
         * Builds the initial state from the scene's padded bounds: the camera sits at the (xMax,
         * yMin) corner, looks at the centre, has zPosition 10 and uses the default zoom.
         */
        fun create3dCameraState(sceneState: SceneState): CameraState {
            val initialBounds: BoundingBox = sceneState.boundingBox
                .let {
                    with(MapRenderUtil) {
                        it.getDefaultPaddedBounds()
                    }
                }
            return CameraState(
                position = Position(
                    x = initialBounds.xMax,
                    y = initialBounds.yMin
                ),
                zoom = DEFAULT_ZOOM,
                projectionBounds = ProjectionBounds(initialBounds),
                lookAt = initialBounds.center,
                zPosition = 10f
            )
        }

        const val DEFAULT_ZOOM = 1f

    }

    /**
     * Assigned only by updateTo. updateState then mutates this same object, so anyone holding the
     * reference sees the values after each gesture.
     */
    var currentCameraState: CameraState? = null
        private set

    var lookAt: Position? = null
    /**
     * Largest offset per axis that onPan allows lookAt to move from defaultCameraState's lookAt;
     * null disables clamping.
     */
    var panLimit: Float? = null

    /**
     * Compose state so the UI can observe zoom; only onZoom writes it.
     */
    private val _currentZoom = mutableFloatStateOf(1f)

    val currentZoomState get() = _currentZoom as State<Float>

    fun updateTo(cameraState: CameraState) {
        this.currentCameraState = cameraState
        cameraDataProvider.update(cameraState)
        this.lookAt = cameraState.lookAt

        log("Current zoom  ${camera?.gdxCamera?.zoom}")
    }

    private fun updateState() {
        // Each guard returns early, so gestures leave the state untouched before updateTo or while
        // the provider has no camera.
        val cs = currentCameraState ?: return
        val cam = camera ?: return
        val gdx = cam.gdxCamera ?: return
        val pos = gdx.position ?: return
        cs.position = Position(pos.x, pos.y)
        cs.zPosition = pos.z
        camera?.gdxCamera?.let {
            cs.zoom = it.zoom
        }
        lookAt?.let { it ->
            cs.lookAt = it
        }
    }

    /**
     * Handles zoom input and applies boundaries.
     *
     * @param zoomFactor The zoom factor to apply.
     */
    fun onZoom(zoomFactor: Float) {
        // Passes the configured bounds to the base zoom.
        zoom(zoomFactor, maxZoom, minZoom)
        // Falls back to 1 when there is no camera.
        _currentZoom.floatValue = camera?.gdxCamera?.zoom ?: 1f
        updateState()
        log("Applied zoom $zoomFactor, result zoom: ${camera?.gdxCamera?.zoom}")
    }

    override fun onDrag(dx: Float, dy: Float) {
        // Omits speed, so the base declaration's default applies.
        orbitalRotate(dx, dy, maxPitch, minPitch)
        updateState()
    }

    // Orbits the camera around lookAt, keeping the pitch within [minPitch, maxPitch].
    override fun orbitalRotate(dx: Float, dy: Float, maxPitch: Float, minPitch: Float, speed: Float) {
        camera?.let { cam ->
            val gdx = cam.gdxCamera
            val target = lookAt?.toVector3(0f) ?: Vector3.Zero
            // Dragging the full viewport width at speed 1 turns yaw by 180 degrees; pitch likewise
            // uses dy over the height.
            val yawInput = dx / cam.viewportSize.width
            val halfTurn = 180f
            val pitchInput = dy / cam.viewportSize.height * halfTurn
            // Unit vector from the target to the camera; its z component is the sine of the
            // elevation.
            val direction = gdx.position.cpy().sub(target).nor()
            // Yaw is measured from +y toward +x, so direction (1, 0, 0) gives 90.
            val yaw = MathUtils.atan2(direction.x, direction.y) * MathUtils.radiansToDegrees
            // For example, pitch 80 plus 10 of input is clamped to 85 with the default maxPitch.
            val pitch = (MathUtils.asin(direction.z) * MathUtils.radiansToDegrees + pitchInput * speed).coerceIn(minPitch, maxPitch)
            val yawRad = (yaw + yawInput * halfTurn * speed) * MathUtils.degreesToRadians
            val pitchRad = pitch * MathUtils.degreesToRadians
            // Keeping the current distance makes the orbit preserve its radius.
            val distance = gdx.position.dst(target)
            // Converts spherical to Cartesian coordinates: pitch 90 gives offset (0, 0, distance),
            // straight above the target.
            val offsetX = MathUtils.cos(pitchRad) * distance * MathUtils.sin(yawRad)
            val offsetY = MathUtils.cos(pitchRad) * distance * MathUtils.cos(yawRad)
            val offsetZ = distance * MathUtils.sin(pitchRad)
            gdx.position.set(target.x + offsetX, target.y + offsetY, target.z + offsetZ)
            gdx.lookAt(target)
            // Fixing up to +z keeps the map's vertical axis upright after each orbit.
            gdx.up.set(0f, 0f, 1f)
            gdx.update()
        }
        updateState()
    }

    fun onPan(dx: Float, dy: Float) {
        val cam = camera ?: return
        // Converts the screen drag into a world-space shift.
        val translation = cam.screenToWorldTranslation(Vector2D(dx,dy))
        val gdx = cam.gdxCamera
        val home = defaultCameraState?.lookAt?.toVector3()
        val maxOffset = panLimit?.times(1)
        lookAt?.toVector3()?.let { v ->
            val delta = v.cpy().add(translation.dx, translation.dy, 0f)
            // Keeps lookAt inside a square around home: with home x 0 and panLimit 5, lookAt x 4
            // plus a shift of 3 becomes 5.
            if (home != null && maxOffset != null) {
                delta.set(delta.x.coerceIn(home.x - maxOffset, home.x + maxOffset),
                    delta.y.coerceIn(home.y - maxOffset, home.y + maxOffset),0f)
            }
            // diff is the move actually allowed after clamping, so camera and lookAt shift
            // together and the viewing angle is unchanged.
            val diff = delta.sub(v)
            lookAt = lookAt?.translate(diff.x, diff.y)
            gdx.position.add(diff.x, diff.y, 0f)
        }
        gdx.update()
        updateState()
    }
    override fun onDoubleTap(x: Float, y: Float) {
        // Restores the base class's default camera, then syncs the state.
        resetToDefault()
        updateState()
    }

    private fun log(msg: String) = primelogger?.d("LimitedCameraController", msg)

    /**
     * Hit testing is delegated to the provider, which owns the camera.
     */
    fun hitTest(screenX: Float, screenY: Float): List<HitTestResult> = cameraDataProvider.hitTest(screenX, screenY)

    // The camera is managed by cameraDataProvider; assignments are ignored.
    override var camera: Orthographic3DCamera?
        get() = cameraDataProvider.camera
        set(value) {}

}
