/*
 * Turns a persistent map, its metadata and display flags into a MapState for the map widget, and
 * remembers the last scene it built. buildSceneRequest settles whether furniture is drawn and
 * which rooms are dirty, then derives two string keys from these inputs. loadScene is then given
 * that request: if its full key matches the last one, it returns the stored MapState. If only the
 * base key matches, it reuses the stored non-dock renderables and rebuilds the docks. Otherwise it
 * builds everything, then wraps it in a 2D or 3D camera state and records the keys. The cache is
 * mutable state shared by every call on one instance.
 */
package com.ixvetix.primemodels.common

import android.content.Context
import com.ixvetix.home.mapEdit.mapRendering.createSceneState
import com.ixvetix.home.mapEdit.mapRendering.getDockRenderables
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.mapEdit.utils.dockModels
import com.ixvetix.home.missionhistorydetails.LimitedCameraController
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.screens.util.RegionsDirtyState
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapState
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.OrthographicCamera3dDataProvider

/**
 * Furniture count at or above which furniture is dropped in 3D mode only: 500 items in 3D draw no
 * furniture, 499 still do, and 2D ignores the limit.
 */
private const val kMyHome3dFurnitureSafetyLimit = 500

/**
 * robotImagesForSku is called only with a non-empty image key, and log receives the furniture
 * fallback message.
 */
