/*
 * Turns the currently selected map, its metadata, the regions' dirty state, the map settings and
 * the robot status into one UI state for a map widget. Every change of the current map restarts a
 * pipeline that merges these sources, builds a scene request and loads a scene from it only when
 * the request's key changes. Failures anywhere become an error state and a load-failed analytics
 * event. The view model also starts the data fetches when it is first set up, and on a click it
 * opens the space details for the map.
 */
package com.ixvetix.primemodels.common

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.maps.datamodels.RobotStatus.isInMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isPausedMissionByError
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.ClickElement
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.analytics.ElementLoadFailedEvent
import com.ixvetix.home.analytics.LoadErrorEvent
import com.ixvetix.home.analytics.MapWidgetClickEvent
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.util.RobotImageProviding
import com.ixvetix.home.util.anyError
import com.ixvetix.home.util.awaitOr
import com.ixvetix.home.util.robotMapImages
import com.ixvetix.home.util.cache.cachedIf
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapError
import com.ixvetix.primemodels.common.analytics.AnalyticsProperties
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.common.statusresolver.hasBlockingError
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MapEditCapabilitiesProvider
import com.ixvetix.primemodels.dataproviders.MapSettingsDataProvider
import com.ixvetix.primemodels.dataproviders.RegionsDirtyStateProvider
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapState
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapWidgetParams
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapWidgetProviding
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapWidgetUiState
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.OrthographicCamera3dDataProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The constructor's data providers are shared with the rest of the screen, and the same flows feed
 * both the state pipeline and the click handler.
 */
