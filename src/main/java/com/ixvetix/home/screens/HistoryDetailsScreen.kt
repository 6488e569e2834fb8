/*
 * Renders the details screen for one past mission: a 2D or 3D map fills the top, and a sticky
 * bottom sheet shows the relative date and time, who started the mission and an event timeline,
 * with a map legend sheet and a 3D education sheet layered above. All data is collected as Compose
 * state from flows on MissionHistoryDetailsAggregateModel, and legend toggles and sheet dismissals
 * are passed back to that model's methods. getMissionInitiatorSource turns the item's raw
 * initiator code into the label shown under the time. Leaving the composition records an exit
 * analytics event and hides the sheet.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.R
import com.ixvetix.home.aggregateModel.MissionHistoryDetailsAggregateModel
import com.ixvetix.home.analytics.trackAnalytics
import com.ixvetix.home.datarepository.AssetHistoryDataRepositoryImpl
import com.ixvetix.home.datarepository.AssetRepositoryImpl
import com.ixvetix.home.datarepository.MapLocalSettingsRepositoryImpl
import com.ixvetix.home.datarepository.OnboardingRepositoryImpl
import com.ixvetix.home.datarepository.P2MapRepositoryCreator
import com.ixvetix.home.map.common.view.MapControls
import com.ixvetix.home.missionhistorydetails.HistoryDetails3dMap
import com.ixvetix.home.missionhistorydetails.HistoryDetailsMap
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.routinebuilder.Map3dEducationBottomSheet
import com.ixvetix.home.routinebuilder.MapLegendBottomSheet
import com.ixvetix.home.routinebuilder.MapLegendType
import com.ixvetix.home.routinebuilder.ToggleMapLegend
import com.ixvetix.home.screens.util.convertDateStampToRelativeDate
import com.ixvetix.home.screens.util.convertTimeStampToRelativeTime
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.bottomsheet.rememberBottomSheetSizes
import com.ixvetix.irobotui.components.timeline.TimeLineBeta
import com.ixvetix.irobotui.components.timeline.TimeLineListUnit
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImmutableSet
import com.ixvetix.irobotui.util.StringResource

@Composable
fun HistoryDetailsScreen(missionHistoryDetailsViewModel: MissionHistoryDetailsAggregateModel) {
    val missionHistoryItemState = missionHistoryDetailsViewModel.missionHistoryItem.collectAsState()
    val navController = LocalAppCore.current.navController
    val timeText = remember {
        mutableStateOf("")
    }
    // Reassigned on every recomposition, so the text always follows the latest emitted item: the
    // relative date and the relative time are joined with ", ", and a null item gives an empty
    // string.
    timeText.value =
        missionHistoryItemState.value?.let {
            convertDateStampToRelativeDate(it.timestamp) + ", " +
                convertTimeStampToRelativeTime(
                    it.timestamp, it.startTime
                )
        }
            ?: ""

    val showModalSheet = remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so it runs once when the screen enters composition: the sheet starts hidden
    // and then opens, and recompositions do not reopen it after the user hides it.
    LaunchedEffect(Unit) {
        showModalSheet.value = true
    }

    val mapLegendConfiguration =
        missionHistoryDetailsViewModel.mapLegendConfigurationState.collectAsState()
    // remember keeps the same flow across recompositions, so getMapLegendItems is called once per
    // entry into composition instead of building a new flow and restarting collection on each
    // recomposition.
    val mapLegendItems = remember {
        missionHistoryDetailsViewModel.getMapLegendItems(MapLegendType.MissionHistory)
    }.collectAsState()
    val is3dMapsSupported = missionHistoryDetailsViewModel.is3dMapsSupportedFlow.collectAsState()
    // 3D is used only when the device reports support and the legend flag is explicitly true; a
    // null flag counts as off, so supported=true with flag=null gives the 2D map.
    val use3dMap =
        is3dMapsSupported.value && (mapLegendConfiguration.value.is3DMapViewEnabled ?: false)
    val show3dEducationView =
        missionHistoryDetailsViewModel.show3dEducationView.collectAsState()

    val isPetsSupported = missionHistoryDetailsViewModel.isPetsSupported.collectAsState()

    val mapCameraResetTrigger = remember { mutableStateOf(false) }
    val showMapCameraResetButton = remember { mutableStateOf(false) }

    // Switching between 2D and 3D hides the center button and clears any pending reset request, so
    // a request made on one map is not replayed on the other.
    LaunchedEffect(use3dMap) {
        showMapCameraResetButton.value = false
        mapCameraResetTrigger.value = false
    }

    val showMapLegendSheet = remember {
        mutableStateOf(false)
    }

    // Collected with lifecycle awareness, so timeline updates are only gathered while the
    // lifecycle is at least STARTED.
    val timelineUi = missionHistoryDetailsViewModel.timelineUi.collectAsStateWithLifecycle()

    // The effect body does nothing on entry; the work happens only in onDispose, when the screen
    // leaves composition.
    DisposableEffect(key1 = Unit) {
        onDispose {
            trackAnalytics(
                "exitScreen",
                "missionHistoryDetailed",
                missionHistoryDetailsViewModel.assetId
            )
            showModalSheet.value = false
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .padding(bottom = 150.dp)
        ) {
            // Furniture and carpets default to shown when their flags are null. Only the 3D map
            // gets the callback that sets showMapCameraResetButton and the trigger state, so the
            // center-map control can only appear in 3D mode.
            if (use3dMap) {
                HistoryDetails3dMap(
                    Modifier,
                    mapLegendConfiguration.value.isFurnitureEnabled ?: true,
                    mapLegendConfiguration.value.isCarpetsEnabled ?: true,
                    isPetsSupported.value,
                    { showMapCameraResetButton.value = it },
                    mapCameraResetTrigger,
                    missionHistoryDetailsViewModel,
                )
            } else {
                HistoryDetailsMap(
                    Modifier,
                    mapLegendConfiguration.value.isFurnitureEnabled ?: true,
                    mapLegendConfiguration.value.isCarpetsEnabled ?: true,
                    isPetsSupported.value,
                    missionHistoryDetailsViewModel,
                )
            }

            // The legend button shows only when the legend configuration is supported, and tapping
            // it opens the legend sheet. The center action sets the trigger that the 3D map reads,
            // and close pops the back stack.
            MapControls(
                showMapLegend = mapLegendConfiguration.value.isSupported,
                onMapLegendClick = {
                    showMapLegendSheet.value = true
                },
                showCenterMap = showMapCameraResetButton.value,
                onMapCenterClick = { mapCameraResetTrigger.value = true },
                onCloseClick = { navController.popBackStack() },
                isForTopBar = true
            )
        }
        Box {
            // The sheet's visibility is bound to showModalSheet. It has an exact 250dp size plus a
            // size that reaches under the system bar, and it is sticky with a drag indicator.
            BottomSheetComponent(
                modifier = Modifier.align(Alignment.BottomCenter),
                isVisible = showModalSheet,
                sheetSizes = rememberBottomSheetSizes(
                    SheetSize.Exact(250.dp),
                    ImmutableSet.of(SheetSize.UnderSystembar)
                ),
                isBottomSheetSticky = true,
                isDragIndicatorVisible = true
            ) { _, _ ->
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    item {
                        // While no item has arrived, the time is empty and an empty initiator code
                        // is passed, which getMissionInitiatorSource maps to an empty label.
                        HistoryDetailsBottomSheetContent(
                            time = timeText.value,
                            launchedBy = getMissionInitiatorSource(
                                missionHistoryItemState.value?.missionInitiatorSource ?: ""
                            )
                        )
                    }

                    item {
                        // The timeline header appears only when there are events; the rounded
                        // background column below is still composed when the list is empty.
                        if (timelineUi.value.items.isNotEmpty()) {
                            TimeLineBeta(
                                textTimeline = stringResource(id = R.string.timeline),
                                textBeta = stringResource(id = R.string.beta)
                            )
                        }
                    }
                    item {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = Sizes.Spacing.L)
                                .background(
                                    LocalColorScheme.current.actionTertiary,
                                    RoundedCornerShape(Sizes.Radius.Round)
                                ).fillMaxSize()
                        ) {
                            timelineUi.value.items.forEach { event ->
                                TimeLineListUnit(
                                    event,
                                    Modifier.padding(horizontal = Sizes.Spacing.L)
                                )
                            }
                        }
                    }
                    item {
                        Spacer(modifier = Modifier.height(Sizes.Spacing.L))
                    }
                }
            }
        }
        // For carpets and furniture, the second argument is true only when that flag is non-null,
        // and the third is the current value with a fallback: false for carpets, true for
        // furniture. The 3D toggle uses device support and the resolved use3dMap value, and each
        // toggle calls the matching model method.
        MapLegendBottomSheet(
            type = MapLegendType.MissionHistory,
            isVisible = showMapLegendSheet,
            toggles = listOf(
                ToggleMapLegend(
                    StringResource.Id(R.string.map_legend_show_carpets),
                    mapLegendConfiguration.value.isCarpetsEnabled != null,
                    mapLegendConfiguration.value.isCarpetsEnabled ?: false,
                ) { missionHistoryDetailsViewModel.toggleCarpetsMode() },
                ToggleMapLegend(
                    StringResource.Id(R.string.map_legend_show_furniture),
                    mapLegendConfiguration.value.isFurnitureEnabled != null,
                    mapLegendConfiguration.value.isFurnitureEnabled ?: true,
                ) { missionHistoryDetailsViewModel.toggleFurnitureMode() },
                ToggleMapLegend(
                    StringResource.Id(R.string.map_legend_show_3d_view),
                    is3dMapsSupported.value,
                    use3dMap
                ) { missionHistoryDetailsViewModel.toggleMapViewMode() },
            ),
            items = mapLegendItems.value
        )
        // Visibility follows the model's show3dEducationView state, and dismissing it calls
        // hide3DEducationView on the model.
        Map3dEducationBottomSheet(Modifier, show3dEducationView) {
            missionHistoryDetailsViewModel.hide3DEducationView()
        }
    }
}

/**
 * Composable only because it reads string resources. Known codes map to a fixed name or a
 * localized string, and any other code, including an empty one, leaves the name empty.
 */
