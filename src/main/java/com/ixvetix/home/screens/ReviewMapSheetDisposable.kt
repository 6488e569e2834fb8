/*
 * When the effect is disposed, sets the shared visibility state to false, hiding the review-map
 * sheet.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class ReviewMapSheetDisposable(
    val showReviewMapBottomSheet: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        showReviewMapBottomSheet.value = false
    }
}
