/*
 * Waits the given duration, then asks the view model to hide its toast.
 */
package com.ixvetix.home.spacedetails

import kotlinx.coroutines.delay

class HideToastTask(private val duration: Long, private val viewModel: SpaceDetailsAggregateViewModel) {
    suspend fun run() {
        // If cancelled here, hideToast is never called.
        delay(duration)
        viewModel.hideToast()
    }
}
