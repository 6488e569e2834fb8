/*
 * Draws one schedule card inside a column and wires up its two interactions. The toggle is an
 * AutomationToggleHandler built from the selected index, this card's index and the schedule's
 * enabled state. A card tap launches a coroutine on the given scope that runs
 * AutomationLaunchBlock with the schedule, location state and edit-check inputs. Both handlers are
 * remembered across recompositions and rebuilt only when their listed keys change. Time, day,
 * location and mode text come straight from the passed schedule and ScheduleCardData.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.home.automations.Automations
import com.ixvetix.home.automations.ScheduleLocationUiState
import com.ixvetix.home.automations.ScheduleUiState
import com.ixvetix.home.automations.amPmUpper
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.home.screens.util.ScheduleCardUtil
import com.ixvetix.irobotui.components.cards.ScheduleCard
import com.ixvetix.irobotui.util.StringResource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds only precomputed display data and callbacks, and keeps no state of its own beyond the
 * MutableIntState it hands to the toggle handler.
 */
internal class AutomationCardContent(
    private val schedule: ScheduleData,
    private val scheduleCardData: ScheduleCardUtil.ScheduleCardData,
    private val item: ScheduleUiState,
    private val roomsAndMapTitle: StringResource,
    private val locationsForCard: List<StringResource>,
    private val scheduleEnabled: Boolean,
    private val selectedIndex: MutableIntState,
    private val index: Int,
    private val viewModel: Automations,
    private val scope: CoroutineScope,
    private val locationState: State<ScheduleLocationUiState>,
    private val disabledFunctionalityFlow: DisabledFunctionalityFlow,
    private val toProductDetails: (String) -> Unit,
    private val toAutomationDetails: (AutomationDetailsData) -> Unit,
    private val is24HourFormat: Boolean,
    private val hasError: Boolean,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
            // Keyed on every input the handler receives, so a changed item or enabled flag yields
            // a new handler instead of one holding old values.
            val onToggle = remember(selectedIndex, index, viewModel, item, scheduleEnabled) {
                AutomationToggleHandler(
                    selectedIndex = selectedIndex,
                    index = index,
                    viewModel = viewModel,
                    item = item,
                    scheduleEnabled = scheduleEnabled
                )
            }
            // Opening the card runs in a coroutine so the edit checks can suspend
            val onCardClick: () -> Unit = remember(
                scope,
                locationState,
                disabledFunctionalityFlow,
                toProductDetails,
                item,
                toAutomationDetails,
                schedule
            ) {
                {
                    // Each tap starts its own coroutine, so two quick taps run two launch blocks
                    // independently of each other.
                    scope.launch {
                        // A new AutomationLaunchBlock is built for every tap and invoked once
                        // inside the coroutine.
                        AutomationLaunchBlock(
                            item = item,
                            toAutomationDetails = toAutomationDetails,
                            schedule = schedule,
                            locationState = locationState,
                            disabledFunctionalityFlow = disabledFunctionalityFlow,
                            toProductDetails = toProductDetails
                        ).invoke()
                    }
                }
            }
            // Arguments are positional and must follow ScheduleCard's parameter order; only
            // hasError is named. The asset name is wrapped as a plain string value, not a
            // resource.
            ScheduleCard(
                schedule.hour,
                schedule.minute,
                scheduleCardData.daysTitle,
                roomsAndMapTitle,
                locationsForCard,
                StringResource.Value(item.assetName),
                scheduleCardData.cleaningModeData,
                scheduleEnabled,
                amPmUpper,
                onToggle,
                onCardClick,
                is24HourFormat,
                hasError = hasError
            )
        }
    }
}
