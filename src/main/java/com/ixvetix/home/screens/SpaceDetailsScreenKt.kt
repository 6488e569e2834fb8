package com.ixvetix.home.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.ixvetix.common.utility.then
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.datarepository.OnboardingFlagType
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.routinebuilder.InitData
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

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Gates the mission on start conditions, then resolves map data and default command params for the
 * routine. It hands the routine-builder setup and map-edit navigation to the carpet or mop basics
 * education as callbacks.
 */
private suspend fun startCleanRoutine(
    routine: RoutineElementData,
    mapState: State<Result<RoutineMapData?>>,
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel,
    toEditClick: (MapEditBottomSheetNav) -> Unit,
    showControls: Ref.ObjectRef<MutableState<Boolean>>,
    assetId: String,
    robotSkuType: SkuType,
    toProductBasics: (
        assetId: String,
        skuType: SkuType?,
        showVacuum: Boolean,
        showMop: Boolean,
        shouldShowFinalPage: Boolean,
        showFastMopFtueBeforeContinueButton: Boolean,
        isPresentedFromQuickStart: Boolean,
        onFinalPageContinue: () -> Unit,
        onEditClick: (MapEditBottomSheetNav) -> Unit
    ) -> Unit,
    canStartState: State<Boolean>,
    canStartReasonState: State<DisabledFunctionalityReason>,
    disabledFunctionalityFlow: DisabledFunctionalityFlow,
    assetName: State<String?>,
    toProductDetails: () -> Unit,
    routineBuilder: MutableState<InitData>,
    coroutineScope: CoroutineScope,
    isSpot: MutableState<Boolean>,
    argsProvider: ArgsProvider,
    isMopOnly: State<Boolean>
) {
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
    // When the mission can't start, nothing else runs: no map wait, no education, no routine
    // setup.
    if (!canStart) return
    // Wait for the map to load successfully if the routine carries no map of its own
    val mapData = routine.getMapData()
        ?: mapState.awaitValue { it.getOrNull() }
    // Favorites use only their first command's params. An empty command list gives null, which
    // turns hasMopping and the vacuum-only check below into false.
    val defaultCommandParams = when (routine) {
        is RoutineElementData.SpotClean -> {
            spaceDetailsViewModel.getCurrentDefaultCommandParams()
        }

        is RoutineElementData.FromFavorite -> {
            routine.getFavorite().commands.firstOrNull()?.params
        }

        is RoutineElementData.AddNew -> {
            spaceDetailsViewModel.getCurrentDefaultCommandParams()
        }

        is RoutineElementData.FromFavoriteV1 -> {
            routine.getFavoriteV1().commandDefs?.firstOrNull()?.params
        }
    }
    // Deferred: nothing here runs until the education flow calls initData. routineBuilder is only
    // replaced when mapData is non-null, but the FTUE flag below is launched either way.
    val initData: () -> Unit = {
        if (mapData != null) {
            // AddNew leaves isSpot at its previous value. The other branches set it explicitly.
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
                    // Tracked with a null routine type, unlike FromFavoriteV1, which reports
                    // FAVORITE.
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
            log("$mapData, cannot start routine")
        }
        coroutineScope.launch {
            if (!spaceDetailsViewModel.isRobotForCarpetEducation()) {
                spaceDetailsViewModel.markFTUETutorialSeen(
                    OnboardingFlagType.FirstCleaningRoutineAssetPreparation(assetId)
                )
            }
        }
    }
    // The pending return is registered ahead of toEditClick, so coming back from map editing
    // reopens this same routine.
    val editMap = then(
        before = {
            argsProvider.pendingReturn(
                argsKey = ArgsKey.PendingSpaceDetailsMapEditReturn,
                value = SpaceDetailsMapEditReturnAction.OpenRoutine(routine = routine)
            )
        },
        after = toEditClick
    )
    // assetName, isMopOnly and showControls.element are read once here. Later changes to those
    // states, or reassigning the Ref, do not reach the education flow.
    showCarpetOrMopBasicsEducation(
        assetId = assetId,
        assetName = assetName.value,
        robotSkuType = robotSkuType,
        isMopOnly = isMopOnly.value,
        hasMopping = defaultCommandParams?.hasMopping() ?: false,
        spaceDetailsViewModel.shouldShowMopBasics(
            defaultCommandParams?.isVacuumOnly == true,
            routine is RoutineElementData.SpotClean
        ),
        hasFloorTypeDetection = spaceDetailsViewModel.hasFloorTypeDetection(),
        forceShowVacuumFTUE = spaceDetailsViewModel.isWithChargeOnly,
        firstCleanFTUEEnabled = spaceDetailsViewModel.shouldShowFirstCleanFTUE(),
        spaceDetailsViewModel.isFirstVacuumJobDone,
        onBasicsFinishedClick = {
            spaceDetailsViewModel.markFTUETutorialSeen(OnboardingFlagType.MopBasics(assetId))
        },
        toProductBasics = toProductBasics,
        editMap = editMap,
        initData = initData,
        showControls = showControls.element,
        spaceDetailsViewModel.isMopBasicsFTUESeen
    )
}
