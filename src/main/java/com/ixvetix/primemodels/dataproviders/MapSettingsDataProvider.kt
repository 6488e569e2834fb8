/*
 * Keeps map legend settings and per-asset capability flags for the current map and asset, exposed
 * as read-only StateFlows. fetch starts one observation job in the screen scope. That job combines
 * map metadata, asset view data and the mapping flag, loads persistent and mission settings
 * through the interactor on the IO dispatcher, and writes the results into the private mutable
 * flows. Each toggle setter writes a setting through the interactor and then bumps a refresh
 * trigger, so a running observation reloads both configurations for the same map and asset.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.mission.supports3D
import com.ixvetix.data.maps.datamodels.mission.supportsCarpets
import com.ixvetix.data.maps.datamodels.mission.supportsCarpetsDetection
import com.ixvetix.home.data.MapLegendConfiguration
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import com.ixvetix.primemodels.interactor.MapSettingsInteractor
import com.ixvetix.primemodels.interactor.MapSettingsViewType

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class MapSettingsDataProvider
    @Inject
    constructor(
        private val mapData: MapDataProvider,
        private val assetData: AssetDataProvider,
        private val mapSettings: MapSettingsInteractor,
        private val scopeHolder: ScreenScopeHolder,
    ) {
        // Holds the single observation job and is replaced on each fetch that is not skipped;
        // @Volatile makes the latest assignment visible to other threads.
        @Volatile
        private var persistentJob: Job? = null

        // The identity hash tells instances apart in log tags and the lifecycle label, though two
        // instances can share one.
        private val id = System.identityHashCode(this)

        init {
            // This runs after id is set because initialisers and init blocks execute in
            // declaration order; placed above id it would log 0.
            log("Created MapSettingsDataProvider instance $id")
        }

        // The space details configuration starts from MapLegendConfiguration(true) and the mid-job
        // one from the default constructor. Each keeps its start value until a non-null loaded
        // configuration replaces it.
        private val _spaceDetailsConfiguration = MutableStateFlow(MapLegendConfiguration(true))
        val spaceDetailsConfiguration = _spaceDetailsConfiguration.asStateFlow()

        private val _midJobConfiguration = MutableStateFlow(MapLegendConfiguration())
        val midJobConfiguration = _midJobConfiguration.asStateFlow()

        // Capability flags stay false until the first successful load.
        private val _is3dMapsSupportedMidJob = MutableStateFlow(false)
        val is3dMapsSupportedMidJob = _is3dMapsSupportedMidJob.asStateFlow()

        private val _is3dMapsSupportedSpaceDetails = MutableStateFlow(false)
        val is3dMapsSupportedSpaceDetails = _is3dMapsSupportedSpaceDetails.asStateFlow()

        private val _isFurnitureSupportedMidJob = MutableStateFlow(false)
        val isFurnitureSupportedMidJob = _isFurnitureSupportedMidJob.asStateFlow()

        private val _isCarpetsSupportedMidJob = MutableStateFlow(false)
        val isCarpetsSupportedMidJob = _isCarpetsSupportedMidJob.asStateFlow()

        private val _shouldShowCarpetDetection = MutableStateFlow(false)
        val shouldShowCarpetDetection = _shouldShowCarpetDetection.asStateFlow()

        // Its value is only a change signal. Each refresh writes the current time so combine
        // re-emits the latest map condition, but two refreshes in the same millisecond write equal
        // values and StateFlow drops the second.
        private val refreshTrigger = MutableStateFlow(0L)

        @Synchronized
        fun fetch(forceRefresh: Boolean = false) {
            // A job that is missing, completed or cancelled lets a new observation start.
            // @Synchronized keeps two concurrent callers from starting two jobs.
            if (persistentJob?.isActive == true && !forceRefresh) {
                log("Settings already being observed, skipping")
                return
            }

            if (forceRefresh) {
                log("FlowLifecycle: Forcing refresh map settings")
                // The old job is cancelled before being replaced, so its collector stops writing
                // into the shared flows.
                persistentJob?.cancel()
            }

            observeSettings()
        }

        suspend fun setCarpetsToggle(
            isOn: Boolean,
            type: MapSettingsViewType,
        ) {
            // Falls back to the literal "mapping" id when metadata is absent, failed or holds no
            // value, the same key the observer uses while mapping.
            val mapId = mapData.metadataFlow.value?.getOrNull()?.id ?: "mapping"
            // Suspends until an asset id is available.
            val assetId = assetData.assetIdState.filterNotNull().first()
            mapSettings.setCarpetsToggle(mapId, assetId, isOn, type)
            // The reload happens only if a job started by fetch is running, since nothing else
            // collects refreshTrigger.
            refresh()
        }

        suspend fun setCarpetDetectionToggle(isOn: Boolean) {
            val mapId = mapData.metadataFlow.value?.getOrNull()?.id ?: "mapping"
            val assetId = assetData.assetIdState.filterNotNull().first()
            mapSettings.setCarpetDetectionToggle(mapId, assetId, isOn)
            refresh()
        }

        suspend fun set3dToggle(
            isOn: Boolean,
            type: MapSettingsViewType,
        ) {
            val mapId = mapData.metadataFlow.value?.getOrNull()?.id ?: "mapping"
            val assetId = assetData.assetIdState.filterNotNull().first()
            mapSettings.set3dToggle(mapId, assetId, isOn, type)
            refresh()
        }

        suspend fun setFurnitureToggle(
            isOn: Boolean,
            type: MapSettingsViewType,
        ) {
            val mapId = mapData.metadataFlow.value?.getOrNull()?.id ?: "mapping"
            val assetId = assetData.assetIdState.filterNotNull().first()
            mapSettings.setFurnitureToggle(mapId, assetId, isOn, type)
            refresh()
        }

        private fun refresh() {
            // Called only after a setter's write returns, so the reload reads the new value.
            refreshTrigger.value = System.currentTimeMillis()
        }

        private fun observeSettings() {
            // distinctUntilChanged drops repeated metadata, asset and mapping combinations before
            // they are logged. The refreshTrigger combine then re-emits the latest one on each
            // refresh, and transformLatest cancels a load still running when a newer value
            // arrives.
            persistentJob =
                combine(
                    // A missing metadata value is treated as a successful empty result
                    mapData.metadataFlow.map { it ?: Result.success(null) },
                    assetData.viewData.filterNotNull(),
                    mapData.isMapping,
                ) { mapId, asset, isMapping ->
                    (mapId to isMapping) to asset
                }.distinctUntilChanged()
                    .onEach { (mapCondition, asset) ->
                        log("Map or asset changed for mapId=${mapCondition.first.getOrNull()?.id}, assetId=${asset}")
                    }
                    .combine(refreshTrigger) { mapCondition, _ ->
                        mapCondition
                    }
                    .transformLatest { (mapCondition, asset) ->
                        val mapId = mapCondition.first
                        val isMapping = mapCondition.second
                        emitAll(
                            flow {
                                val mapMetadata = mapId.getOrNull()
                                log("Loading map settings: mapId=${mapMetadata?.id}, asset=$asset")
                                emit(
                                    runCatching {
                                        // A failed metadata Result throws here and runCatching
                                        // turns it into a failure emission, so the observer logs
                                        // it and leaves all flows unchanged.
                                        val metadataId = mapId.getOrThrow()?.id
                                        var persistentSettings: MapLegendConfiguration? = null
                                        var missionSettings: MapLegendConfiguration? = null

                                        // There are three cases. With a metadata id and no
                                        // mapping, both view types load for that id. Without an id
                                        // and with no mapping, nothing loads. While mapping, only
                                        // mission settings load, under the "mapping" key. For
                                        // example, id "A" with isMapping false issues two loads,
                                        // while isMapping true with id "A" still loads from
                                        // "mapping".
                                        if (metadataId != null && isMapping != true) {
                                            persistentSettings =
                                                mapSettings.loadMapSettings(
                                                    metadataId,
                                                    asset.id(),
                                                    MapSettingsViewType.PERSISTENT,
                                                )
                                            missionSettings =
                                                mapSettings.loadMapSettings(
                                                    metadataId,
                                                    asset.id(),
                                                    MapSettingsViewType.MISSION,
                                                )
                                        } else if (isMapping != true) {
                                            // Null configurations leave the public configuration
                                            // flows at their previous values.
                                            persistentSettings = null
                                            missionSettings = null
                                        } else {
                                            missionSettings =
                                                mapSettings.loadMapSettings(
                                                    "mapping",
                                                    asset.id(),
                                                    MapSettingsViewType.MISSION,
                                                )
                                        }
                                        (persistentSettings to missionSettings) to asset
                                    },
                                )
                            },
                        )
                    }
                    .logLifecycle("MapSettingsDataProvider-id=$id")
                    .flowOn(scopeHolder.io())
                    .observe(scopeHolder.screenScope()) { result ->
                        result.onSuccess { (configs, asset) ->
                            val (configStatic, configMission) = configs
                            log("Emitting settings for : configStatic=$configStatic, configMission=$configMission")
                            // Capability flags are recomputed from the asset on every successful
                            // emission, even when both configurations are null, and one 3D value
                            // feeds both the mid-job and space details flags.
                            val supports3D = asset.supports3D()
                            val supportFurniture = asset.supportsP2MapsFurniture()
                            val carpetsSupported = asset.supportsCarpets()
                            _is3dMapsSupportedMidJob.value = supports3D
                            _is3dMapsSupportedSpaceDetails.value = supports3D
                            _isFurnitureSupportedMidJob.value = supportFurniture
                            _isCarpetsSupportedMidJob.value = carpetsSupported
                            _shouldShowCarpetDetection.value = asset.supportsCarpetsDetection()
                            // Null means nothing was loaded for this view type, so the last
                            // configuration is kept.
                            if (configStatic != null) {
                                _spaceDetailsConfiguration.value = configStatic
                            }
                            if (configMission != null) {
                                _midJobConfiguration.value = configMission
                            }
                        }.onFailure { error ->
                            log("Error loading settings ${error.message}")
                        }
                    }
        }

        // When primelogger is null nothing is logged; the tag carries the instance id.
        private fun log(message: String) = primelogger?.d("MapSettingsDataProvider-$id", message)
    }
