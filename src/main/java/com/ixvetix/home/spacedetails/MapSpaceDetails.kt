/*
 * Renders a map's rooms and regions through either a 3D component or a 2D interactive map view,
 * with room selection by tap, camera pan, rotate and zoom, and a movable spot-clean area. Map data
 * and metadata results from the aggregate model are copied into local state. Once both are
 * present, a keyed effect calls loadScene, which reuses or acquires a scene load result and
 * publishes its renderables as the scene state. Camera setup runs once per combination of map and
 * mode flags. In spot mode the scene holds only spot-eligible renderables plus the spot styling,
 * and the tap handler sends every input to the spot logic.
 */
package com.ixvetix.home.spacedetails

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixvetix.common.logging.Log
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.aggregateModel.MapViewAggregateModel
import com.ixvetix.home.aggregateModel.MapViewAggregateModelFactory
import com.ixvetix.home.datarepository.P2MapRepositoryCreator
import com.ixvetix.home.mapEdit.mapRendering.createSceneState
import com.ixvetix.home.mapEdit.mapRendering.getCenter
import com.ixvetix.home.mapEdit.mapRendering.getSpotCleanRenderables
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.mapEdit.models.SpotCleanModel
import com.ixvetix.home.mapEdit.utils.calculateInitialPolygonCenter
import com.ixvetix.home.mapEdit.utils.getSpotGeometry
import com.ixvetix.home.midjob.ZoomCameraInputHandler
import com.ixvetix.home.routinebuilder.SelectionHandle
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.helpers.hitTest
import com.ixvetix.maprenderkit.helpers.translate
import com.ixvetix.maprenderkit.input.Drag
import com.ixvetix.maprenderkit.input.EndDrag
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.StartDrag
import com.ixvetix.maprenderkit.input.Touch
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.base.DrawableRenderable
import com.ixvetix.maprenderkit.renderers.interactive.HitTestResult
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primemodels.common.analytics.AnalyticsProperties
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.StableInteractiveMapView
import kotlinx.coroutines.delay

/**
 * Passed to the 2D map view as its isLive argument.
 */
private const val DEBUG_DRAW_TOUCH_POSITION = false
/**
 * Suffix appended to mapId to form the key under which the user's map orientation is stored with
 * ComposeHostActivity.putTempValue and read back with getTempValue.
 */
private const val MAP_ORIENTATION = "_orientation"

/**
 * Hosts the map scene for one map id and version. The aggregate model is keyed by mapId +
 * mapVersion, so each map version gets its own view model instance.
 */
