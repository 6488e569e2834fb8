/*
 * Bundles the inputs of one schedule card's click so the click can run later as a suspending call.
 * invoke forwards the schedule, its location state, the disabled-functionality flow and both
 * navigation callbacks to item.toAutomationDetailsIfEditable.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.State
import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.home.automations.ScheduleLocationUiState
import com.ixvetix.home.automations.ScheduleUiState
import com.ixvetix.home.navigation.destination.AutomationDetailsData

/**
 * A schedule card's click: opens the automation's details when the schedule may be edited.
 */
internal class AutomationLaunchBlock(
    private val item: ScheduleUiState,
    private val toAutomationDetails: (AutomationDetailsData) -> Unit,
    private val schedule: ScheduleData,
    private val locationState: State<ScheduleLocationUiState>,
    private val disabledFunctionalityFlow: DisabledFunctionalityFlow,
    private val toProductDetails: (String) -> Unit,
) {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun invoke() = item.toAutomationDetailsIfEditable(
        toAutomationDetails,
        schedule,
        locationState,
        disabledFunctionalityFlow,
        toProductDetails,
    )
}
