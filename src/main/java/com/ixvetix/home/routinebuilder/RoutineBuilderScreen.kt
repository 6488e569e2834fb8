/*
 * Builds the cleaning-routine sheet: a spot-clean sheet when opened with spot data, and otherwise
 * a draggable bottom sheet where regions are picked, then started, saved or scheduled. The caller
 * drives it through initData. Any value other than None makes it visible, and hide() puts None
 * back, which closes it. Snapshot flows over initData, visibility and the view model's uiState
 * feed collectors that pass init data to the view model and keep the local selection in step with
 * the preselection. Other collectors pass each selection to the view model and update an external
 * selection handle. The sheet reports its height through outSize, and a schedule picker and a
 * conflict dialog hang off the same screen.
 */
package com.ixvetix.home.routinebuilder

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.snap
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.common.logging.Log
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.encodeToJsonString
import com.ixvetix.djinni.CustomException
import com.ixvetix.home.R
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.automationdetails.AutomationTimeDaySelector
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.entities.ContextProvider
import com.ixvetix.home.routinebuilder.cleaningpreferences.CleaningPreferencesScreen
import com.ixvetix.home.routinebuilder.view.RoutineBuilderButtonsView
import com.ixvetix.home.routinebuilder.view.RoutineDetailsContent
import com.ixvetix.home.screens.AutomationAlertDialog
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.common.rememberPresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.reduce
import kotlinx.coroutines.launch

/**
 * Lowest snap height of the routine sheet. At or below it the sheet counts as collapsed and floats
 * (see the isCollapsed update further down).
 */
private val RoutineBuilderCollapsedSize = 116.dp
/**
 * Middle snap height. Exact sizes at or below it count as the minimized view of the routine
 * details.
 */
val RoutineBuilderMediumSize = 230.dp

val RoutineBuilderInitialSize = RoutineBuilderMediumSize

/**
 * True when the position lies in the bottom quarter of the screen at the default weight. With
 * screenHeightPx 2000 the threshold is 1500, so a position of 1600 is minimized and 1400 is not.
 */
fun isMinimizedView(positionInWindow: Int, screenHeightPx: Float, weight: Double = 0.75) =
    positionInWindow > screenHeightPx * weight

/**
 * Moves a popup above the anchor when the anchor sits low on screen, otherwise keeps the anchor's
 * y. With position 1600 on a 2000 px screen, height 300 and bottomOffset 50, the result is 1600 -
 * 300 - 50 = 1250. With position 1400 it stays 1400.
 */
fun getOffsetY(
    positionInWindow: Int,
    screenHeightPx: Float,
    location: IntSize,
    bottomOffset: Int,
): Int = if (isMinimizedView(positionInWindow, screenHeightPx)) {
    positionInWindow - location.height - bottomOffset
} else {
    positionInWindow
}

/**
 * initData, selectionHandle and outSize are shared mutable states: the screen both reads and
 * writes them, so the caller sees hides and size changes. The default view model is keyed by a
 * fixed string and built from onStartClick and checkCanContinueSchedule.
 */
