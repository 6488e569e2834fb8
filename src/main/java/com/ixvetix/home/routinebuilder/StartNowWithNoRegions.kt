package com.ixvetix.home.routinebuilder

import kotlin.collections.emptyList

/**
 * Starts now with no regions selected, then hides.
 */
internal suspend fun startNowWithNoRegions(
    viewModel: RoutineBuilder,
    hide: () -> Unit
) {
    // Hides whether or not the start succeeded; the result is ignored.
    viewModel.startNowClick(emptyList())
    hide()
}
