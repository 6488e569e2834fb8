/*
 * Defines what a create-a-map flow provider exposes: a StateFlow of UI state and per-asset flows
 * for evacuation and mapping readiness. It also exposes actions for picking an asset, answering
 * the map-limit dialog and opening space details. It takes optional CreateAMapFlowParams through
 * ParamInit, and it inherits mapping start and reset from StartTrainingProviding.
 */
package com.ixvetix.primeui.modules.common.components.createamapflow.contracts

import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness
import com.ixvetix.primeui.common.ParamInit

import kotlinx.coroutines.flow.StateFlow

interface CreateAMapFlowProviding : ParamInit<CreateAMapFlowParams?>, StartTrainingProviding {
  val state: StateFlow<CreateAMapFlowUiState>

  /**
   * observeCanEvac can emit null, so its collectors must handle it besides real values.
   */
  fun observeCanEvac(assetId: String): StateFlow<Boolean?>

  fun observeCanStartMapping(assetId: String): StateFlow<MapCreationReadiness>

  fun onAssetSelected(asset: AssetUiState?)

  fun confirmMapLimitDialog()

  fun dismissMapLimitDialog()

  fun goToSpaceDetails(assetId: String, map: MapStatus.SpaceDetailsReady)
}
