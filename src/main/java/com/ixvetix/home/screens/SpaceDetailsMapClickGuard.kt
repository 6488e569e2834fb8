/*
 * Runs the routine-builder map-tap handling behind the start-mission guard. withStartMissionGuard
 * gets the start-ability state, its reason, the disabled-functionality flow, the space id and
 * name, and toProductDetails as onProceed. The trailing block hands every remaining parameter
 * unchanged to spaceDetailsMapClickRoutine. Whether and when that block runs is decided by
 * withStartMissionGuard, so this function never calls the routine handler directly.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import com.ixvetix.primemodels.common.args.ArgsProvider

/**
 * Runs the routine-builder map-click handler [spaceDetailsMapClickRoutine] behind the
 * start-mission guard.
 */
internal suspend fun spaceDetailsMapClickGuard(
    mapState: State<Result<RoutineMapData>?>,
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel,
    toEditClick: (MapEditBottomSheetNav) -> Unit,
    showControls: MutableState<Boolean>,
    assetId: String,
    robotSkuType: SkuType,
    toProductBasics: (String, SkuType, Boolean, Boolean, Boolean, Boolean?, Boolean?, onStartClean: () -> Unit, (MapEditBottomSheetNav) -> Unit) -> Unit,
    routineBuilder: MutableState<InitData>,
    region: RegionUiType,
    argsProvider: ArgsProvider,
    assetNameState: State<String>,
    isMopOnlyState: State<Boolean>,
    canStartState: State<Boolean>,
    canStartReasonState: State<DisabledFunctionalityReason>,
    disabledFunctionalityFlow: DisabledFunctionalityFlow,
    toProductDetails: () -> Unit,
) {
    // canStartState, canStartReasonState, disabledFunctionalityFlow and toProductDetails are used
    // only here and are not forwarded to the routine handler.
    withStartMissionGuard(
        model = spaceDetailsViewModel,
        canStartState = canStartState,
        reasonState = canStartReasonState,
        flow = disabledFunctionalityFlow,
        spaceId = assetId,
        spaceNameState = assetNameState,
        onProceed = toProductDetails,
    ) {
        // assetId and assetNameState go both to the guard and to the handler, so both work on the
        // same space and name.
        spaceDetailsMapClickRoutine(
            mapState = mapState,
            spaceDetailsViewModel = spaceDetailsViewModel,
            toEditClick = toEditClick,
            showControls = showControls,
            assetId = assetId,
            robotSkuType = robotSkuType,
            toProductBasics = toProductBasics,
            routineBuilder = routineBuilder,
            region = region,
            argsProvider = argsProvider,
            assetNameState = assetNameState,
            isMopOnlyState = isMopOnlyState,
        )
    }
}
