/*
 * Holds a schedule and a target enabled flag. Invoking the object toggles that schedule through
 * the view model's aggregate model.
 */
package com.ixvetix.home.automations

class ToggleAutomationResult(
    private val viewModel: AutomationsViewModel,
    private val isEnabled: Boolean,
    private val state: ScheduleUiState
) {
    /**
     * Returns the Result from toggleSchedule unchanged.
     */
    suspend operator fun invoke(): Result<Unit> = viewModel
        .automationsAggregateModel
        .toggleSchedule(isEnabled, state.schedule)
}
