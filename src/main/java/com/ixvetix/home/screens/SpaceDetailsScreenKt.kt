/*
 * Gates and starts cleaning routines, map edits and map taps on the space details screen, and
 * shows the upcoming-schedule toast. startCleanRoutine first passes through checkCanStartMission
 * and then waits for a map if the routine carries none. It then works out default command
 * parameters and hands two deferred actions, initData and editMap, to
 * showCarpetOrMopBasicsEducation. The check functions read view-model state and pass the outcome
 * and reason to DisabledFunctionalityFlow.checkOrShowAlert, which returns the decision. The handle
 * functions launch the guarded flows on the caller's scope so UI callbacks return at once, and
 * routineBuilder is the shared state those flows write the chosen InitData into.
 */
package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ixvetix.common.utility.then
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.datarepository.OnboardingFlagType
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.spacedetails.RoutineElementData
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import com.ixvetix.home.spacedetails.getFavorite
import com.ixvetix.home.spacedetails.getFavoriteV1
import com.ixvetix.home.spacedetails.getMapData
import com.ixvetix.home.spacedetails.getSelectedOperatingMode
import com.ixvetix.home.spacedetails.getSelectedProfile
import com.ixvetix.home.util.awaitValue
import com.ixvetix.primemodels.common.args.ArgsKey
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.common.args.SpaceDetailsMapEditReturnAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R
import com.ixvetix.irobotui.components.cards.DismissBackground
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.errorHandling.Toast
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.errorHandling.ToastView
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point

/**
 * Suspends through the start check and the map wait, then builds everything the education step
 * needs. It returns with nothing changed when the start check fails.
 */
