/*
 * Follows the same guard path as the list-based start, but takes a RoutineElementUiState and
 * leaves list visibility alone; the guard's trailing lambda calls routineClickHandler with the
 * state's data.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.State
import com.ixvetix.home.spacedetails.RoutineElementData
import com.ixvetix.home.spacedetails.RoutineElementUiState
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import kotlinx.coroutines.Job

/**
 * Starts a routine only when mission start is allowed.
 */
suspend fun startRoutineWithMissionGuard(
    routineClickHandler: (RoutineElementData) -> Job,
    uiState: RoutineElementUiState,
    model: SpaceDetailsAggregateViewModel,
    canStartState: State<Boolean>,
    canStartReasonState: State<DisabledFunctionalityReason>,
    flow: DisabledFunctionalityFlow,
    assetId: String,
    assetNameState: State<String>,
    toProductDetails: () -> Unit,
) {
    withStartMissionGuard(
        model,
        canStartState,
        canStartReasonState,
        flow,
        assetId,
        assetNameState,
        toProductDetails,
    ) {
        // Only uiState.data reaches the handler; no other part of the UI state is read here.
        routineClickHandler(uiState.data)
    }
}
