/*
 * Closes the routines list, then hands the routine start to withStartMissionGuard as its trailing
 * lambda, passing every other argument through unchanged; routineClickHandler is called only from
 * inside that lambda.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ixvetix.home.spacedetails.RoutineElementData
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import kotlinx.coroutines.Job

/**
 * Hides the routines list, then starts the selected routine only when mission start is allowed.
 */
suspend fun startRoutineFromListWithMissionGuard(
    routinesListVisible: MutableState<Boolean>,
    routineClickHandler: (RoutineElementData) -> Job,
    routine: RoutineElementData,
    model: SpaceDetailsAggregateViewModel,
    canStartState: State<Boolean>,
    canStartReasonState: State<DisabledFunctionalityReason>,
    flow: DisabledFunctionalityFlow,
    assetId: String,
    assetNameState: State<String>,
    toProductDetails: () -> Unit,
) {
    // Set unconditionally before the guard runs, so the list closes even when the start is
    // refused.
    routinesListVisible.value = false
    withStartMissionGuard(
        model,
        canStartState,
        canStartReasonState,
        flow,
        assetId,
        assetNameState,
        toProductDetails,
    ) {
        // The lambda returns the handler's Job as its result.
        routineClickHandler(routine)
    }
}
