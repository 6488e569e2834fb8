package com.ixvetix.home.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.datarepository.OnboardingFlagType
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import com.ixvetix.home.util.awaitValue
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.primemodels.common.args.ArgsProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun spaceDetailsLambda3(state: MutableState<Boolean>): Boolean = state.value

private fun spaceDetailsLambda4(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun spaceDetailsLambda23(state: MutableState<String>): String = state.value

private suspend fun checkCanStartMission(
    model: SpaceDetailsAggregateViewModel,
    canStartState: State<Boolean>,
    reasonState: State<DisabledFunctionalityReason?>,
    flow: DisabledFunctionalityFlow,
    spaceId: String,
    spaceNameState: State<String>,
    onProceed: () -> Unit
): Boolean {
    // This is read once, before the wait below, so a mission that starts or ends during the wait
    // does not change this check.
    val isInMission = model.isInAnyMission.value
    // A start state that never resolves does not block the mission.
    val canStart = canStartState.awaitValue { it } ?: true
    // While a mission runs, the reason is always rebuilt from the mission flag and the reason held
    // in state is ignored.
    val reason = if (isInMission) DisabledFunctionalityReason.from(true) else reasonState.value
    log("checkCanStartMission: isInAnyMission=$isInMission, canStart=$canStart, reason=$reason")
    // The check passes only when the start state allows it and no mission is running.
    return flow.checkOrShowAlert(
        spaceId,
        spaceDetailsLambda15(spaceNameState),
        DisabledFunctionalityAlertType.Mission,
        reason,
        suspend { canStart && !isInMission },
        { onProceed() }
    )
}

private suspend fun checkCanEditMap(
    model: SpaceDetailsAggregateViewModel,
    flow: DisabledFunctionalityFlow,
    spaceId: String,
    spaceNameState: State<String>,
    onProceed: () -> Unit
): Boolean {
    val isInMission = model.isInAnyMission.value
    val canEdit = model.canEditMap.value
    // Only the mission flag feeds the reason, so a map that cannot be edited outside a mission
    // gets the same reason as one that can.
    val reason = DisabledFunctionalityReason.from(isInMission)
    log("checkCanEditMap: isInAnyMission=$isInMission, canEditMap=$canEdit, reason=$reason")
    return flow.checkOrShowAlert(
        spaceId,
        spaceDetailsLambda15(spaceNameState),
        DisabledFunctionalityAlertType.MapEdit,
        reason,
        suspend { canEdit },
        { onProceed() }
    )
}

private fun commandMarkFTUEForMop(
    command: RoutineCommand,
    model: SpaceDetailsAggregateViewModel,
    spaceId: String
) {
    // Exactly one flag is marked per call: mop basics for commands that mop, after-first-clean for
    // vacuum-only ones.
    if (!command.isVacuumOnly) {
        model.markFTUETutorialSeen(OnboardingFlagType.MopBasics(spaceId))
    } else {
        model.markFTUETutorialSeen(OnboardingFlagType.AfterFirstClean(spaceId))
    }
}

/**
 * This follows the same rule as the command version, keyed on the params instead.
 */
private fun paramsMarkFTUEForMop(params: CommandParams, model: SpaceDetailsAggregateViewModel, spaceId: String) {
    if (!params.isVacuumOnly) {
        model.markFTUETutorialSeen(OnboardingFlagType.MopBasics(spaceId))
    } else {
        model.markFTUETutorialSeen(OnboardingFlagType.AfterFirstClean(spaceId))
    }
}

private fun hideVacuumAllRoomsIconIfNeeded(model: SpaceDetailsAggregateViewModel, spaceId: String) {
    // The hide flag is recorded only when the vacuum-all-rooms icon was shown.
    if (model.vacuumAllRoomsShown()) {
        model.markFTUETutorialSeen(OnboardingFlagType.VacuumAllRoomsHide(spaceId))
    }
}

private suspend fun withStartMissionGuard(
    model: SpaceDetailsAggregateViewModel,
    canStartState: State<Boolean>,
    reasonState: State<DisabledFunctionalityReason?>,
    flow: DisabledFunctionalityFlow,
    spaceId: String,
    spaceNameState: State<String>,
    onProceed: () -> Unit,
    action: suspend () -> Unit
) {
    // The onboarding prompts and the action run only after the check passes, in this order: mop
    // onboarding, then place-on-floor, then the action.
    if (!checkCanStartMission(model, canStartState, reasonState, flow, spaceId, spaceNameState, onProceed)) return
    model.showMopOnboardingIfNeeded()
    model.showPlaceOnFloorIfNeeded()
    action()
}

private fun spaceDetailsLambda38_0(
    scope: CoroutineScope,
    spaceId: String,
    onEdit: (String, MapEditBottomSheetNav) -> Unit,
    titleText: String?,
    bodyText: String?,
    buttonText: String?,
    model: SpaceDetailsAggregateViewModel,
    flow: DisabledFunctionalityFlow,
    state: State<Result<RoutineMapData?>?>,
    onDone: () -> Unit,
    initialScreen: MapEditBottomSheetNav
) {
    scope.launch {
        toEditClickLaunch(
                spaceId,
                onEdit,
                titleText,
                bodyText,
                buttonText,
                initialScreen,
                model,
                flow,
                state,
                onDone
            )
    }
}

private fun spaceDetailsLambda40(
    scope: CoroutineScope,
    state: State<Result<RoutineMapData?>?>,
    model: SpaceDetailsAggregateViewModel,
    onResult: (BackendMapActionResult) -> Unit,
    ref: Ref.ObjectRef<MapEditBottomSheetNav?>,
    spaceId: String,
    skuType: SkuType?,
    onMapAction: (BackendMapAction, String, Point?, String?, Point?, String?, Point?, String?, MapEditBottomSheetNav?) -> Unit,
    regionState: MutableState<RegionUiType?>,
    argsProvider: ArgsProvider,
    state2: State<DisabledFunctionalityReason?>,
    state3: State<Boolean?>,
    state4: State<Boolean?>,
    state5: State<Boolean?>,
    flow: DisabledFunctionalityFlow,
    onClose: () -> Unit,
    clicked: RegionUiType
) {
    // The handler returns at once, and the work is cancelled if the scope is cancelled first.
    scope.launch {
        onMapClickLaunch(
                state,
                model,
                onResult,
                ref,
                spaceId,
                skuType,
                onMapAction,
                regionState,
                clicked,
                argsProvider,
                state2,
                state3,
                state4,
                state5,
                flow,
                onClose
            )
    }
}

private fun spaceDetailsLambda41_0(
    state: State<Result<RoutineMapData?>?>,
    scope: CoroutineScope,
    regionState: MutableState<RegionUiType?>,
    model: SpaceDetailsAggregateViewModel,
    spaceId: String,
    point: Point
) {
    // A tap is dropped with no coroutine launched while the map data is not loaded or failed to
    // load.
    state.value?.getOrNull()?.let {
        scope.launch { onSpotClickLaunch(regionState, it, point, model, spaceId) }
    }
}