@Composable
fun getMissionInitiatorSource(missionInitiatorSource: String): String {
    var name = ""
    when (missionInitiatorSource) {
        "google" -> {
            name = "Google"
        }

        "siri" -> {
            name = "Siri"
        }

        "alexa" -> {
            name = "Alexa"
        }

        "alismart" -> {
            name = "AliGenie"
        }

        "iftttc", "ifttt" -> {
            name = stringResource(id = R.string.mission_initiator_automations)
        }

        "cloud", "schedule" -> {
            name = stringResource(id = R.string.mission_initiator_schedule)
        }

        "team" -> {
            name = stringResource(id = R.string.mission_initiator_teaming)
        }

        "demo" -> {
            name = stringResource(id = R.string.mission_initiator_demo)
        }

        "manual" -> {
            name = stringResource(id = R.string.mission_initiator_cleanButton)
        }

        "localApp", "rmtApp" -> name =
            stringResource(id = R.string.mission_initiator_userInitiationFromApp)

        "tidy" -> name = stringResource(id = R.string.tidy_up)
    }
    // Schedule-type labels ("cloud", "schedule") and empty names are returned bare; any other name
    // is inserted into the started-by format. For example, "demo" returns the started-by string
    // filled with the demo label, "cloud" returns the schedule label alone, and "xyz" returns an
    // empty string.
    if (!missionInitiatorSource.equals("schedule") &&
        !missionInitiatorSource.equals("cloud") && name.isNotEmpty()
    ) {
        return stringResource(id = R.string.mission_initiator_started_by, name)
    }
    return name
}

