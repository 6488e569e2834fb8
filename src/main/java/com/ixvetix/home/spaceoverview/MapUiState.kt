/*
 * Describes one robot's map entry for the UI: the asset it belongs to, whether a map exists, its
 * map and dirty statuses, an icon and a creation time. The companion offers a shared failure
 * state, a builder for previews and a builder for a map whose mapping has just begun.
 */
package com.ixvetix.home.spaceoverview

import com.ixvetix.home.screens.util.MapDirtyStatus
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotui.R
import kotlin.time.Instant

data class MapUiState(
    val asset: AssetUiState,
    val assetId: String,
    val hasAMap: Boolean,
    val icon: Int = R.drawable.ic_robot_ellipse,
    val mapStatus: MapStatus,
    val mapDirtyStatus: MapDirtyStatus = MapDirtyStatus.Unknown,
    val createdAt: Instant? = null,
) {
    companion object {
        /**
         * A single shared failure state: no map, status FailedToGetMap, and defaults for the icon,
         * dirty status and creation time.
         */
        val Error =
            MapUiState(
                asset =
                    AssetUiState(
                        id = "",
                        name = "",
                        sku = "",
                    ),
                assetId = "",
                hasAMap = false,
                mapStatus = MapStatus.FailedToGetMap(""),
            )

        /**
         * Builds a sample state around a fixed asset, with the dirty status set to Clean unless
         * given.
         */
        fun mock(hasMap: Boolean = true, mapStatus: MapStatus, mapDirtyStatus: MapDirtyStatus = MapDirtyStatus.Clean): MapUiState {
            return MapUiState(
                asset =
                    AssetUiState(
                        id = "Asset ID",
                        name = "Robot Name",
                        sku = "sku",
                    ),
                assetId = "",
                hasAMap = hasMap,
                mapStatus = mapStatus,
                mapDirtyStatus = mapDirtyStatus
            )
        }

        /**
         * Starts with no map and status Mapping, and copies the asset's id into assetId so the two
         * match.
         */
        fun createANewMap(asset: AssetUiState): MapUiState {
            return MapUiState(
                asset = asset,
                assetId = asset.id,
                hasAMap = false,
                mapStatus = MapStatus.Mapping,
            )
        }
    }
}