@Composable
fun RoutineBuilderScreen(
        onStartClick: (suspend (delay: RoutineBuilderResult) -> Result<Unit>)? = null,
        checkCanContinueSchedule: suspend (command: RoutineCommand) -> Boolean = { true },
        onScheduleSuccess: (command: RoutineCommand, schedule: ScheduleSelection) -> Unit = { _, _ -> },
        onLearnMoreClick: () -> Unit = {},
        canStartMission: State<Boolean> = remember { mutableStateOf(true) },
        assetId: String = "",
        contextProvider: ContextProvider = ContextProvider(null),
        viewModel: RoutineBuilder = rememberPresenter<RoutineBuilder, RoutineBuilderParams?>(
                key = "RoutineBuilderScreen", params = RoutineBuilderParams(
                onStartClick, checkCanContinueSchedule
        )
        ),
        initData: MutableState<InitData> = remember { mutableStateOf(InitData.None) },
        selectionHandle: MutableState<SelectionHandle?> = remember { mutableStateOf(null) },
        outSize: MutableState<SheetSize.Exact> = remember { mutableStateOf(SheetSize.Exact(0.dp)) },
        shouldShowFullContent: Boolean = false,
        close: () -> Unit = {},
        robotName: String = "",
        mapName: String = "",
        animateClose: Boolean = true,
        onScheduleClick: ((RoutineCommand) -> Unit)? = null
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // uiState is a State object passed on to children and collectors, so they read the latest
        // value rather than a snapshot taken at this recomposition.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        val isVisible = remember { mutableStateOf(false) }
        val context = LocalContext.current
        // Recomputed on every recomposition, so visibility always follows initData, and hide()
        // resetting initData to None keeps it false.
        isVisible.value = initData.value != InitData.None

        // Keyed on the MutableState object, not its value, so the effect restarts only if the
        // caller passes a different holder. Value changes arrive through snapshotFlow, and each
        // one goes to a fresh InitDataCollector on the view model.
        LaunchedEffect(key1 = initData) {
            snapshotFlow { initData.value }.collect { data ->
                InitDataCollector(viewModel).emit(data)
                log("initData Changed: $data")
            }
        }
        // Keyed on Unit, so it runs once per entry into composition. The spot-clean-opened check
        // runs before the first initData value is taken as the reduce accumulator.
        LaunchedEffect(key1 = Unit) {
            viewModel.checkIfSpotCleanWasOpened(context)
            // The first value seen here becomes the starting accumulator and the lambda is not run
            // for it. Each later change is paired with the one before it (a spot clean closing
            // marks the spot clean as opened). The flow never completes, so this runs until the
            // screen leaves composition.
            snapshotFlow { initData.value }.reduce { previous, data ->
                val state = viewModel.uiState.value
                log("routineBuilderScreen launchedEffect reduce: preselection=${state.preselection}")
                // Whatever resolveInitData returns becomes the previous value for the next change,
                // so the pairing is with the last resolved value, not the raw earlier value.
                resolveInitData(previous, data, viewModel, context)
            }
        }

        // The order matters: visibility and reported size drop first, then the caller's close()
        // runs, and last initData goes back to None. That last write disables the back handler and
        // makes every initData flow above see None.
        val hide: () -> Unit = {
            isVisible.value = false
            outSize.value = SheetSize.Exact(0.dp)
            close()
            initData.value = InitData.None
        }
        // Back is intercepted only while some init data is shown. Otherwise it falls through to
        // the next handler.
        BackHandler(enabled = initData.value != InitData.None) {
            hide()
        }

        val uiStateValue = uiState.value
        // Remembered with no keys, so only the preselection seen on first composition seeds it.
        // Later preselection changes arrive through the drop-selection collector below.
        val selected = remember {
            log("routineBuilderScreen (re)init preselection: ${uiStateValue.preselection}")
            mutableStateOf(uiStateValue.preselection)
        }

        // Keys are the state holders, so the effect lives as long as those holders do.
        // distinctUntilChanged stops a repeat of the same visibility, init data and preselection
        // from resetting the selection twice.
        LaunchedEffect(
                key1 = isVisible,
                key2 = initData,
                key3 = uiState,
        ) {
            log("routineBuilderScreen launchedEffect start: isVisible=$isVisible, initData=$initData, preselection=${uiState.value.preselection}")
            // While visible, the current preselection replaces the selection; hiding leaves it.
            snapshotFlow { Triple(isVisible.value, initData.value, uiState.value.preselection) }.distinctUntilChanged()
                    .collect(DropSelectionCollector(isVisible, initData, uiState, selected))
        }
        LaunchedEffect(key1 = selected, key2 = uiState) {
            // snapshotFlow emits only when the selection or state pair differs from the previous
            // one, so the region collector does not see recompositions that change neither.
            snapshotFlow { selected.value to uiState.value }.collect(RegionsCollector(viewModel))
        }
        val selectedCleaningMode by viewModel.selectedCleaningMode.collectAsStateWithLifecycle()
        val isCustomModeCleaning = viewModel.isCustomModeCleaning.collectAsStateWithLifecycle()

        // Mirrors the local selection into the caller's selectionHandle. See
        // ConnectSelectionHandle at the end.
        ConnectSelectionHandle(
                isVisible = isVisible,
                selected = selected,
                selectionHandle = selectionHandle,
                initData = initData,
                uiState = uiState
        )

        // Drives the visibility of the time and day picker at the bottom. Set by the schedule
        // button and cleared on a save or on dismissing the conflict dialog.
        val showSchedulePicker = remember { mutableStateOf(false) }
        // Non-null only after a schedule save fails with error code 2. While it is set, the
        // conflict dialog is shown.
        val scheduleExceptionState = remember { mutableStateOf<Exception?>(null) }
        val isEnableScheduleButton = remember { mutableStateOf(true) }
        // Holds the asset name shown in the conflict message. It is filled at the same moment the
        // exception is stored.
        val assetNameValue = remember { mutableStateOf("") }
        val preferences = viewModel.preferencesFlow.collectAsStateWithLifecycle()
        val firstOpenSpotClean = viewModel.isFirstOpenSpotClean

        // Spot init data gets its own sheet. Every other value, None included, composes the
        // routine builder sheet, whose visibility still follows isVisible.
        when (initData.value) {
            is InitData.FromSpot -> {
                val scope = rememberCoroutineScope()
                SpotCleanBottomSheet(
                        hide = hide,
                        backgroundColor = LocalColorScheme.current.surfaceWhite,
                        isVisible = isVisible,
                        onCleaningModeSelect = viewModel::onCleaningModeChanged,
                        preferencesFlow = preferences,
                        selectedCleaningIndex = if (selectedCleaningMode == null) preferences.value?.selected ?: 0
                        else preferences.value?.possibleValues?.indexOf<MissionPreferenceValue?>(selectedCleaningMode)
                                ?: 0,
                        isFirstOpen = firstOpenSpotClean.value,
                        isHotWaterAvailable = viewModel.capabilityDSpot,
                        hotWaterClick = viewModel::hotWaterClick,
                        onStartClick = {
                            // The sheet hides once the start returns, whether or not it succeeded.
                            scope.launch { startNowWithNoRegions(viewModel, hide) }
                        },
                        canStart = { canStartMission.value },
                        animateClose = animateClose,
                        outSize = outSize
                )
            }

            else -> {
                // Remembered inside this branch, so it starts false again whenever the branch
                // re-enters composition.
                val isStartInProgress = remember { mutableStateOf(false) }
                val scope = rememberCoroutineScope()
                val startClick: () -> Job = {
                    scope.launch {
                        // While isStartInProgress is true, the start button is disabled (see the
                        // enabled check passed to RoutineBuilderButtonsView). The sheet hides only
                        // when the start succeeded.
                        startNowWithSelection(uiState, isStartInProgress, viewModel, selected, hide)
                    }
                }
                // Only an edit of an existing V1 favorite counts. Other init data, or a favorite
                // that is not being edited, gives false.
                val isEditExisting = (initData.value as? InitData.FromFavoriteV1)?.editExisting == true
                // Recomputed only when the edit flag flips. An edit opens under the system bar;
                // every other case opens at the medium height. The three snap points are 116 dp,
                // 230 dp and under the system bar.
                val sizes = remember(isEditExisting) {
                    BottomSheetSizes(
                            defaultSize = when {
                                isEditExisting -> SheetSize.UnderSystembar
                                shouldShowFullContent -> SheetSize.Exact(RoutineBuilderMediumSize)
                                else -> SheetSize.Exact(RoutineBuilderMediumSize)
                            },
                            otherSizes = setOf(
                                    SheetSize.Exact(RoutineBuilderCollapsedSize),
                                    SheetSize.Exact(RoutineBuilderMediumSize),
                                    SheetSize.UnderSystembar
                            )
                    )
                }
                // Feeds isFloating of the sheet, so a sheet dragged to the collapsed height turns
                // floating.
                val isCollapsed = remember { mutableStateOf(false) }
                BottomSheetComponent(
                        modifier = Modifier.padding(horizontal = Sizes.Spacing.s),
                        isFloating = isCollapsed,
                        isVisible = isVisible,
                        sheetSizes = sizes,
                        shape = RoundedCornerShape(Sizes.Radius.full / 2),
                        isBottomSheetBlocking = false,
                        isDragGestureEnabled = true,
                        hideBottomSheet = hide,
                        animateClose = animateClose,
                        enter = fadeIn(animationSpec = snap()),
                ) { currentSheetSize, _ ->
                    if (currentSheetSize is SheetSize.Exact) {
                        // Only exact heights are reported. While the sheet sits under the system
                        // bar, outSize keeps the last exact height it had.
                        outSize.value = currentSheetSize
                    }
                    val isMinimizedView = remember { mutableStateOf(false) }
                    if (currentSheetSize is SheetSize.Exact) {
                        // At 116 dp both flags are true. At 230 dp only the minimized one is true.
                        // Under the system bar neither is updated, so both keep their last values.
                        isMinimizedView.value = currentSheetSize.size <= RoutineBuilderMediumSize
                        isCollapsed.value = currentSheetSize.size <= RoutineBuilderCollapsedSize
                    }
                    RoutineDetailsContent(
                            uiState,
                            selected,
                            isCustomModeCleaning,
                            isCollapsed,
                            isMinimizedView,
                            { region -> viewModel.onGearClick(region) },
                            onLearnMoreClick,
                            { profile -> viewModel.onCleaningProfileChanged(profile) },
                            { mode -> viewModel.onCleaningModeChanged(mode) },
                            preferences,
                            Modifier,
                            robotName,
                            mapName,
                    ) { isLoading ->
                        val state = uiState.value
                        val isScheduleSupported = viewModel.isScheduleSupported.collectAsStateWithLifecycle()
                        val saveRoutineComponentParams =
                            viewModel.saveRoutineComponentParams.collectAsStateWithLifecycle()
                        // Editing an existing favorite shows only a Save button. The return below
                        // skips the start and schedule buttons entirely.
                        if ((initData.value as? InitData.FromFavoriteV1)?.editExisting == true) {
                            val isSaving = remember { mutableStateOf(false) }
                            val saveScope = rememberCoroutineScope()
                            StyledButton(
                                    modifier = Modifier
                                            .padding(horizontal = Sizes.Spacing.l)
                                            .padding(
                                                    top = Sizes.Spacing.m + Sizes.Spacing.xl,
                                                    bottom = Sizes.Spacing.s
                                            ),
                                    text = StringResource.Id(R.string.save).text(),
                                    enabled = selected.value.isNotEmpty() && !isSaving.value &&
                                            saveRoutineComponentParams.value != null,
                                    isLoading = isSaving.value,
                                    onClick = {
                                        saveScope.launch {
                                            // Disables the button and shows loading for the whole
                                            // save. On success this calls only close(). Unlike
                                            // hide(), it leaves initData and outSize as they are.
                                            saveRoutineClick(isSaving, viewModel, close)
                                        }
                                    },
                            )
                            return@RoutineDetailsContent
                        }
                        // While isLoading is true the stub crossfades in place of the buttons. The
                        // stub here draws nothing.
                        CrossfadeLoadingStub(
                                isLoading,
                                {
                                    RoutineBuilderButtonsView(
                                            state,
                                            {
                                                // Re-evaluated as a lambda at each read, so the
                                                // start button follows the caller's permission, the
                                                // selection and an in-flight start without
                                                // recomposing this call site.
                                                canStartMission.value && selected.value.isNotEmpty() &&
                                                        !isStartInProgress.value
                                            },
                                            { isScheduleSupported.value },
                                            selected,
                                            isStartInProgress,
                                            { scope.launch { invokeStartClick(startClick) } },
                                            {
                                                scope.launch {
                                                    // A ready command goes to the caller-supplied
                                                    // schedule handler and opens the time and day picker.
                                                    scheduleClickAction(viewModel, selected, onScheduleClick ?: {}, showSchedulePicker, state)
                                                }
                                            },
                                            saveRoutineComponentParams,
                                    )
                                },
                                Modifier,
                                false,
                                stub = {},
                        )
                    }
                }
                // Dismissing clears the error and closes the picker. Confirming clears only the
                // error, leaving the picker open to choose another time.
                if (scheduleExceptionState.value != null) {
                    AutomationAlertDialog(
                            onDismissRequest = {
                                scheduleExceptionState.value = null
                                showSchedulePicker.value = false
                            },
                            onConfirmation = {
                                scheduleExceptionState.value = null
                            },
                            dialogTitle = stringResource(R.string.schedule_error_conflict_title),
                            dialogText = stringResource(
                                    R.string.schedule_error_conflict_message,
                                    assetNameValue.value
                            ),
                    )
                }
            }
        }

        // CleaningPreferencesScreen is composed whatever initData holds. Its visibility depends on
        // the params read from the view model.
        val cleaningPreferencesParams = viewModel.cleaningPreferencesParams
        // Each save is reported to analytics with the params encoded as JSON, and only then
        // applied to the view model.
        CleaningPreferencesScreen(assetId = assetId, contextProvider = contextProvider, onSaveClick = { regionData ->
                AnalyticsRoutineBuilder.trackSavePreference(
                    assetId = assetId,
                    preferencesJson = regionData.params.encodeToJsonString()
                )
            viewModel.setRegionCleaningPreferences(
                regionData = regionData,
            )
        }, paramsIn = cleaningPreferencesParams )

        AutomationTimeDaySelector(
                visible = showSchedulePicker,
                onSaveClick = { selection ->
                    val state = uiState.value
                    val result = viewModel.saveSchedule(
                            selection,
                            selected.value.mapNotNull { state.all.getOrNull(it.value) }
                    )
                    if (result.getOrNull() != null) {
                        // On success the picker closes, the caller gets the saved command and the
                        // chosen schedule, and the sheet hides, in that order.
                        showSchedulePicker.value = false
                        result.getOrNull()?.let { onScheduleSuccess(it, selection) }
                        hide()
                    } else {
                        // Only a CustomException with code 2 opens the conflict dialog. Any other
                        // failure leaves the picker open with no message.
                        val exception = result.exceptionOrNull() as? CustomException
                        // error code 2: the schedule conflicts with an existing one
                        if (exception != null && exception.errorCode == 2) {
                            scheduleExceptionState.value = exception
                            assetNameValue.value = viewModel.getAssetName()
                        }
                    }
                    isEnableScheduleButton.value = true
                    result.isSuccess
                },
                onCloseClick = { showSchedulePicker.value = false },
        )
    }
}

