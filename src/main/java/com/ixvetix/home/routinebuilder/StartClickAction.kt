package com.ixvetix.home.routinebuilder

import kotlinx.coroutines.Job

// called when user clicks the Start button
internal suspend fun invokeStartClick(startClick: () -> Job) {
    // The returned Job is not joined, so this does not wait for it.
    startClick()
}
