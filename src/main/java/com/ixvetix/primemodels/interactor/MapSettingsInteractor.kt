/*
 * Reads and writes per-map legend toggles for carpets, carpet detection, 3D and furniture, keyed
 * by map id and by whether the map is shown as a persistent space or a mission history. Loading
 * first waits for the asset's view data to learn which features it supports. It then queries the
 * local settings repository only for those features and packs the results into a
 * MapLegendConfiguration. Each setter maps the view type to the same key the loader reads, so a
 * value written under one view type is seen only when loading with that type. All repository work
 * runs on the screen scope's IO dispatcher.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.data.maps.datamodels.mission.supports3D
import com.ixvetix.data.maps.datamodels.mission.supportsCarpets
import com.ixvetix.data.maps.datamodels.mission.supportsCarpetsDetection
import com.ixvetix.home.data.MapLegendConfiguration
import com.ixvetix.home.datarepository.MapLocalSetting
import com.ixvetix.home.datarepository.MapLocalSettingsRepository
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; all values live in the repository, so separate instances see the same
 * settings.
 */
class MapSettingsInteractor @Inject constructor(
    private val mapLocalSettingsRepository: MapLocalSettingsRepository,
    private val assetModel: AssetStateModel,
    private val scope: ScreenScopeHolder
) {
    suspend fun loadMapSettings(
        mapId: String,
        assetId: String,
        viewType: MapSettingsViewType
    ): MapLegendConfiguration = withContext(scope.io()) {
        // Suspends until the asset flow emits a non-null view; if none ever arrives, the load does
        // not return.
        val assetViewData = assetModel.assetViewFlow(assetId).filterNotNull().first()

        val isFurnitureSupported = assetViewData.supportsP2MapsFurniture()
        val is3DSupported = assetViewData.supports3D()
        val isCarpetsSupported = assetViewData.supportsCarpets()
        val isCarpetDetectionSupported = assetViewData.supportsCarpetsDetection()

        log(
            "loadMapSettings: mapId=$mapId, assetId=$assetId, viewType=$viewType, " +
                "3dSupported=$is3DSupported, furnitureSupported=$isFurnitureSupported, " +
                "isCarpetsSupported=$isCarpetsSupported, " +
                "isCarpetDetectionSupported=$isCarpetDetectionSupported"
        )

        // A null result marks a feature the asset does not support, unlike false, which means
        // supported but turned off. For example, MISSION with carpets supported reads
        // CarpetsHistory(mapId), while unsupported carpets yield null without touching the
        // repository.
        val carpetsOn = if (isCarpetsSupported) {
            val setting = when (viewType) {
                MapSettingsViewType.PERSISTENT -> MapLocalSetting.CarpetsSpace(mapId)
                MapSettingsViewType.MISSION -> MapLocalSetting.CarpetsHistory(mapId)
            }
            mapLocalSettingsRepository.isMapSettingEnabled(setting)
        } else {
            null
        }

        // Carpet detection uses one key per map whatever the view type, so both views share a
        // single value.
        val carpetDetectionOn = if (isCarpetDetectionSupported) {
            mapLocalSettingsRepository.isMapSettingEnabled(MapLocalSetting.CarpetDetection(mapId))
        } else {
            null
        }

        val furnitureOn = if (isFurnitureSupported) {
            val setting = when (viewType) {
                MapSettingsViewType.PERSISTENT -> MapLocalSetting.FurnitureSpace(mapId)
                MapSettingsViewType.MISSION -> MapLocalSetting.FurnitureHistory(mapId)
            }
            mapLocalSettingsRepository.isMapSettingEnabled(setting)
        } else {
            null
        }

        val is3DOn = if (is3DSupported) {
            val setting = when (viewType) {
                MapSettingsViewType.PERSISTENT -> MapLocalSetting.PersistentMap3D(mapId)
                MapSettingsViewType.MISSION -> MapLocalSetting.MissionMap3D(mapId)
            }
            mapLocalSettingsRepository.isMapSettingEnabled(setting)
        } else {
            null
        }

        log(
            "Loaded settings: 3D=$is3DOn, furniture=$furnitureOn, carpets=$carpetsOn, " +
                "carpetDetection=$carpetDetectionOn"
        )

        // Arguments are positional, so their order must match the parameter order of
        // MapLegendConfiguration's constructor.
        return@withContext MapLegendConfiguration(
            true,
            carpetsOn,
            carpetDetectionOn,
            is3DOn,
            furnitureOn
        )
    }

    /**
     * Writes without checking asset support; while the asset lacks carpets, loadMapSettings
     * returns null and ignores the stored value.
     */
    suspend fun setCarpetsToggle(
        mapId: String,
        assetId: String,
        isOn: Boolean,
        viewType: MapSettingsViewType
    ): Unit = withContext(scope.io()) {
        log(
            "setCarpetsToggle: mapId=$mapId, assetId=$assetId, isOn=$isOn, viewType=$viewType"
        )

        val setting = when (viewType) {
            MapSettingsViewType.PERSISTENT -> MapLocalSetting.CarpetsSpace(mapId)
            MapSettingsViewType.MISSION -> MapLocalSetting.CarpetsHistory(mapId)
        }

        mapLocalSettingsRepository.setMapSettingEnabled(setting, isOn)
    }

    /**
     * Takes no view type because it writes the same per-map key that loadMapSettings reads for
     * both views.
     */
    suspend fun setCarpetDetectionToggle(
        mapId: String,
        assetId: String,
        isOn: Boolean
    ): Unit = withContext(scope.io()) {
        log(
            "setCarpetDetectionToggle: mapId=$mapId, assetId=$assetId, isOn=$isOn"
        )

        mapLocalSettingsRepository.setMapSettingEnabled(MapLocalSetting.CarpetDetection(mapId), isOn)
    }

    suspend fun set3dToggle(
        mapId: String,
        assetId: String,
        isOn: Boolean,
        viewType: MapSettingsViewType
    ): Unit = withContext(scope.io()) {
        log(
            "set3dToggle: mapId=$mapId, assetId=$assetId, isOn=$isOn, viewType=$viewType"
        )

        val setting = when (viewType) {
            MapSettingsViewType.PERSISTENT -> MapLocalSetting.PersistentMap3D(mapId)
            MapSettingsViewType.MISSION -> MapLocalSetting.MissionMap3D(mapId)
        }

        mapLocalSettingsRepository.setMapSettingEnabled(setting, isOn)
    }

    suspend fun setFurnitureToggle(
        mapId: String,
        assetId: String,
        isOn: Boolean,
        viewType: MapSettingsViewType
    ): Unit = withContext(scope.io()) {
        log(
            "setFurnitureToggle: mapId=$mapId, assetId=$assetId, isOn=$isOn, viewType=$viewType"
        )

        val setting = when (viewType) {
            MapSettingsViewType.PERSISTENT -> MapLocalSetting.FurnitureSpace(mapId)
            MapSettingsViewType.MISSION -> MapLocalSetting.FurnitureHistory(mapId)
        }

        mapLocalSettingsRepository.setMapSettingEnabled(setting, isOn)
    }
}

/**
 * The safe call skips logging when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("MapSettingsInteractor", msg)
