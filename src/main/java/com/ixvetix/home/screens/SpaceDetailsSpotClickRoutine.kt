/*
 * Starts a routine from a tapped spot. It replaces routineBuilder with InitData.FromSpot without
 * checking for None, so any routine already in progress is overwritten. It then marks the
 * asset-preparation tutorial seen and suspends until currentRoutineCommand emits a non-null value,
 * which is passed to commandMarkFTUEForMop.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.MutableState

import com.ixvetix.home.datarepository.OnboardingFlagType
import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Spot-click handler of the routine builder: starts a routine from the tapped spot.
 */
internal suspend fun spaceDetailsSpotClickRoutine(
    routineBuilder: MutableState<InitData>,
    mapData: RoutineMapData,
    point: Point,
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel,
    assetId: String,
) {
    // The state is set before the suspending wait, so the spot routine is in place even if no
    // command ever arrives.
    routineBuilder.value = InitData.FromSpot(
        mapData = mapData,
        pos = point,
    )
    spaceDetailsViewModel.markFTUETutorialSeen(
        OnboardingFlagType.FirstCleaningRoutineAssetPreparation(assetId),
    )
    // Waits for the first non-null routine command.
    commandMarkFTUEForMop(
        spaceDetailsViewModel.currentRoutineCommand().filterNotNull().first(),
        spaceDetailsViewModel, assetId,
    )
}
