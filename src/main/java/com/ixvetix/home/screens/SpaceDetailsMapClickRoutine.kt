/*
 * Handles a map tap in the routine builder. It reads the loaded map data and the first default
 * command params once, then builds two callbacks and passes them, with a snapshot of flags, to
 * showCarpetOrMopBasicsEducation. startRoutine seeds routineBuilder from the map and marks
 * onboarding flags. toEditClickAndRoutine first records a pending OpenNewRoutine return in
 * argsProvider and then calls toEditClick. Which callback runs, and when, is left to
 * showCarpetOrMopBasicsEducation.
 */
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
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import com.ixvetix.primemodels.common.args.ArgsKey
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.common.args.SpaceDetailsMapEditReturnAction

import kotlinx.coroutines.flow.firstOrNull

/**
 * Map-tap handler of the routine builder: prepares the routine start and the edit click,
 * then shows the carpet or mop basics education.
 */
internal suspend fun spaceDetailsMapClickRoutine(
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
) {
    // Nothing to do without loaded map data.
    val data = mapState.value?.getOrNull() ?: return
    // Default command params, read once.
    val params = spaceDetailsViewModel.currentDefaultCommandParams().firstOrNull()

    // The None check keeps a repeated call from replacing a routine already being built, and
    // analytics and FTUE marks fire only on the change from None. For example, the first call sets
    // FromMap and a second call sees FromMap and does nothing.
    val startRoutine: () -> Unit = {
        if (routineBuilder.value == InitData.None) {
            AnalyticsRoutineBuilder.trackMapRoutine()
            // data and region are captured when the tap is handled, so the routine is seeded from
            // the map as it was loaded at that moment.
            routineBuilder.value = InitData.FromMap(data, region)

            // Sets the same asset-preparation flag that the spot-click path marks.
            spaceDetailsViewModel.markFTUETutorialSeen(
                OnboardingFlagType.FirstCleaningRoutineAssetPreparation(assetId),
            )

            // If no default params were read, the mop FTUE marking is skipped and the routine
            // still starts.
            params?.let { paramsMarkFTUEForMop(it, spaceDetailsViewModel, assetId) }
        }
    }
    // Queues the open-new-routine return action, then forwards to the edit click.
    val toEditClickAndRoutine = {
        argsProvider.pendingReturn(
            key = ArgsKey.PendingSpaceDetailsMapEditReturn,
            value = SpaceDetailsMapEditReturnAction.OpenNewRoutine(region),
        )
    } then toEditClick

    // Every flag is read once here, so the education step sees values as they were at the tap.
    // With null params, canMop is false and shouldShowMopBasics receives false.
    showCarpetOrMopBasicsEducation(
        assetId = assetId,
        assetName = assetNameState.value,
        robotSkuType = robotSkuType,
        isMopOnly = isMopOnlyState.value,
        canMop = params?.hasMopping() ?: false,
        shouldShowMopBasics = spaceDetailsViewModel.shouldShowMopBasics(params?.isVacuumOnly() == true),
        hasFloorTypeDetection = spaceDetailsViewModel.hasFloorTypeDetection(),
        firstCleanDone = spaceDetailsViewModel.isFirstVacuumJobDone(),
        isWithChargeOnly = spaceDetailsViewModel.isWithChargeOnly(),
        shouldShowFirstCleanFTUE = spaceDetailsViewModel.shouldShowFirstCleanFTUE(),
        markMopBasicsSeen = {
            spaceDetailsViewModel.markFTUETutorialSeen(
                OnboardingFlagType.MopBasics(assetId),
            )
        },
        showControls = showControls,
        toProductBasics = toProductBasics,
        showMapEditScreen = toEditClickAndRoutine,
        action = startRoutine,
        isMopBasicsFTUESeen = spaceDetailsViewModel.isMopBasicsFTUESeen(),
    )
}