internal class MapWidgetSceneLoader(
    private val context: Context,
    private val cameraProvider: OrthographicCamera3dDataProvider,
    private val robotImagesForSku: (String) -> RobotMapImages,
    private val log: (String) -> Unit,
) {

    /**
     * Together with lastCompletedSceneMapState this forms a single-entry cache of the whole
     * finished scene, matched on the full request key.
     */
    private var lastCompletedSceneRequestKey: String? = null
    /**
     * Base key under which lastCompletedStaticRenderables was built; a request that differs only
     * in robotHasError still matches it.
     */
    private var lastCompletedBaseSceneRequestKey: String? = null
    private var lastCompletedSceneMapState: MapState? = null
    /**
     * Renderables of the last base scene with docks removed, reused so that only docks are
     * rebuilt.
     */
    private var lastCompletedStaticRenderables: List<Pair<RegionUiType, Renderable<*>>>? = null

    fun buildSceneRequest(
        mapData: P2PersistentMap,
        mapMetadata: P2MapMetadata,
        dirty: RegionsDirtyState,
        is3dMode: Boolean,
        requestedShowFurniture: Boolean,
        showCarpets: Boolean,
        showThreshold: Boolean,
        robotHasError: Boolean,
        robotImageKey: String,
    ): MapWidgetSceneRequest {
        // A null furniture list counts as zero, so it never reaches the safety limit.
        val rawFurnitureCount = mapData.furnitureInfo?.size ?: 0
        val renderFurniture = shouldRenderFurniture(
            is3dMode = is3dMode,
            requestedShowFurniture = requestedShowFurniture,
            rawFurnitureCount = rawFurnitureCount,
        )
        // Logs only when furniture was requested but suppressed by the 3D limit.
        maybeLogFurnitureFallback(
            mapMetadata = mapMetadata,
            requestedShowFurniture = requestedShowFurniture,
            renderFurniture = renderFurniture,
            rawFurnitureCount = rawFurnitureCount,
        )
        // Computed once so both keys and the request carry the same set.
        val dirtyRoomIds = dirtyRoomIds(dirty)
        // The two keys differ only in robotHasError; toggling the error changes requestKey but not
        // baseRequestKey, so loadScene rebuilds just the docks.
        return MapWidgetSceneRequest(
            requestKey = buildSceneRequestKey(
                mapDataIdentifier = mapData.identifier,
                mapMetadata = mapMetadata,
                is3dMode = is3dMode,
                renderFurniture = renderFurniture,
                showCarpets = showCarpets,
                showThreshold = showThreshold,
                robotHasError = robotHasError,
                dirtyRoomIds = dirtyRoomIds,
                robotImageKey = robotImageKey,
            ),
            baseRequestKey = buildBaseSceneRequestKey(
                mapDataIdentifier = mapData.identifier,
                mapMetadata = mapMetadata,
                is3dMode = is3dMode,
                renderFurniture = renderFurniture,
                showCarpets = showCarpets,
                showThreshold = showThreshold,
                dirtyRoomIds = dirtyRoomIds,
                robotImageKey = robotImageKey,
            ),
            mapData = mapData,
            mapMetadata = mapMetadata,
            robotHasError = robotHasError,
            is3dMode = is3dMode,
            renderFurniture = renderFurniture,
            showCarpets = showCarpets,
            showThreshold = showThreshold,
            robotImages = robotImageKey.takeIf { it.isNotEmpty() }?.let { robotImagesForSku(it) },
            dirtyRoomIds = dirtyRoomIds,
        )
    }

    fun loadScene(sceneRequest: MapWidgetSceneRequest): MapState {
        // A full-key match returns the same MapState instance without rebuilding anything.
        cachedSceneState(sceneRequest.requestKey)?.let { return it }

        val renderables = sceneRenderables(sceneRequest)
        val mapState = buildMapState(sceneRequest, renderables)
        // The cache is written only after both builds return, so an exception leaves the previous
        // entry in place.
        cacheScene(sceneRequest, renderables, mapState)
        return mapState
    }

    private fun maybeLogFurnitureFallback(
        mapMetadata: P2MapMetadata,
        requestedShowFurniture: Boolean,
        renderFurniture: Boolean,
        rawFurnitureCount: Int,
    ) {
        if (requestedShowFurniture && !renderFurniture) {
            log(
                "3d furniture safety fallback " +
                    "map=${mapMetadata.id}/${mapMetadata.version} " +
                    "rawFurniture=$rawFurnitureCount " +
                    "threshold=$kMyHome3dFurnitureSafetyLimit",
            )
        }
    }

    private fun shouldRenderFurniture(
        is3dMode: Boolean,
        requestedShowFurniture: Boolean,
        rawFurnitureCount: Int,
    ): Boolean {
        if (!requestedShowFurniture) return false
        // For example, 3D with 600 items returns false, while 2D with 600 items returns true.
        if (is3dMode && rawFurnitureCount >= kMyHome3dFurnitureSafetyLimit) {
            return false
        }
        return true
    }

    /**
     * States other than Ready give an empty set; otherwise only Room keys whose state reports
     * dirty contribute their ids.
     */
    private fun dirtyRoomIds(dirty: RegionsDirtyState): Set<String> = (dirty as? RegionsDirtyState.Ready)
        ?.byId
        ?.filterKeys { it is RegionUiType.Room }
        ?.filterValues { it.isDirty() }
        ?.keys
        ?.map { it.id }
        ?.toSet()
        .orEmpty()

    /**
     * Dirty ids are sorted so that set iteration order cannot change the key, and a null
     * orientation is written as 0, the same as an explicit 0.
     */
    private fun buildSceneRequestKey(
        mapDataIdentifier: P2MapIdentifier,
        mapMetadata: P2MapMetadata,
        is3dMode: Boolean,
        renderFurniture: Boolean,
        showCarpets: Boolean,
        showThreshold: Boolean,
        robotHasError: Boolean,
        dirtyRoomIds: Set<String>,
        robotImageKey: String,
    ): String {
        return buildString {
            append(mapDataIdentifier.id)
            append('|')
            append(mapDataIdentifier.version)
            append('|')
            append(mapMetadata.id)
            append('|')
            append(mapMetadata.version)
            append('|')
            append(is3dMode)
            append('|')
            append(renderFurniture)
            append('|')
            append(showCarpets)
            append('|')
            append(showThreshold)
            append('|')
            append(robotHasError)
            append('|')
            append(dirtyRoomIds.sorted().joinToString(","))
            append('|')
            append(mapMetadata.orientation ?: 0)
            append('|')
            append(robotImageKey)
        }
    }

    /**
     * Same fields and order as the full key minus robotHasError, which only affects the docks
     * rebuilt on every load.
     */
    private fun buildBaseSceneRequestKey(
        mapDataIdentifier: P2MapIdentifier,
        mapMetadata: P2MapMetadata,
        is3dMode: Boolean,
        renderFurniture: Boolean,
        showCarpets: Boolean,
        showThreshold: Boolean,
        dirtyRoomIds: Set<String>,
        robotImageKey: String,
    ): String {
        return buildString {
            append(mapDataIdentifier.id)
            append('|')
            append(mapDataIdentifier.version)
            append('|')
            append(mapMetadata.id)
            append('|')
            append(mapMetadata.version)
            append('|')
            append(is3dMode)
            append('|')
            append(renderFurniture)
            append('|')
            append(showCarpets)
            append('|')
            append(showThreshold)
            append('|')
            append(dirtyRoomIds.sorted().joinToString(","))
            append('|')
            append(mapMetadata.orientation ?: 0)
            append('|')
            append(robotImageKey)
        }
    }

    /**
     * Null when nothing is cached yet or the keys differ.
     */
    private fun cachedSceneState(sceneRequestKey: String): MapState? =
        lastCompletedSceneMapState.takeIf { sceneRequestKey == lastCompletedSceneRequestKey }

    private fun sceneRenderables(sceneRequest: MapWidgetSceneRequest): List<Pair<RegionUiType, Renderable<*>>> {
        // Stored static renderables are used only for a matching base key, and fresh docks are
        // appended so they reflect the current error flag.
        val cachedStaticRenderables =
            lastCompletedStaticRenderables.takeIf { sceneRequest.baseRequestKey == lastCompletedBaseSceneRequestKey }
        return if (cachedStaticRenderables != null) {
            cachedStaticRenderables + buildDockRenderables(sceneRequest)
        } else {
            // A full build includes dock renderables; cacheScene strips them before storing.
            MapRenderUtil.getRenderables(
                context = context,
                mapData = sceneRequest.mapData,
                isDirty = { roomId: String -> sceneRequest.dirtyRoomIds.contains(roomId) },
                robotImages = sceneRequest.robotImages,
                is3dMode = sceneRequest.is3dMode,
                showFurniture = sceneRequest.renderFurniture,
                showCarpets = sceneRequest.showCarpets,
                showThresholds = sceneRequest.showThreshold,
                robotHasError = sceneRequest.robotHasError,
            )
        }
    }

    private fun buildMapState(
        sceneRequest: MapWidgetSceneRequest,
        renderables: List<Pair<RegionUiType, Renderable<*>>>,
    ): MapState {
        val sceneState = createSceneState(
            id = sceneRequest.mapMetadata.id,
        )
        sceneState.renderables = renderables.map { it.second }
        // Bounds come from the map data padded by 1f; only the 2D branch uses them.
        val bounds = with(MapRenderUtil) { sceneRequest.mapData.boundingBox() }.padded(padding = 1f)
        return if (sceneRequest.is3dMode) {
            // 3D camera state is derived from the scene by LimitedCameraController, and the shared
            // cameraProvider supplies camera data.
            val cameraState = LimitedCameraController.create3dCameraState(sceneState)
            MapState.MapState3D(
                sceneState = sceneState,
                cameraControlType = CameraControlType.CameraState(cameraState),
                cameraDataProvider = cameraProvider,
            )
        } else {
            // The 2D camera uses the scene's default state, projected onto the padded bounds,
            // centred on them and rotated by the metadata orientation, or 0 if null.
            val cameraState = sceneState.defaultCameraState
            cameraState.projectionBounds = ProjectionBounds(bounds)
            cameraState.position = Position(
                x = bounds.center.x,
                y = bounds.center.y,
            )
            cameraState.orientation = sceneRequest.mapMetadata.orientation?.toFloat() ?: 0f
            MapState.MapState2D(sceneState, cameraState)
        }
    }

    private fun cacheScene(
        sceneRequest: MapWidgetSceneRequest,
        renderables: List<Pair<RegionUiType, Renderable<*>>>,
        mapState: MapState,
    ) {
        // Static renderables are replaced only on a new base key; on a base-key hit they already
        // hold the same non-dock list.
        if (sceneRequest.baseRequestKey != lastCompletedBaseSceneRequestKey) {
            lastCompletedBaseSceneRequestKey = sceneRequest.baseRequestKey
            // Docks are rebuilt for every request, so only the rest is cached.
            lastCompletedStaticRenderables = renderables.filterNot { it.first is RegionUiType.Dock }
        }
        // The full key and state are recorded on every load that reaches here.
        lastCompletedSceneRequestKey = sceneRequest.requestKey
        lastCompletedSceneMapState = mapState
    }

    /**
     * Each dock is paired with RegionUiType.Dock of its id, which is how cacheScene tells docks
     * apart from the rest.
     */
    private fun buildDockRenderables(sceneRequest: MapWidgetSceneRequest): List<Pair<RegionUiType, Renderable<*>>> {
        return getDockRenderables(
            context = context,
            docks = dockModels(sceneRequest.mapData),
            is3dMode = sceneRequest.is3dMode,
            robotImages = sceneRequest.robotImages,
            showError = sceneRequest.robotHasError,
        ).map { RegionUiType.Dock(it.id) to it }
    }

}