internal suspend fun startCleanRoutine(
    routine: RoutineElementData,
    mapState: State<Result<RoutineMapData>?>,
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel,
    toEditClick: (MapEditBottomSheetNav) -> Unit,
    showControls: MutableState<Boolean>,
    assetId: String,
    robotSkuType: SkuType,
    toProductBasics: (
        assetName: String,
        skuType: SkuType,
        isMopOnly: Boolean,
        canMop: Boolean,
        isChargeOnly: Boolean,
        hasFloorTypeDetection: Boolean?,
        firstCleanDone: Boolean?,
        onStartClean: () -> Unit,
        onMapEditClick: (MapEditBottomSheetNav) -> Unit
    ) -> Unit,
    canStartState: State<Boolean>,
    canStartReasonState: State<DisabledFunctionalityReason>,
    disabledFunctionalityFlow: DisabledFunctionalityFlow,
    assetName: State<String>,
    toProductDetails: () -> Unit,
    routineBuilder: MutableState<InitData>,
    coroutineScope: CoroutineScope,
    isSpot: MutableState<Boolean>,
    argsProvider: ArgsProvider,
    isMopOnly: State<Boolean>
) {
    // May suspend while canStartState resolves. toProductDetails is the onProceed callback that
    // the flow is given if it shows an alert.
    val canStart =
        checkCanStartMission(
            spaceDetailsViewModel,
            canStartState,
            canStartReasonState,
            disabledFunctionalityFlow,
            assetId,
            assetName,
            toProductDetails
        )
    // Returning here, before the map wait, means a blocked start never waits on the map.
    if (!canStart) return
    // Wait for the map to load successfully if the routine carries no map of its own
    val mapData = routine.getMapData()
        ?: mapState.awaitValue { it?.getOrNull() }
    // Spot and new routines take the view model's current defaults, while favorites take the
    // params of their first command. A favorite with no commands yields null, so canMop becomes
    // false and the vacuum-only flag passed to shouldShowMopBasics becomes false.
    val defaultCommandParams = when (routine) {
        is RoutineElementData.SpotClean -> {
            getCurrentDefaultCommandParams(spaceDetailsViewModel)
        }

        is RoutineElementData.FromFavorite -> {
            routine.getFavorite().commands.firstOrNull()?.params
        }

        is RoutineElementData.AddNew -> {
            getCurrentDefaultCommandParams(spaceDetailsViewModel)
        }

        is RoutineElementData.FromFavoriteV1 -> {
            routine.getFavoriteV1().commandDefs?.firstOrNull()?.params
        }
    }
    // Built now but run later by the education step. routineBuilder is only set when mapData is
    // non-null, while the onboarding-flag coroutine below is launched in both cases.
    val initData: () -> Unit = {
        if (mapData != null) {
            // The routine type selects the InitData variant and the analytics type. SpotClean sets
            // isSpot to true, both favorite kinds set it to false, and AddNew leaves it as it was.
            routineBuilder.value = when (routine) {
                is RoutineElementData.SpotClean -> {
                    isSpot.value = true
                    AnalyticsRoutineBuilder.trackQuickstartRoutine(
                        assetId,
                        AnalyticsRoutineBuilder.RoutineType.SPOT_CLEAN
                    )
                    InitData.FromSpot(mapData)
                }

                is RoutineElementData.FromFavorite -> {
                    isSpot.value = false
                    // The routine type is passed as null here, while FromFavoriteV1 passes
                    // FAVORITE; only the first command accompanies it.
                    AnalyticsRoutineBuilder.trackQuickstartRoutine(
                        assetId,
                        null,
                        routine.getFavorite().commands.firstOrNull()
                    )
                    InitData.FromFavorite(
                        routine.getFavorite(),
                        mapData,
                        selectedProfile = routine.getSelectedProfile(),
                        selectedOperatingMode = routine.getSelectedOperatingMode()
                    )
                }

                is RoutineElementData.AddNew -> {
                    AnalyticsRoutineBuilder.trackQuickstartRoutine(
                        assetId,
                        AnalyticsRoutineBuilder.RoutineType.NEW_ROUTINE
                    )
                    InitData.FromMap(mapData)
                }

                is RoutineElementData.FromFavoriteV1 -> {
                    isSpot.value = false
                    AnalyticsRoutineBuilder.trackQuickstartRoutine(
                        assetId,
                        AnalyticsRoutineBuilder.RoutineType.FAVORITE,
                        routine.getFavoriteV1().commandDefs?.firstOrNull()
                    )
                    InitData.FromFavoriteV1(
                        routine.getFavoriteV1(),
                        mapData,
                        selectedProfile = routine.getSelectedProfile(),
                        selectedOperatingMode = routine.getSelectedOperatingMode()
                    )
                }
            }
        } else {
            // mapData is null on this path, so the message shows "null".
            log("$mapData, cannot start routine")
        }
        coroutineScope.launch {
            // Robots used for carpet education leave the first-routine asset-preparation flag
            // unmarked.
            if (!spaceDetailsViewModel.isRobotForCarpetEducation()) {
                spaceDetailsViewModel.markFTUETutorialSeen(
                    OnboardingFlagType.FirstCleaningRoutineAssetPreparation(assetId)
                )
            }
        }
    }
    // Records a pending OpenRoutine return action carrying this routine under
    // PendingSpaceDetailsMapEditReturn. The `then` helper combines that step with toEditClick into
    // one map-edit callback.
    val editMap = {
        argsProvider.pendingReturn(
            key = ArgsKey.PendingSpaceDetailsMapEditReturn,
            value = SpaceDetailsMapEditReturnAction.OpenRoutine(routine = routine)
        )
    } then toEditClick
    // assetName and isMopOnly are read once here. Later changes to those states do not reach the
    // education flow.
    showCarpetOrMopBasicsEducation(
        assetId = assetId,
        assetName = assetName.value,
        robotSkuType = robotSkuType,
        isMopOnly = isMopOnly.value,
        canMop = defaultCommandParams?.hasMopping() ?: false,
        shouldShowMopBasics = spaceDetailsViewModel.shouldShowMopBasics(
            defaultCommandParams?.isVacuumOnly() == true,
            routine is RoutineElementData.SpotClean
        ),
        hasFloorTypeDetection = spaceDetailsViewModel.hasFloorTypeDetection(),
        isWithChargeOnly = spaceDetailsViewModel.isWithChargeOnly(),
        shouldShowFirstCleanFTUE = spaceDetailsViewModel.shouldShowFirstCleanFTUE(),
        firstCleanDone = spaceDetailsViewModel.isFirstVacuumJobDone(),
        markMopBasicsSeen = {
            spaceDetailsViewModel.markFTUETutorialSeen(OnboardingFlagType.MopBasics(assetId))
        },
        toProductBasics = toProductBasics,
        showMapEditScreen = editMap,
        action = initData,
        showControls = showControls,
        isMopBasicsFTUESeen = spaceDetailsViewModel.isMopBasicsFTUESeen()
    )
}

