/*
 * Builds the screen for adding or editing a scheduled automation. Two cards show the chosen time
 * and day and the chosen rooms and settings, read from the view model's flows, and each card opens
 * a selector whose save callback writes back to the view model. The bottom button saves in add
 * mode, but only once both selections exist, and asks for delete confirmation in edit mode. Either
 * path then runs the view model's action in a coroutine and navigates away on success. Remembered
 * local flags decide which selector, dialog and error text is visible.
 */
package com.ixvetix.home.automationdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.navigation.TopFloatingBar
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.home.screens.AutomationAlertDialog
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.components.cards.SimpleCard
import com.ixvetix.irobotui.components.cards.SimpleCardVariant
import com.ixvetix.irobotui.components.content.ContentComponent
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.mapEdit
import com.ixvetix.irobotui.elements.icons.vectors.plusAdd
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry composable. Whether initData is AddNew picks the title, the button style and what the
 * button does; its assetId and mapId go to the routine builder.
 */
@Composable
fun AutomationDetailsScreen(
    initData: AutomationDetailsData,
    viewModel: AutomationDetailsProviding,
    toAutiomations: () -> Unit = {}
) {
    // This runs on every recomposition, not only the first, so the log repeats as state changes.
    logDetailsScreen("compose $initData")

    val showTimeDaySelector = remember { mutableStateOf(false) }
    val showRoutineBuilder = remember { mutableStateOf(false) }
    // Not collected: the dialog below assigns null to this state to close itself, so the view
    // model holds it as writable state.
    val scheduleExceptionData = viewModel.scheduleExceptionState
    // A null name is treated as still loading: the header shows a loading stub until the name
    // arrives.
    val robotNameState = viewModel.assetName.collectAsState()

    val isAddNew = initData is AutomationDetailsData.AddNew
    val isDeleteConfirmState = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Shared by ActionButton and performAction: while true, the button is disabled and shows
    // progress, which blocks a second action during the call.
    val isBottomButtonInProgress = remember { mutableStateOf(false) }

    val selectedTimeAndDay = viewModel.selectedTimeAndDay.collectAsState()
    val selectedRoomsAndSettings = viewModel.selectedRoomsAndSettings.collectAsState()

    val isEmptyFieldsErrorState = remember { mutableStateOf(false) }
    // Set only after a save attempt with a missing selection; from then on, empty cards are drawn
    // as errors.
    val highlightRequired = remember { mutableStateOf(false) }

    // Safe casts turn None and Loading into null, so both values are non-null only when a real
    // selection exists. Saving requires both.
    val roomsAndSettings = selectedRoomsAndSettings.value as? SelectedRoomsAndSettings.Selection
    val timeAndDay = selectedTimeAndDay.value as? SelectedTimeAndDay.Selection

    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TopFloatingBar(modifier = Modifier.padding(bottom = Sizes.Spacing.L), title = StringResource.Id(if (isAddNew) R.string.add_new_automation else R.string.edit_automation), false)

        CrossfadeLoadingStub(isLoading = robotNameState.value == null, content = {
            ContentComponent(
                modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                subtitle = StringResource.None,
                title = StringResource.IdArgs(R.string.automation_details_title, listOf(robotNameState.value ?: StringResource.Value(""))),
                body = {
                    StyledText(text = StringResource.IdArgs(R.string.automation_details_description, listOf(robotNameState.value ?: StringResource.Value(""))), textStyle = StyledTypography.Body.M)
                }
            )
        })

        TimeAndDayCard(
            state = selectedTimeAndDay,
            modifier = Modifier
                .padding(top = Sizes.Spacing.M)
                .padding(horizontal = Sizes.Spacing.L),
            onClick = {
                showTimeDaySelector.value = true
            },
            highlightRequired  = highlightRequired
        )

        RoomsAndSettingsCard(
            state = selectedRoomsAndSettings,
            modifier = Modifier
                .padding(top = Sizes.Spacing.M)
                .padding(horizontal = Sizes.Spacing.L),
            onClick = {
                showRoutineBuilder.value = true
            },
            highlightRequired  = highlightRequired
        )

        ActionButton(
            onClick = {
                if (isAddNew) {
                    // Example: the time is chosen but the rooms are still None, so
                    // roomsAndSettings is null. The else branch marks the cards and shows the
                    // error text, and the view model is not called.
                    if (roomsAndSettings != null && timeAndDay != null) {
                        performAction(coroutineScope, isBottomButtonInProgress, viewModel, toAutiomations)
                    } else {
                        highlightRequired.value = true
                        isEmptyFieldsErrorState.value = true
                    }
                } else {
                    // In edit mode the button never acts directly; deletion runs only from the
                    // confirmation dialog's confirm callback.
                    isDeleteConfirmState.value = true
                }
            },
            modifier = Modifier
                .padding(top = 40.dp)
                .padding(horizontal = Sizes.Spacing.L),
            isInProgress = isBottomButtonInProgress,
            isPrimary = isAddNew
        )

        // This text stays until the LaunchedEffect below finds both selections present.
        if (isEmptyFieldsErrorState.value) {
            val colorScheme = localColorScheme.current

            StyledText(
                text = StringResource.Id(R.string.schedule_error_description),
                textStyle = StyledTypography.Body.M,
                color = colorScheme.contentSecondary,
                modifier = Modifier
                    .padding(top = Sizes.Spacing.S)
                    .padding(horizontal = Sizes.Spacing.L)
            )
        }
    }

    // The selector opens on the stored schedule, or on ScheduleSelection.now() when the flow holds
    // null.
    val schedule = viewModel.scheduleSelectionFlow.collectAsState()
    AutomationTimeDaySelector(
        visible = showTimeDaySelector,
        initialSelection = schedule.value ?: ScheduleSelection.now(),
        onSaveClick = { selection -> viewModel.setSelectedTimeAndDay(selection).isSuccess },
        onCloseClick = {
            showTimeDaySelector.value = false
        }
    )

    val colorScheme = localColorScheme.current

    // The modifier gives the sheet system bar padding and a white surface with rounded top corners
    // only.
    AutomationsRoutineBuilder(
        visible = showRoutineBuilder,
        inputCommand = viewModel.commandSelectionFlow.collectAsState(),
        assetId = initData.assetId,
        mapId = initData.mapId,
        onSaveClick = viewModel::setSelectedRoomsAndSettings,
        onCloseClick = {
            showRoutineBuilder.value = false
        },
        modifier = Modifier
            .systemBarsPadding()
            .background(colorScheme.surface.white, RoundedCornerShape(topStart = Sizes.Radius.Round, topEnd = Sizes.Radius.Round))
    )

    // Re-runs whenever either selection changes. Example: after a failed save with the rooms
    // missing, picking rooms makes both values non-null, so the error text is cleared. Because
    // highlightRequired is part of the condition, the text never appears before a failed save.
    LaunchedEffect(roomsAndSettings, timeAndDay) {
        isEmptyFieldsErrorState.value = (roomsAndSettings == null || timeAndDay == null) && highlightRequired.value
    }

    // Shown while the view model holds exception data. Confirming clears it and reopens the time
    // selector so another time can be picked; dismissing only clears it.
    if (scheduleExceptionData.value != null) AutomationAlertDialog(
        onDismissRequest = { scheduleExceptionData.value = null },
        onConfirmation = {
            showTimeDaySelector.value = true
            scheduleExceptionData.value = null
        },
        dialogTitle = stringResource(R.string.schedule_error_conflict_title),
        dialogText = stringResource(R.string.schedule_error_conflict_message, robotNameState.value ?: ""),
    )

    // On confirm the dialog is closed before the action starts, so it cannot be confirmed twice
    // while the call runs.
    if (isDeleteConfirmState.value) AutomationAlertDialog(
        onDismissRequest = { isDeleteConfirmState.value = false },
        onConfirmation = {
            isDeleteConfirmState.value = false
            performAction(coroutineScope, isBottomButtonInProgress, viewModel, toAutiomations)
        },
        dialogTitle = stringResource(R.string.delete_routine_confirmation_title),
        dialogText = stringResource(R.string.delete_routine_confirmation_message),
        confirmText = stringResource(R.string.yes_delete),
        dismissText = stringResource(R.string.no_go_back),
    )
}

