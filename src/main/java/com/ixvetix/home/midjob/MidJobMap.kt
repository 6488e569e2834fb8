/*
 * Draws a live mid-job map in either 2D or 3D from a result state of map data, and rebuilds the
 * scene whenever the data or a display toggle changes. MidJobMap keeps remembered scene, camera,
 * zoom and error state. A chain of LaunchedEffects turns a successful result into renderables and
 * a SceneState, resets the camera bounds and zoom ceiling when the scene's bounding box changes,
 * and initialises or restores the 3D camera. Zoom gestures reach updateZoom through
 * ZoomCameraInputHandler; updateZoom records the zoom, toggles trajectory display with a
 * hysteresis band and reports whether the zoom lies within range. Failures are only logged, and a
 * loading view covers the map while data is absent or the robot location is awaited.
 */
package com.ixvetix.home.midjob

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.ixvetix.common.logging.Log
import com.ixvetix.home.mapEdit.mapRendering.createSceneState
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.MidJobVisibilitySettings
import com.ixvetix.home.spacedetails.Map3DComponent
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primemodels.common.analytics.AnalyticsProperties
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.StableInteractiveMapView
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapData
import kotlin.math.max

@Composable
fun MidJobMap(
    assetId: String,
    mapId: String,
    robotImages: RobotMapImages?,
    is3dMode: Boolean,
    showFurniture: Boolean,
    showCarpets: Boolean,
    showPets: Boolean = false,
    mapState: State<Result<MidJobMapData>?>,
    modifier: Modifier = Modifier,
    robotHasError: Boolean = false,
    isPausedInMidMission: Boolean = false,
    onCameraChanged: (Boolean) -> Unit,
    resetCamera: MutableState<Boolean>,
    settings: MidJobVisibilitySettings = MidJobVisibilitySettings.allVisible
) {
    val context = LocalContext.current
    // A null state means no result has arrived yet. A failed Result is not treated as loading, so
    // isLoading is false and error is set instead.
    val isLoading = mapState.value == null
    val mapData = mapState.value?.getOrNull()

    // The robot's location only counts as awaited when the mission is not paused, so a paused job
    // with waitingForRobotLocation true shows no loader.
    val waitingForRobotLocation =
        mapData?.waitingForRobotLocation == true && !isPausedInMidMission

    val isStillLearning = mapData?.isStillLearning == true

    val data = mapState.value
    val error = data?.exceptionOrNull()

    val sceneState = remember { mutableStateOf<SceneState?>(null) }
    val cameraState = remember { mutableStateOf(CameraState()) }
    val sceneError = remember { mutableStateOf<String?>(null) }

    // When a failure arrives, the scene is cleared so the last good map does not stay on screen.
    // The effect is keyed on the exception, so each distinct failure runs it again.
    LaunchedEffect(error) {
        if (error != null) {
            sceneState.value = null
            sceneError.value = null
        }
    }

    // These flags are keyed on is3dMode, so a mode switch creates fresh ones. The first scene
    // after a switch therefore re-centres the camera and treats its bounds as new.
    val initCameraWithBounds = remember(is3dMode) { mutableStateOf(false) }
    val previousBoundingBox = remember(is3dMode) { mutableStateOf<BoundingBox?>(null) }
    val defaultZoom = 1.0f
    val zoomStep = 0.1f
    val minZoom = 0.3f
    // updateZoom uses this value as the inclusive upper limit. It is recomputed by getMaxZoomScale
    // each time the scene bounds change.
    val maxZoomScale = remember { mutableFloatStateOf(defaultZoom) }
    val currentZoom = remember { mutableFloatStateOf(defaultZoom) }

    // This is remembered without a key, so it is not reset by a change to settings.path itself.
    // The effects below recompute it from settings.path together with the current zoom.
    val showTrajectories = remember {
        mutableStateOf(settings.path)
    }

    // Reset the zoom whenever the map bounds change
    LaunchedEffect(previousBoundingBox.value) {
        // currentZoom is set to defaultZoom just before the comparison, so the comparison is false
        // and trajectories are hidden after every change of bounds.
        currentZoom.floatValue = defaultZoom
        showTrajectories.value = settings.path && currentZoom.floatValue < defaultZoom
    }

    // These handlers share cameraState with the 2D view, so pan and rotate gestures mutate the
    // same camera state that the scene effect positions.
    val handlers = remember { BasicCameraInputHandlers(cameraState) }
    val zoomHandler = remember {
        ZoomCameraInputHandler(cameraState) { newZoom ->
            updateZoom(
                currentZoom = currentZoom,
                settings = settings,
                defaultZoom = defaultZoom,
                zoomStep = zoomStep,
                minZoom = minZoom,
                maxZoomScale = maxZoomScale,
                showTrajectories = showTrajectories,
                newZoom = newZoom
            )
        }
    }
    // The list is rebuilt on each composition, but Map3DComponent is remembered per mode and keeps
    // the list it received when it was created.
    val interactiveHandlers = listOf(
        handlers::handlePan,
        zoomHandler::handleZoom,
        handlers::handleRotate
    )

    val map3dComponent = remember(is3dMode) {
        Map3DComponent(
            screenName = AnalyticsProperties.ScreenName.midJob,
            isLive = true,
            inputHandlers = interactiveHandlers,
            onCameraChanged = onCameraChanged
        )
    }

    // Reset camera position on reset toggle
    LaunchedEffect(resetCamera.value) {
        // The effect clears the toggle after animating. That makes it run again with false, which
        // does nothing, so each request triggers one reset.
        if (is3dMode && resetCamera.value) {

            sceneState.let {
                map3dComponent.resetToDefaultWithAnimation()
            }

            resetCamera.value = false
            onCameraChanged(false)
            showTrajectories.value = false
        }
    }

    LaunchedEffect(is3dMode, map3dComponent.currentZoom.value) {
        if (is3dMode) {
            val newZoom = map3dComponent.currentZoom.value
            // The 3D path uses the plain threshold with no hysteresis band. With path enabled, a
            // zoom of 0.95 shows trajectories and a zoom of 1.0 hides them.
            showTrajectories.value = settings.path && newZoom < defaultZoom
            currentZoom.floatValue = newZoom
        }
    }

    var wasIs3dMode = remember { mutableStateOf(is3dMode) }
    val isCameraInitialized = remember { mutableStateOf(false) }

    val updatedSceneState = rememberUpdatedState(sceneState.value)
    // The camera is initialised once per 3D session: the first time it is fitted to the scene
    // bounds, and later the saved camera state is restored. isCameraInitialized is cleared only on
    // a 3D to 2D transition.
    LaunchedEffect(is3dMode, updatedSceneState.value) {

        if (is3dMode && updatedSceneState.value != null && !isCameraInitialized.value) {
            if (map3dComponent.currentCameraState == null) {
                map3dComponent.initCameraWithBounds(updatedSceneState.value!!)
            } else {
                map3dComponent.restoreCameraState()
            }
            isCameraInitialized.value = true
        }

        if (!is3dMode && wasIs3dMode.value) {
            isCameraInitialized.value = false
        }

        wasIs3dMode.value = is3dMode
    }

    // showTrajectories is one of the keys, so crossing the zoom threshold rebuilds the renderables
    // with or without paths.
    LaunchedEffect(
        mapState.value,
        is3dMode,
        robotHasError,
        showFurniture,
        showTrajectories.value,
        showCarpets
    ) {
        mapState.value?.let { result ->
            if (result.isSuccess) {
                val mapData = result.getOrThrow()
                val newRenderables = MapRenderUtil.getLiveMidMissionRenderables(
                    context = context, midJobMapData = mapData, settings = settings, robotImages = robotImages, is3dMode = is3dMode, showTrajectories = showTrajectories.value, robotHasError = robotHasError, showFurniture = showFurniture, showCarpets = showCarpets, isPetsEnabled = showPets
                )

                // only show map if we have renderables and a valid bounding box
                if (newRenderables.isEmpty() || with(MapRenderUtil) { newRenderables.boundingBox() } == BoundingBox.zero) {
                    // While the map is still learning, an empty or zero-sized scene records no
                    // error, and the previous sceneState stays displayed.
                    if (!isStillLearning) {
                        sceneError.value = "No Renderable Available"
                    }
                    return@LaunchedEffect
                }
                val newSceneState = createSceneState(mapId).also {
                    it.renderables = newRenderables
                }

                val sceneBoundingBox = newSceneState.boundingBox
                // Order matters here: getMaxZoomScale reads the previous box before it is
                // overwritten. Projection bounds are padded by 2.2 around the new box.
                if (sceneBoundingBox != previousBoundingBox.value) {
                    cameraState.value.projectionBounds =
                        ProjectionBounds(sceneBoundingBox.padded(2.2f))
                    maxZoomScale.floatValue =
                        getMaxZoomScale(defaultZoom, previousBoundingBox, newSceneState)
                    previousBoundingBox.value = sceneBoundingBox
                    // Centring happens once per mode, so a later change of bounds does not move
                    // the camera. Orientation falls back to 0 when no preference is set.
                    if (!initCameraWithBounds.value) {
                        initCameraWithBounds.value = true
                        cameraState.value.position = Position(
                            sceneBoundingBox.center.x,
                            sceneBoundingBox.center.y
                        )
                        cameraState.value.orientation =
                            mapData.userPreferredDisplayOrientation?.toFloat() ?: 0.0f
                    }
                }
                // A successful build clears any earlier scene error before the scene is published.
                sceneError.value = null
                sceneState.value = newSceneState
            }
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (is3dMode) {
            // The 3D component receives the state holder itself. The 2D view is only composed once
            // a scene exists.
            map3dComponent.RenderScene(
                scene = sceneState,
                moveObjects = remember { mutableStateOf(false) },
            )
        } else {
            (sceneState.value)?.let {
                StableInteractiveMapView(
                    sceneState = it, cameraState = cameraState.value, inputHandlers = interactiveHandlers,
                    screenName = AnalyticsProperties.ScreenName.midJob,
                    isLive = true
                )
            }
        }

        // Errors are only logged and never shown to the user. These calls run on each
        // recomposition, so the same message can repeat.
        error?.let {
            logw("Map error: " + (it.localizedMessage ?: "Null error"))
        }
        sceneError.value?.let { msg ->
            logw("Scene error: $msg")
        }
        // The loader appears only when settings allow it.
        if (settings.loader && (isLoading || waitingForRobotLocation)) {
            LoadingView()
        }
    }

}

/**
 * Returns defaultZoom for the first box (which it also stores) or for an unchanged box. Otherwise
 * it returns the larger of the width and height ratios between the new and previous box. For
 * example, a previous box of 10×8 and a new box of 15×8 give max(1.5, 1.0) = 1.5.
 */
private fun getMaxZoomScale(
    defaultZoom: Float,
    previousBoundingBox: MutableState<BoundingBox?>,
    sceneState: SceneState
): Float {
    val boundingBox = sceneState.boundingBox
    if (previousBoundingBox.value == null) {
        previousBoundingBox.value = boundingBox
        return defaultZoom
    }
    return if (previousBoundingBox.value == boundingBox) {
        defaultZoom
    } else {
        max(
            boundingBox.width / previousBoundingBox.value!!.width,
            boundingBox.height / previousBoundingBox.value!!.height
        )
    }
}

/**
 * Shown trajectories stay visible until the zoom reaches defaultZoom. Hidden trajectories return
 * only more than one step below it. With 1.0 and 0.1, they reappear below 0.9 and disappear at 1.0
 * or above.
 */
private fun updateZoom(
    currentZoom: MutableFloatState,
    settings: MidJobVisibilitySettings,
    defaultZoom: Float,
    zoomStep: Float,
    minZoom: Float,
    maxZoomScale: MutableFloatState,
    showTrajectories: MutableState<Boolean>,
    newZoom: Float
): Boolean {
    currentZoom.floatValue = newZoom
    showTrajectories.value =
        if (showTrajectories.value) {
            //Keep showing while enabled and below the default zoom
            settings.path && newZoom < defaultZoom
        } else {
            //Show again once enabled and more than one step below the default zoom
            settings.path && (newZoom < defaultZoom - zoomStep)
        }

    // Both limits are inclusive. With minZoom 0.3 and a ceiling of 1.5, a zoom of 0.3 or 1.5 is
    // accepted, while 0.29 is rejected.
    return ((minZoom <= newZoom) && (newZoom <= maxZoomScale.floatValue))
}

private fun logw(msg: String) {
    // Every warning from this map uses the same tag, so all its log lines can be filtered
    // together.
    Log.globalLogger.w("MidJobMap", msg)
}
