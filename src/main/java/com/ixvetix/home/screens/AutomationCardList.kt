/*
 * Maps one ScheduleData onto the shared ScheduleCard. Hour and minute pass through unchanged, the
 * days line is empty for a one-off schedule, and the region names form a single comma-joined
 * title. The toggle and the card tap report back through the two callbacks, and nothing here
 * changes the data itself.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.data.maps.datamodels.automations.ScheduleFrequency
import com.ixvetix.home.automations.amPmUpper
import com.ixvetix.home.screens.util.ScheduleCardUtil.getCleaningModeData
import com.ixvetix.home.screens.util.ScheduleCardUtil.getPluralRegions
import com.ixvetix.home.screens.util.ScheduleCardUtil.getTextForDayIndicator
import com.ixvetix.irobotui.components.cards.ScheduleCard
import com.ixvetix.irobotui.util.StringResource

/**
 * One automation of the list as a schedule card: its time, days, rooms, robot and cleaning mode,
 * with its on/off toggle.
 */
@Composable
fun AutomationCardList(
    modifier: Modifier = Modifier,
    assetName: String,
    scheduleCardData: ScheduleData,
    onScheduleEdit: () -> Unit,
    onScheduleEnableChange: (Boolean) -> Unit,
    is24HourFormat: Boolean,
) {
    // toggleValue shows isEnabled from the data, and the toggle passes its Boolean to
    // onScheduleEnableChange, so the shown state only changes when the caller's data does;
    // locations stays empty and the rooms appear only in roomsAndMapTitle.
    ScheduleCard(
        hour = scheduleCardData.hour,
        minute = scheduleCardData.minute,
        daysTitle = if (scheduleCardData.scheduleFrequency == ScheduleFrequency.Once) {
            // A Once schedule has no repeating days, so no day text is built for it.
            StringResource.None
        } else {
            // Repeating schedules of every other frequency take their day text from the data.
            scheduleCardData.getTextForDayIndicator()
        },
        roomsAndMapTitle = StringResource.Concat(", ", scheduleCardData.getPluralRegions()),
        locations = emptyList(),
        robotName = StringResource.Value(assetName),
        cleaningModeData = scheduleCardData.getCleaningModeData(),
        toggleValue = scheduleCardData.isEnabled,
        amPm = amPmUpper,
        toggleClick = onScheduleEnableChange,
        onClick = onScheduleEdit,
        is24HourFormat = is24HourFormat,
        modifier = modifier,
    )
}
