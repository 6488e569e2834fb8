/*
 * Bundles the lookups, flows, state and callbacks that a map creation screen flow needs, so the
 * caller supplies all behaviour.
 */
package com.ixvetix.primeui.modules.common.components.createamapflow.ui

import androidx.compose.runtime.State

import com.ixvetix.home.screens.enums.StartState
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.MapUiState
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Readiness and canEvac are looked up per string key; canEvac's flow holds a nullable Boolean, so
 * consumers must handle null too.
 */
data class CreateMapScreenFlowParams(
    val flowCanStart: (String) -> StateFlow<MapCreationReadiness>,
    val canEvac: (String) -> StateFlow<Boolean?>,
    val selectedAsset: State<MapUiState?>,
    val clearBottomSheetSavedState: () -> Unit,
    val goToSpaceDetails: (String, MapStatus.SpaceDetailsReady) -> Unit,
    val startMapping: (String) -> Unit,
    val mappingStartFlow: Flow<StartState>,
    val resetMappingFlow: () -> Unit,
)
