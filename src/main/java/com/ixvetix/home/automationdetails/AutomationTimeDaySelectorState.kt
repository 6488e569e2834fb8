/*
 * Holds the editable values for the time and day selector: hour and minute as int states, a list
 * of day toggles, and the WeekSelection that the save path reads. The toggles are seeded by
 * position from initialSelection.days.selectedIndices. applySelectedDays must be called after any
 * toggle change, because selectedDays is not recomputed on its own. onSave builds a
 * ScheduleSelection from the current hour, minute and selectedDays and returns whatever the
 * callback returns.
 */
package com.ixvetix.home.automationdetails

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.automations.ScheduleWeekDays
import com.ixvetix.home.automations.WeekSelection
import com.ixvetix.irobotui.components.toggles.ToggleItem

/**
 * onSaveClick is a State, so each save calls the lambda that is current at that moment rather than
 * the one captured when this object was built.
 */
class AutomationTimeDaySelectorState(
    initialSelection: ScheduleSelection,
    private val onSaveClick: State<suspend (ScheduleSelection) -> Boolean>
) {
    init {
        log("AutomationTimeDaySelector: initialized with initial selection: $initialSelection")
    }
    val hour: MutableIntState = mutableIntStateOf(initialSelection.hour)
    val minute: MutableIntState = mutableIntStateOf(initialSelection.minute)
    val selectedDays: MutableState<WeekSelection.MondayFirst> = mutableStateOf(initialSelection.days)
    /**
     * Toggle index i is checked when i appears in the initial selectedIndices, so toggle position
     * and WeekSelection index must refer to the same day.
     */
    val toggleItems: List<ToggleItem> = ScheduleWeekDays.allFromMondayFull().apply {
        for (index in indices) {
            this[index].isSelected.value = initialSelection.days.selectedIndices.contains(index)
        }
    }
    /**
     * hour and minute start from initialSelection and are then replaced by the picker, so this
     * stays false only while either value is negative.
     */
    val isEnableButton: State<Boolean> = derivedStateOf{  hour.intValue >= 0 && minute.intValue >= 0}
    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    fun applySelectedDays() {
        // For example, with toggles 0 and 4 checked, this gives MondayFirst([0, 4]).
        selectedDays.value = WeekSelection.MondayFirst(toggleItems.indices.filter {
            toggleItems[it].isSelected.value
        })
    }

    suspend fun onSave(): Boolean {
      return  onSaveClick.value(
            ScheduleSelection(
                hour = hour.intValue,
                minute = minute.intValue,
                days = selectedDays.value
            )
        )
    }

    /**
     * Clears the days only; hour, minute and isLoading are left untouched.
     */
    fun reset(){
        toggleItems.forEach { it.isSelected.value = false }
        selectedDays.value = WeekSelection.MondayFirst(emptyList())
    }

    // Converts the picker's 12-hour values to a 24-hour hour.
    val onTimeSelected: (hour: Int, minute: Int, isAm: Boolean, is24HourFormat: Boolean) -> Unit =
        { hour, minute, isAm, is24HourFormat ->
            this.minute.intValue = minute
            if( is24HourFormat ) {
                this.hour.intValue = hour
            } else {
                // For example, 12 AM maps to 0 and 7 AM stays 7.
                if (isAm) {
                    this.hour.intValue = if (hour == 12) 0 else hour
                } else {
                    // For example, 3 PM maps to 15, while 12 PM stays 12.
                    this.hour.intValue = if (hour != 12) hour + 12 else hour
                }
            }
        }
}