@Composable
fun MapRenderableView(
    mapId: String,
    mapVersion: String,
    is3dMode: Boolean,
    isFurnitureMode: Boolean,
    isCarpetsEnabled: Boolean,
    isThresholdEnabled: Boolean = false,
    modifier: Modifier = Modifier,
    roomsSelectionHandle: State<SelectionHandle?> = remember { mutableStateOf<SelectionHandle?>(null) },
    dirtyRoomIds: Set<String> = emptySet(),
    isOnDock: () -> Boolean = { true },
    onClick: (RegionUiType?) -> Unit = { },
    isSpot: State<Boolean> = remember { mutableStateOf(false) },
    onSpotClick: (Point?) -> Unit = { },
    onCameraChanged: (Boolean) -> Unit = { },
    resetCamera: MutableState<Boolean> = remember { mutableStateOf(false) },
    showLabels: Boolean = true,
    robotImages: RobotMapImages? = null,
    aggregateModel: MapViewAggregateModel = viewModel<MapViewAggregateModel>(
        key = mapId + mapVersion,
        factory = MapViewAggregateModelFactory(
            mapId,
            mapVersion,
            P2MapRepositoryCreator.createCached(LocalContext.current)
        )
    ),
) {
    /**
     * FLOW INVENTORY
     *
     * 1) mapDataResult / mapMetadataResult (from aggregateModel)
     * - Mirrored into `mapState` / `mapMetadataState` by effects keyed by mapId and the result.
     *
     * 2) mapState + mapMetadataState -> sceneState + allRenderables + camera setup
     * - Scene loading effect builds the renderables and initializes the camera once.
     *
     * 3) isSpot
     * - Spot effects center the spot on the map and draw the spot clean area.
     */
    val mapDataResultState by aggregateModel.mapDataResult.collectAsState()
    // Both flows hold nullable Results. Each new value relaunches one of the mirroring effects
    // further down, which copy successes into mapState and mapMetadataState and clear state on
    // failures.
    val mapMetadataResultState by aggregateModel.mapMetadataResult.collectAsState()

    // Only logged from inside the Box. A success for either data or metadata resets it to null, so
    // one success can clear the other's error message.
    val errorMessage = remember(mapId) { mutableStateOf<String?>(null) }
    // Keyed on the same four inputs as the coordinator, camera-init flag and map3d. Switching 3D,
    // furniture or carpets therefore drops the scene back to null, which shows the loading stub
    // until loadScene publishes again.
    val sceneState = remember(mapId, is3dMode, isFurnitureMode, isCarpetsEnabled) { mutableStateOf<SceneState?>(null) }
    val sceneLoadCoordinator = remember(mapId, is3dMode, isFurnitureMode, isCarpetsEnabled) { SceneLoadCoordinator() }

    // all renderables(excluding fused map) in the scene, in the designed rendering order
    val allRenderables = remember(mapId) { mutableStateOf<List<Pair<RegionUiType, Renderable<*>>>>(emptyList()) }
    // all renderables(excluding fused map) for spot clean
    val renderablesForSpot = remember(mapId) { mutableStateOf<List<Renderable<*>>>(emptyList()) }

    // Guards the one-time camera initialisation in loadScene. It resets when a mode flag changes,
    // while cameraState, position and zoom are keyed only on mapId and carry over.
    val initCameraWithBounds = remember(mapId, is3dMode, isFurnitureMode, isCarpetsEnabled) { mutableStateOf(false) }
    // Saved 2D camera position and zoom. They are written during camera init and copied back onto
    // the camera whenever spot mode is off.
    val cameraPositionForMap = remember(mapId) { mutableStateOf(Position(0f, 0f)) }
    val cameraZoom = remember(mapId) { mutableFloatStateOf(1f) }

    // Some code replaces the whole CameraState through copy or a new instance, while other code
    // assigns position, zoom or orientation on the current object in place.
    val cameraState = remember(mapId) { mutableStateOf(CameraState()) }
    // The tap handler reads this provider's camera for drawable hit tests and skips those tests
    // while the camera is null.
    val cameraDataProvider = remember(mapId) { mutableStateOf(Camera2DDataProvider()) }
    // Spot centre in map coordinates. Dragging or tapping in spot mode moves it, onSpotClick
    // receives it, and loadScene gets it as the spot point.
    val centerPointForSpotClean = remember(mapId) { mutableStateOf<Point?>(null) }
    val context = LocalContext.current

    // The predicate accepts zoom levels from 0 through 6 inclusive, so a requested zoom of 6.5 is
    // rejected. cameraState is remembered per mapId, so the handler is effectively rebuilt once
    // per map.
    val zoomHandler = remember(mapId, cameraState) {
        ZoomCameraInputHandler(cameraState) { zoom ->
            zoom >= 0f && zoom <= 6f
        }
    }
    // Supplies the pan and rotate handlers placed in the input handler list.
    val handlers = remember(mapId, cameraState) {
        BasicCameraInputHandlers(cameraState)
    }
    // Holds the Box's measured height in pixels, updated from onSizeChanged.
    val heightState = remember(mapId) { mutableIntStateOf(0) }

    // Receives the padded 2D base bounds during camera initialisation.
    val rawBounds = remember(mapId) { mutableStateOf<BoundingBox?>(null) }
    // Spot area polygon that applySpotCleanToScene turns into spot styling.
    val polygonForSpotClean = remember(mapId) { mutableStateOf<Geometry.Polygon?>(null) }

    // Places the spot at the center of the scene bounds
    val calculatePolygonForSpotClean: () -> Unit = {
        sceneState.value?.boundingBox?.let { boundingBox ->
            val center = boundingBox.center
            // Does nothing while sceneState is null. Otherwise it builds a domain Point from the
            // scene bounding box centre, so entering spot mode starts the spot at the middle of
            // the loaded scene.
            val point = Point(com.ixvetix.irobotdata.maps.domainmodels.geometry.Position(center.x, center.y))
            centerPointForSpotClean.value = point
            // The polygon is built around the same point after it is converted to a geometry
            // point, so the centre and the polygon stay in step.
            polygonForSpotClean.value = getSpotGeometry(with(MapRenderUtil) { point.toGeometryPoint() })
        }
    }

    // Keyed on mapId, so another map's orientation does not count as a change for this one.
    val userPreferredMapOrientation = remember(mapId) { mutableStateOf<Float?>(null) }

    // Toggles the last hit region on the selection handle, or reports it through onClick when there is no handle
    val handleRoomSelection: (List<Pair<RegionUiType, Renderable<*>>>) -> Boolean = { hits ->
        val regionUiType = hits.lastOrNull()?.first
        val selectionHandle = roomsSelectionHandle.value
        if (regionUiType != null && selectionHandle != null) {
            // Only the last hit counts. The hit list keeps the order of allRenderables, so among
            // overlapping regions the one later in rendering order wins.
            selectionHandle.toggleSelection(regionUiType)
        }
        if (selectionHandle == null) {
            // Without a selection handle every tap is reported, with null when no selectable
            // region was hit. The lambda returns true only when a region was hit.
            onClick(regionUiType)
        }
        regionUiType != null
    }

    // Hit-test callback handed to the 3D component. It is disabled in spot mode and matches the
    // hit renderable by id against allRenderables, ignoring Unselectable regions.
    val onHitTest: (HitTestResult) -> Boolean = { hitTestResult ->
        if (isSpot.value) {
            false
        } else {
            handleRoomSelection(allRenderables.value.filter { (regionUiType, renderable) ->
                regionUiType !is RegionUiType.Unselectable && renderable.id == hitTestResult.renderable.id
            })
        }
    }

    // Rebuilds the scene renderables from renderablesForSpot plus fresh spot styling on each call,
    // so earlier spot styling does not pile up. It does nothing when the polygon or the scene is
    // null. A copied SceneState is assigned, so observers of sceneState see a new value.
    fun applySpotCleanToScene() {
        polygonForSpotClean.value?.let {
            val spotCleanStyling = getSpotCleanRenderables(context, SpotCleanModel(it, it.getCenter()), is3dMode)

            sceneState.value = sceneState.value?.copy(
                renderables = renderablesForSpot.value + spotCleanStyling
            )
        }
    }

    // Tap handling; in spot mode it moves the spot instead of selecting rooms
    val tapHandler = object : (InputAction) -> Boolean {
        // Camera position at the start of a drag. Pan offsets in spot mode are measured from it,
        // with the drag translation treated as cumulative from drag start.
        private var startCameraLocation: Position = Position.zero

        // First entry of inputHandlers and the only input handler given to the 3D component. In
        // spot mode it passes every action to setSpotCleanAction, which returns false on every
        // branch.
        override fun invoke(input: InputAction): Boolean {
            if (isSpot.value) {
                return setSpotCleanAction(input.location.x, input.location.y, input)
            }
            // Outside spot mode only Touch actions are tested. Every other action falls through
            // and returns false.
            if (input is Touch) {
                val x = input.location.x
                val y = input.location.y
                val camera = cameraDataProvider.value.camera
                val hits = allRenderables.value.filter { (regionUiType, renderable) ->
                    if (regionUiType is RegionUiType.Unselectable) return@filter false

                    // A hit is found by checking polygon geometry first, then multi-polygon
                    // geometry, and finally drawable hit testing, which needs a camera.
                    val polygon = renderable.state.geometry as? Geometry.Polygon
                    if (polygon != null && polygon.hitTest(x, y)) {
                        return@filter true
                    }
                    val multiPolygon = renderable.state.geometry as? Geometry.MultiPolygon
                    if (multiPolygon != null && multiPolygon.hitTest(x, y)) {
                        return@filter true
                    }
                    if (camera == null) return@filter false
                    val drawable = renderable as? DrawableRenderable ?: return@filter false
                    return@filter with(MapRenderUtil) {
                        drawable.hitTest(x, y, camera)
                    }
                }
                // The filtered hits go through the same selection logic used by the 3D hit test
                // callback.
                return handleRoomSelection(hits)
            }
            return false
        }

        // Picks the translation according to the drag phase. On EndDrag, onSpotClick receives the
        // centre before this action's translation is applied. A plain Touch reports the current
        // centre and returns without moving anything.
        fun setSpotCleanAction(x: Float, y: Float, action: InputAction): Boolean {
            val translation: Vector2D = when (action) {
                is StartDrag -> action.translation.also {
                    // Stored so that later Drag steps compute the pan from a fixed origin.
                    startCameraLocation = cameraState.value.position
                }
                is Drag -> action.translation
                is EndDrag -> action.translation.also {
                    onSpotClick(centerPointForSpotClean.value)
                }
                else -> {
                    if (action is Touch) {
                        onSpotClick(centerPointForSpotClean.value)
                    }
                    return false
                }
            }
            val centerPoint = centerPointForSpotClean.value
            // In 3D the spot follows the drag directly with no hit test or camera pan. For
            // example, centre (2, 3) with translation dx 1, dy -0.5 becomes (3, 2.5), and the
            // polygon is moved by the same amount.
            if (is3dMode && centerPoint != null) {
                centerPointForSpotClean.value = Point(
                    com.ixvetix.irobotdata.maps.domainmodels.geometry.Position(
                        centerPoint.coordinates.x + translation.dx,
                        centerPoint.coordinates.y + translation.dy
                    )
                )
                polygonForSpotClean.value = polygonForSpotClean.value?.translate(translation.dx, translation.dy)
                applySpotCleanToScene()
                return false
            }
            // In 2D the input location must fall inside the spot polygon around the current
            // centre. When there is no centre, this is false and the drag pans instead.
            val isSpotHit = centerPointForSpotClean.value
                ?.let { with(MapRenderUtil) { it.toGeometryPoint() } }
                ?.let { getSpotGeometry(it).hitTest(x, y) } == true
            if (isSpotHit) {
                // On a hit the spot jumps to the touch location itself, not to centre plus
                // translation, and the polygon is rebuilt around it.
                centerPointForSpotClean.value = Point(com.ixvetix.irobotdata.maps.domainmodels.geometry.Position(x, y))
                polygonForSpotClean.value = centerPointForSpotClean.value
                    ?.let { with(MapRenderUtil) { it.toGeometryPoint() } }
                    ?.let { getSpotGeometry(it) }
                applySpotCleanToScene()
                return false
            }
            // Dragging outside the spot pans the camera
            cameraState.value = cameraState.value.copy(
                position = Position(
                    startCameraLocation.x - translation.dx,
                    startCameraLocation.y - translation.dy
                )
            )
            return false
        }
    }

    // Order is tap, pan, rotate, zoom. The list is remembered on the mode keys, so it keeps the
    // tapHandler instance from the composition in which those keys last changed.
    val inputHandlers: List<(InputAction) -> Boolean> = remember(mapId, is3dMode, isFurnitureMode, isCarpetsEnabled) {
        listOf(
            tapHandler,
            // Pan handling
            {
                // Pan is turned off in spot mode so that drags can move the spot.
                if (!isSpot.value) {
                    handlers.handlePan(it)
                } else {
                    false
                }
            },
            handlers::handleRotate,
            zoomHandler::handleZoom
        )
    }

    val sceneError = remember(mapId) { mutableStateOf<String?>(null) }

    // Handed to acquireSceneLoadResult along with the coordinator.
    val scope = rememberCoroutineScope()

    // Restores the 2D camera when leaving spot mode and stores the user's orientation
    LaunchedEffect(mapId, isSpot.value) {
        // Runs when the map changes and when spot mode toggles, including the first launch. Only a
        // non-zero orientation is stored, so an orientation of 0 leaves any earlier stored value
        // unchanged.
        if (!isSpot.value) {
            cameraState.value.position = cameraPositionForMap.value
            cameraState.value.zoom = cameraZoom.floatValue
            if (cameraState.value.orientation != 0f) {
                ComposeHostActivity.putTempValue(mapId + MAP_ORIENTATION, cameraState.value.orientation)
            }
        }
    }

    // Rebuilt whenever a mode flag changes. It receives only the tap handler from the input list,
    // plus the hit-test callback.
    val map3d = remember(mapId, is3dMode, isFurnitureMode, isCarpetsEnabled) {
        log("creating Map3DComponent for map $mapId $is3dMode $isFurnitureMode $isCarpetsEnabled")
        Map3DComponent(
            AnalyticsProperties.ScreenName.spaceDetails,
            false,
            inputHandlers.take(1),
            listOf(onHitTest),
            onCameraChanged,
            true
        )
    }

    // Acts only in 3D with the flag set. The reset animation runs only once a scene exists.
    // Clearing the flag relaunches this effect, but the condition then fails.
    LaunchedEffect(map3d, mapId, resetCamera.value) {
        if (is3dMode && resetCamera.value) {
            sceneState.value?.let {
                map3d.resetToDefaultWithAnimation()
            }
            resetCamera.value = false
            onCameraChanged(false)
        }
    }

    /**
     * RENDER SCENE LAYER
     * - If `is3dMode` is true the scene is drawn by the 3D component.
     * - Else it is drawn by the interactive map view.
     */
    Box(
        modifier = modifier
            .fillMaxHeight()
            .onSizeChanged {
                heightState.intValue = it.height
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Read once, so the map view and the loading stub see the same scene value in this
        // composition.
        val scene = sceneState.value

        // Keying on mapId discards the view subtree's remembered state when the map changes.
        key(mapId) {
            if (is3dMode) {
                map3d.RenderScene(sceneState, isSpot)
            } else {
                // Until a scene exists, an empty scene created from an empty id is shown. In spot
                // mode only the tap handler is passed, matching the 3D component.
                StableInteractiveMapView(
                    scene ?: createSceneState(""),
                    cameraState.value,
                    if (isSpot.value) inputHandlers.take(1) else inputHandlers,
                    cameraDataProvider.value,
                    screenName = AnalyticsProperties.ScreenName.spaceDetails,
                    isLive = DEBUG_DRAW_TOUCH_POSITION,
                )
            }
        }

        // The loading stub is shown while no scene has been published.
        CrossfadeLoadingStub(scene == null, {}) {}

        // Errors are only logged and are not shown in the UI.
        errorMessage.value?.let { logw("Map error: $it") }
        sceneError.value?.let { logw("Scene error: $it") }
    }

    // Starts loading. The results come back through the collected result flows above.
    LaunchedEffect(mapId, mapVersion) {
        log("Fetching map data $mapId $mapVersion")
        aggregateModel.fetchMapData()
    }

    // map data(room contours, obstacle, etc)
    var mapState by remember(mapId) { mutableStateOf<P2PersistentMap?>(null) }

    // map meta data(map border, orientation)
    var mapMetadataState by remember(mapId) { mutableStateOf<P2MapMetadata?>(null) }

    // Triggered by (mapId, mapDataResultState)
    LaunchedEffect(mapId, mapDataResultState) {
        log("Map result: ${mapDataResultState}")
        // A null result does nothing. A success with a null value sets an error but keeps the
        // previous mapState. A failure clears the map data and the scene, and also clears
        // sceneError so that only errorMessage reports the failure.
        mapDataResultState?.let { result ->
            if (result.isSuccess) {
                result.getOrNull()?.let {
                    errorMessage.value = null
                    mapState = it
                } ?: run { errorMessage.value = "Null persistent map data" }
            }
            if (result.isFailure) {
                errorMessage.value = result.exceptionOrNull()?.message ?: "Some issue with persistent map's error data"
                mapState = null
                sceneState.value = null
                sceneError.value = null
            }
        }
    }

    // Triggered by (mapId, mapMetadataResultState)
    LaunchedEffect(mapId, mapMetadataResultState) {
        log("Map metadata result: ${mapMetadataResultState}")
        // Mirrors the map data effect for metadata, clearing the scene on failure in the same way.
        mapMetadataResultState?.let { result ->
            if (result.isSuccess) {
                result.getOrNull()?.let {
                    errorMessage.value = null
                    mapMetadataState = it
                }
                    ?: run {
                        errorMessage.value = "Null persistent map meta data"
                    }
            }
            if (result.isFailure) {
                errorMessage.value = result.exceptionOrNull()?.message ?: "Some issue with persistent map meta data's error data"
                mapMetadataState = null
                sceneState.value = null
                sceneError.value = null
            }
        }
    }

    val loadContext = LocalContext.current

    /**
     * SCENE LOADING LAYER
     * - Builds (or reuses) the scene renderables for the current request key.
     * - Sets `allRenderables`, `renderablesForSpot` and `sceneState`.
     * - `initCameraWithBounds` makes the camera initialization run once.
     */
    suspend fun loadScene(
        context: Context,
        mapData: P2PersistentMap,
        mapMeta: P2MapMetadata,
        selectionHandle: SelectionHandle?,
        dirtyIds: Set<String> = emptySet(),
        isSpotEnabled: Boolean,
        isRobotOnDock: Boolean,
        spotPoint: Point? = null,
        withLabels: Boolean = true,
    ) {
        // With no selection handle, the scene is built with nothing selected.
        val selectedRegionUiTypes = selectionHandle?.selectedRegionUiTypes() ?: emptySet()
        // The key gathers every input that affects the built renderables, so an identical key lets
        // the current scene be reused.
        val requestKey = buildSceneLoadRequestKey(
            mapData.identifier,
            mapMeta,
            is3dMode,
            isFurnitureMode,
            isCarpetsEnabled,
            isThresholdEnabled,
            selectionHandle != null,
            selectedRegionUiTypes,
            dirtyIds,
            isSpotEnabled,
            isRobotOnDock,
            withLabels,
            spotPoint
        )
        // Returns early when the coordinator judges that the current scene already matches this
        // key.
        if (shouldReuseSceneLoad(sceneLoadCoordinator, requestKey, sceneState.value)) {
            return
        }
        // Suspends until a result is available for this key.
        val result = acquireSceneLoadResult(
            requestKey,
            sceneLoadCoordinator,
            scope,
            context.applicationContext,
            mapData,
            selectedRegionUiTypes,
            dirtyIds,
            isSpotEnabled,
            isRobotOnDock,
            spotPoint,
            withLabels,
            robotImages,
            is3dMode,
            isFurnitureMode,
            isCarpetsEnabled,
            isThresholdEnabled
        )
        // A newer request was started meanwhile
        if (sceneLoadCoordinator.lastStartedRequestKey != requestKey) {
            // Checked after the suspension, so a load that finishes late cannot overwrite state
            // from a newer request.
            return
        }
        // The renderable lists are published even when the scene list turns out empty, so hit
        // testing keeps working from them.
        allRenderables.value = result.allRenderables
        renderablesForSpot.value = result.renderablesForSpot
        // An empty result keeps the previous scene and does not record the key as completed.
        if (result.sceneRenderables.isEmpty()) {
            sceneError.value = "No Renderable Available"
            return
        }
        val newSceneState = createSceneState(mapMeta.id)
        newSceneState.renderables = result.sceneRenderables
        sceneState.value = newSceneState
        sceneLoadCoordinator.lastCompletedRequestKey = requestKey

        // Runs once per combination of map and mode flags, because the flag is set before any
        // early return.
        if (!initCameraWithBounds.value) {
            initCameraWithBounds.value = true
            if (is3dMode) {
                map3d.initCameraWithBounds(newSceneState)
            } else {
                // Without 2D base bounds the function returns here, skipping the orientation
                // handling and leaving sceneError as it was.
                val baseBounds = result.baseBounds ?: return
                rawBounds.value = baseBounds
                val defaultCameraState = with(MapRenderUtil) { newSceneState.safeDefaultCameraState }
                defaultCameraState.projectionBounds = ProjectionBounds(baseBounds)
                // The camera starts centred on the padded map bounds, and projection is limited to
                // those bounds.
                defaultCameraState.position = Position(baseBounds.center.x, baseBounds.center.y)
                cameraState.value = defaultCameraState
                cameraPositionForMap.value = cameraState.value.position
                cameraZoom.floatValue = cameraState.value.zoom
                val defaultOrientation = mapMeta.orientation?.toFloat() ?: 0f
                val savedOrientation = ComposeHostActivity.getTempValue(mapId + MAP_ORIENTATION) as? Float
                // An orientation the user stored earlier for this map wins over the metadata
                // orientation. With neither, the orientation is 0.
                cameraState.value.orientation = savedOrientation ?: defaultOrientation
            }
        }

        // A changed map orientation overrides the stored one
        mapMeta.orientation?.toFloat()?.let { orientation ->
            val previousOrientation = userPreferredMapOrientation.value
            // The first load only records the orientation. A later, different metadata
            // orientation, for example 90 changing to 180, is stored and applied in place of the
            // user's value.
            if (previousOrientation != null && previousOrientation != orientation) {
                ComposeHostActivity.putTempValue(mapId + MAP_ORIENTATION, orientation)
                cameraState.value.orientation = orientation
            }
            userPreferredMapOrientation.value = orientation
        }
        // Reached only on a successful publish, so a stale empty-scene error is cleared.
        sceneError.value = null
    }

    // Identity hash codes relaunch the effect when the state holder or the handle object is
    // replaced, even if the new one is equal. The trigger value catches selection changes made
    // inside the same handle. isSpot is not a key and is read at launch.
    LaunchedEffect(
        mapId,
        mapState,
        mapMetadataState,
        System.identityHashCode(roomsSelectionHandle),
        System.identityHashCode(roomsSelectionHandle.value),
        roomsSelectionHandle.value?.recomposeTrigger?.intValue,
        is3dMode,
        isFurnitureMode,
        isCarpetsEnabled,
        dirtyRoomIds,
        showLabels
    ) {
        // Loading waits until both data and metadata have arrived.
        mapState?.let { mapData ->
            mapMetadataState?.let { mapMeta ->
                loadScene(
                    loadContext,
                    mapData,
                    mapMeta,
                    roomsSelectionHandle.value,
                    dirtyRoomIds,
                    isSpot.value,
                    isOnDock(),
                    centerPointForSpotClean.value,
                    showLabels
                )
            }
        }
    }

    // Recomputed when the map data result changes. A null centre disables the spot and overview
    // effect below.
    val center = remember(mapId, mapDataResultState) { calculateInitialPolygonCenter(mapDataResultState) }

    // Spot/Overview flows
    LaunchedEffect(map3d, mapId, isSpot.value, center == null, is3dMode, isFurnitureMode, isCarpetsEnabled) {
        if (center == null) return@LaunchedEffect
        if (isSpot.value) {
            // After a 300 ms delay, a synthetic Touch at the centre goes to the first handler. In
            // spot mode that reaches setSpotCleanAction, which reports the current spot through
            // onSpotClick.
            delay(300)
            inputHandlers.getOrNull(0)?.invoke(Touch(Position(center.first, center.second)))
            if (is3dMode) map3d.animateMapMode(Map3DComponent.MapMode.Overhead)
        } else if (is3dMode) {
            map3d.animateMapMode(Map3DComponent.MapMode.Default)
        }
    }

    // Entering spot mode recentres the spot on the scene bounds and draws it. Leaving restores the
    // saved 2D camera position.
    LaunchedEffect(mapId, isSpot.value) {
        if (isSpot.value) {
            calculatePolygonForSpotClean()
            applySpotCleanToScene()
        } else {
            cameraState.value.position = cameraPositionForMap.value
        }
    }
}

/**
 * Builds the renderables and base bounds of a map scene.
 */
@Suppress("LongParameterList")
fun buildSceneLoadResult(
    context: Context,
    mapData: P2PersistentMap,
    selectedRegionUiTypes: Set<RegionUiType> = emptySet(),
    dirtyRoomIds: Set<String>,
    isSpotEnabled: Boolean,
    isOnDock: Boolean,
    spotPoint: Point?,
    showLabels: Boolean,
    robotImages: RobotMapImages?,
    is3dMode: Boolean,
    isFurnitureMode: Boolean,
    isCarpetsEnabled: Boolean,
    isThresholdEnabled: Boolean
): SceneLoadResult {
    // Turns the flag into a constant true State, or null when spot mode is off.
    val isSpotState = isSpotEnabled.fixedState()
    // Dirty rooms are not marked in spot mode
    val isDirtyRoom: (String) -> Boolean = if (isSpotEnabled) {
        { _ -> false }
    } else {
        { roomId -> roomId in dirtyRoomIds }
    }
    // Returns region and renderable pairs. Selection is tested against the given set, and the dock
    // status is fixed for this build.
    val mapRenderables = MapRenderUtil.getRenderables(
        context,
        mapData,
        spotPoint,
        { id: RegionUiType -> id in selectedRegionUiTypes },
        isDirtyRoom,
        { isOnDock },
        robotImages = robotImages,
        isSpot = isSpotState,
        is3dMode = is3dMode,
        showFurniture = isFurnitureMode,
        showCarpets = isCarpetsEnabled,
        showThresholds = isThresholdEnabled,
        showLabels = showLabels
    )

    // In spot mode, NoMop and Zone regions are removed from everything built below.
    val mapRenderablesForActualSpot: List<Pair<RegionUiType, Renderable<*>>> =
        if (isSpotEnabled) mapRenderables.filter { it.first.showInSpotClean() } else mapRenderables

    // The scene is empty when no renderables remain or their bounding box equals BoundingBox.zero.
    // loadScene reports an empty scene as "No Renderable Available".
    val sceneRenderables: List<Renderable<*>> =
        if (mapRenderablesForActualSpot.isNotEmpty() &&
            with(MapRenderUtil) { mapRenderablesForActualSpot.boundingBox() } != BoundingBox.zero
        ) {
            mapRenderablesForActualSpot.map { it.second }
        } else {
            emptyList()
        }

    // Base list for spot styling. It leaves out the Spot region itself, because
    // applySpotCleanToScene adds fresh spot renderables on top.
    val renderablesForSpot: List<Renderable<*>> = mapRenderablesForActualSpot
        .filter { it.first.showInSpotClean() && it.first !is RegionUiType.Spot }
        .map { it.second }

    // Only 2D needs base bounds. They are the map data's bounding box padded by 0.6f, while 3D
    // gets null.
    val bounds = if (is3dMode) null else with(MapRenderUtil) { mapData.boundingBox() }.padded(0.6f)

    return SceneLoadResult(
        mapRenderables,
        sceneRenderables,
        renderablesForSpot,
        bounds
    )
}

// A state that is always true, or no state at all
private fun Boolean.fixedState(): State<Boolean>? {
    // No state object is created when spot mode is off.
    if (this) {
        return object : State<Boolean> {
            override val value: Boolean = true
        }
    }
    return null
}

/**
 * True for every region type except NoMop and Zone.
 */
fun RegionUiType.showInSpotClean(): Boolean = this !is RegionUiType.NoMop && this !is RegionUiType.Zone

/**
 * Debug and warning messages share the MapSpaceDetails tag on the global logger.
 */
private fun log(message: String) {
    Log.getGlobalLogger().d("MapSpaceDetails", message)
}

private fun logw(message: String) {
    Log.getGlobalLogger().w("MapSpaceDetails", message)
}
