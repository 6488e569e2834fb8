/*
 * Builds a scrolling preview with one row for each TimeLineIconState listed in
 * timeLineIconPreview. The lambda fills a LazyColumn through repeated calls to the private
 * timeline extension. Each call adds one lazy item that pairs a TimeLineIcon with the state's
 * toString text. Row order follows call order.
 */
package com.ixvetix.irobotui.components.timeline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes

/**
 * A composable lambda stored in a val rather than a named function; it takes no parameters, and
 * calling it emits the whole column.
 */
internal val timeLineIconPreview = @Composable {
    // Read once so the same spacing value serves as the outer padding and as the gap between rows.
    val spacingL = Sizes.Spacing.L
    LazyColumn(
        modifier =
            Modifier
                .padding(spacingL)
                .fillMaxSize(),
        verticalArrangement =
            Arrangement.spacedBy(
                spacingL,
            ),
        horizontalAlignment = Alignment.Start,
    ) {
        // None of these calls passes a progress, so every icon here is drawn with the default
        // TimeLineProgress.Now and only the state changes from row to row.
        timeline(state = TimeLineIconState.Complete)
        timeline(state = TimeLineIconState.InProgress)
        timeline(state = TimeLineIconState.NotStarted)
        timeline(state = TimeLineIconState.Start)
        timeline(state = TimeLineIconState.End)
        timeline(state = TimeLineIconState.NoIcon)
        timeline(state = TimeLineIconState.Error)
        timeline(state = TimeLineIconState.Cancelled)
        timeline(state = TimeLineIconState.CancelledSolid)
        timeline(state = TimeLineIconState.Charging)
        timeline(state = TimeLineIconState.CompleteCanceledCheck)
        timeline(state = TimeLineIconState.LivestreamCanceled)
        timeline(state = TimeLineIconState.LivestreamComplete)
        timeline(state = TimeLineIconState.LivestreamError)
        timeline(state = TimeLineIconState.Paused)
        timeline(state = TimeLineIconState.Refill)
        timeline(state = TimeLineIconState.RefillIncomplete)
        timeline(state = TimeLineIconState.Skip)
        // Percentage takes an Int; these five calls step from 0 to 100 in steps of 25, giving five
        // extra rows labelled by each instance's toString.
        timeline(state = TimeLineIconState.Percentage(0))
        timeline(state = TimeLineIconState.Percentage(25))
        timeline(state = TimeLineIconState.Percentage(50))
        timeline(state = TimeLineIconState.Percentage(75))
        timeline(state = TimeLineIconState.Percentage(100))
    }
}

/**
 * Each call adds exactly one lazy item to the receiver scope; progress defaults to Now, and no
 * caller in this file overrides it.
 */
private fun LazyListScope.timeline(
    state: TimeLineIconState,
    progress: TimeLineProgress = TimeLineProgress.Now,
) {
    item {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The icon is placed first in the Row, so the label sits to its right, with both
            // aligned to the row top.
            TimeLineIcon(state, progress)
            Text(
                text = state.toString(),
            )
        }
    }
}
