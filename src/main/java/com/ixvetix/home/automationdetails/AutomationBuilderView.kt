/*
 * Shows a bottom-sheet routine builder for automations. The outer composable turns the presenter's
 * map data and an optional incoming command into InitData. The inner view applies that InitData to
 * a RoutineBuilder presenter and renders room selection with a save button. A shared pair of
 * states drives opening and closing: a non-None InitData shows the sheet, and closing clears
 * visibility, which makes the outer effect reset InitData to None. Saving runs the caller's
 * checks, including a settings-recommendation alert for non-flow saves, before the caller's save
 * callback decides success.
 */
package com.ixvetix.home.automationdetails

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixvetix.common.logging.Log
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.encodeToJsonString
import com.ixvetix.home.R
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.components.dialogs.rememberSettingsRecommendationDialogFlow
import com.ixvetix.home.navigation.AppCore
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.navigation.NavigationActionsImpl
import com.ixvetix.home.navigation.destination.ScriptedNavDestination
import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.home.routinebuilder.RoutineBuilder
import com.ixvetix.home.routinebuilder.RoutineBuilderParams
import com.ixvetix.home.routinebuilder.RoutineBuilderInitialSize
import com.ixvetix.home.routinebuilder.cleaningpreferences.CleaningPreferencesScreen
import com.ixvetix.home.routinebuilder.view.RoutineDetailsContent
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.common.rememberPresenter
import kotlinx.coroutines.launch

/**
 * Bridges the automations presenter and the generic builder view, keying the presenter with the
 * asset and map ids and adapting the caller's Result-returning save into the Boolean check the
 * view expects.
 */
@Composable
internal fun AutomationsRoutineBuilder(
    visible: MutableState<Boolean>,
    inputCommand: State<RoutineCommand?>,
    assetId: String,
    mapId: String,
    onSaveClick: suspend (Boolean, RoutineCommand) -> Result<Unit>,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    app: AppCore = LocalAppCore.current,
    viewModel: AutomationsRoutineBuilder = rememberPresenter<AutomationsRoutineBuilder, AutomationsRoutineBuilderParams?>(
        key = "AutomationsRoutineBuidler $assetId $mapId",
        params = AutomationsRoutineBuilderParams(mapId, assetId),
    ),
    toLearnMode: () -> Unit = {
        (app.navigationActions as NavigationActionsImpl).open(
            ScriptedNavDestination(
                "cleaning_preferences_education",
                assetId = assetId,
            ),
        )
    },
) {
    // Starts as None so the sheet stays closed until map data is present while visible; shared
    // with the inner view, which also resets it when closing.
    val initData: MutableState<InitData> = remember { mutableStateOf(InitData.None) }

    // Rebuild the init data whenever the map data or the visibility changes
    val mapData = viewModel.routineMapDataValue.collectAsState().value?.getOrNull()
    // Keyed on mapData and visibility. For example, when the caller sets visible to true after map
    // data loaded, this yields FromCommand when a command is given, otherwise FromMap. Hiding the
    // sheet or losing the map resets to None, which the inner view reads as closed. inputCommand
    // is read here but is not a key, so a command change alone does not rebuild.
    LaunchedEffect(mapData, visible.value) {
        logBuilderView("routineBuilderScreen (re)init mapData: $mapData")
        if (mapData != null && visible.value) {
            val command = inputCommand.value
            initData.value = if (command != null) {
                InitData.FromCommand(command, mapData)
            } else {
                InitData.FromMap(mapData)
            }
        } else {
            initData.value = InitData.None
        }
    }

    // Created and rendered here so its combo-vac alert can be raised from the save check below;
    // viewed state is read and recorded through the presenter.
    val settingsDialog = rememberSettingsRecommendationDialogFlow(
        viewModel.assetName,
        viewModel.assetSkuType,
        viewModel::settingsRecommendationsViewedState,
        viewModel::markSettingsRecommendationViewed,
    )
    settingsDialog.Render()

    val lifecycleOwner = LocalLifecycleOwner.current
    // Runs observeCanStart each time the lifecycle reaches STARTED and cancels it when the
    // lifecycle drops below, restarting the whole loop when assetId changes.
    LaunchedEffect(assetId) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.observeCanStart(assetId)
        }
    }

    AutomationBuilderView(
        isVisible = visible,
        modifier = modifier,
        checkCanContinueSchedule = { isFlow, command ->
            val isSettingsDialogAlertComboVacAccepted = if (!isFlow) {
                // Only non-flow saves go through the combo-vac alert, with isStart false; flows
                // skip it. A declined alert returns false without calling onSaveClick, otherwise
                // the success of the save Result becomes the answer.
                settingsDialog.checkAlertComboVac(command, isStart = false)
            } else {
                true
            }

            if (isSettingsDialogAlertComboVacAccepted) {
                onSaveClick(isFlow, command).isSuccess
            } else {
                false
            }
        },
        onLearnMoreClick = toLearnMode,
        assetId = assetId,
        initData = initData,
        close = onCloseClick,
        robotName = viewModel.assetName.collectAsState().value.orEmpty(),
        mapName = viewModel.mapName.collectAsState().value.orEmpty(),
    )

    viewModel.quickRoutinesDialogFlow.Render()
}

/**
 * Generic builder sheet. Visibility follows initData, and the save path hands the final decision
 * to checkCanContinueSchedule, which reports whether the save went through.
 */
