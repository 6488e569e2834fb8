package com.ixvetix.home.screens

import android.text.format.DateFormat
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.zIndex
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.home.screens.util.UpcomingSchedule
import com.ixvetix.home.screens.util.getTime
import com.ixvetix.home.spacedetails.AutomationsCreatedToast
import com.ixvetix.home.spacedetails.MyRoutinesMenu
import com.ixvetix.home.spacedetails.MyRoutinesMenuStub
import com.ixvetix.home.spacedetails.RoutineElementData
import com.ixvetix.home.spacedetails.RoutineElementUiState
import com.ixvetix.home.spacedetails.RoutinesMenuUiState
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Handles a click on a routine by running the click logic in the screen's coroutine scope.
internal fun routineClickHandler(
    scope: CoroutineScope,
    routine: RoutineElementData,
    onRoutineClick: suspend CoroutineScope.(RoutineElementData) -> Unit
): Job {
    log("Routine clicked: $routine")
    // The Job is returned so the caller can cancel or await the click work.
    return scope.launch { onRoutineClick(routine) }
}

@Composable
private fun AnimatedVisibilityScope.RoutinesCrossfade(
    routinesMenuState: State<RoutinesMenuUiState>,
    contentScope: BoxScope,
    density: Density,
    scope: CoroutineScope,
    isAllRoutinesShown: MutableState<Boolean>,
    contentHeight: MutableState<Dp>,
    onRoutineClick: suspend CoroutineScope.(RoutineElementUiState) -> Unit
) {
    // The stub shows only while the state is the Initial instance itself, compared by identity.
    CrossfadeLoadingStub(
        routinesMenuState.value === RoutinesMenuUiState.Initial,
        {
            MyRoutinesMenu(
                routinesMenuState,
                remember {
                    {
                        log("See all routines clicked")
                        isAllRoutinesShown.value = true
                    }
                },
                remember(scope, onRoutineClick) {
                    { routine: RoutineElementUiState ->
                        scope.launch { onRoutineClick(routine) }
                        // Returns Unit rather than the launched Job so the lambda matches a
                        // Unit-returning click callback.
                        Unit
                    }
                },
                Modifier
            )
        },
        with(contentScope) { Modifier.align(Alignment.BottomCenter) }
            .fillMaxWidth()
            .onSizeChanged(
                remember(density) {
                    { size: IntSize ->
                        // Keep the last laid-out menu height
                        if (size.height > 0) {
                            // Stored in dp via the current density; the remember key rebuilds this
                            // callback when density changes.
                            contentHeight.value = with(density) { size.height.toDp() }
                        }
                    }
                }
            )
    ) {
        MyRoutinesMenuStub()
    }
}

@Composable
private fun ToastOverlay(
    contentScope: BoxScope,
    density: Density,
    toastTopAtCreateSize: MutableIntState,
    showCreatedToast: MutableState<Boolean>,
    dismissCreatedToast: () -> Unit,
    upcomingSchedule: State<UpcomingSchedule?>,
    lastToastSchedule: MutableState<String?>,
    navigate: (AutomationDetailsData) -> Unit,
    toastTitle: State<String>
) {
    // Top padding comes from a pixel value converted with the current density. zIndex 2 keeps the
    // toast above the routines menu.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = with(contentScope) { Modifier.align(Alignment.TopCenter) }
            .statusBarsPadding()
            .padding(top = with(density) { toastTopAtCreateSize.intValue.toDp() })
            .fillMaxWidth()
            .zIndex(2f)
    ) {
        when {
            // The created toast takes precedence, so the schedule toast never appears while it is
            // showing.
            showCreatedToast.value -> AutomationsCreatedToast(
                showCreatedToast,
                dismissCreatedToast,
                Modifier.align(Alignment.TopCenter).zIndex(3f)
            )
            // When the upcoming schedule's id equals the last dismissed id, no toast is shown.
            // This also matches when both are null, so nothing renders without a schedule.
            upcomingSchedule.value?.schedule?.scheduleId == lastToastSchedule.value -> Unit
            upcomingSchedule.value != null -> upcomingSchedule.value?.let { schedule ->
                ScheduleToast(
                    toastTitle.value,
                    getTime(
                        schedule.schedule.hour,
                        schedule.schedule.minute,
                        DateFormat.is24HourFormat(LocalContext.current)
                    ),
                    remember(schedule) {
                        {
                            // Remembering the dismissed schedule id hides this toast until a
                            // schedule with a different id arrives.
                            lastToastSchedule.value = schedule.schedule.scheduleId
                        }
                    },
                    remember(navigate, schedule) {
                        {
                            log("Upcoming schedule toast action clicked.")
                            // Opens the edit flow for exactly this schedule, identified by its
                            // asset, map and schedule ids.
                            navigate(
                                AutomationDetailsData.Edit(
                                    schedule.schedule.assetId,
                                    schedule.schedule.mapId,
                                    schedule.schedule.scheduleId
                                )
                            )
                        }
                    }
                )
            }
        }
    }
}
