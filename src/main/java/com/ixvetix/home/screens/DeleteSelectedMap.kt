package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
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

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("CreateMapScreen", message)
