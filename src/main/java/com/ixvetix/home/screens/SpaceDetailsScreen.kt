/*
 * Renders the per-map robot screen. SpaceDetailsScreen picks one of three views from the view
 * model's mission state, and SpaceDetails lays out the map, routines menu, top bar, toasts,
 * routine builder sheet, map legend and dialogs around one SpaceDetailsAggregateViewModel. Screen
 * state lives in remembered MutableStates inside SpaceDetails and is passed by reference to the
 * private composables and handler factories below, which read and write it rather than return
 * values. A single Animatable carries the map's vertical offset; it is fed from the builder sheet
 * size, the spot flag and the measured menu height. Builder starts go through startClick, which
 * may suspend on the can't-start dialog until the user answers. Argument keys from other screens
 * can reopen the list, the builder or a quick-start routine.
 */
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
import android.text.format.DateFormat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.R
import com.ixvetix.home.StatusBarProtection
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.components.dialogs.rememberSettingsRecommendationDialogFlow
import com.ixvetix.home.data.MapLegendConfiguration
import com.ixvetix.home.datarepository.CommandReadiness
import com.ixvetix.home.datarepository.MissionRepositoryError
import com.ixvetix.home.datarepository.OnboardingFlagType
import com.ixvetix.home.entities.ContextProvider
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.navigation.NavigationActionsImpl
import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.home.routinebuilder.Map3dEducationBottomSheet
import com.ixvetix.home.routinebuilder.MapLegendBottomSheet
import com.ixvetix.home.routinebuilder.MapLegendType
import com.ixvetix.home.routinebuilder.RoutineBuilderResult
import com.ixvetix.home.routinebuilder.RoutineBuilderScreen
import com.ixvetix.home.routinebuilder.ToggleMapLegend
import com.ixvetix.home.routinebuilder.RoutineBuilderMediumSize
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.screens.util.RegionsDirtyState
import com.ixvetix.home.spacedetails.MyRoutinesListBottomSheet
import com.ixvetix.home.spacedetails.RoutineElementData
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.Toast
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.errorHandling.ToastView
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.analytics.createAnalyticsBuilder
import com.ixvetix.primemodels.common.args.ArgsKey
import com.ixvetix.primemodels.common.args.LocalArgsProvider
import com.ixvetix.primemodels.common.args.SpaceDetailsMapEditReturnAction
import com.ixvetix.primemodels.interactor.MapSettingsViewType
import com.ixvetix.primeui.modules.onboardingsflow.screen.ui.OnboardingsFlowView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.zIndex
import com.ixvetix.home.screens.util.UpcomingSchedule
import com.ixvetix.home.spacedetails.AssetErrorState
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.screens.util.getTime
import com.ixvetix.home.spacedetails.AutomationsCreatedToast
import com.ixvetix.home.spacedetails.MyRoutinesMenu
import com.ixvetix.home.spacedetails.MyRoutinesMenuStub
import com.ixvetix.home.spacedetails.RoutineElementUiState
import com.ixvetix.home.spacedetails.RoutinesMenuUiState
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.Color
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.home.navigation.AppCore
import com.ixvetix.irobotui.components.navigation.PageNavBackButton
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.templates.MapTopButton
import com.ixvetix.irobotui.elements.templates.MapTopButtonIcon
import com.ixvetix.irobotui.util.ImageResource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.firstOrNull
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.graphicsLayer
import com.ixvetix.home.map.common.view.MapControls
import com.ixvetix.home.routinebuilder.SelectionHandle
import com.ixvetix.home.spacedetails.MapRenderableView
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardParams
import com.ixvetix.primeui.modules.robotcard.components.robotcard.ui.RobotCardView
import kotlin.comparisons.minOf
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import com.ixvetix.common.logging.Log
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.text

private const val MAP_LEGEND_SPOT_OFFSET = 440

/**
 * Routines menu height assumed before the menu is first measured; it seeds both measuredMenuHeight
 * and the map offset animation.
 */
private val OffsetForMapLegend = 185.dp