/**
 * Runs the view model's action in the screen's coroutine scope. The progress flag is true for the
 * whole call, and the view model decides whether that means saving or deleting.
 */
private fun performAction(
    coroutineScope: CoroutineScope,
    isBottomButtonInProgress: MutableState<Boolean>,
    viewModel: AutomationDetailsProviding,
    toAutiomations: () -> Unit = {}
) {
    coroutineScope.launch {
        isBottomButtonInProgress.value = true
        val result = viewModel.action()
        logDetailsScreen("action result: $result")
        if (result.isSuccess) {
            // On success the screen waits 500 ms before calling the navigation callback. On
            // failure nothing navigates and the button becomes usable again.
            delay(500)
            toAutiomations()
        }
        // This is reached after both outcomes, so the button is re-enabled whether the action
        // failed or succeeded.
        isBottomButtonInProgress.value = false
    }
}

/**
 * Renders one of three states. Loading shows the stub, None shows an "add" card that turns to
 * error style once highlightRequired is set, and Selection shows the rooms as the label with the
 * mode.
 */
@Composable
private fun RoomsAndSettingsCard(
    state: State<SelectedRoomsAndSettings>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    highlightRequired: MutableState<Boolean>
) {
    val data = state.value

    CrossfadeLoadingStub(
        isLoading = data is SelectedRoomsAndSettings.Loading,
        modifier = modifier,
        content = {
            when (data) {
                // isError is passed only here, for the empty state; a filled card is never shown
                // as an error.
                SelectedRoomsAndSettings.None -> SimpleCard(
                    label = StringResource.Id(R.string.schedule_rooms_and_settings),
                    icon = ImageResource.Vector(ComposeVectors.GeneralIcons.plusAdd),
                    variant = SimpleCardVariant.Button(StringResource.None),
                    modifier = Modifier,
                    false,
                    isError = highlightRequired.value,
                    onClick =  onClick
                )

                is SelectedRoomsAndSettings.Selection -> SimpleCard(
                    label = data.rooms,
                    icon = ImageResource.Vector(ComposeVectors.GeneralIcons.mapEdit),
                    variant = SimpleCardVariant.WithMode(data.mode),
                    modifier = Modifier,
                    false,
                    onClick = onClick
                )

                // CrossfadeLoadingStub already sees isLoading as true in this case, and this
                // branch supplies a blank card of the same type as its content.
                SelectedRoomsAndSettings.Loading -> CardLoaderStubForMeasure()
            }
        }
    )
}

