/*
 * Builds the state of the live mid-mission map card and handles taps on it. initOnce stores the
 * params and starts fetches for map metadata, mid-job data and map settings. stateFlow waits for
 * non-null params, then combines the mid-job data, metadata and settings streams, turns them into
 * a 2D or 3D MapState through loadScene, and maps the result to a MidJobMapUiState. The chain is
 * wrapped by awaitOr, whose fallback emits Failure, and shared through stateIn. click resolves an
 * asset id and a MapStatus, preferring the live providers over the params, and navigates to space
 * details only for a SpaceDetailsReady status.
 */
package com.ixvetix.primemodels.common

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.analytics.ElementLoadFailedEvent
import com.ixvetix.home.analytics.LoadErrorEvent
import com.ixvetix.home.mapEdit.mapRendering.createSceneState
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.screens.util.MidJobVisibilitySettings
import com.ixvetix.home.util.awaitOr
import com.ixvetix.home.util.LiveMapAwaitTimeout
import com.ixvetix.home.util.RobotImageProviding
import com.ixvetix.home.util.robotMapImages
import com.ixvetix.home.util.cache.cachedIf
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapError
import com.ixvetix.home.missionhistorydetails.LimitedCameraController
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.primemodels.common.analytics.AnalyticsProperties
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.common.scope.viewModelScope
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MapSettingsDataProvider
import com.ixvetix.primemodels.dataproviders.MidjobDataProvider
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapState
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.OrthographicCamera3dDataProvider
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapData
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapParams
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapProviding
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Debug log tagged with the class name; when primelogger is null the safe call makes it a no-op.
 */
private fun log(msg: String) = primelogger?.d("MidJobMapViewModel", msg)

