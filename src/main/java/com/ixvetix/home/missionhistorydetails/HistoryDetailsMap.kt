/*
 * Draws a mission's history map from the aggregate model and redraws it when the map data, robot
 * images, the furniture or carpet flags, or trajectory visibility change. A LaunchedEffect turns
 * the current map data into renderables through MapRenderUtil. The first render that yields
 * renderables creates the SceneState and a camera framed on the padded map bounds; later runs only
 * replace the scene's renderables. The zoom handler clamps zoom and switches trajectories on or
 * off, which restarts the effect. The Box stacks the map view with a loading view while no scene
 * exists and a message when rendering produced nothing.
 */
package com.ixvetix.home.missionhistorydetails

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.aggregateModel.MissionHistoryDetailsAggregateModel
import com.ixvetix.home.midjob.ZoomCameraInputHandler
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.home.views.common.MapStyles
import com.ixvetix.home.views.common.MessageView
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.primemodels.common.analytics.AnalyticsProperties
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.StableInteractiveMapView

@Composable
fun HistoryDetailsMap(
    modifier: Modifier = Modifier,
    isFurnitureMode: Boolean,
    isCarpetsEnabled: Boolean,
    isPetsEnabled: Boolean = false,
    aggregateModel: MissionHistoryDetailsAggregateModel,
) {
    val historyMapData by aggregateModel.historyMapData.collectAsStateWithLifecycle()
    // Stays null until the first render that yields renderables; while null, a placeholder scene
    // and the loading view are shown.
    val sceneState = remember { mutableStateOf<SceneState?>(null) }
    val cameraState = remember { mutableStateOf(CameraState()) }

    // Map State Variables
    val sceneError = remember { mutableStateOf<String?>(null) }

    // Mission Trajectory
    val maxZoom = remember { mutableFloatStateOf(1f) }
    val zoomLevel = remember { mutableFloatStateOf(1f) }
    val showTrajectories = remember { mutableStateOf(false) }

    // Setup Map Camera
    val cameraInputHandler = remember { BasicCameraInputHandlers(cameraState) }
    // The callback runs for each zoom level and its result decides whether that level is applied:
    // 0.2 is rejected, 0.5 is accepted while maxZoom is 1. For trajectories, if they are hidden,
    // 0.95 keeps them hidden until the level drops below 0.9; if they are shown, they stay shown
    // until the level reaches 1.
    val zoomInputHandler = remember {
        ZoomCameraInputHandler(cameraState) { level ->
            zoomLevel.value = level
            // Trajectories show when zoomed out; the lower threshold while hidden avoids flickering
            showTrajectories.value = if (showTrajectories.value) level < 1f else level < (1f - 0.1f)
            // Accept the zoom only within the allowed range
            level in 0.3f..maxZoom.value
        }
    }

    val context = LocalContext.current

    // Styles and inputs
    val style = SceneState.Style(ColorSet(with(MapStyles) { LocalColorScheme.current.surfaceBg.toKitColor() }))
    // Pan, zoom and rotate handlers, passed in this order to the map view.
    val inputHandlers = listOf(
        cameraInputHandler::handlePan,
        zoomInputHandler::handleZoom,
        cameraInputHandler::handleRotate,
    )

    val rememberedIsFurnitureMode = rememberUpdatedState(newValue = isFurnitureMode)
    val rememberedIsCarpetsEnabled = rememberUpdatedState(newValue = isCarpetsEnabled)


    // An effect key, so robot images that arrive after the map data re-run the render.
    val robotImages = aggregateModel.robotImages.collectAsStateWithLifecycle().value

    // Any key change cancels the running block and starts it again, so a zoom that flips
    // showTrajectories triggers a full rebuild of the renderables.
    LaunchedEffect(
        historyMapData,
        robotImages,
        rememberedIsFurnitureMode.value,
        showTrajectories.value,
        rememberedIsCarpetsEnabled.value,
    ) {

        // With no map data yet, nothing changes and the loading view stays visible.
        val currentMap = historyMapData ?: return@LaunchedEffect
        // Hidden trajectories are passed as an empty list rather than dropped from the call.
        val trajectories = if (showTrajectories.value) currentMap.trajectories else emptyList()

        val newRenderable = MapRenderUtil.getMissionHistoryRenderables(
            context = context,
            border = currentMap.border,
            rooms = currentMap.rooms,
            docks = currentMap.docks,
            robotImages = robotImages,
            furniture = currentMap.furniture,
            keepOutZones = currentMap.keepOutzones,
            noMopZones = currentMap.noMopZones,
            cleanZones = currentMap.cleanZones,
            thresholdZones = currentMap.thresholdZones,
            adHocZones = currentMap.adHocZones,
            trajectories = trajectories,
            coverages = currentMap.coverages,
            hazards = currentMap.hazards,
            floorPlan = currentMap.floorPlan,
            floorTypeInfo = if (rememberedIsCarpetsEnabled.value) currentMap.floorTypeInfo else null,
            selectedFurnitureIds = currentMap.selectedFurnitureIds.toList(),
            isRoomSelected = { currentMap.selectedRoomIds.contains(it) },
            showFurniture = isFurnitureMode,
            isPetsEnabled  = isPetsEnabled ,
        )

        // The error is set but any existing scene is kept, so the last good map stays under the
        // message.
        if (newRenderable.isEmpty()) {
            sceneError.value = "No Renderable Available"
        } else {
            // The scene and camera are built only once; this way later data updates don't reset
            // the user's pan, zoom or rotation.
            if (sceneState.value == null) {
                val scene = SceneState(id = currentMap.mapId, style = style, renderables = newRenderable)
                val defaultCameraState = scene.defaultCameraState
                // With no bounding box, the scene's default projection and position are kept.
                currentMap.boundingBox()?.let { bounds ->
                    val paddedBounds = with(MapRenderUtil) { bounds.getDefaultPaddedBounds(0.3f) }
                    defaultCameraState.projectionBounds = ProjectionBounds(paddedBounds)
                    defaultCameraState.position = Position(paddedBounds.center.x, paddedBounds.center.y)
                }
                // The user's preferred orientation is used if present; otherwise the map is not
                // rotated.
                defaultCameraState.orientation = currentMap.userPreferredDisplayOrientation?.toFloat() ?: 0f
                cameraState.value = defaultCameraState
                sceneError.value = null
                sceneState.value = scene
            } else {
                sceneError.value = null
                // Only the renderables are swapped on the existing scene, and the camera state is
                // left as it is.
                sceneState.value?.renderables = newRenderable
            }
        }
    }

    Box(modifier = modifier) {
        StableInteractiveMapView(
            sceneState = sceneState.value ?: SceneState("", style, emptyList()),
            cameraState = cameraState.value,
            inputHandlers = inputHandlers,
            screenName = AnalyticsProperties.ScreenName.historyDetails,
            isLive = false,
        )

        // The loading view and the message are drawn over the map because they come after it in
        // the Box.
        if (sceneState.value == null) LoadingView()
        sceneError.value?.let { MessageView(it) }
    }
}
