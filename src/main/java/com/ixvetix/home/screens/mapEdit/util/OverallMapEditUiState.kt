/*
 * Bundles the map edit screen's observable details, metadata and API result states with the plain
 * asset data into one value for the screen.
 */
package com.ixvetix.home.screens.mapEdit.util

import androidx.compose.runtime.State

import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding

data class OverallMapEditUiState(
    val mapDetailsUiState: State<MapDetailsProviding>,
    val mapMetadataUiState: State<MapMetadataProviding>,
    val assetUiState: MapEditAssetData,
    val apiResult: State<MapEditResult>
)
