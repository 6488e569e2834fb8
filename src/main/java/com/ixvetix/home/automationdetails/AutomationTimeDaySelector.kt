/*
 * Shows a fullscreen window where the user picks a start time and a set of weekdays, then hands
 * the result as a ScheduleSelection to a suspend save callback. The composable builds an
 * AutomationTimeDaySelectorState keyed on initialSelection and routes the time picker's callback
 * and each day checkbox's toggle into it. The Save button reads its enabled and loading flags back
 * from that same state. Closing from the top bar clears the day toggles before calling the close
 * callback, while a successful save calls the close callback with the toggles left as they are.
 * The visible state is passed straight to FullscreenWindow and is never written here.
 */
package com.ixvetix.home.automationdetails

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.rememberCoroutineScope

import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.irobotui.FullscreenWindow
import com.ixvetix.irobotui.components.list.ChecklistSingleLineList
import com.ixvetix.irobotui.components.list.SingleLineListType
import com.ixvetix.irobotui.components.lists.ListSectionHeader
import com.ixvetix.irobotui.components.navigation.BottomSheetTopper
import com.ixvetix.irobotui.components.navigation.BottomSheetTopperVariant
import com.ixvetix.irobotui.components.picker.IOSStyleTimePicker
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

import kotlinx.coroutines.launch

@Composable
fun AutomationTimeDaySelector(
    modifier: Modifier = Modifier,
    visible: MutableState<Boolean>,
    initialSelection: ScheduleSelection = ScheduleSelection.now(),
    onSaveClick: suspend (ScheduleSelection) -> Boolean = { true },
    onCloseClick: () -> Unit = {}
) {
    // The State object is kept rather than delegated so the remembered state class can read
    // whichever onSaveClick is current at save time, even though that class is only rebuilt when
    // initialSelection changes.
    val currentOnSaveClick = rememberUpdatedState(onSaveClick)
    // Delegated, so the close and save lambdas below always call the latest onCloseClick passed by
    // the caller.
    val currentOnCloseClick by rememberUpdatedState(onCloseClick)
    // Keyed on initialSelection: passing a different selection discards the user's edits and
    // rebuilds hour, minute and toggles from it, while ordinary recompositions keep them.
    val state = remember(initialSelection) {
        AutomationTimeDaySelectorState(initialSelection, currentOnSaveClick)
    }

    // Read from the device setting on each composition and given to the picker, which reports it
    // back so the state knows whether to convert 12-hour values.
    val is24HourFormat = DateFormat.is24HourFormat(LocalContext.current)

    FullscreenWindow(attached = visible) {
        val colorScheme = localColorScheme.current
        val hapticFeedback = LocalHapticFeedback.current
        val scope = rememberCoroutineScope()

        Column(
            modifier = modifier
                .background(colorScheme.surface.white)
                .fillMaxSize()
                .systemBarsPadding()
                .padding(top = Sizes.Spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val scrollState = rememberScrollState()
            // weight(1f) gives this scrolling column all height left over after the Save button,
            // so the button stays pinned at the bottom while the content scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(bottom = Sizes.Spacing.xl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The close action clears only the day checkboxes and selectedDays; hour and
                // minute keep whatever the picker last reported.
                BottomSheetTopper(
                    title = StringResource.Id(R.string.select_start_time),
                    StringResource.None,
                    variant = BottomSheetTopperVariant.Default(
                        closeClick = {
                            state.reset()
                            currentOnCloseClick()
                        }

                    ),
                    modifier = Modifier.padding(
                        vertical = 0.dp,
                        horizontal = Sizes.Spacing.l
                    )
                )

                // The picker starts from initialSelection rather than from the state's hour and
                // minute, so it does not follow later changes to those values.
                IOSStyleTimePicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(212.dp)
                        .padding(horizontal = Sizes.Spacing.l,
                            vertical = 0.dp),
                    initialHour = initialSelection.hour,
                    initialMinute = initialSelection.minute,
                    amText = StringResource.Id(R.string.am_upper),
                    pmText = StringResource.Id(R.string.pm_upper),
                    is24HourFormat = is24HourFormat,
                    onTimeSelected = state.onTimeSelected
                )

                ListSectionHeader(
                    StringResource.Id(R.string.schedule_days_title),
                    modifier = Modifier.padding(
                        horizontal = Sizes.Spacing.l,
                        vertical = 0.dp
                    ),
                )

                // Each toggle first writes the item's own isSelected and then rebuilds
                // selectedDays from every item, because selectedDays is not derived automatically.
                // With N items, only the last one (index N-1) is drawn without an underline.
                state.toggleItems.forEachIndexed { index, toggleItem ->
                    ChecklistSingleLineList(
                        title = toggleItem.label,
                        checked = toggleItem.isSelected.value,
                        type = SingleLineListType.CHECKBOX,
                        modifier = Modifier
                            .graphicsLayer {
                                // graphicsLayer only moves where the row is drawn, pulling it up
                                // by the small spacing; its layout slot and touch bounds are not
                                // shifted.
                                translationY = -Sizes.Spacing.s.toPx()
                            },
                        underlined = index < state.toggleItems.size - 1,
                        onToggleClick = { selected ->
                            toggleItem.isSelected.value = selected
                            state.applySelectedDays()
                        }
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
            }

            // Enabled only while both hour and minute are non-negative; loading is true while a
            // save is running.
            val isEnabled by state.isEnableButton
            val isLoading by state.isLoading
            StyledButton(
                onClick = {
                    scope.launch {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        // Loading is set before the save is awaited and cleared after it returns,
                        // whichever result comes back.
                        state.isLoading.value = true
                        val isSuccessSave = state.onSave()
                        // A true result closes the window. A false result keeps it open and plays
                        // a second haptic pulse so the user feels the failure.
                        if (isSuccessSave) {
                            currentOnCloseClick()
                        } else {
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                        state.isLoading.value = false
                    }
                },
                label = text(StringResource.Id(R.string.save)),
                isEnabled = isEnabled,
                isLoading = isLoading,
                modifier = Modifier
                    .padding(
                        horizontal = Sizes.Spacing.l,
                        vertical = 0.dp
                    )
                    .padding(bottom = Sizes.Spacing.xl)
                    .navigationBarsPadding()
            )
        }
    }
}

/**
 * Uses the default initial selection from ScheduleSelection.now() and the default save callback,
 * which always returns true.
 */
@Composable
@Preview
private fun AutomationTimeDaySelectorPreview() {
    OasisPreviewTheme {
        AutomationTimeDaySelector(
            modifier = Modifier,
            visible = remember { mutableStateOf(true) }
        )
    }
}


/**
 * Writes a debug line to the global logger under the AutomationTimeDaySelector tag.
 */
private fun logTimeDaySelector(message: String) {
    Log.getGlobalLogger().d("AutomationTimeDaySelector", message)
}
