package com.ixvetix.home.automations

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps Result<List<ScheduleUiState>> to AutomationsUiState
 * and updates the UI state value.
 */
class AutomationsUiStateCollector(
    private val model: AutomationsViewModel,
) : FlowCollector<Result<List<ScheduleUiState>>> {

    /**
     * Runs once per upstream result, and each result overwrites the whole UI state.
     */
    override suspend fun emit(value: Result<List<ScheduleUiState>>) {
        // fold builds the new state before the assignment, so the failure branch still reads the
        // previous schedules.
        model._uiState.value = value.fold(
            onSuccess = { model.createAutomationsViewData(it) },
            onFailure = {
                model.log("Failed to fetch automations: ${it.message}")
                // Keep the current schedules and flag the failure
                model.createAutomationsViewData(
                    model._uiState.value.schedules,
                    hasLoadingError = true,
                )
            }
        )
    }
}