// Shows a swipe-to-dismiss schedule toast for an asset.
@Composable
fun ScheduleToast(assetName: String, time: String, onDismiss: () -> Unit, action: () -> Unit) {
    // Keep the latest onDismiss in a stable reference so LaunchedEffect isn't restarted when it changes
    val currentOnDismiss by rememberUpdatedState(onDismiss)

    // Detects swipe gestures (with 50% threshold) for dismiss functionality
    val dismissState = remember {
        // Created once through remember, so recompositions keep the same swipe state. A swipe must
        // pass half of the total distance to dismiss, for example 200 px on a 400 px anchor.
        SwipeToDismissBoxState(
            initialValue = SwipeToDismissBoxValue.Settled,
            positionalThreshold = { it * 0.5f }
        )
    }

    // Trigger onDismiss callback when swipe gesture completes
    LaunchedEffect(dismissState) {
        // settledValue only changes once a swipe animation has finished, so partial drags never
        // trigger onDismiss.
        snapshotFlow { dismissState.settledValue }
            .collect { value ->
                if (value != SwipeToDismissBoxValue.Settled) {
                    // Reads through rememberUpdatedState, so the newest callback runs even though
                    // this effect started with an older one.
                    currentOnDismiss()
                    // Snapping back to Settled lets the same state detect the next swipe, since
                    // the flow only emits on changes.
                    dismissState.snapTo(SwipeToDismissBoxValue.Settled)
                }
            }
    }

    // Add horizontal padding to create a small margin on both sides with full width
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = { DismissBackground(dismissState = dismissState) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Sizes.Spacing.L),
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = true
    ) {
        // The upcoming schedule toast uses the SCHEDULE style.
        // It is the foreground content of the swipe-to-dismiss component
        val toast = Toast(
            type = ToastStyle.SCHEDULE,
            title = null,
            message = stringResource(R.string.schedule_toast_title, assetName, time),
            action = {
                log("Upcoming schedule toast pressed.")
                action()
            }
        )
        // Cancel taps do nothing here; dismissal comes only from the end-to-start swipe.
        ToastView(
            toast = toast,
            onCancelTapped = {}
        )
    }
}

private fun booleanStateValue(state: MutableState<Boolean>): Boolean = state.value

private fun setBooleanStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun stringStateValue(state: MutableState<String>): String = state.value

/**
 * Returns what checkOrShowAlert returns. The allowed condition is canStart combined with not being
 * in any mission.
 */
internal suspend fun checkCanStartMission(
    model: SpaceDetailsAggregateViewModel,
    canStartState: State<Boolean>,
    reasonState: State<DisabledFunctionalityReason?>,
    flow: DisabledFunctionalityFlow,
    spaceId: String,
    spaceNameState: State<String>,
    onProceed: () -> Unit
): Boolean {
    // Read before the suspension below, so the mission flag reflects the moment of the call.
    val isInMission = model.isInAnyMission.value
    // A start state that never resolves does not block the mission.
    val canStart = canStartState.awaitValue { it } ?: true
    // Being in a mission overrides reasonState with from(true), and a null reasonState becomes
    // Unknown. Example: with isInMission false and reasonState null, the reason is Unknown.
    val reason = if (isInMission) DisabledFunctionalityReason.from(true) else reasonState.value ?: DisabledFunctionalityReason.Unknown
    log("checkCanStartMission: isInAnyMission=$isInMission, canStart=$canStart, reason=$reason")
    // The suspend lambda captures values already read, so later state changes do not alter this
    // decision.
    return flow.checkOrShowAlert(
        spaceId,
        spaceNameState.value,
        DisabledFunctionalityAlertType.Mission,
        reason,
        suspend { canStart && !isInMission },
        { onProceed() }
    )
}

/**
 * Grants or refuses map edits and returns the flow's decision. The reason comes only from the
 * mission flag, while the allowed condition uses only canEditMap.
 */
internal suspend fun checkCanEditMap(
    model: SpaceDetailsAggregateViewModel,
    flow: DisabledFunctionalityFlow,
    spaceId: String,
    spaceNameState: State<String>,
    onProceed: () -> Unit
): Boolean {
    val isInMission = model.isInAnyMission.value
    val canEdit = model.canEditMap.value
    // A mission in progress and a map that cannot be edited are separate inputs here. The reason
    // may describe a mission even when canEdit alone decides the outcome.
    val reason = DisabledFunctionalityReason.from(isInMission)
    log("checkCanEditMap: isInAnyMission=$isInMission, canEditMap=$canEdit, reason=$reason")
    return flow.checkOrShowAlert(
        spaceId,
        spaceNameState.value,
        DisabledFunctionalityAlertType.MapEdit,
        reason,
        suspend { canEdit },
        { onProceed() }
    )
}

/**
 * Marks MopBasics as seen when the command includes mopping, otherwise AfterFirstClean.
 * paramsMarkFTUEForMop applies the same rule to bare CommandParams.
 */
internal fun commandMarkFTUEForMop(
    command: RoutineCommand,
    model: SpaceDetailsAggregateViewModel,
    spaceId: String
) {
    if (!command.isVacuumOnly()) {
        model.markFTUETutorialSeen(OnboardingFlagType.MopBasics(spaceId))
    } else {
        model.markFTUETutorialSeen(OnboardingFlagType.AfterFirstClean(spaceId))
    }
}

/**
 * Same rule as commandMarkFTUEForMop, applied to command parameters instead of a whole command.
 */
