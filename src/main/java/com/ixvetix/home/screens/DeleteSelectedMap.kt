package com.ixvetix.home.screens

import androidx.compose.runtime.MutableState

import com.ixvetix.home.spacecreatemap.SpaceCreateMapProviding

internal suspend fun deleteSelectedMap(
    viewModel: SpaceCreateMapProviding,
    showReviewMapBottomSheet: MutableState<Boolean>,
    onRecreateMapClick: () -> Unit,
) {
    // On a failed delete the sheet stays open and recreation is skipped.
    if (viewModel.onDeleteSelected()) {
        log("Map deleted successfully")
        showReviewMapBottomSheet.value = false
        onRecreateMapClick()
    }
}
