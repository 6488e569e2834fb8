/*
 * Renders a fixed, non-interactive map preview for one mission history card. HistoryCardMapView
 * collects map renderable data, robot images and pet support from the aggregate model. Whenever
 * the map data changes, it builds a SceneState and a CameraState framed on the map's padded
 * bounding box. A fixed-height Box rotates the preview to the user's preferred display orientation
 * and layers the map, any error text and a loading view. ComposeStaticMapView hosts a
 * StaticImageMapView through AndroidView and pushes the scene and camera into it on every update
 * or reset.
 */
package com.ixvetix.home.missionhistorysummary

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.home.aggregateModel.MissionHistorySummaryAggregateModel
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.home.views.common.MapStyles
import com.ixvetix.home.views.common.MessageView
import com.ixvetix.irobotui.disableComposeInteropFocus
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.geometry.hittest.radToDegree
import com.ixvetix.maprenderkit.renderers.canvas.staticimage.StaticImageMapView
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.primeui.modules.myhome.components.midjobcard.ui.blockBringIntoView

@Composable
fun HistoryCardMapView(
    historyItem: AssetMissionHistoryItem,
    mapId: String,
    mapVersion: String,
    aggregateModel: MissionHistorySummaryAggregateModel,
    modifier: Modifier = Modifier
) {
    // The collected value stays null until map data arrives. That null keeps the loading view
    // visible and makes the effect below skip scene building.
    val mapState = aggregateModel.fetchMapRenderableData(historyItem, mapId = mapId, mapVersion = mapVersion).collectAsStateWithLifecycle()
    val robotImages = aggregateModel.robotImages.collectAsStateWithLifecycle().value
    // This value is read inside the effect, so a change to it alone does not rebuild the scene.
    // Only a new mapState.value restarts the effect.
    val isPetsSupported = aggregateModel.isPetsSupported.collectAsStateWithLifecycle()

    val errorMessage = remember { mutableStateOf<String?>(null) }
    val sceneState = remember {
        mutableStateOf<SceneState?>(null)
    }
    val cameraState = remember {
        mutableStateOf(CameraState())
    }

    val style = SceneState.Style(ColorSet(with(MapStyles) { localColorScheme.current.surfaceWhite.toKitColor() }))
    val sceneError = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    // The effect is keyed on the map data, so each new value cancels any running build and starts
    // a fresh one. It then replaces the scene and the camera together.
    LaunchedEffect(mapState.value) {
        mapState.value?.let { mapRenderableData ->
            val sceneRenderables = MapRenderUtil.getMissionHistoryRenderables(
                context,
                mapRenderableData.border,
                // We dont want to show names on the renderables, Thats why we set them to null
                mapRenderableData.rooms.map { it.apply { name = null } },
                mapRenderableData.docks,
                robotImages,
                mapRenderableData.furniture,
                mapRenderableData.keepOutzones,
                mapRenderableData.noMopZones,
                mapRenderableData.cleanZones,
                mapRenderableData.thresholdZones,
                mapRenderableData.adHocZones,
                emptyList(),
                mapRenderableData.coverages,
                mapRenderableData.hazards,
                mapRenderableData.floorPlan,
                mapRenderableData.floorTypeInfo,
                mapRenderableData.selectedFurnitureIds.toList() ,
                { mapRenderableData.selectedRoomIds.contains(it) },
                false,
                false,
                false,
                isPetsEnabled = isPetsSupported.value
            )
            // With nothing to draw, only the error text is set, and sceneState keeps whatever
            // scene it held before.
            if (sceneRenderables.isEmpty()) {
                sceneError.value = "No Renderable Available"
            } else {
                val newSceneState = SceneState(mapRenderableData.mapId, style, sceneRenderables)

                // The scene's default camera is the starting point. When the map has no bounding
                // box, that camera is used unchanged; otherwise its bounds and position are
                // overridden.
                val initialCameraState = newSceneState.defaultCameraState
                val bounds = mapRenderableData.boundingBox()?.let {
                    // The map's bounding box is padded using MapRenderUtil with a factor of 0.3f.
                    with(MapRenderUtil) { it.getDefaultPaddedBounds(0.3f) }
                }
                bounds?.let { rect ->
                    initialCameraState.projectionBounds = ProjectionBounds(rect)
                    initialCameraState.position = Position(rect.center.x, rect.center.y)
                }

                cameraState.value = initialCameraState
                // Clearing the error here stops an earlier "No Renderable Available" message from
                // staying on top of a map that now renders.
                sceneError.value = null
                sceneState.value = newSceneState
            }
        }
    }

    Box(
        modifier = modifier
            .height(352.dp)
            .wrapContentWidth()
            .graphicsLayer {
                // The orientation is stored in radians and converted to degrees. For example, π/2
                // becomes a 90° turn, and a missing value means no rotation.
                rotationZ = (mapState.value?.userPreferredDisplayOrientation?: 0.0).radToDegree().toFloat()
            },
    ) {
        val initialCameraState = cameraState.value
        // cameraState starts as CameraState() and is never set to null, so in practice only the
        // scene check decides whether the map is drawn.
        if (initialCameraState != null && sceneState.value != null) {
            ComposeStaticMapView(sceneState.value!!, initialCameraState)
        }
        errorMessage.value?.let {
            MessageView(it)
        }
        sceneError.value?.let {
            MessageView(it)
        }
        if (mapState.value == null) {
            LoadingView()
        }
    }
}

@Composable
fun ComposeStaticMapView(scState: SceneState, camState: CameraState) {
    val mMod = Modifier
        .fillMaxSize()
        .blockBringIntoView(true)
    // The factory creates the view once. The update block runs again with each new scene or
    // camera, reassigning both and calling rerender on the same view. onReset does the same when a
    // reused view is handed back.
    AndroidView(
        modifier = mMod,
        factory = { context ->
            StaticImageMapView(context).apply {
                // The view is drawn with a software layer instead of hardware acceleration.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                disableComposeInteropFocus()
            }
        }, update = { view ->
            view.sceneState = scState
            view.cameraState = camState
            view.rerender()
        }, onReset = {
            it.sceneState = scState
            it.cameraState = camState
            it.rerender()
        }
    )
}