/**
 * Shows the formatted time as a title with the initiator label below it in secondary color;
 * navigationBarsPadding keeps both texts clear of the navigation bar.
 */
@Composable
fun HistoryDetailsBottomSheetContent(time: String, launchedBy: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Sizes.Spacing.L)
            .navigationBarsPadding()
    ) {
        StyledText(
            text = time,
            style = StyledTypography.titleS,
            modifier = Modifier.padding(top = Sizes.Spacing.XL)
        )
        StyledText(
            text = launchedBy,
            style = StyledTypography.bodyM,
            modifier = Modifier.padding(top = Sizes.Spacing.S),
            color = LocalColorScheme.current.contentSecondary
        )
    }
}

/**
 * Builds a full aggregate model with empty asset and mission ids, two null positional arguments
 * and repositories created from the preview's context, so the preview composes the real screen.
 */
@DevicePreviews
@Composable
fun HistoryDetailsScreenPreview() {


    HistoryDetailsScreen(
        missionHistoryDetailsViewModel = MissionHistoryDetailsAggregateModel(
            assetId = "",
            missionUid = "",
            null,
            null,
            assetHistoryRepository = AssetHistoryDataRepositoryImpl(),
            assetRepository = AssetRepositoryImpl(),
            mapRepository = P2MapRepositoryCreator.createCached(LocalContext.current),
            mapLocalSettingsRepository = MapLocalSettingsRepositoryImpl(LocalContext.current),
            onboardingRepository = OnboardingRepositoryImpl(LocalContext.current)
        )
    )
}
