package com.ixvetix.home.spacedetails

import com.ixvetix.primemodels.common.primelogger
import androidx.compose.foundation.lazy.LazyListState

/**
 * Compares the number of routines in the first movable category of the current
 * and the next list, and scrolls the list back to the top if it changed.
 */
internal suspend fun categoryScrollEffect(
    listState: LazyListState,
    currVisibleRoutines: MyRoutinesListUi,
    nextVisibleRoutines: MyRoutinesListUi,
): MyRoutinesListUi {
    // A missing movable category counts as zero, so its appearing or vanishing also scrolls to
    // top.
    val currCount = currVisibleRoutines.routines.firstOrNull { it.movable }?.routines?.size ?: 0
    val nextCount = nextVisibleRoutines.routines.firstOrNull { it.movable }?.routines?.size ?: 0
    if (currCount != nextCount) {
        log("Number of categories changed from $currCount to $nextCount, scrolling to top")
        listState.animateScrollToItem(0)
    }

    // Returns the next list unchanged, whether or not a scroll happened.
    return nextVisibleRoutines
}

private fun log(message: String) = primelogger?.d("CategoryScrollEffect", message)
