/*
 * Handles a toggle on one automation row: it marks that row as selected in shared state, then asks
 * the view model to flip the schedule's enabled flag.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.MutableIntState
import com.ixvetix.home.automations.Automations
import com.ixvetix.home.automations.ScheduleUiState

internal class AutomationToggleHandler(
    private val selectedIndex: MutableIntState,
    private val index: Int,
    private val viewModel: Automations,
    private val item: ScheduleUiState,
    private val scheduleEnabled: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Set before the toggle request so the row is already selected when the request is made.
        selectedIndex.intValue = index
        viewModel.toggleAutomation(item, !scheduleEnabled)
    }
}
