/*
 * Wraps an interactive 3D map view and manages its camera. It builds default, intermediate and
 * top-view camera states from a scene's bounds, keeps a LimitedCameraController in step with them,
 * and jumps or animates between map modes. RenderScene passes the incoming scene through
 * rememberManagedDisplaySceneState, which reuses renderable instances by id from a shared cache.
 * After a lifecycle resume, that function rebuilds the scene and re-applies the camera. Mode
 * animations and the animated reset do nothing until initCameraWithBounds has filled the stored
 * states, because they return early while those states are null.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.ixvetix.home.mapEdit.mapRendering.createSceneState
import com.ixvetix.home.missionhistorydetails.LimitedCameraController
import com.ixvetix.home.missionhistorydetails.MapGestureOverlay
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.helpers.translate
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.maprenderkit.renderers.interactive.HitTestResult
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.OrthographicCamera3dDataProvider
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.StableInteractive3dMapView
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * screenName, isLive and preferBatchedRendering go to StableInteractive3dMapView; the input and
 * hit-test handlers, and onCameraChanged, go to MapGestureOverlay.
 */
class Map3DComponent(
    private val screenName: String,
    private val isLive: Boolean,
    private val inputHandlers: List<(InputAction) -> Boolean>,
    private val hitTestHandlers: List<(HitTestResult) -> Boolean> = emptyList(),
    private val onCameraChanged: (Boolean) -> Unit,
    private val preferBatchedRendering: Boolean = false
) {
    /**
     * Built from the scene bounds. It is the reset target, the Default mode state and the last
     * fallback when replaying.
     */
    private var defaultCameraState: CameraState? = null
    /**
     * Keeps the center's x and the initial position's y, and serves as the midpoint of the path
     * between modes.
     */
    private var intermediateCameraState: CameraState? = null
    private var topViewCameraState: CameraState? = null
    /**
     * Overwritten on each RenderScene composition and on each replay, and re-applied by
     * restoreCameraState.
     */
    var currentCameraState: CameraState? = null

    val cameraDataProvider = OrthographicCamera3dDataProvider()
    val cameraController = LimitedCameraController(cameraDataProvider)

    var cameraControlType: CameraControlType.CameraController = CameraControlType.CameraController(cameraController)

    /**
     * Held in Compose state, so composables that read the mode recompose when it changes.
     */
    var currentMapMode by mutableStateOf(MapMode.Default)

    /**
     * Keyed by renderable id. The lifecycle observer clears it on resume.
     */
    private val cache = ConcurrentHashMap<String, Renderable<*>>()

    fun initCameraWithBounds(scState: SceneState) {
        val initialState = LimitedCameraController.create3dCameraState(scState)

        // Falls back to the origin when the initial state has no look-at point.
        val center = initialState.lookAt ?: Position(0f, 0f)
        val topViewPosition = center.translate(0f, -0.001f)

        topViewCameraState = initialState.copy(topViewPosition)
        defaultCameraState = initialState.copy()
        intermediateCameraState = initialState.copy(Position(center.x, initialState.position.y))

        cameraController.defaultCameraState = defaultCameraState
        // The pan limit is half the bounding box's largest center-to-corner distance, so a
        // distance of 20 gives a limit of 10.
        cameraController.panLimit = with(MapRenderUtil) { scState.boundingBox.maxDistanceToCorner() } / 2

        // Moves the camera to the initial state, which drops any earlier view; callers that want
        // the old view call restoreCameraState afterwards.
        cameraController.updateTo(initialState)
    }

    val currentZoom: State<Float> get() = cameraController.currentZoomState

    fun restoreCameraState() {
        // Does nothing when no state has been saved.
        currentCameraState?.copy()?.let { cameraController.updateTo(it) }
    }

    @Composable
    private fun rememberManagedDisplaySceneState(
        state: State<SceneState?>
    ): State<SceneState?> {
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on this, so a new component instance starts with fresh holders.
        val displaySceneState = remember(this) { mutableStateOf<SceneState?>(null) }
        val sourceRenderables = remember(this) { mutableStateOf<List<Renderable<*>>?>(null) }
        val sceneRefreshGeneration = remember(this) { mutableIntStateOf(0) }
        val lastAppliedSceneRefreshGeneration = remember(this) { mutableIntStateOf(0) }
        val sceneState = state.value

        // Renderables are re-fetched from the cache after resuming, so drop it and bump the generation.
        DisposableEffect(this, lifecycleOwner) {
            // Only bumps once a scene has been loaded. Before that, the first load does the work
            // itself.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && sourceRenderables.value != null) {
                    cache.clear()
                    sceneRefreshGeneration.intValue += 1
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        // Reading the generation here and passing it as a key restarts the effect whenever a
        // resume bumps it.
        val sceneRefreshKey = sceneRefreshGeneration.intValue
        LaunchedEffect(sceneState, sceneRefreshKey) {
            if (sceneState == null) {
                sourceRenderables.value = null
                displaySceneState.value = null
                return@LaunchedEffect
            }

            // True only for a bump not yet applied. Example: the first resume makes the key 1
            // while the applied value is 0, so this is true. A later scene change with both at 1
            // is false. A key of 0 means the initial load.
            val shouldRefreshReplay =
                sceneRefreshKey != 0 &&
                    sceneRefreshKey != lastAppliedSceneRefreshGeneration.intValue

            // On a replay, the renderable list kept from the last load is rebuilt instead of
            // taking the scene's list, unless nothing has been kept yet.
            val sourceSceneRenderables = if (shouldRefreshReplay) {
                sourceRenderables.value ?: sceneState.renderables
            } else {
                sceneState.renderables
            }
            sourceRenderables.value = sourceSceneRenderables

            // Reuse cached renderable instances by id so unchanged objects keep their identity.
            val managedSceneState = createSceneState().apply {
                // Returns the cached instance when there is one. Otherwise putIfAbsent stores this
                // one and returns null, so this one is used. If another entry won the race, that
                // entry is used instead.
                renderables = sourceSceneRenderables.map { renderable ->
                    cache[renderable.id] ?: cache.putIfAbsent(renderable.id, renderable) ?: renderable
                }
            }

            if (shouldRefreshReplay) {
                // Waits for one frame before the camera is set up again.
                withFrameNanos { }
                // The bounds are re-initialised first, which resets to the initial view, and then
                // the saved camera state overrides it.
                initCameraWithBounds(managedSceneState)
                restoreCameraState()
                lastAppliedSceneRefreshGeneration.intValue = sceneRefreshKey
            }

            // Published last, so on a replay the scene appears only after the camera has been
            // restored.
            displaySceneState.value = managedSceneState
        }

        return displaySceneState
    }

    private var cameraControllerReplayJob: Job? = null

    /**
     * Replays the latest state at once and stops if there is none. Otherwise it cancels any
     * earlier sequence and replays again after 32, 64 and 128 ms of successive waits, that is at
     * about 32, 96 and 224 ms.
     */
    private fun syncCameraControllerState(replayScope: CoroutineScope) {
        if (!replayLatestCameraState()) {
            return
        }

        cameraControllerReplayJob?.cancel()
        cameraControllerReplayJob = replayScope.launch {
            CAMERA_REPLAY_DELAYS_MS.forEach { replayDelay ->
                delay(replayDelay)
                replayLatestCameraState()
            }
        }
    }

    /**
     * Prefers the controller's live state, then the saved state, then the default. It returns
     * false when all three are null.
     */
    private fun replayLatestCameraState(): Boolean {
        val cameraState = cameraController.currentCameraState
            ?: currentCameraState
            ?: defaultCameraState
            ?: return false

        val copiedCameraState = cameraState.copy()
        currentCameraState = copiedCameraState
        cameraController.updateTo(copiedCameraState)
        return true
    }

    @Composable
    fun RenderScene(scene: State<SceneState?>, moveObjects: State<Boolean>) {
        // Set during composition, so each recomposition saves the controller's current view.
        currentCameraState = cameraController.currentCameraState
        val replayScope = rememberCoroutineScope()
        val displaySceneState = rememberManagedDisplaySceneState(scene)
        val safeScene = displaySceneState.value ?: createSceneState("")

        val mapViewCameraControlType = cameraControlType

        // Remembered, so the map view gets the same callback across recompositions.
        val onCameraChange = remember(this, replayScope) {
            { syncCameraControllerState(replayScope) }
        }

        // Shows LoadingView for the first 300 ms after this enters composition.
        val isLoadingMap = remember { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            isLoadingMap.value = true
            delay(300)
            isLoadingMap.value = false
        }

        // Keyed on the component, so a different instance recreates the map view.
        key(this) {
            StableInteractive3dMapView(
                scene = safeScene,
                cameraControlType = mapViewCameraControlType,
                cameraDataProvider = cameraDataProvider,
                onCameraChange = onCameraChange,
                immediateForegroundRender = false,
                preferBatchedRendering = preferBatchedRendering,
                screenName = screenName,
                isLive = isLive
            )
        }

        MapGestureOverlay(
            cameraController = cameraController,
            onCameraChanged = onCameraChanged,
            inputHandlers = inputHandlers,
            hitTestHandlers = hitTestHandlers,
            moveObjects = moveObjects
        )

        if (isLoadingMap.value) {
            LoadingView()
        }
    }

    enum class MapMode {
        Default,
        Overhead,
    }

    /**
     * Animates only when a default state exists and the controller has a current state.
     */
    suspend fun resetToDefaultWithAnimation() {
        val target = defaultCameraState
        if (target != null) {
            cameraController.currentCameraState?.let { start ->
                animateCameraPositionTo(
                    start,
                    cameraController,
                    target
                )
            }
        }
    }

    private suspend fun animateCameraState(
        cameraController: LimitedCameraController,
        startCameraState: CameraState,
        targetCameraState: CameraState,
        duration: Duration = 400.milliseconds
    ) {
        // This is the time per step, not a count: 400 / 60 gives 6 ms, and 400 / 6 gives 66 steps,
        // about 396 ms of delays.
        val stepCount = (duration.inWholeMilliseconds / 60).milliseconds
        val steps = duration.inWholeMilliseconds / stepCount.inWholeMilliseconds

        val animations = MapRenderUtil.generateTransitionPositions(
            startCameraState,
            targetCameraState,
            steps.toInt()
        )
        // Each generated state is applied and then held for one step before the next.
        animations.forEach { cam ->
            cameraController.updateTo(cam)
            delay(stepCount.inWholeMilliseconds)
        }
    }

    suspend fun animateCameraPositionTo(
        startPosition: CameraState,
        controller: LimitedCameraController,
        to: CameraState
    ) {
        animateCameraState(controller, startPosition, to)
    }

    /**
     * Needs the intermediate state. It does nothing when either mode's state is missing or the
     * target is already current. The mode is set before the animation starts.
     */
    suspend fun animateMapMode(target: MapMode) {
        val intermediateState = intermediateCameraState ?: return
        // The path runs from the current mode's state to the target mode's state.
        val targetModeState = getDefaultCameraState(target)
        val currentModeState = getDefaultCameraState(currentMapMode)

        if (targetModeState != null && currentModeState != null && target != currentMapMode) {
            currentMapMode = target
            animateSmoothCameraPath(cameraController, currentModeState, intermediateState, targetModeState, 400.milliseconds)
        }
    }

    private suspend fun animateSmoothCameraPath(
        cameraController: LimitedCameraController,
        startCameraState: CameraState,
        midPoint: CameraState,
        targetCameraState: CameraState,
        duration: Duration = 400.milliseconds
    ) {
        // Same timing as animateCameraState: 6 ms per step, 66 steps at the default duration.
        val stepCount = (duration.inWholeMilliseconds / 60).milliseconds
        val steps = (duration.inWholeMilliseconds / stepCount.inWholeMilliseconds).toInt()

        val positions = MapRenderUtil.generateSmoothTransitionPositions(
            startCameraState.position,
            midPoint.position,
            targetCameraState.position,
            steps
        )


        for (pos in positions) {
            // Only the position moves along the path; every other field comes from the start
            // state.
            val newCameraState = startCameraState.copy(pos)
            cameraController.updateTo(newCameraState)
            delay(stepCount.inWholeMilliseconds)
        }
    }

    private fun getDefaultCameraState(target: MapMode): CameraState? = when (target) {
        MapMode.Default -> defaultCameraState
        MapMode.Overhead -> topViewCameraState
    }

    private companion object {
        val CAMERA_REPLAY_DELAYS_MS = longArrayOf(32L, 64L, 128L)
    }

    /**
     * Sets the mode even when no camera states exist yet, and then jumps to that mode's state
     * without animating.
     */
    fun setMapMode(position: MapMode) {
        currentMapMode = position

        getDefaultCameraState(position)?.let {
            cameraController.updateTo(it)
        }
    }
}
