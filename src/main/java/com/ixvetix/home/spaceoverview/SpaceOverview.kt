/*
 * Declares what a space overview provider offers: an observable UI state, a stream of
 * mapping-start results, actions to start, reset or refresh mapping, and per-asset flags exposed
 * as StateFlows.
 */
package com.ixvetix.home.spaceoverview

import com.ixvetix.home.screens.enums.StartState
import com.ixvetix.home.screens.util.MapDirtyStatus
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SpaceOverview {
    val uiState: StateFlow<SpaceOverviewUiState>

    val mappingStartFlow: SharedFlow<StartState>

    suspend fun fetchRaaSUrlAndAsset(): Pair<String, String>

    fun startMapping(assetId: String)

    fun resetMapping()

    fun refresh()

    fun observeCanEvac(assetId: String): StateFlow<Boolean>

    fun observeCanStartMission(assetId: String): StateFlow<Boolean>

    fun observeMapUploadAllowed(assetId: String): StateFlow<Boolean>

    fun setShowLoader(shouldShowLoader: Boolean)

    /**
     * Unlike the observe methods, this is keyed by a map id and version, not an asset id.
     */
    fun getMapDirtyStatus(mapId: String, mapVersion: String): StateFlow<MapDirtyStatus>
}
