/*
 * Builds the list of map legend keys for a screen type as a StateFlow derived from the asset's
 * data flow. Each asset emission becomes a fresh list by checking the asset's capabilities in a
 * fixed order, so key order on screen follows the order of the add calls. Mission screens get
 * operating-mode, carpet, obstacle and pet keys; the map editor gets only the carpet-detection
 * key; the routine builder always gets the dirty key and maybe carpets. A null asset yields no
 * keys except the routine builder's dirty key.
 */
package com.ixvetix.home.screens.util

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.Capability
import com.ixvetix.data.maps.datamodels.mission.supportsCarpets
import com.ixvetix.data.maps.datamodels.mission.supportsCarpetsDetection
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.AssetMapEditCapabilities
import com.ixvetix.home.routinebuilder.MapLegendKey
import com.ixvetix.home.routinebuilder.MapLegendType
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Returns legends available for this specific asset ui
 */
class MapLegendUiFactory {

    /**
     * The caller supplies the scope that owns the returned flow, and the flow's upstream lives no
     * longer than that scope.
     */
    operator fun invoke(
        type: MapLegendType,
        assetData: StateFlow<AssetViewData?>,
        scope: CoroutineScope
    ): StateFlow<List<MapLegendKey>> {
        // The mapped list is shared through stateIn with WhileSubscribed, so the asset flow is
        // collected only while something observes the result, and readers see an empty list until
        // the first mapped value arrives.
        return assetData.map {
            // A new mutable list is built per emission, so keys never carry over from an earlier
            // asset state.
            mutableListOf<MapLegendKey>().apply {
                when (type) {
                    is MapLegendType.MidMission, is MapLegendType.MissionHistory -> {
                        // Each check is wrapped in a null-safe let, so a null asset adds nothing
                        // in this branch.
                        it?.let { asset ->
                            if (asset.supports(Capability.OperatingModeVacuum)) {
                                add(
                                    MapLegendKey(
                                        icon = ImageResource.Id(R.drawable.ic_key_vacuum),
                                        title = StringResource.Id(R.string.map_legend_type_vacuum)
                                    )
                                )
                            }
                        }
                        // Either mop capability is enough for the single mop key, and an asset
                        // with both still gets one key.
                        it?.let { asset ->
                            if (asset.supports(Capability.OperatingModeMop) ||
                                asset.supports(Capability.OperatingModeMopOnly)
                            ) {
                                add(
                                    MapLegendKey(
                                        icon = ImageResource.Id(R.drawable.ic_key_mop),
                                        title = StringResource.Id(R.string.map_legend_type_mop)
                                    )
                                )
                            }
                        }
                        // Likewise either combined mode gives one combo key; e.g. an asset
                        // supporting OperatingModeVacuum and OperatingModeVacuumAndMop shows the
                        // vacuum key and then the combo key.
                        it?.let { asset ->
                            if (asset.supports(Capability.OperatingModeVacuumAndMop) ||
                                asset.supports(Capability.OperatingModeVacMopComboOnly)
                            ) {
                                add(
                                    MapLegendKey(
                                        icon = ImageResource.Id(R.drawable.ic_key_combo),
                                        title = StringResource.Id(R.string.map_legend_type_vacuum_and_mop)
                                    )
                                )
                            }
                        }
                        it?.let { asset ->
                            if (asset.supportsCarpets()) {
                                add(
                                    MapLegendKey(
                                        icon = ImageResource.Id(R.drawable.ic_key_carpets),
                                        title = StringResource.Id(R.string.map_legend_type_carpets)
                                    )
                                )
                            }
                        }
                        it?.let { asset ->
                            if (asset.supports(Capability.ODOA)) {
                                add(
                                    MapLegendKey(
                                        icon = ImageResource.Id(R.drawable.ic_key_obstacle),
                                        title = StringResource.Id(R.string.map_legend_type_obstacles)
                                    )
                                )
                            }
                            // This check sits inside the obstacle block's let but outside its if,
                            // so the pet key depends only on petFurnitureEdit and not on ODOA
                            // support.
                            it?.let { asset ->
                                if (AssetMapEditCapabilities(asset, false).petFurnitureEdit()) {
                                    add(
                                        MapLegendKey(
                                            icon = ImageResource.Id(R.drawable.ic_key_pet),
                                            title = StringResource.Id(R.string.map_legend_type_pets)
                                        )
                                    )
                                }
                            }
                        }
                    }
                    is MapLegendType.MapEdit -> {
                        // The map editor shows only carpet detection, and this key alone carries a
                        // description string.
                        it?.let { asset ->
                            if (asset.supportsCarpetsDetection()) {
                                add(
                                    MapLegendKey(
                                        icon = ImageResource.Id(R.drawable.ic_key_carpets_detection),
                                        title = StringResource.Id(R.string.map_legend_type_carpets_detection),
                                        description = StringResource.Id(R.string.map_legend_type_carpets_detection_desc)
                                    )
                                )
                            }
                        }
                    }
                    is MapLegendType.RoutineBuilder -> {
                        // The dirty key is added first and without any asset check, so it shows
                        // even while the asset is null; it has no icon.
                        add(
                            MapLegendKey(
                                icon = null,
                                title = StringResource.Id(R.string.smart_clean_legend_title_dirty)
                            )
                        )
                        // Carpets follow with the same check and icon as on the mission screens.
                        it?.let { asset ->
                            if (asset.supportsCarpets()) {
                                add(
                                    MapLegendKey(
                                        icon = ImageResource.Id(R.drawable.ic_key_carpets),
                                        title = StringResource.Id(R.string.map_legend_type_carpets)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }.stateIn(scope, SharingStarted.WhileSubscribed(), emptyList())

    }

}
