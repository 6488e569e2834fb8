/*
 * Sets the view model's UI state to EmptyNoAssets when an incoming asset list is empty.
 */
package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.mission.AssetViewData

/**
 * Updates UI state when assets are empty.
 */
class EmptyAssetsStateUpdater(private val model: AutomationsViewModel) {
    suspend operator fun invoke(pair: Pair<Long, List<AssetViewData>>) {
        // Non-empty lists leave the current state untouched.
        if (pair.second.isEmpty()) {
            model._uiState.value = AutomationsUiState.EmptyNoAssets
        }
    }
}