/**
 * Chooses the top-level view from the mission state. While the robot works it shows MidJobScreen,
 * while results are pending it shows the awaiting view, and otherwise it shows SpaceDetails once
 * the view model's map carries an id, with a fixed-height loading view until then. Navigation
 * callbacks pass straight through to SpaceDetails.
 */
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
        assetName: String,
        skuType: SkuType,
        isMopOnly: Boolean,
        canMop: Boolean,
        isChargeOnly: Boolean,
        hasFloorTypeDetection: Boolean?,
        firstCleanDone: Boolean?,
        onStartClean: () -> Unit,
        onMapEditClick: (nav: MapEditBottomSheetNav) -> Unit,
    ) -> Unit,
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel,
    modifier: Modifier = Modifier,
    toAutomationDetails: (data: AutomationDetailsData) -> Unit = { },
) {
    // Read without delegation, so map is the current StateFlow value and may be null before the
    // view model has one; the Working branch then falls back to mapIn.
    val map = spaceDetailsViewModel.map.collectAsState().value
    // Lifecycle-aware collection stops updating while the lifecycle is below STARTED, whereas the
    // other three flows here update for as long as this composable stays in composition.
    val missionState by spaceDetailsViewModel.currentMapMissionState.collectAsStateWithLifecycle()
    val robotMapImagesState by spaceDetailsViewModel.robotMapImages.collectAsState()
    val mapLegendConfiguration by spaceDetailsViewModel
        .mapLegendSpaceDetailsConfigurationState
        .collectAsState()
    // A change of mission state swaps the whole view. When the robot starts working, SpaceDetails
    // leaves composition and its remembered builder, menu and dialog state is lost, so it starts
    // fresh on return.
    when (missionState) {
        CurrentMapMissionState.Working -> {
            log("SpaceDetailsScreen: Robot is working on current map $map")
            MidJobScreen(
                assetId = assetId,
                map = map ?: mapIn,
                robotImages = robotMapImagesState,
                spaceDetailsViewModel = spaceDetailsViewModel,
                modifier = modifier,
            )
        }

        CurrentMapMissionState.AwaitingResults -> {
            log("SpaceDetailsScreen: Showing AwaitingMissionResultsView, map: $map")
            // The exit callback is a bound reference to the view model, so leaving this view goes
            // through exitAwaitingMissionResults rather than through any local state.
            AwaitingMissionResultsView(
                spaceDetailsViewModel::exitAwaitingMissionResults,
                modifier
            )
        }

        CurrentMapMissionState.NotWorking -> {
            // SpaceDetails needs a MapStatus.HasId; the smart cast works because map is a local
            // val.
            if (map is MapStatus.HasId) {
                log("SpaceDetailsScreen: Showing SpaceDetails, isLoading: map: $map")
                SpaceDetails(
                    assetId = assetId,
                    map = map,
                    robotImages = robotMapImagesState,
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
                // Full width, a fixed 600.dp tall and padded by xxl at the top, shown until the
                // map gains an id.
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

/**
 * Lays out the idle map screen. Local states for builder start data, menu visibility, spot mode,
 * sheet size and dialog flags are created here and shared by reference with the helpers below,
 * while view model flows supply readiness, map data and analytics input. Opening the builder means
 * setting routineBuilderData to something other than InitData.None, and the paths that open it
 * also clear showRoutinesMenu; closeRoutineBuilder reverses both and clears spot mode and the
 * sheet size.
 */
@Composable
fun SpaceDetails(
    assetId: String,
    map: MapStatus.HasId,
    robotImages: RobotMapImages?,
    openRoutineBuilderOnStart: Boolean,
    toEditMap: (MapStatus.ReadyToUse, MapEditBottomSheetNav) -> Unit,
    toAutomations: () -> Unit,
    toLearnMode: () -> Unit,
    toProductDetails: () -> Unit,
    mapLegendConfiguration: MapLegendConfiguration,
    toProductBasics: (
        assetName: String,
        skuType: SkuType,
        isMopOnly: Boolean,
        canMop: Boolean,
        isChargeOnly: Boolean,
        hasFloorTypeDetection: Boolean?,
        firstCleanDone: Boolean?,
        onStartClean: () -> Unit,
        onMapEditClick: (MapEditBottomSheetNav) -> Unit,
    ) -> Unit,
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel,
    modifier: Modifier = Modifier,
    toAutomationDetails: (AutomationDetailsData) -> Unit = {},
) {
    val model = spaceDetailsViewModel
    val configuration = mapLegendConfiguration

    // InitData.None means the routine builder sheet is closed; any other value opens
    // RoutineBuilderScreen with that start data, and isBottomSheetDisplayed is derived from it.
    val routineBuilderData =
        remember { mutableStateOf<InitData>(InitData.None) }
    // Drives CantStartMissionDialog; it is set and cleared only inside showCantStartMissionDialog.
    val openCantStartMissionDialog = remember { mutableStateOf(false) }
    // Holds the builder result that needs a follow-up: it is set for the first-clean FTUE when the
    // result has a combo, or when the mop is not ready, and the dialog reads its from field.
    val routineBuilderResult =
        remember { mutableStateOf<RoutineBuilderResult?>(null) }
    // Starts true, so the routines menu and top bar show first; it is false while the builder owns
    // the screen, which swaps the top bar for the exit button.
    val showRoutinesMenu =
        remember { mutableStateOf(true) }
    // Set once the user accepts the vacuum-only prompt, and passed on to RobotCardView.
    val conditionalErrorShow =
        remember { mutableStateOf(false) }

    // Routines menu state for RoutinesCrossfade and its load result, which here only drives the
    // QUICK_START analytics element.
    val menuDialogData =
        model.routinesMenu.collectAsStateWithLifecycle()
    val menuDialogResult =
        model.routinesMenuResult.collectAsStateWithLifecycle()
    // Visibility of MyRoutinesListBottomSheet. The menu's see-all action and the OpenRoutinesList
    // argument turn it on.
    val showRoutinesList =
        remember { mutableStateOf(false) }
    model.routinesList.collectAsState()
    // Readiness and its reason are passed together, with missionFlowController, to every start
    // helper below.
    val canStartCleaning =
        model.canStartMission.collectAsStateWithLifecycle()
    val canStartCleaningReason =
        model.canStartMissionReason.collectAsStateWithLifecycle()

    // Result<RoutineMapData>? that is null until loaded and then a success or a failure. The
    // analytics effect, the region and point handlers, the start helpers and the auto-open effect
    // all read it.
    val mapData =
        model.routineMapDataValue.collectAsState()
    val dirtyRooms =
        model.regionsDirtyState.collectAsState()
    // Asset error state, read only by the schedule-created toast flow.
    val errorState = model.assetErrorState.collectAsState()

    val context = LocalContext.current

    val assetName =
        model.assetName.collectAsState()
    val assetSkuType = model.assetSkuType.collectAsState()

    // Starts the load profile once per entry into composition and stops it on leaving. MAP and
    // QUICK_START are the elements that the effects below complete.
    DisposableEffect(Unit) {
        AnalyticsProfileHandler.startScreenLoadProfile(
            "homeDetail",
            "profileSpaceDetails",
            listOf(
                AnalyticsProfileHandler.ScreenElement.MAP,
                AnalyticsProfileHandler.ScreenElement.QUICK_START
            ),
            AnalyticsProfileHandler.AssetContainer.Current(assetId),
            createAnalyticsBuilder().addString("pmapId", map.id)
        )
        SpaceDetailsProfileDisposer()
    }

    // Keyed on isSuccess rather than on the Result, so a refresh with the same outcome reports
    // nothing new. Null, before any data, falls through both branches; a change to true reports
    // MAP finished and a change to false reports it failed.
    LaunchedEffect(mapData.value?.isSuccess) {
        val value = mapData.value
        if (value != null && value.isSuccess) {
            AnalyticsProfileHandler.onLoadFinish(
                AnalyticsProfileHandler.ScreenElement.MAP, "profileSpaceDetails", "homeDetail"
            )
        } else {
            val failedValue = mapData.value
            if (failedValue != null && !failedValue.isSuccess) {
                AnalyticsProfileHandler.onLoadFailed(
                    AnalyticsProfileHandler.ScreenElement.MAP, "profileSpaceDetails", "homeDetail"
                )
            }
        }
    }

    // Keyed on the whole Result, so each new menu result reports QUICK_START again, while null
    // reports nothing.
    LaunchedEffect(menuDialogResult.value) {
        val value = menuDialogResult.value
        if (value != null) {
            if (value.isSuccess) {
                AnalyticsProfileHandler.onLoadFinish(
                    AnalyticsProfileHandler.ScreenElement.QUICK_START, "profileSpaceDetails", "homeDetail"
                )
            } else {
                AnalyticsProfileHandler.onLoadFailed(
                    AnalyticsProfileHandler.ScreenElement.QUICK_START, "profileSpaceDetails", "homeDetail"
                )
            }
        }
    }

    // A derived State rather than a String, so the handlers built below read the name when they
    // run instead of the value captured at composition; a null name becomes empty.
    val assetNameOrEmpty = remember { derivedStateOf { assetName.value ?: "" } }
    // Plain value: handlers built in this composition capture the SKU type current at that moment,
    // which is Unknown while the flow holds null.
    val assetSkuTypeSafe = assetSkuType.value ?: SkuType.Unknown

    // One holder shared by MapWithLegend and RoutineBuilderScreen, so room selection on the map
    // and in the builder use the same handle.
    val selectionHandle = remember { mutableStateOf<SelectionHandle?>(null) }

    // Only a ReadyToUse map carries a name; other HasId states give an empty title and builder map
    // name.
    val mapName = if (map is MapStatus.ReadyToUse) map.name else ""
    val mapId = map.id
    val mapVersion = map.version

    // Spot mode flag: MapWithLegend, startCleanRoutine and the offset effect read it, and
    // closeRoutineBuilder clears it.
    val isSpot = remember {
        mutableStateOf(false)
    }

    val is3dMapsSupportedFlow = model.is3dMapsSupportedSpaceDetails.collectAsState()

    // A null setting counts as off.
    val is3dMapViewEnabled = (configuration.is3DMapViewEnabled ?: false)

    // 3D needs both device support and the persisted setting. For example, support true with a
    // null setting gives false, so MapWithLegend is told to draw 2D.
    val is3dMapViewSupported = is3dMapsSupportedFlow.value && is3dMapViewEnabled

    // Visibility of the 3D education sheet; it is hidden through the view model.
    val show3dEducationView = model.show3dEducationView.collectAsState()
    // Set by the map's legend button through openMapLegend and passed to MapLegendBottomSheet as
    // its visibility state.
    val showMapLegend = remember { mutableStateOf(false) }

    val isThresholdSupportedSpaceDetails =
        model.isThresholdSupported
            .collectAsState()

    // Next upcoming schedule, read by ToastOverlay and by the schedule-created flow.
    val nextScheduleItem = model.upcomingSchedule.collectAsState()

    // Schedule id of the last upcoming-schedule toast the user dismissed; ToastOverlay shows
    // nothing while the current schedule has this id.
    val lastToastSchedule = remember { mutableStateOf<String?>(null) }

    // Set after a schedule is created; in ToastOverlay it takes priority over the
    // upcoming-schedule toast.
    val showCreatedToast = remember { mutableStateOf(false) }

    // remember makes getMapLegendItems run once for the lifetime of this composition, so
    // collectAsState keeps one flow instance.
    val mapLegendData =
        remember { model.getMapLegendItems(MapLegendType.RoutineBuilder) }
            .collectAsState()

    // Written by RoutineBuilderScreen through outSize; zero while the sheet is closed.
    val bottomSheetSize = remember { mutableStateOf<SheetSize.Exact>(SheetSize.Exact(0.dp)) }
    // Mopping permission passed to region selection and routine starts.
    val canMop = model.isMoppingAllowed
        .collectAsState()

    val appCore = LocalAppCore.current

    val argsProvider = LocalArgsProvider.current

    // Scope tied to this composition; coroutines launched from the handlers below are cancelled
    // when SpaceDetails leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // One controller per composition; the start guards receive it, and
    // missionFlowController.Render() below draws its UI.
    val missionFlowController: DisabledFunctionalityFlow =
        remember { DisabledFunctionalityFlow() }

    val statusBars = WindowInsets.statusBars
    val density = LocalDensity.current
    // Status bar top inset converted to dp, used as top padding for both the top bar and the exit
    // button.
    val statusBarsTopPaddingInDp = with(density) { statusBars.getTop(density).toDp() }
    val isBottomSheetDisplayed = remember {
        derivedStateOf {
            routineBuilderData.value !is InitData.None
        }
    }

    // Resets the stored sheet height whenever routineBuilderData becomes InitData.None by any
    // route, not only closeRoutineBuilder, such as the OpenRoutinesList argument or the
    // screen-flow collector.
    LaunchedEffect(routineBuilderData.value) {
        if (!isBottomSheetDisplayed.value) {
            bottomSheetSize.value = SheetSize.Exact(0.dp)
        }
    }

    // Rebuilt on each recomposition; it forwards the chosen map-edit destination to
    // handleMapEditNavigation together with the current map id, version and name.
    val onEditMap: (MapEditBottomSheetNav) -> Unit = { nav ->
        handleMapEditNavigation(
            coroutineScope,
            assetId,
            toEditMap,
            mapId,
            mapVersion,
            mapName,
            model,
            missionFlowController,
            assetNameOrEmpty,
            toProductDetails,
            nav
        )
    }

    // Returns the screen to its idle layout: the builder closes, the menu and top bar come back,
    // spot mode turns off and the sheet height goes to zero.
    val closeRoutineBuilder: () -> Unit = {
        routineBuilderData.value = InitData.None
        showRoutinesMenu.value = true
        isSpot.value = false
        bottomSheetSize.value = SheetSize.Exact(0.dp)
    }

    // A null region is ignored; otherwise handleMapRegionSelected gets the map data, readiness
    // state, builder state and the product-basics route.
    val onMapRegionSelected: (RegionUiType?) -> Unit = { region ->
        if (region != null) handleMapRegionSelected(
            coroutineScope,
            mapData,
            model,
            onEditMap,
            showRoutinesMenu,
            assetId,
            assetSkuTypeSafe,
            toProductBasics,
            routineBuilderData,
            argsProvider,
            assetNameOrEmpty,
            canMop,
            canStartCleaning,
            canStartCleaningReason,
            missionFlowController,
            toProductDetails,
            region
        )
    }

    // Passed to the map as its spot callback; a null point is ignored, and otherwise
    // handleMapPointSelected gets the map data and routineBuilderData.
    val onRobotPositionChange: (Point?) -> Unit = { point ->
        if (point != null) handleMapPointSelected(mapData, coroutineScope, routineBuilderData, model, assetId, point)
    }

    val openMapLegend: () -> Unit = {
        showMapLegend.value = true
    }

    // No-mop-zone edit UI state, read by the overlay at the end of this function.
    val showNoMopZoneEditMode = model.noMopZoneUiState.collectAsState()

    // Each call launches startCleanRoutine in the screen scope through routineClickHandler and
    // returns that Job. The menu, the list sheet, the quick-start argument and the map-edit return
    // all start routines through it.
    val onMissionStart: (RoutineElementData) -> Job = { routine ->
        routineClickHandler(coroutineScope, routine) {
            startCleanRoutine(
                routine,
                mapData,
                model,
                onEditMap,
                showRoutinesMenu,
                assetId,
                assetSkuTypeSafe,
                toProductBasics,
                canStartCleaning,
                canStartCleaningReason,
                missionFlowController,
                assetNameOrEmpty,
                toProductDetails,
                routineBuilderData,
                coroutineScope,
                isSpot,
                argsProvider,
                canMop
            )
        }
    }

    // Ids of the rooms that are marked dirty
    val unresolvedDirtyIds = remember(dirtyRooms.value) {
        (dirtyRooms.value as? RegionsDirtyState.Ready)?.byId?.mapNotNull { (region, status) ->
            (region as? RegionUiType.Room)?.id?.takeIf { status.isDirty() }
        }?.toSet() ?: emptySet()
    }

    // Top bar height in px, written by mapTopBar's size callback; ToastOverlay pads below it and
    // the exit button uses it as its height. It is zero until the bar is first laid out.
    val mapTopBarHeightPx = remember { mutableIntStateOf(0) }
    // Last laid-out routines menu height, which stays OffsetForMapLegend until RoutinesCrossfade
    // measures the menu.
    val measuredMenuHeight = remember { mutableStateOf(OffsetForMapLegend) }
    // Offset shared by the map, robot card and controls. It starts at OffsetForMapLegend plus
    // Sizes.Spacing.l, and the first height collected below replaces it through snapTo.
    val animMenuHeight = remember { Animatable(OffsetForMapLegend + Sizes.Spacing.l, Dp.VectorConverter) }
    DateFormat.is24HourFormat(LocalContext.current)
    LaunchedEffect(Unit) {
        // The map's bottom offset follows the lowest visible panel, capped at
        // RoutineBuilderMediumSize. In spot mode it is the sheet height, in the builder the sheet
        // height, otherwise the measured routines menu. Zero heights are filtered out, so a
        // collapsed sheet never drops the offset to 0.dp and the map keeps its last real offset.
        // The value is snapped rather than animated, so the offset jumps straight to each new
        // height.
        snapshotFlow {
            // For example, an open builder sheet reporting a height larger than
            // RoutineBuilderMediumSize is cut to that size, while a smaller measured menu height
            // passes through unchanged.
            minOf(
                RoutineBuilderMediumSize,
                if (isSpot.value) {
                    // A spot sheet taller than 440.dp loses Sizes.Spacing.l, for example 500.dp
                    // becomes 500.dp minus l. A 400.dp sheet is used as is, and both results are
                    // still capped by RoutineBuilderMediumSize.
                    bottomSheetSize.value.size - (if (bottomSheetSize.value.size > 440.dp) Sizes.Spacing.l else 0.dp)
                } else if (isBottomSheetDisplayed.value) {
                    bottomSheetSize.value.size
                } else {
                    measuredMenuHeight.value
                }
            )
        }
            .filter { it > 0.dp }
            .distinctUntilChanged()
            .collect { sheetHeight ->
                animMenuHeight.snapTo(sheetHeight)
            }
    }

    // Children of this Box draw in order: map and menu first, then status bar protection, toasts,
    // and the top bar or exit button on top.
    Box(modifier = modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxWidth()) {
                MapWithLegend(
                    mapId,
                    mapVersion,
                    robotImages,
                    is3dMapViewSupported,
                    mapLegendConfiguration,
                    isThresholdSupportedSpaceDetails.value,
                    selectionHandle,
                    unresolvedDirtyIds,
                    onMapRegionSelected,
                    isSpot,
                    onRobotPositionChange,
                    openMapLegend,
                    Modifier.fillMaxWidth(),
                    assetId,
                    conditionalErrorShow,
                    animMenuHeight
                )
            }
            // The menu slides up from below by its own height while fading in, and only fades out.
            AnimatedVisibility(
                visible = showRoutinesMenu.value,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideIn { IntOffset(0, it.height) } + fadeIn(),
                exit = fadeOut()
            ) {
                // A menu click goes to startRoutineWithMissionGuard with onMissionStart, the
                // readiness state and missionFlowController; the crossfade also writes
                // measuredMenuHeight.
                RoutinesCrossfade(
                    menuDialogData,
                    this@Box,
                    density,
                    coroutineScope,
                    showRoutinesList,
                    measuredMenuHeight
                ) { routine ->
                    startRoutineWithMissionGuard(
                        onMissionStart,
                        routine,
                        model,
                        canStartCleaning,
                        canStartCleaningReason,
                        missionFlowController,
                        assetId,
                        assetNameOrEmpty,
                        toProductDetails
                    )
                }
            }
        }

        StatusBarProtection {
            // The protected strip is 120.dp converted to px while the menu shows, and zero
            // otherwise.
            if (showRoutinesMenu.value) with(density) { 120.dp.toPx() } else 0f
        }

        AnimatedVisibility(
            visible = showRoutinesMenu.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Toasts appear only together with the menu and are placed below the top bar using
            // mapTopBarHeightPx.
            ToastOverlay(
                this@Box,
                density,
                mapTopBarHeightPx,
                showCreatedToast,
                toAutomations,
                nextScheduleItem,
                lastToastSchedule,
                toAutomationDetails,
                assetNameOrEmpty
            )
        }

        // The top bar slides down from above by its own height while fading in.
        AnimatedVisibility(
            visible = showRoutinesMenu.value,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = slideIn { IntOffset(0, -it.height) } + fadeIn(),
            exit = fadeOut()
        ) {
            // mapTopBar returns a composable lambda with an AnimatedVisibilityScope receiver; it
            // is built on this Box for alignment and then invoked with the AnimatedVisibility
            // scope.
            this@Box.mapTopBar(
                statusBarsTopPaddingInDp,
                mapName,
                mapTopBarHeightPx,
                appCore,
                onEditMap
            )(this)
        }

        // Visible exactly when the menu is hidden, so the top bar and the exit button swap places.
        AnimatedVisibility(
            visible = !showRoutinesMenu.value,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            this@Box.mapEditExitButton(
                statusBarsTopPaddingInDp,
                density,
                mapTopBarHeightPx,
                closeRoutineBuilder,
                routineBuilderData
            )(this)
        }
    }

    // Routines in the list sheet are disabled while the robot cannot start. Clicks go through
    // onBottomSheetRoutineClicked, which also receives the list visibility state.
    MyRoutinesListBottomSheet(
        assetId,
        mapId,
        showRoutinesList,
        enabled = canStartCleaning.value,
    ) { routine ->
        onBottomSheetRoutineClicked(
            coroutineScope,
            showRoutinesList,
            onMissionStart,
            model,
            canStartCleaning,
            canStartCleaningReason,
            missionFlowController,
            assetId,
            assetNameOrEmpty,
            toProductDetails
        )(routine)
    }

    // Draws the view model's quick routines dialog flow as part of this screen.
    model.quickRoutinesDialogFlow.Render()

    // The sheet follows show3dEducationView, and dismissing it asks the view model to hide it.
    Map3dEducationBottomSheet(isVisible = show3dEducationView) {
        model.hide3DEducationView()
    }

    // Holds the can't-start dialog's answer handler. It does nothing until
    // showCantStartMissionDialog installs one that resumes the waiting startClick.
    val cantStartMissionDialogCallback = remember { mutableStateOf<(Boolean) -> Unit>({ }) }

    // The settings recommendation flow reads name and SKU flows and the viewed state from the view
    // model, and settingsDialog.Render() below draws it.
    val settingsDialog = rememberSettingsRecommendationDialogFlow(
        model.assetName,
        model.assetSkuType,
        model::settingsRecommendationsViewedState,
        model::markSettingsRecommendationViewed
    )

    // Start handler given to the builder. The order is: settings check on the first command,
    // optional FTUE capture, the mission start, the FTUE flags, then the mop-readiness dialog. The
    // result must hold at least one command, since first() throws on an empty list.
    val startClick: suspend (RoutineBuilderResult) -> Result<Unit> = { result ->
        if (!settingsDialog.checkAlertComboVac(result.commands.first(), true)) {
            Result.failure(Exception("User cancelled alert combo vacuum dialog to change settings"))
        } else {
            // Keeps the result for the first-clean FTUE only when the view model wants it and the
            // result has a combo.
            if (model.shouldShowFirstCleanFTUE() && result.hasCombo()) {
                routineBuilderResult.value = result
            }
            // The mission is requested before the FTUE flags are written, and the flags are
            // written whatever the outcome.
            val missionResult = model.startMission(result)
            model.markFTUETutorialSeen(OnboardingFlagType.FirstCleaningRoutineAssetPreparation(assetId))
            result.commands.firstOrNull()?.let { command ->
                commandMarkFTUEForMop(command, model, assetId)
            }
            hideVacuumAllRoomsIconIfNeeded(model, assetId)
            // Only a CommandReadinessError carrying MopNotReady leads to the dialog. For example,
            // on success readinessError is null, the !is test is true and the Result is returned
            // unchanged; any other failure is returned the same way.
            val readinessError = missionResult.exceptionOrNull() as? MissionRepositoryError.CommandReadinessError
            if (readinessError?.commandReadiness !is CommandReadiness.MopNotReady) {
                missionResult
            } else {
                // The mop is not ready: ask whether to run a vacuum-only mission
                routineBuilderResult.value = result
                // Suspends until the user answers. True sets conditionalErrorShow and returns the
                // original mission result; false replaces it with a cancellation failure.
                if (showCantStartMissionDialog(cantStartMissionDialogCallback, openCantStartMissionDialog)) {
                    conditionalErrorShow.value = true
                    missionResult
                } else {
                    Result.failure(Exception("User cancelled vacuum-only mission"))
                }
            }
        }
    }

    val markFTUEForMop: (RoutineCommand?) -> Unit = { command ->
        if (command != null) {
            commandMarkFTUEForMop(command, model, assetId)
        }
    }

    // drop(2) skips the first two screen-flow emissions; each later one goes to
    // RoutineBuilderResetCollector together with routineBuilderData.
    LaunchedEffect(Unit) {
        appCore.screenFlow.drop(2).collect(RoutineBuilderResetCollector(routineBuilderData))
    }

    // Collected to keep the flow active while this screen is composed; each value is only logged.
    LaunchedEffect(Unit) {
        model.currentDefaultCommandParams().collect(CommandParamsLogger)
    }

    LaunchedEffect(Unit) {
        // Collected only to keep the flow active while this screen is composed; its values are
        // only logged.
        model.currentRoutineCommand().collect(RoutineCommandLogger)
    }

    // Derived, so RoutineBuilderScreen gets a State that follows canStartCleaning.
    val canStart = remember { derivedStateOf { canStartCleaning.value } }

    // Created once with the first context; a later context from LocalContext is not picked up.
    val contextProvider = remember { ContextProvider(context) }

    // Reuses the combo-vacuum settings check with false as its second argument; a schedule is
    // tracked in analytics only when the check passes.
    val scheduleCheck: suspend (RoutineCommand) -> Boolean = { command ->
        if (settingsDialog.checkAlertComboVac(command, false)) {
            AnalyticsRoutineBuilder.trackSchedule(assetId, command)
            true
        } else {
            false
        }
    }

    // Schedule creation is handed to onScheduleSelected, which launches the created-toast flow in
    // the screen scope.
    val onSchedule: (RoutineCommand, ScheduleSelection) -> Unit = onScheduleSelected(
        coroutineScope,
        assetId,
        errorState,
        showCreatedToast,
        model,
        nextScheduleItem
    )

    // The builder shares routineBuilderData, selectionHandle and bottomSheetSize with this screen
    // as state holders and closes through closeRoutineBuilder; shouldShowFullContent comes from
    // openRoutineBuilderOnStart.
    RoutineBuilderScreen(
        startClick,
        scheduleCheck,
        onSchedule,
        { toLearnMode() },
        canStart,
        assetId,
        contextProvider,
        initData = routineBuilderData,
        selectionHandle = selectionHandle,
        outSize = bottomSheetSize,
        shouldShowFullContent = openRoutineBuilderOnStart,
        close = closeRoutineBuilder,
        robotName = assetNameOrEmpty.value,
        mapName = mapName,
    )

    // The second argument of each toggle is true only when the configuration has a value for it,
    // or for 3D when the device reports support. The third is the current value, where furniture
    // defaults to true and carpets and 3D to false. Each change is saved as PERSISTENT.
    MapLegendBottomSheet(
        MapLegendType.RoutineBuilder,
        showMapLegend,
        listOf(
            ToggleMapLegend(
                StringResource.Id(R.string.map_legend_show_carpets),
                configuration.isCarpetsEnabled != null,
                configuration.isCarpetsEnabled ?: false
            ) { enabled -> model.setCarpetsToggle(enabled, MapSettingsViewType.PERSISTENT) },
            ToggleMapLegend(
                StringResource.Id(R.string.map_legend_show_furniture),
                configuration.isFurnitureEnabled != null,
                configuration.isFurnitureEnabled ?: true
            ) { enabled -> model.setFurnitureToggle(enabled, MapSettingsViewType.PERSISTENT) },
            ToggleMapLegend(
                StringResource.Id(R.string.map_legend_show_3d_view),
                is3dMapsSupportedFlow.value,
                configuration.is3DMapViewEnabled ?: false
            ) { enabled -> model.set3dToggle(enabled, MapSettingsViewType.PERSISTENT) },
        ),
        mapLegendData.value
    )

    // Composed only while the flag is set. canVacuumOnly is false when the stored result came from
    // a spot clean, leaving just cancel. Confirm answers true, while cancel and an outside
    // dismissal both answer false.
    if (openCantStartMissionDialog.value) {
        CantStartMissionDialog(
            assetNameOrEmpty.value,
            routineBuilderResult.value?.from !is InitData.FromSpot,
            { cantStartMissionDialogCallback.value(false) },
            { cantStartMissionDialogCallback.value(true) },
            { cantStartMissionDialogCallback.value(false) }
        )
    }

    // The settings flow and missionFlowController draw their UI here, after the screen content.
    settingsDialog.Render()
    missionFlowController.Render()

    // Reruns whenever the map value changes: it checks for an app review prompt, then fetches
    // space data for that map.
    LaunchedEffect(map) {
        log("LaunchedEffect triggered with map: $map")
        model.checkForAppReview()
        model.fetchSpaceData(map)
    }

    // Null while map data is absent or failed, since getOrNull maps a failure to null.
    val routineMapData = mapData.value?.getOrNull()
    // Keyed on whether map data exists, not on its value, so this reruns only when data appears or
    // disappears and not on every refresh. The builder opens from the map only when
    // openRoutineBuilderOnStart is set and the mission check passes; the routines menu gives way to
    // it, as when a routine is added.
    LaunchedEffect(routineMapData == null) {
        if (!openRoutineBuilderOnStart || routineMapData == null) {
            return@LaunchedEffect
        }
        // The builder opens on the map only when the readiness check returns true; the check
        // receives missionFlowController and the product details route.
        if (checkCanStartMission(
                model,
                canStartCleaning,
                canStartCleaningReason,
                missionFlowController,
                assetId,
                assetNameOrEmpty,
                toProductDetails
            )
        ) {
            showRoutinesMenu.value = false
            routineBuilderData.value = InitData.FromMap(routineMapData)
        }
    }

    // Another screen can hand over a routine under SpaceDetailsQuickStart; it starts at once
    // through onMissionStart.
    argsProvider.Receive(ArgsKey.SpaceDetailsQuickStart) { routine: RoutineElementData ->
        log("Received ArgsKey.SpaceDetailsQuickStart: $routine")
        onMissionStart(routine)
    }

    // On return from map edit, the pending action runs through reopenRoutineBuilderAfterMapEdit
    // with the region and routine handlers.
    argsProvider.OnReturn(ArgsKey.PendingSpaceDetailsMapEditReturn) { action: SpaceDetailsMapEditReturnAction ->
        onMapEditReturnAction(coroutineScope, mapData, onMapRegionSelected, onMissionStart)(action)
    }

    // Closes the builder, brings back the menu and opens the full routines list in that order.
    argsProvider.Receive(ArgsKey.OpenRoutinesList) {
        log("Received ArgsKey.OpenRoutinesList - opening routines list")
        showRoutinesMenu.value = true
        routineBuilderData.value = InitData.None
        showRoutinesList.value = true
    }

    // Hides the menu at once, then opens the chosen routine in the builder through
    // openRoutineFromBottomSheet.
    argsProvider.Receive(ArgsKey.SpaceDetailsQuickStartEdit) { routine: RoutineElementData ->
        onQuickStartEdit(
            showRoutinesMenu,
            coroutineScope,
            showRoutinesList,
            mapData,
            routineBuilderData
        )(routine)
    }

    OnboardingsFlowView()

    // Overlay for no-mop-zone edit mode, drawn after the rest of the screen: an exit button and a
    // toast, both driven by noMopZoneUiState.
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopCenter
        ) {
            Column(modifier = Modifier) {
                val noMopZoneUiState = showNoMopZoneEditMode.value
                if (noMopZoneUiState.showTitle) {
                    val exitButtonTitle = stringResource(R.string.exit)
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(top = Sizes.Spacing.l),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // Exit navigates back by casting appCore.navigationActions to
                        // NavigationActionsImpl, so it must be that type here.
                        StyledButton(
                            modifier = Modifier.padding(
                                top = Sizes.Spacing.xs2,
                                end = Sizes.Spacing.l,
                            ),
                            text = exitButtonTitle,
                            variant = ButtonVariant.tertiaryTiny,
                            onClick = { (appCore.navigationActions as NavigationActionsImpl).back() })
                    }
                }

                val noMopZoneUiStateToast = showNoMopZoneEditMode.value
                if (noMopZoneUiStateToast.showToast) {
                    // Without the title row the toast gets 6.dp of top padding; below the title it
                    // sits flush.
                    val topPadding = if (noMopZoneUiStateToast.showTitle) 0.dp else 6.dp
                    val toastStyle = noMopZoneUiStateToast.toastStyle
                    if (toastStyle != null) {
                        // An explicit toastTitle wins. Otherwise SUCCESS and WARNING map to fixed
                        // strings, and any other style logs and leaves the title null.
                        val title = noMopZoneUiStateToast.toastTitle ?: when (toastStyle) {
                            ToastStyle.SUCCESS -> (stringResource(R.string.map_edit_toast_success_description));
                            ToastStyle.WARNING -> (stringResource(R.string.something_went_wrong_error));
                            else -> {
                                log("Unsupported toast style");
                                null
                            }
                        }
                        val toast = Toast(toastStyle, title)
                        ToastView(
                            toast = toast,
                            modifier = Modifier.fillMaxWidth().padding(
                                start = Sizes.Spacing.l,
                                top = topPadding,
                                end = Sizes.Spacing.l,
                                bottom = Sizes.Spacing.m,
                            ),
                            onCancelTapped = {})
                    } else {
                        log("Error: Toast style is null")
                    }
                }
            }
        }
    }
}


