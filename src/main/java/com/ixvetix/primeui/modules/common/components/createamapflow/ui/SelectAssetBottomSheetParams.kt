/*
 * Carries the assets a bottom sheet lists, plus its visibility state and tap handler.
 */
package com.ixvetix.primeui.modules.common.components.createamapflow.ui

import androidx.compose.runtime.MutableState

import com.ixvetix.home.spaceoverview.AssetUiState

/**
 * By default, hideBottomSheet sets showModalSheet to false, which closes the sheet through that
 * shared state.
 */
data class SelectAssetBottomSheetParams(
    val showModalSheet: MutableState<Boolean>,
    val assets: List<AssetUiState>,
    val onItemClick: (AssetUiState) -> Unit,
    val hideBottomSheet: () -> Unit = { showModalSheet.value = false },
)
