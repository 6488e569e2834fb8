package com.ixvetix.home.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.midjob.MidJobScreen
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spacedetails.CurrentMapMissionState
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.atoms.Sizes

private const val MAP_LEGEND_SPOT_OFFSET = 440

private val OffsetForMapLegend = 185.dp

@Composable
fun SpaceDetailsScreen(
    assetId: String,
    mapIn: MapStatus.SpaceDetailsReady,
    openRoutineBuilderOnStart: Boolean,
    toEditMap: (map: MapStatus.ReadyToUse, nav: MapEditBottomSheetNav) -> Unit,
    toAutomations: () -> Unit,
    toLearnMode: () -> Unit,
    toProductDetails: () -> Unit,
    toProductBasics: (
        assetId: String,
        basicsRowType: SkuType,
        basicsRowTypeHasSubItems: Boolean,
        managingRobotHasSubItems: Boolean,
        managingRobotNotSelected: Boolean,
        manageAllRobotsOfThisTypeView: Boolean,
        isExternalEntryEnabled: Boolean,
        onBackHome: () -> Unit,
        onNavigate: (nav: MapEditBottomSheetNav) -> Unit,
    ) -> Unit,
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel,
    modifier: Modifier = Modifier,
    toAutomationDetails: (data: AutomationDetailsData) -> Unit = { },
) {
    // Read with .value rather than "by" so that map is a plain local and the "is MapStatus.HasId"
    // check below can smart-cast it. A delegated local cannot be smart-cast.
    val map = spaceDetailsViewModel.map.collectAsState().value
    // This one state stops collecting while the lifecycle is below STARTED. The other flows are
    // collected for as long as this is in composition.
    val missionState by spaceDetailsViewModel.currentMapMissionState.collectAsStateWithLifecycle()
    val robotMapImagesState by spaceDetailsViewModel.robotMapImages.collectAsState()
    val mapLegendConfiguration by spaceDetailsViewModel
        .mapLegendSpaceDetailsConfigurationState
        .collectAsState()
    // Each change of missionState recomposes into a different screen, so the branches replace one
    // another rather than stacking.
    when (missionState) {
        CurrentMapMissionState.Working -> {
            log("SpaceDetailsScreen: Robot is working on current map $map")
            // When the view model has no map yet, mapIn is passed instead, so MidJobScreen never
            // receives null.
            MidJobScreen(
                assetId = assetId,
                map = map ?: mapIn,
                robotMapImages = robotMapImagesState,
                spaceDetailsViewModel = spaceDetailsViewModel,
                modifier = modifier,
            )
        }

        CurrentMapMissionState.AwaitingResults -> {
            log("SpaceDetailsScreen: Showing AwaitingMissionResultsView, map: $map")
            // The exit callback lets the view model leave this state, which recomposes into
            // another branch.
            AwaitingMissionResultsView(
                spaceDetailsViewModel::exitAwaitingMissionResults,
                modifier
            )
        }

        CurrentMapMissionState.NotWorking -> {
            // Only a map with an id opens SpaceDetails. A null map or any other status shows the
            // loading view.
            if (map is MapStatus.HasId) {
                log("SpaceDetailsScreen: Showing SpaceDetails, isLoading: map: $map")
                SpaceDetails(
                    assetId = assetId,
                    map = map,
                    robotMapImages = robotMapImagesState,
                    openRoutineBuilderOnStart = openRoutineBuilderOnStart,
                    toEditMap = toEditMap,
                    toAutomations = toAutomations,
                    toLearnMode = toLearnMode,
                    toProductDetails = toProductDetails,
                    mapLegendConfiguration = mapLegendConfiguration,
                    toProductBasics = toProductBasics,
                    spaceDetailsViewModel = spaceDetailsViewModel,
                    modifier = modifier,
                    toAutomationDetails = toAutomationDetails,
                )
            } else {
                log("SpaceDetailsScreen: Showing LoadingView, isLoading: map: $map")
                LoadingView(
                    modifier
                        .fillMaxWidth()
                        .height(600.dp)
                        .padding(top = Sizes.Spacing.xxl)
                )
            }
        }
    }
}