// Handles a click on a routine by running the click logic in the screen's coroutine scope.
internal fun routineClickHandler(
    scope: CoroutineScope,
    routine: RoutineElementData,
    onRoutineClick: suspend CoroutineScope.(RoutineElementData) -> Unit
): Job {
    log("Routine clicked: $routine")
    // Returns the launched Job so callers can keep or join it.
    return scope.launch { onRoutineClick(routine) }
}

/**
 * Shows the stub while the menu state is still Initial, compared by identity, and the menu
 * afterwards. It records the menu's laid-out height in contentHeight, which the map offset effect
 * reads, and launches routine clicks in scope.
 */
@Composable
private fun AnimatedVisibilityScope.RoutinesCrossfade(
    routinesMenuState: State<RoutinesMenuUiState>,
    contentScope: BoxScope,
    density: Density,
    scope: CoroutineScope,
    isAllRoutinesShown: MutableState<Boolean>,
    contentHeight: MutableState<Dp>,
    onRoutineClick: suspend CoroutineScope.(RoutineElementUiState) -> Unit
) {
    CrossfadeLoadingStub(
        routinesMenuState.value === RoutinesMenuUiState.Initial,
        {
            MyRoutinesMenu(
                routinesMenuState,
                remember {
                    {
                        log("See all routines clicked")
                        isAllRoutinesShown.value = true
                    }
                },
                remember(scope, onRoutineClick) {
                    { routine: RoutineElementUiState ->
                        scope.launch { onRoutineClick(routine) }
                        // Yields Unit so the menu gets a (RoutineElementUiState) -> Unit and the
                        // launched Job is dropped.
                        Unit
                    }
                },
                Modifier
            )
        },
        with(contentScope) { Modifier.align(Alignment.BottomCenter) }
            .fillMaxWidth()
            .onSizeChanged(
                remember(density) {
                    { size: IntSize ->
                        // Keep the last laid-out menu height
                        if (size.height > 0) {
                            contentHeight.value = with(density) { size.height.toDp() }
                        }
                    }
                }
            )
    ) {
        MyRoutinesMenuStub()
    }
}

