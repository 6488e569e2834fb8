/*
 * Records a saved automation in analytics. It then either refreshes the upcoming schedule at once
 * or first shows a confirmation toast for a while.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.screens.util.UpcomingSchedule
import com.ixvetix.home.spacedetails.AssetErrorState
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import kotlinx.coroutines.delay

internal suspend fun showAutomationCreatedToast(
    assetId: String,
    selection: ScheduleSelection,
    assetErrorState: State<AssetErrorState?>,
    toastVisible: MutableState<Boolean>,
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel,
    upcomingSchedule: State<UpcomingSchedule?>
) {
    AnalyticsRoutineBuilder.trackAutomationSaved(
        assetId,
        selection.days,
        selection.hour,
        selection.minute
    )

    // The toast is skipped when the asset has an error or an upcoming schedule is already known.
    // The refresh still runs in that case.
    if (assetErrorState.value is AssetErrorState.HasError
        || upcomingSchedule.value !== null
    ) {
        spaceDetailsViewModel.refreshUpcomingSchedule()
        return
    }

    toastVisible.value = true
    // The toast stays up for 7000 ms, seven seconds, while this coroutine suspends. Only after
    // that is the toast hidden and the schedule refreshed.
    delay(timeMillis = 7000)
    toastVisible.value = false
    spaceDetailsViewModel.refreshUpcomingSchedule()
}
