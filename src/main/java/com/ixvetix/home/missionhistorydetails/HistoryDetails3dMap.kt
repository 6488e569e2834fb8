/*
 * Renders a mission's recorded map as a 3D scene, showing a loading view until the first scene
 * exists. Map data and robot images arrive as lifecycle-aware state from the aggregate model. A
 * remembered Map3DComponent owns the camera and reports zoom and camera changes. Effects react to
 * zoom, to the reset flag and to every rendering input, and rebuild all renderables whenever one
 * of them changes.
 */
package com.ixvetix.home.missionhistorydetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.aggregateModel.MissionHistoryDetailsAggregateModel
import com.ixvetix.home.mapEdit.mapRendering.createSceneState
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.spacedetails.Map3DComponent
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.colors.ColorCatalog
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primemodels.common.analytics.AnalyticsProperties

/**
 * resetCamera works as a two-way flag: the caller sets it to true, and this composable clears it
 * after animating back to the default view.
 */
@Composable
fun HistoryDetails3dMap(
    modifier: Modifier = Modifier,
    isFurnitureMode: Boolean,
    isCarpetsEnabled: Boolean,
    isPetsEnabled: Boolean = false,
    onCameraChanged: (isChanged: Boolean) -> Unit,
    resetCamera: MutableState<Boolean>,
    aggregateModel: MissionHistoryDetailsAggregateModel
) {
    val mapState = aggregateModel.historyMapData.collectAsStateWithLifecycle()
    val robotImage = aggregateModel.robotImages.collectAsStateWithLifecycle().value
    val context = LocalContext.current

    // Created only once, so it keeps the onCameraChanged lambda passed on the first composition.
    val map3DComponent = remember {
        Map3DComponent(
            AnalyticsProperties.ScreenName.historyDetails,
            false,
            emptyList(),
            onCameraChanged = onCameraChanged,
        )
    }

    val currentZoom = remember { mutableFloatStateOf(1f) }

    val showTrajectories = remember { mutableStateOf(false) }
    // Null means no scene has been built yet; it selects the loading view and marks the first
    // build for camera fitting.
    val sceneState = remember { mutableStateOf<SceneState?>(null) }

    // Trajectories are only drawn while zoomed in below the default zoom level.
    LaunchedEffect(map3DComponent.currentZoom.value) {
        // For example, a zoom of 0.8 turns trajectories on, and a zoom of 1.0 turns them off
        // again.
        currentZoom.floatValue = map3DComponent.currentZoom.value.toFloat()
        showTrajectories.value = currentZoom.floatValue < 1.0f
    }

    // Clearing the flag changes this key, so the effect runs once more and does nothing. Hiding
    // trajectories changes a key of the render effect, which rebuilds the scene without them.
    LaunchedEffect(resetCamera.value) {
        if (resetCamera.value) {
            map3DComponent.resetToDefaultWithAnimation()
            resetCamera.value = false
            onCameraChanged(false)

            if (showTrajectories.value) {
                showTrajectories.value = false
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ColorCatalog.Surface.bg_light),
        contentAlignment = Alignment.TopStart
    ) {
        if (sceneState.value == null)
            LoadingView()
        else {
            map3DComponent.RenderScene(sceneState, remember { mutableStateOf(false) })
        }
    }

    // Every renderable is rebuilt whenever any key changes. isPetsEnabled is not a key, so a
    // change to it alone triggers no rebuild.
    LaunchedEffect(
        mapState.value,
        isFurnitureMode,
        isCarpetsEnabled,
        showTrajectories.value,
        robotImage
    ) {
        // Until map data arrives, sceneState stays null and the loading view remains.
        val mapData = mapState.value ?: return@LaunchedEffect

        val trajectories = if (showTrajectories.value) {
            mapData.trajectories
        } else {
            emptyList()
        }

        // Carpet floor info is passed only when carpets are enabled. Room selection is passed as a
        // predicate over the selected room ids.
        val renderables =
            MapRenderUtil.getMissionHistoryRenderables(
                context = context,
                border = mapData.border,
                rooms = mapData.rooms,
                docks = mapData.docks,
                robotImages = robotImage,
                furniture = mapData.furniture,
                keepOutZones = mapData.keepOutzones,
                noMopZones = mapData.noMopZones,
                cleanZones = mapData.cleanZones,
                thresholdZones = mapData.thresholdZones,
                adHocZones = mapData.adHocZones,
                trajectories = trajectories,
                coverages = mapData.coverages,
                hazards = mapData.hazards,
                floorPlan = mapData.floorPlan,
                floorTypeInfo = if (!isCarpetsEnabled) null else mapData.floorTypeInfo,
                selectedFurnitureIds = mapData.selectedFurnitureIds.toList(),
                is3dMode = true,
                showFurniture = isFurnitureMode,
                isPetsEnabled = isPetsEnabled,
                isRoomSelected = { it in mapData.selectedRoomIds }
            )

        // A fresh SceneState is built on each run and replaces the current one as a whole.
        val newSceneState = createSceneState().apply {
            this.renderables = renderables
        }

        // The camera is fitted to the scene bounds only for the first scene.
        if (sceneState.value == null) {
            // Later rebuilds skip this step, so they keep whatever zoom and pan the user has set.
            map3DComponent.initCameraWithBounds(newSceneState)
        }
        sceneState.value = newSceneState
    }
}