@Composable
fun createDropDownProfileItems(state: RoutineBuilderUiState): List<String> {
    // One label per cleaning profile, in the profiles' order, so list indexes match
    // state.cleaningProfiles.
    return state.cleaningProfiles.map { it.displayName.text() }
}

@Composable
fun createCleaningItemText(value: MissionPreferenceValue?): StringResource = when (value) {
    MissionPreferenceValue.CleaningMode.Vacuum -> StringResource.Id(R.string.vac_cleaning_mode_title)
    MissionPreferenceValue.CleaningMode.Mop -> StringResource.Id(R.string.mop_cleaning_mode_title)
    MissionPreferenceValue.CleaningMode.VacuumAndMop -> StringResource.Id(R.string.vac_mop_cleaning_mode_title)
    MissionPreferenceValue.CleaningMode.VacThenMop -> StringResource.Id(R.string.vac_then_mop_cleaning_mode_title)
    else -> StringResource.Id(R.string.vac_cleaning_mode_title)
}
@Composable
fun createCleaningItemIcons(value: MissionPreferenceValue): Painter = when (value) {
    MissionPreferenceValue.CleaningMode.Vacuum -> Icons.Cleaning.vacuumPowerNormal
    MissionPreferenceValue.CleaningMode.Mop -> Icons.Cleaning.liquidAmountEmpty
    MissionPreferenceValue.CleaningMode.VacuumAndMop -> Icons.Cleaning.vacuumAndMop
    MissionPreferenceValue.CleaningMode.VacThenMop -> Icons.Cleaning.vacuumThenMop
    else -> Icons.Cleaning.vacuumPowerNormal
}

