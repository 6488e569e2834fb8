/*
 * An immutable snapshot of the create-a-map screen: the asset list, the current phase, the chosen
 * and pending assets, and an optional map-limit dialog. Loading keeps every default except that
 * isLoading is true, while mock returns all defaults.
 */
package com.ixvetix.primeui.modules.common.components.createamapflow.contracts

import com.ixvetix.home.spaceoverview.AssetUiState

data class CreateAMapFlowUiState(
    val isLoading: Boolean = false,
    val assets: List<AssetUiState> = emptyList(),
    val phase: CreateMapPhase = CreateMapPhase.SelectingAsset,
    val selectedAsset: AssetUiState? = null,
    val pendingAsset: AssetUiState? = null,
    val mapLimitDialog: MapLimitDialogUi? = null,
    val showSelector: Boolean = false,
) {
  companion object {
    val Loading: CreateAMapFlowUiState = CreateAMapFlowUiState(isLoading = true)

    fun mock() = CreateAMapFlowUiState()
  }
}