@Composable
internal fun AutomationBuilderView(
    isVisible: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    checkCanContinueSchedule: suspend (Boolean, RoutineCommand) -> Boolean,
    onLearnMoreClick: () -> Unit = {},
    assetId: String,
    viewModel: RoutineBuilder = rememberPresenter<RoutineBuilder, RoutineBuilderParams?>(
        key = "RoutineBuilderScreen",
        params = RoutineBuilderParams({ Result.success(Unit) }) { true },
    ),
    initData: MutableState<InitData> = remember { mutableStateOf(InitData.None) },
    close: () -> Unit,
    robotName: String,
    mapName: String,
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Opening is driven by initData: any non-None value shows the sheet and is applied to the
    // presenter, while None hides it and is still passed to applyInitData.
    LaunchedEffect(initData.value) {
        isVisible.value = initData.value != InitData.None
        viewModel.applyInitData(initData.value)
    }
    // Clears visibility, notifies the caller, then resets initData so the back handler turns off
    // and the effect above re-runs with None.
    val onClose = {
        isVisible.value = false
        close()
        initData.value = InitData.None
    }

    // Intercepts back only while the builder holds data; once initData is None, back goes to the
    // next handler.
    BackHandler(initData.value != InitData.None) {
        onClose()
    }

    // Local, editable copy of the selected rooms, seeded once from the preselection at first
    // composition and overwritten by the effect below.
    val selected = remember {
        logBuilderView("routineBuilderScreen (re)init preselection: ${uiState.value.preselection}")
        mutableStateOf(uiState.value.preselection)
    }
    val preselection = uiState.value.preselection
    // Re-seeds the selection from the presenter's preselection whenever visibility, initData or
    // the preselection changes while the sheet is visible, discarding earlier picks; while hidden
    // the old value stays.
    LaunchedEffect(isVisible.value, initData.value, preselection) {
        if (isVisible.value) {
            logBuilderView(
                "routineBuilderScreen (launchedEffect) preselection: $preselection, " +
                    "isVisible: ${isVisible.value}, " +
                    "initData: ${initData.value}",
            )
            selected.value = preselection
        }
    }

    // Streams each change of the selection or UI state, as a pair, to
    // AutomationBuilderViewCollector. The keys are the state holders themselves, not their values,
    // so the flow starts once and is not restarted per change.
    LaunchedEffect(selected, uiState) {
        snapshotFlow { selected.value to uiState.value }
            .collect(AutomationBuilderViewCollector(viewModel))
    }

    val isCustomModeCleaning = viewModel.isCustomModeCleaning.collectAsStateWithLifecycle()
    val preferences = viewModel.preferencesFlow.collectAsStateWithLifecycle()

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // Remembered so the sheet sizes object is not rebuilt on each recomposition.
        val sizes = remember { BottomSheetSizes(SheetSize.UnderSystembar) }

        BottomSheetComponent(
            modifier = Modifier.padding(horizontal = Sizes.Spacing.s),
            isVisible = isVisible,
            sheetSizes = sizes,
            hideBottomSheet = onClose,
        ) { currentSize, _ ->
            val isSmallSheet = remember { mutableStateOf(false) }
            // Only an Exact size updates the flag; other sizes keep the last value. The test is
            // less-or-equal, so an Exact size equal to RoutineBuilderInitialSize counts as small.
            if (currentSize is SheetSize.Exact) {
                isSmallSheet.value = currentSize.size <= RoutineBuilderInitialSize
            }
            RoutineDetailsContent(
                uiState,
                selected,
                isCustomModeCleaning,
                remember { mutableStateOf(false) },
                isSmallSheet,
                { viewModel.onGearClick(it) },
                onLearnMoreClick,
                { viewModel.onCleaningProfileChanged(it) },
                { viewModel.onCleaningModeChanged(it) },
                preferences,
                modifier,
                robotName,
                mapName,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Sizes.Spacing.l),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    StyledText(
                        text = stringResource(R.string.select_rooms),
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.weight(1f),
                    )
                    Icon(
                        painter = Icons.Navigation.close,
                        contentDescription = "close",
                        modifier = Modifier
                            .size(Sizes.Spacing.l)
                            .clickable(
                                onClick = { onClose() },
                            ),
                    )
                }
                // Tracks an in-flight save; runScheduleClick receives it, and while it is true the
                // button shows progress and is disabled.
                val savingState = remember { mutableStateOf(false) }
                val isSaving = savingState.value
                val scope = rememberCoroutineScope()
                val isScheduleSupported = viewModel.isScheduleSupported.collectAsStateWithLifecycle()
                // Enabled needs at least one selected room, no save in progress and schedule
                // support not known to be false, so a null support value still allows saving. The
                // click hands close, not onClose, to runScheduleClick.
                StyledButton(
                    onClick = {
                        scope.launch {
                            runScheduleClick(uiState, savingState, viewModel, selected, checkCanContinueSchedule, close)
                        }
                    },
                    enabled = selected.value.isNotEmpty() && !isSaving && isScheduleSupported.value != false,
                    modifier = Modifier
                        .padding(horizontal = Sizes.Spacing.l)
                        .padding(top = Sizes.Spacing.m, bottom = Sizes.Spacing.s),
                    isInProgress = isSaving,
                    text = text(StringResource.Id(R.string.save)),
                )
            }
        }
    }

    // Hosted outside the sheet; a saved preference is tracked for analytics with its params
    // encoded as JSON and then stored on the presenter as region cleaning preferences.
    CleaningPreferencesScreen(
        assetId = assetId,
        onSaveClick = {
            AnalyticsRoutineBuilder.trackSavePreference(assetId = assetId, preferencesJson = it.params.encodeToJsonString())
            viewModel.setRegionCleaningPreferences(it)
        },
        paramsIn = viewModel.cleaningPreferencesParams,
    )
}

/**
 * All debug logs for this view share one tag, so builder re-init traces can be filtered together.
 */
private fun logBuilderView(message: String) {
    Log.getGlobalLogger().d("AutomationBuilderView", message)
}