/**
 * Same pattern as the rooms card, but a selection shows the time as the label and the days through
 * the WithTime variant.
 */
@Composable
private fun TimeAndDayCard(
    state: State<SelectedTimeAndDay>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    highlightRequired: MutableState<Boolean>
) {
    val data = state.value

    CrossfadeLoadingStub(
        isLoading = data is SelectedTimeAndDay.Loading,
        modifier = modifier,
        content = {
            when (data) {
                // The "add" card for the time slot; it takes the error style only after a failed
                // save attempt.
                SelectedTimeAndDay.None -> SimpleCard(
                    label = StringResource.Id(R.string.schedule_time_and_day),
                    icon = ImageResource.Vector(ComposeVectors.GeneralIcons.plusAdd),
                    variant = SimpleCardVariant.Button(StringResource.None),
                    modifier = Modifier,
                    false,
                    onClick =  onClick,
                    isError = highlightRequired.value,
                )

                is SelectedTimeAndDay.Selection -> SimpleCard(
                    label = data.time,
                    icon = ImageResource.Vector(ComposeVectors.GeneralIcons.mapEdit),
                    variant = SimpleCardVariant.WithTime(data.days),
                    modifier = Modifier,
                    false,
                    onClick = onClick
                )

                SelectedTimeAndDay.Loading -> CardLoaderStubForMeasure()
            }
        }
    )
}

/**
 * A card with empty label and subtext and a click that does nothing, used as content while a
 * selection is loading.
 */
@Composable
private fun CardLoaderStubForMeasure(modifier: Modifier = Modifier) {
    SimpleCard(
        label = StringResource.Value(""),
        icon = ImageResource.Vector(ComposeVectors.GeneralIcons.mapEdit),
        variant = SimpleCardVariant.WithTime(subtext = StringResource.Value("")),
        modifier = modifier,
        false,
        onClick = {}
    )
}

/**
 * isPrimary picks both the label (save or delete) and the button variant. The progress state both
 * disables the button and turns on its progress display.
 */
@Composable
private fun ActionButton(onClick: () -> Unit, modifier: Modifier = Modifier, isPrimary: Boolean, isInProgress: MutableState<Boolean>) {
    val label = text(StringResource.Id(if (isPrimary) R.string.save_automation else R.string.delete_automation))

    StyledButton(
        text = label,
        modifier = modifier,
        enabled = !isInProgress.value,
        variant = if (isPrimary) ButtonVariant.primaryMaxWidth else ButtonVariant.deleteMaxWidth,
        isInProgress = isInProgress.value,
        onClick = onClick
    )
}

@Preview(name = "PreviewTimeAndDayCard")
@Composable
private fun AutomationDetailsScreenPreviewSave() {
    OasisPreviewTheme {
    }
}

@Preview
@Composable
private fun AutomationDetailsScreenPreviewEdit() {
    OasisPreviewTheme {
    }
}

/**
 * Debug logging helper that tags every message with the screen's name.
 */
private fun logDetailsScreen(message: String) = Log.getGlobalLogger().d("AutomationDetailsScreen", message)