class MidJobMapViewModel @AssistedInject constructor(
    private val midJobData: MidjobDataProvider,
    private val assetStatus: AssetStatusProvider,
    private val navigation: NavigationActions,
    private val assetData: AssetDataProvider,
    private val robotImageProviding: RobotImageProviding,
    private val mapData: MapDataProvider,
    private val mapSettingsData: MapSettingsDataProvider,
    private val analytics: ScreenAnalytics,
    @ApplicationContext private val context: Context,
    @Assisted private val handle: SavedStateHandle,
) : ScreenViewModel(), MidJobMapProviding {

    // Identity hash, used only to tell instances apart in log lines.
    private val id = System.identityHashCode(this)

    // Starts as null, so filterNotNull keeps stateFlow idle until initOnce supplies params; each
    // later non-null value restarts the pipeline through flatMapLatest.
    private val paramsFlow: MutableStateFlow<MidJobMapParams?> = MutableStateFlow(null)
    // A single camera provider is shared by every 3D MapState this instance builds.
    private val cameraProvider = OrthographicCamera3dDataProvider()

    // flatMapLatest cancels the previous combine when the params change. stateIn with
    // WhileSubscribed(5_000) keeps the upstream running for five seconds after the last collector
    // leaves, and it exposes Loading until the first state arrives.
    private val stateFlow: StateFlow<MidJobMapUiState> =
        paramsFlow.filterNotNull().flatMapLatest { params ->
            log("MidJobMapViewModel($id) received params: $params")

            // combine emits only after all three sources have emitted once, and then again
            // whenever any of them emits. The onEach hooks log each value, and the data hook also
            // reports failures.
            combine(
                midJobData.midJobMapData.onEach {
                    log("new midjobdata ${it?.getOrNull()?.shortDescription}")
                    // Every failed mid-job result emits a LoadErrorEvent. It carries the
                    // P2MapError code when the exception is one, and a null code otherwise.
                    it?.exceptionOrNull()?.let { throwable ->
                        val p2error = throwable as? P2MapError
                        analytics.emit(
                            LoadErrorEvent(
                                AnalyticsProperties.EventKey.SpaceMapCard.mapRequestFailed,
                                AnalyticsProperties.ScreenName.spaceMidMissionMapCard,
                                p2error?.code,
                                throwable.message,
                                assetData.assetIdState.value,
                            )
                        )
                    }
                },
                mapData.metadataFlow.onEach { log("new map meta ${it}") },
                mapSettingsData.midJobConfiguration.onEach { log("new settings ${it}") },
            ) { dataResult, metadataResult, settings ->
                log("MidJobMapViewModel($id) emitting new state with data $dataResult")
                // A data failure is returned before the null and scene checks, so the map step
                // below turns it into Failure.
                val dataError = dataResult?.exceptionOrNull()
                if (dataError != null) {
                    log("MidJobMapViewModel($id): Loading state has error: ${dataError.message}")
                    return@combine Result.failure(dataError)
                }

                if (dataResult == null) {
                    // No map data yet: emit no map state.
                    return@combine null
                }
                // runCatching turns any exception from getOrThrow or loadScene into a failed
                // Result, which also ends up as Failure.
                return@combine runCatching {
                    val data = dataResult.getOrThrow()
                    // Null settings flags count as off; for example, is3DMapViewEnabled = null
                    // gives a 2D scene and no furniture or carpets.
                    val is3dMode = settings.is3DMapViewEnabled ?: false
                    log("Loading midjob scene: 3D mode: $is3dMode")
                    // A failed or missing metadata result becomes null. The scene still loads,
                    // with an asset-based map id and orientation 0.
                    val metadata = metadataResult?.getOrNull()
                    loadScene(
                        context,
                        data,
                        metadata,
                        is3dMode,
                        settings.isFurnitureEnabled ?: false,
                        settings.isCarpetsEnabled ?: false
                    )
                }
            }.map { sceneResult ->
                if (sceneResult?.isFailure == true) {
                    // Failure path: log the cause, report ElementLoadFailedEvent and emit the
                    // shared Failure state.
                    log("MidJobMapViewModel($id) scene load failed: ${sceneResult.exceptionOrNull()}")
                    analytics.emit(ElementLoadFailedEvent(AnalyticsProfileHandler.ScreenElement.MAP))
                    MidJobMapUiState.Failure
                } else {
                    // Reached for a success or for null. A null sceneResult gives isLoading = true
                    // with no mapState, so ElementLoadEvent is emitted for loading states as well
                    // as loaded ones.
                    val scene = sceneResult?.getOrNull()
                    analytics.emit(ElementLoadEvent(AnalyticsProfileHandler.ScreenElement.MAP))
                    log("Map state: ${if (scene != null) "loaded" else "loading"}")
                    // Only states that have a map, are not loading and have no error pass the
                    // shouldCache predicate given to cachedIf, keyed by the params' string form.
                    MidJobMapUiState(isLoading = scene == null, mapState = scene)
                }
            }.cachedIf(
                "MidJobMapUiState-$params",
                shouldCache = { it.mapState != null && it.isLoading.not() && it.isError.not() }
            )
        }.awaitOr(
            label = "MidJobMapViewModel($id)",
            duration = LiveMapAwaitTimeout,
            fallbackFlow = flow {
                // Fallback flow for awaitOr: it reports the map as failed and emits Failure.
                analytics.emit(ElementLoadFailedEvent(AnalyticsProfileHandler.ScreenElement.MAP))
                emit(MidJobMapUiState.Failure)
            },
            shouldResetTimer = { it.isLoading }
        ).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            MidJobMapUiState.Loading
        )

    override val state: StateFlow<MidJobMapUiState> = stateFlow

    // The map comes from live metadata, else Mapping during a training mission, else the params'
    // map id and version. The asset id comes from the asset provider, else the params. If either
    // stays unresolved, the method returns without navigating.
    override fun click() {
        // A null training flag counts as false.
        val isTrainingMap = assetStatus.isAssetTrainingMission.value ?: false
        val metadata = mapData.metadataFlow.value?.getOrNull()
        // A missing metadata name becomes an empty string; the last argument is true when the
        // metadata id is empty.
        val map = metadata?.let {
            MapStatus.valueOf(
                it.id,
                it.version,
                it.name ?: "",
                it.id.isEmpty()
            )
        } ?: if (isTrainingMap) MapStatus.Mapping else null

        log("MidJobMapViewModel($id).click() - isTraining=$isTrainingMap, map=$map")

        // Declared var because the params' asset id may replace it below.
        var assetId = assetData.assetIdState.value
        // This branch only logs; navigation still goes ahead if the params fill the gaps.
        if (map == null || assetId == null) {
            log("*** investigate ***")
            log(
                """
                MidJobMapViewModel($id).click() - map or assetId is null, cannot navigate:
                map=null?${map == null}, assetId=null?${assetId == null}, assetDataProvider=${
                    System.identityHashCode(
                        assetData
                    )
                }
                """.trimIndent()
            )
        }

        // Fall back to the params when the asset id or map is not known yet
        if (assetId == null) {
            assetId = paramsFlow.value?.assetId
            if (assetId == null) return
        }
        // The return inside run leaves click entirely when the params are null.
        val resolvedMap = map ?: run {
            val params = paramsFlow.value
            val mapStatus = params?.let {
                MapStatus.valueOf(
                    it.mapId,
                    it.mapVersion,
                    "",
                    it.mapId.isEmpty()
                )
            } ?: return
            return@run mapStatus
        }

        // Any other MapStatus, Mapping included, is only logged.
        if (resolvedMap is MapStatus.SpaceDetailsReady) {
            navigation.spaceDetails(assetId, resolvedMap, false)
        } else {
            log("Cannot open space details for: $resolvedMap")
        }

    }

    // Each call overwrites paramsFlow, which restarts the state pipeline, and then starts the
    // fetches again.
    override fun initOnce(params: MidJobMapParams?) {
        viewModelScope.launch {
            log("Init MidJobMapViewModel($id) with params $params")
            // Params are set before the fetches in the same coroutine, so the pipeline is already
            // waiting when the providers emit.
            paramsFlow.value = params
            // Map metadata is fetched only for a non-blank map id; for a blank or missing id, no
            // metadata fetch starts here.
            params?.mapId?.takeIf { it.isNotBlank() }?.let {
                mapData.fetch(it)
            }
            midJobData.fetch()
            mapSettingsData.fetch()
        }
    }

    @AssistedFactory
    interface Factory : AssistedVmFactory<MidJobMapViewModel>

    // Called from inside combine's runCatching, so any exception thrown here becomes a Failure
    // state rather than a crash.
    private fun loadScene(
        context: Context,
        midJobMapData: MidJobMapData,
        mapMetadata: P2MapMetadata?,
        is3dMode: Boolean,
        showFurniture: Boolean,
        showCarpets: Boolean
    ): MapState {
        /**
         * Robot images are looked up only when the asset's view data has a SKU; otherwise null is
         * passed to the renderer.
         */
        val images = assetData.viewData.value?.sku()?.let { robotImageProviding.robotMapImages(it) }
        log("Loading scene for map ${mapMetadata?.id} ${mapMetadata?.version}, 3D mode: $is3dMode")

        val mapRenderables = MapRenderUtil.getLiveMidMissionRenderables(
            context = context,
            midJobMapData = midJobMapData,
            settings = MidJobVisibilitySettings.myHome,
            robotImages = images,
            is3dMode = is3dMode,
            robotHasError = midJobMapData.hasError,
            showFurniture = showFurniture,
            showCarpets = showCarpets
        )
        /**
         * Without metadata, the scene id falls back to the asset id plus _livemap: asset abc gives
         * abc_livemap, and a null asset id gives null_livemap.
         */
        val mapId = mapMetadata?.id ?: "${assetData.assetIdState.value}_livemap"
        val sceneState = createSceneState(mapId).apply { renderables = mapRenderables }

        /**
         * The padded bounding box frames only the 2D camera; the 3D branch builds its camera from
         * the scene alone.
         */
        val bbox = with(MapRenderUtil) { midJobMapData.boundingBox() }.padded(1f)

        return if (is3dMode) {
            val cameraState = LimitedCameraController.create3dCameraState(sceneState)
            MapState.MapState3D(
                sceneState,
                CameraControlType.CameraState(cameraState),
                cameraProvider
            )
        } else {
            // Mutates the scene's default camera state. Bounds and position centre on bbox, and
            // orientation uses the metadata value when there is one, else 0.
            val defaultCameraState = sceneState.defaultCameraState.apply {
                projectionBounds = ProjectionBounds(bbox)
                position = Position(bbox.center.x, bbox.center.y)
                orientation = mapMetadata?.orientation?.toFloat() ?: 0f
            }
            MapState.MapState2D(sceneState, defaultCameraState)
        }
    }
}