/**
 * Shows at most one toast below the status bar and top bar: the created toast first, then the
 * upcoming-schedule toast unless its id matches the last dismissed one.
 */
@Composable
private fun ToastOverlay(
    contentScope: BoxScope,
    density: Density,
    mapTopBarHeightPx: MutableIntState,
    showCreatedToast: MutableState<Boolean>,
    toAutomations: () -> Unit,
    upcomingSchedule: State<UpcomingSchedule?>,
    lastToastSchedule: MutableState<String?>,
    navigate: (AutomationDetailsData) -> Unit,
    assetName: State<String>
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = with(contentScope) { Modifier.align(Alignment.TopCenter) }
            .statusBarsPadding()
            .padding(top = with(density) { mapTopBarHeightPx.intValue.toDp() })
            .fillMaxWidth()
            .zIndex(2f)
    ) {
        // Example: with no created toast, a schedule with id s1 and lastToastSchedule s1, the
        // second branch matches and nothing shows; when a schedule s2 arrives, the third branch
        // shows it. With no schedule and nothing dismissed, null equals null and nothing shows
        // either.
        when {
            showCreatedToast.value -> AutomationsCreatedToast(
                showCreatedToast,
                toAutomations,
                Modifier.align(Alignment.TopCenter).zIndex(3f)
            )
            upcomingSchedule.value?.schedule?.scheduleId == lastToastSchedule.value -> Unit
            // The time is formatted in 12-hour or 24-hour form according to the device setting
            // read at composition.
            upcomingSchedule.value != null -> upcomingSchedule.value?.let { schedule ->
                ScheduleToast(
                    assetName.value,
                    getTime(
                        schedule.schedule.hour,
                        schedule.schedule.minute,
                        DateFormat.is24HourFormat(LocalContext.current)
                    ),
                    remember(schedule) {
                        {
                            // Dismissing stores this schedule's id, which hides the toast until a
                            // schedule with another id arrives.
                            lastToastSchedule.value = schedule.schedule.scheduleId
                        }
                    },
                    remember(navigate, schedule) {
                        {
                            log("Upcoming schedule toast action clicked.")
                            // The action opens that schedule in edit mode by asset, map and
                            // schedule id.
                            navigate(
                                AutomationDetailsData.Edit(
                                    schedule.schedule.assetId,
                                    schedule.schedule.mapId,
                                    schedule.schedule.scheduleId
                                )
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Builds the top bar content for the caller's AnimatedVisibility, titled with robotNickname, which
 * SpaceDetails fills with mapName. Back pops navigation and the edit button opens the map-edit
 * overview. Its measured height goes into mapTopBarHeightPxState for the toast overlay and the
 * exit button.
 */
private fun BoxScope.mapTopBar(
    topPadding: Dp,
    robotNickname: String,
    mapTopBarHeightPxState: MutableIntState,
    navigator: AppCore,
    navigateToMapEditScreen: (MapEditBottomSheetNav) -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    PageNav(
        title = StringResource.Value(robotNickname),
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(start = Sizes.Spacing.L, top = topPadding, end = Sizes.Spacing.L)
            .onSizeChanged(remember {
                { size: IntSize ->
                    mapTopBarHeightPxState.intValue = size.height
                    log("mapTopBarHeightPx changed: $mapTopBarHeightPxState")
                }
            })
            .zIndex(3f),
        leadingButton = {
            PageNavBackButton(onClick = remember(navigator) {
                {
                    // Back goes through AppCore's navigation actions and not through this screen's
                    // state.
                    navigator.navigationActions.pop()
                }
            })
        },
        trailingButton = {
            MapTopButtonIcon(
                MapTopButton(
                    image = ImageResource.ComposePainter { Icons.Mapping.edit },
                    voiceOverText = StringResource.Value("Edit map"),
                    onClick = remember(navigateToMapEditScreen) {
                        {
                            navigateToMapEditScreen.invoke(MapEditBottomSheetNav.MapEditOverview)
                        }
                    }
                )
            )
        },
        drawBackground = true,
        customBgColor = Color.White
    )
}

/**
 * Exit row placed where the top bar was: it uses the same top padding and a height equal to the
 * last measured top bar height, so the button is centred on the bar's line. Exit runs
 * onExitEditMap, then sets routineBuilderInitData to None.
 */
private fun BoxScope.mapEditExitButton(
    topPadding: Dp,
    density: Density,
    mapTopBarHeightPxState: MutableIntState,
    onExitEditMap: () -> Unit,
    routineBuilderInitData: MutableState<InitData>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(
                top = topPadding
            )
            .height(with(density) { mapTopBarHeightPxState.intValue.toDp() })
            .fillMaxWidth()
            .zIndex(3f),
        contentAlignment = Alignment.TopStart
    ) {
        ExitButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            remember(onExitEditMap) {
                {
                    onExitEditMap.invoke()
                    routineBuilderInitData.value = InitData.None
                }
            }
        )
    }
}

/**
 * Returns a click handler for the routines list sheet. Each click launches
 * startRoutineFromListWithMissionGuard with the list visibility, the start handler, readiness
 * state and missionFlowController.
 */
private fun onBottomSheetRoutineClicked(
    coroutineScope: CoroutineScope,
    routinesListVisible: MutableState<Boolean>,
    routineClickHandler: (RoutineElementData) -> Job,
    viewModel: SpaceDetailsAggregateViewModel,
    canStartState: State<Boolean>,
    canStartReasonState: State<DisabledFunctionalityReason>,
    disabledFunctionalityFlow: DisabledFunctionalityFlow,
    assetId: String,
    assetNameState: State<String>,
    toProductDetails: () -> Unit,
): (RoutineElementData) -> Unit = { routine ->
    log("Routine clicked from bottom sheet: $routine")
    coroutineScope.launch {
        // The returned handler returns at once. The start runs in coroutineScope and is
        // cancelled with it.
        startRoutineFromListWithMissionGuard(
            routinesListVisible,
            routineClickHandler,
            routine,
            viewModel,
            canStartState,
            canStartReasonState,
            disabledFunctionalityFlow,
            assetId,
            assetNameState,
            toProductDetails
        )
    }
}

/**
 * Suspends the caller until the dialog's dismiss callback runs, then resumes with the Boolean it
 * was given. If the dialog is never dismissed, the caller stays suspended. A second call of the
 * same callback is ignored, so the caller is resumed only once.
 */
private suspend fun showCantStartMissionDialog(
    onCantStartMissionDialogDismiss: MutableState<(Boolean) -> Unit>,
    openCantStartMissionDialog: MutableState<Boolean>
): Boolean = suspendCoroutine { cont ->
    openCantStartMissionDialog.value = true
    var resumed = false
    onCantStartMissionDialogDismiss.value = { result ->
        if (!resumed) {
            resumed = true
            // The flag is cleared before resuming, so the dialog leaves composition on the next
            // recomposition.
            openCantStartMissionDialog.value = false
            cont.resume(result)
        }
    }
}

/**
 * Returns a schedule handler that ignores the command and launches showAutomationCreatedToast with
 * the selection, asset error state, toast flag and upcoming schedule.
 */
private fun onScheduleSelected(
    coroutineScope: CoroutineScope,
    assetId: String,
    assetErrorState: State<AssetErrorState?>,
    toastVisible: MutableState<Boolean>,
    viewModel: SpaceDetailsAggregateViewModel,
    upcomingSchedule: State<UpcomingSchedule?>,
): (RoutineCommand, ScheduleSelection) -> Unit = { _, scheduleSelection ->
    coroutineScope.launch {
        showAutomationCreatedToast(
            assetId,
            scheduleSelection,
            assetErrorState,
            toastVisible,
            viewModel,
            upcomingSchedule
        )
    }
}

/**
 * Returns a handler that logs the return action and launches reopenRoutineBuilderAfterMapEdit with
 * the current map data, region handler and routine handler.
 */
private fun onMapEditReturnAction(
    coroutineScope: CoroutineScope,
    mapState: State<Result<RoutineMapData>?>,
    onMapClick: (RegionUiType?) -> Unit,
    routineClickHandler: (RoutineElementData) -> Job,
): (SpaceDetailsMapEditReturnAction) -> Unit = { returnAction ->
    log("Received ArgsKey.ExecutePendingSpaceDetailsMapEditReturn $returnAction")
    coroutineScope.launch {
        reopenRoutineBuilderAfterMapEdit(
            mapState,
            returnAction,
            onMapClick,
            routineClickHandler
        )
    }
}

/**
 * Returns a handler that hides the controls at once, before launching, and then opens the routine
 * in the builder from the sheet with the current map data.
 */
private fun onQuickStartEdit(
    showControls: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    routinesListVisible: MutableState<Boolean>,
    mapState: State<Result<RoutineMapData>?>,
    routineBuilder: MutableState<InitData>
): (RoutineElementData) -> Unit = { routineElementData ->
    log("Received ArgsKey.SpaceDetailsQuickStartEdit: $routineElementData")
    showControls.value = false
    coroutineScope.launch {
        openRoutineFromBottomSheet(
            routinesListVisible,
            routineElementData,
            mapState,
            routineBuilder
        )
    }
}

internal suspend fun getCurrentDefaultCommandParams(
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel
): CommandParams? {
    val defaultCommandParamsObservable = spaceDetailsViewModel.currentDefaultCommandParams()

    // Suspends until the default command params flow first emits and returns that value; a flow
    // that completes without emitting gives null.
    return defaultCommandParamsObservable.firstOrNull()
}

/**
 * Wraps an action so the controls are always hidden before it runs.
 */
fun createProductBasicsStartCleaningAction(
    hideControls: () -> Unit,
    action: () -> Unit
): () -> Unit {
    return {
        hideControls.invoke()
        action.invoke()
    }
}

/**
 * Chooses between the product basics screen and an immediate start. With shouldShowMopBasics,
 * basics open with full floor and first-clean data; starting from there hides the controls and
 * runs action, and choosing map edit marks mop basics seen before opening it. Otherwise the
 * controls hide at once, and the first-clean FTUE decides between basics and a direct start.
 */
internal fun showCarpetOrMopBasicsEducation(
    assetId: String,
    assetName: String,
    robotSkuType: SkuType,
    isMopOnly: Boolean,
    canMop: Boolean,
    shouldShowMopBasics: Boolean,
    hasFloorTypeDetection: Boolean,
    isWithChargeOnly: Boolean,
    shouldShowFirstCleanFTUE: Boolean,
    firstCleanDone: Boolean?,
    markMopBasicsSeen: () -> Unit,
    toProductBasics: (assetName: String, skuType: SkuType, isMopOnly: Boolean, canMop: Boolean, isWithChargeOnly: Boolean, hasFloorTypeDetection: Boolean?, firstCleanDone: Boolean?, onStartCleaning: () -> Unit, showMapEditScreen: (MapEditBottomSheetNav) -> Unit) -> Unit,
    showMapEditScreen: (MapEditBottomSheetNav) -> Unit,
    action: () -> Unit,
    showControls: MutableState<Boolean>,
    isMopBasicsFTUESeen: Boolean
) {
    if (shouldShowMopBasics) {
        // Showing Mop Basics screen.
        toProductBasics.invoke(
            assetName,
            robotSkuType,
            isMopOnly,
            canMop,
            isWithChargeOnly,
            hasFloorTypeDetection,
            firstCleanDone,
            {
                showControls.value = false
                action.invoke()
            },
            { initialScreen ->
                markMopBasicsSeen.invoke()
                showMapEditScreen.invoke(initialScreen)
            }
        )
    } else {
        showControls.value = false
        if (shouldShowFirstCleanFTUE && !isMopBasicsFTUESeen) {
            // Track First Clean for QuickStart Button
            AnalyticsRoutineBuilder.trackQuickstartRoutine(
                assetId = assetId,
                type = AnalyticsRoutineBuilder.RoutineType.FIRST_CLEAN
            )
            // Example: mop basics not due, FTUE due and mop basics not yet seen. The controls are
            // already hidden, a FIRST_CLEAN quick-start event is tracked, and basics receive null
            // for hasFloorTypeDetection and firstCleanDone, with action as their start.
            toProductBasics.invoke(
                assetName,
                robotSkuType,
                isMopOnly,
                canMop,
                isWithChargeOnly,
                null,
                null,
                action,
                showMapEditScreen
            )
        } else {
            // Start cleaning
            action.invoke()
        }
    }
}

// Shows the map render view with the robot card at the bottom start and the
// map controls at the bottom end, all shifted up by the offset animation.

@Composable
private fun MapWithLegend(
    mapId: String,
    mapVersion: String,
    robotImages: RobotMapImages?,
    shouldUse3dMapMode: Boolean,
    mapLegendConfiguration: MapLegendConfiguration,
    isThresholdEnabled: Boolean = false,
    roomsSelectionHandle: MutableState<SelectionHandle?>,
    dirtyRoomIds: Set<String>,
    onMapClick: (RegionUiType?) -> Unit,
    isSpot: MutableState<Boolean>,
    onSpotClick: (Point?) -> Unit,
    mapLegendClick: () -> Unit,
    modifier: Modifier = Modifier,
    assetId: String,
    conditionalErrorShow: State<Boolean>,
    offsetYAnimatable: Animatable<Dp, AnimationVector1D>
) {
    // resetCamera is set by the center button and passed to MapRenderableView;
    // showMapCameraResetButton follows the map's camera-changed callback.
    val resetCamera = remember { mutableStateOf(false) }
    val showMapCameraResetButton = remember { mutableStateOf(false) }
    // Switching between 2D and 3D clears both flags, hiding the center button and dropping any
    // pending reset.
    LaunchedEffect(key1 = shouldUse3dMapMode) {
        showMapCameraResetButton.value = false
        resetCamera.value = false
    }
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Null legend settings count as off here.
        val showFurniture = mapLegendConfiguration.isFurnitureEnabled ?: false
        val showCarpets = mapLegendConfiguration.isCarpetsEnabled ?: false
        MapRenderableView(
            mapId,
            mapVersion,
            shouldUse3dMapMode,
            showFurniture,
            showCarpets,
            isThresholdEnabled,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // The map moves up by half the offset, capped at 100.dp. A 185.dp offset
                    // shifts it 50.dp, and a 60.dp offset shifts it 30.dp.
                    translationY = -minOf(100.dp, offsetYAnimatable.value).toPx() / 2
                },
            roomsSelectionHandle,
            dirtyRoomIds,
            { true },
            onMapClick,
            isSpot,
            onSpotClick,
            onCameraChanged = { showMapCameraResetButton.value = it },
            resetCamera = resetCamera,
            robotImages = robotImages
        )
        RobotCardView(
            RobotCardParams(assetId, true),
            Modifier
                .align(Alignment.BottomStart)
                .graphicsLayer {
                    // The robot card and the controls move up by the full offset, which is the
                    // height of the panel below, so they sit above the menu or sheet.
                    translationY = -offsetYAnimatable.value.toPx()
                }
                .padding(
                    start = Sizes.Spacing.L,
                    bottom = Sizes.Spacing.L
                ),
            conditionalErrorShow
        )
        // The legend button follows mapLegendConfiguration.isSupported; the center button shows
        // after the camera moves and requests a reset when tapped.
        MapControls(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .graphicsLayer {
                    translationY = -offsetYAnimatable.value.toPx()
                }
                .padding(
                    bottom = Sizes.Spacing.M
                ),
            showMapLegend = mapLegendConfiguration.isSupported,
            onMapLegendClick = mapLegendClick,
            showCenterMap = showMapCameraResetButton.value,
            onMapCenterClick = { resetCamera.value = true },
            isForTopBar = false
        )
    }
}

// When the robot can still vacuum, the dialog offers a vacuum-only option plus cancel;
// otherwise only cancel is shown.
@Composable
fun CantStartMissionDialog(
    robotName: String,
    canVacuumOnly: Boolean = true,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // The title names the robot and the body text is empty. canVacuumOnly decides whether confirm
    // is vacuum-only with cancel as dismiss, or whether confirm is cancel alone.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = {
            StyledText(
                modifier = Modifier.fillMaxWidth(),
                text = text(
                    StringResource.IdArgs(
                        R.string.mopping_not_available,
                        listOf(robotName)
                    )
                ),
                style = MaterialTheme.typography.labelLarge,
                color = LocalColorScheme.current.contentPrimary
            )
        },
        confirmButton = {
            if (canVacuumOnly) {
                StyledButton(
                    modifier = Modifier,
                    text = stringResource(R.string.vacuum_only_option),
                    onClick = onConfirm,
                    variant = ButtonVariant.secondaryMaxWidth
                )
            } else {
                StyledButton(
                    modifier = Modifier,
                    text = stringResource(R.string.cancel),
                    onClick = onCancel,
                    variant = ButtonVariant.secondaryMaxWidth
                )
            }
        },
        dismissButton = {
            if (canVacuumOnly) {
                StyledButton(
                    modifier = Modifier,
                    text = stringResource(R.string.cancel),
                    onClick = onCancel,
                    variant = ButtonVariant.secondaryMaxWidth
                )
            }
        },
        text = {}
    )
}

@Composable
private fun ExitButton(
    modifier: Modifier,
    closeClick: () -> Unit,
) {
    // A full-width row pushes the button to the end, centred vertically in the height the caller
    // gives it.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        StyledButton(
            modifier = Modifier.padding(end = Sizes.Spacing.L),
            text = stringResource(R.string.exit),
            onClick = closeClick,
            variant = ButtonVariant.secondaryTiny
        )
    }
}

/**
 * All logging here is at debug level under the SpaceDetailsScreen tag.
 */
private fun log(message: String) = Log.globalLogger.d("SpaceDetailsScreen", message)