/**
 * A new list holding the selector's possible values in their original order.
 */
fun createDropDownCleaningItems(state: MissionPreference.Selector): List<MissionPreferenceValue> =
    state.possibleValues.map { it }

internal fun log(message: String) {
    // All messages from this screen go out at debug level under one tag.
    Log.globalLogger.d("RoutineBuilderScreen", message)
}

/**
 * Keeps the caller's selectionHandle tied to the local selection. One effect reacts to visibility,
 * init data and preselection; the other bumps the handle's recompose trigger when the selection
 * changes.
 */
@Composable
private fun ConnectSelectionHandle(
    isVisible: MutableState<Boolean>,
    selected: MutableState<List<Position>>,
    selectionHandle: MutableState<SelectionHandle?>,
    initData: MutableState<InitData>,
    uiState: State<RoutineBuilderUiState>
) {
    LaunchedEffect(
        key1 = isVisible,
        key2 = initData,
        key3 = uiState,
    ) {
        // Watches the same triple as the drop-selection effect, so the handle collector sees every
        // visibility, init data or preselection change that could reset the selection.
        snapshotFlow { Triple(isVisible.value, initData.value, uiState.value.preselection) }
            .distinctUntilChanged()
            .collect(SelectionHandleCollector(selectionHandle, selected, uiState))
    }

    LaunchedEffect(key1 = selectionHandle, key2 = selected) {
        // joinToString turns the selection into a value key, so a new list with the same contents
        // does not re-fire. A new handle always bumps its recompose trigger; no handle, no bump.
        snapshotFlow { selectionHandle.value?.let { selected.value.joinToString() to it } }
            .filterNotNull()
            .distinctUntilChanged()
            .collect(RecomposeTriggerCollector(selectionHandle))
    }
}