internal class MapWidgetViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val navigation: NavigationActions,
    val assetData: AssetDataProvider,
    val mapData: MapDataProvider,
    val dirtyState: RegionsDirtyStateProvider,
    val mapSettingsData: MapSettingsDataProvider,
    private val robotImageProviding: RobotImageProviding,
    assetStatus: AssetStatusProvider,
    val analytics: ScreenAnalytics,
    val mapEditCapabilities: MapEditCapabilitiesProvider,
    dispatcher: CoroutineDispatcher,
    @ApplicationContext private val context: Context
) : ScreenViewModel(), MapWidgetProviding {
    /**
     * This value only tags log lines, so several instances can be told apart in the logs; it is
     * not a stable or unique key.
     */
    val id = System.identityHashCode(this)

    private val cameraProvider = OrthographicCamera3dDataProvider()

    /**
     * The loader uses the camera provider and turns each request into a MapState; robot images are
     * looked up by the sku passed in with the request.
     */
    val sceneLoader: MapWidgetSceneLoader = MapWidgetSceneLoader(
        context = context,
        cameraProvider = cameraProvider,
        robotImagesForSku = { sku -> robotImageProviding.robotMapImages(sku) },
        log = ::log
    )

    /**
     * The capability is read again on each viewData emission rather than observed itself, and the
     * flow starts as false until the first emission.
     */
    val isThresholdSupported: StateFlow<Boolean> = assetData.viewData
        .map { mapEditCapabilities.isThresholdSupported }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * filterNotNull and distinctUntilChanged keep only real map changes, and transformLatest
     * cancels the previous inner pipeline when the map changes. The later filter drops plain
     * loading states, so subscribers see the initial isLoading value until a loaded map or an
     * error arrives.
     */
    override val state: StateFlow<MapWidgetUiState> = mapData.currentMap
        .filterNotNull()
        .distinctUntilChanged()
        .transformLatest { mapToDisplay ->
            val newState = combine(
                mapData.persistentMapFlow
                    .onEach { result ->
                        result?.exceptionOrNull()?.let { e ->
                            analytics.emit(
                                event = LoadErrorEvent(
                                    request = AnalyticsProperties.EventKey.SpaceMapCard.mapRequestFailed,
                                    screen = AnalyticsProperties.ScreenName.spaceStaticMapCard,
                                    errorCode = (e as? P2MapError)?.code,
                                    errorMsg = e.message,
                                    assetId = assetData.assetIdState.value
                                )
                            )
                        }
                    },
                mapData.metadataFlow,
                dirtyState.regionsDirtyState,
                mapSettingsData.spaceDetailsConfiguration.combine(isThresholdSupported) { a, b -> a to b },
                assetStatus.robotStatusV2
            ) { map, meta, dirty, (config, isThreeSupproted), status ->
                anyError(map, meta, dirty, Result.success(config), status)?.let { error ->
                    log("MapWidgetViewModel($id): Loading state has error: ${error.message}")
                    // Any failed input, including the analytics-reported map failure, ends this
                    // emission as a failure before the null checks run.
                    return@combine Result.failure(error)
                }
                // A null input means that source has not produced a value yet, so null is emitted
                // and later shown as loading.
                if (map == null || meta == null || dirty == null || status == null) {
                    log("MapWidgetViewModel($id): Loading state something null: (map=${map == null}, meta=${meta == null}, dirty=${dirty == null}, status=${status == null})")
                    return@combine null
                }

                // getOrThrow cannot throw here after the checks above, but runCatching still turns
                // an exception from buildSceneRequest into a failure.
                runCatching {
                    val mapObj = map.getOrThrow()
                    val metaObj = meta.getOrThrow()
                    val dirtyState = dirty.getOrThrow()
                    val statusObj = status.getOrThrow()

                    // Settings that are missing count as disabled.
                    val is3DModeEnabled = config.is3DMapViewEnabled ?: false
                    val furnitureEnabled = config.isFurnitureEnabled ?: false
                    val carpetsEnabled = config.isCarpetsEnabled ?: false

                    log("Fetched map: ${metaObj.name} (${metaObj.id}, ${metaObj.version}, Dirty state: $dirtyState, 3D mode: $is3DModeEnabled")

                    // && binds tighter than ||, so the robot counts as error-docked if it has a
                    // blocking error, or if it is in a mission that an error has paused.
                    val appErrorDocked =
                        statusObj.hasBlockingError() || statusObj.isInMission() && statusObj.isPausedMissionByError()
                    // With no view data or no sku, an empty string is passed on.
                    val sku = assetData.viewData.value?.sku().orEmpty()

                    // Build the scene request but don't load yet
                    sceneLoader.buildSceneRequest(
                        mapObj,
                        metaObj,
                        dirtyState,
                        is3DModeEnabled,
                        furnitureEnabled,
                        carpetsEnabled,
                        isThreeSupproted,
                        appErrorDocked,
                        sku
                    )
                }
            }.distinctUntilChangedBy { result ->
                result?.let {
                    // The key decides when a new scene load happens. Failures compare by exception
                    // class and message, successes by requestKey, and a null result by "loading",
                    // so input emissions that produce the same request do not load the scene
                    // again.
                    if (it.isFailure) {
                        it.exceptionOrNull()?.let { error -> "failure:${error::class.qualifiedName}:${error.message}" } ?: "failure"
                    } else {
                        it.getOrNull()?.requestKey ?: "loading"
                    }
                } ?: "loading"
            }.map<Result<MapWidgetSceneRequest>?, Result<MapState>?> {
                // A throwing loadScene is caught by mapCatching and becomes a failure; a null
                // result stays null and so means loading.
                it?.mapCatching { request -> loadScene(request) }
            }.map<Result<MapState>?, MapWidgetUiState> {
                val mapState = it?.getOrNull()
                // Each failed result emits one load-failed event and an error state that carries
                // no map.
                if (it?.isFailure == true) {
                    log("Error loading scene: ${it.exceptionOrNull()?.message}")
                    analytics.emit(ElementLoadFailedEvent(AnalyticsProfileHandler.ScreenElement.MAP))
                    MapWidgetUiState(isError = true)
                } else {
                    // The load event is emitted for loading states too, not only once a map is
                    // present.
                    log("Map state: ${if (mapState != null) "loaded" else "loading"}")
                    analytics.emit(ElementLoadEvent(AnalyticsProfileHandler.ScreenElement.MAP))
                    MapWidgetUiState(
                        isLoading = mapState == null,
                        mapState = mapState
                    )
                }
            }

            // The cache key includes the current map, and the condition lets only fully loaded,
            // non-error states through, so a loading or error state is never stored.
            emitAll(
                newState.cachedIf("MapWidgetUiState-$mapToDisplay") { it.mapState != null && !it.isLoading && !it.isError }
            )
        }
        .filter { it.mapState != null || it.isError }
        .flowOn(dispatcher)
        .awaitOr(
            label = "MapWidgetViewModel($id).state",
            fallbackFlow = flow {
                // If awaitOr falls back, the fallback reports the failure like a scene error and
                // then emits an error state.
                analytics.emit(ElementLoadFailedEvent(AnalyticsProfileHandler.ScreenElement.MAP))
                emit(MapWidgetUiState(isError = true))
            },
            shouldResetTimer = { it.isLoading }
        )
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = MapWidgetUiState(isLoading = true)
        )

    /**
     * The click uses only the latest metadata value; without loaded metadata it just logs "no map"
     * and does nothing else.
     */
    override fun click() {
        log("MapWidgetViewModel($id).click()")
        mapData.metadataFlow.value?.getOrNull()?.let { map ->
            val sku = assetData.assetIdState.value
            // The variable named sku holds the asset id, and without it neither the event nor the
            // navigation happens.
            if (sku == null) {
                log("no asset id")
                return
            }
            analytics.emit(MapWidgetClickEvent(ClickElement.VIEW_MAP, map.id, sku))
            navigation.spaceDetails(
                sku,
                MapStatus.ReadyToUse(id = map.id, version = map.version, name = map.name ?: ""),
                false
            )
        } ?: log("no map")
    }

    /**
     * The fetches run one after another in a single coroutine, in this order; the map fetch is
     * skipped when there are no params or no mapId.
     */
    override fun initOnce(params: MapWidgetParams?) {
        viewModelScope.launch {
            log("Init MapWidgetViewModel($id) with params $params")
            mapSettingsData.fetch()
            dirtyState.fetch()
            params?.mapId?.let { mapData.fetch(it) }
        }
    }

    /**
     * This delegates to the scene loader and is called on the pipeline's dispatcher from the
     * mapCatching step.
     */
    fun loadScene(scene: MapWidgetSceneRequest): MapState = sceneLoader.loadScene(scene)

    @AssistedFactory
    interface Factory : AssistedVmFactory<MapWidgetViewModel>
}

/**
 * A short alias so the calls in this file and the loader's log callback share the same tag.
 */
private fun log(msg: String) = logMapWidget(msg)

/**
 * The result is null when primelogger is null, and then nothing is logged.
 */
internal fun logMapWidget(msg: String): Unit? = primelogger?.d("MapWidgetViewModel", msg)