internal fun paramsMarkFTUEForMop(params: CommandParams, model: SpaceDetailsAggregateViewModel, spaceId: String) {
    if (!params.isVacuumOnly()) {
        model.markFTUETutorialSeen(OnboardingFlagType.MopBasics(spaceId))
    } else {
        model.markFTUETutorialSeen(OnboardingFlagType.AfterFirstClean(spaceId))
    }
}

/**
 * Sets the hide flag only once the icon has been shown, so an unseen icon keeps its chance to
 * appear.
 */
internal fun hideVacuumAllRoomsIconIfNeeded(model: SpaceDetailsAggregateViewModel, spaceId: String) {
    if (model.vacuumAllRoomsShown()) {
        model.markFTUETutorialSeen(OnboardingFlagType.VacuumAllRoomsHide(spaceId))
    }
}

/**
 * Runs the start check first and returns on refusal, so neither onboarding prompt and not the
 * action run. On approval, the order is mop onboarding, then place-on-floor, then action.
 */
internal suspend fun withStartMissionGuard(
    model: SpaceDetailsAggregateViewModel,
    canStartState: State<Boolean>,
    reasonState: State<DisabledFunctionalityReason?>,
    flow: DisabledFunctionalityFlow,
    spaceId: String,
    spaceNameState: State<String>,
    onProceed: () -> Unit,
    action: suspend () -> Unit
) {
    if (!checkCanStartMission(model, canStartState, reasonState, flow, spaceId, spaceNameState, onProceed)) return
    // Both prompts run before action, so any onboarding they show comes ahead of the mission
    // start.
    model.showMopOnboardingIfNeeded()
    model.showPlaceOnFloorIfNeeded()
    action()
}

/**
 * Runs the map-edit flow in a new coroutine on scope and returns at once. The work is cancelled
 * with that scope, and initialScreen moves from last to sixth position in the call.
 */
internal fun handleMapEditNavigation(
    scope: CoroutineScope,
    spaceId: String,
    onEdit: (MapStatus.ReadyToUse, MapEditBottomSheetNav) -> Unit,
    mapId: String,
    mapVersion: String,
    mapName: String,
    model: SpaceDetailsAggregateViewModel,
    flow: DisabledFunctionalityFlow,
    assetNameState: State<String>,
    toProductDetails: () -> Unit,
    initialScreen: MapEditBottomSheetNav
) {
    // The coroutine is not awaited; nothing reports its completion back to the caller.
    scope.launch {
        editMapAfterDelay(
                spaceId,
                onEdit,
                mapId,
                mapVersion,
                mapName,
                initialScreen,
                model,
                flow,
                assetNameState,
                toProductDetails
            )
    }
}

/**
 * Runs the map-click guard in a new coroutine on scope. The clicked region moves to ninth position
 * in the forwarded arguments, and the caller gets no result.
 */
internal fun handleMapRegionSelected(
    scope: CoroutineScope,
    mapState: State<Result<RoutineMapData>?>,
    model: SpaceDetailsAggregateViewModel,
    onEditMap: (MapEditBottomSheetNav) -> Unit,
    showControls: MutableState<Boolean>,
    spaceId: String,
    skuType: SkuType,
    toProductBasics: (String, SkuType, Boolean, Boolean, Boolean, Boolean?, Boolean?, () -> Unit, (MapEditBottomSheetNav) -> Unit) -> Unit,
    routineBuilder: MutableState<InitData>,
    argsProvider: ArgsProvider,
    assetNameState: State<String>,
    isMopOnlyState: State<Boolean>,
    canStartState: State<Boolean>,
    canStartReasonState: State<DisabledFunctionalityReason>,
    flow: DisabledFunctionalityFlow,
    toProductDetails: () -> Unit,
    clicked: RegionUiType
) {
    // Fire-and-forget: once launched, its outcome is not reported back here.
    scope.launch {
        spaceDetailsMapClickGuard(
                mapState,
                model,
                onEditMap,
                showControls,
                spaceId,
                skuType,
                toProductBasics,
                routineBuilder,
                clicked,
                argsProvider,
                assetNameState,
                isMopOnlyState,
                canStartState,
                canStartReasonState,
                flow,
                toProductDetails
            )
    }
}

/**
 * Only a successfully loaded map starts the spot routine. A null or failed map result ignores the
 * tap without launching anything.
 */
internal fun handleMapPointSelected(
    mapState: State<Result<RoutineMapData>?>,
    scope: CoroutineScope,
    routineBuilder: MutableState<InitData>,
    model: SpaceDetailsAggregateViewModel,
    spaceId: String,
    point: Point
) {
    // The map is read once at tap time, so a map that loads later does not replay this tap.
    mapState.value?.getOrNull()?.let {
        scope.launch { spaceDetailsSpotClickRoutine(routineBuilder, it, point, model, spaceId) }
    }
}

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("SpaceDetailsScreen", message)
