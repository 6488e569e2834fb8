package com.ixvetix.home.screens

import androidx.compose.runtime.MutableIntState
import com.ixvetix.home.automations.Automations
import com.ixvetix.home.automations.ScheduleUiState

/**
 * A schedule card's toggle: selects the card, then turns its automation on or off.
 */
internal class AutomationDayAction(
    private val selectedIndex: MutableIntState,
    private val position: Int,
    private val viewModel: Automations,
    private val item: ScheduleUiState,
    scheduleEnabled: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        selectedIndex.intValue = position
        viewModel.toggleAutomation(item, enabled)
    }
}
