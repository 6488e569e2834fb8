/*
 * Builds the screen shown while a robot job is running: a live map, a robot card, map controls, an
 * expandable bottom sheet with action buttons, status text and a timeline, plus the legend sheet,
 * education sheets and the cancel and skip dialogs. MidJobScreen gathers state from the
 * SpaceDetailsAggregateViewModel it receives and from a MidJobAggregateModel obtained through
 * rememberPresenter, then passes that state down to the map and to MidJobBottomSheet. Taps on the
 * buttons either call the model directly or set flags that open the dialogs, whose confirm actions
 * call the model. Alongside the UI, one screen load profile is started once per entry into
 * composition, and each tracked element (static map, robot location, live map, robot status,
 * timeline) is reported as finished, failed or skipped from effects that react to the incoming
 * state.
 */
package com.ixvetix.home.midjob

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.common.logging.Log
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.data.maps.datamodels.RobotStatus.ActionStatus
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.home.R
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.trackAnalytics
import com.ixvetix.home.map.common.view.MapControls
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.navigation.TopFloatingBar
import com.ixvetix.home.routinebuilder.Map3dEducationBottomSheet
import com.ixvetix.home.routinebuilder.MapLegendBottomSheet
import com.ixvetix.home.routinebuilder.MapLegendType
import com.ixvetix.home.routinebuilder.ToggleMapLegend
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spacedetails.AssetErrorState
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.timeline.TimeLineBeta
import com.ixvetix.irobotui.components.timeline.TimeLineListUnit
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.closeX
import com.ixvetix.irobotui.elements.icons.vectors.pause
import com.ixvetix.irobotui.elements.icons.vectors.play
import com.ixvetix.irobotui.elements.icons.vectors.skip
import com.ixvetix.irobotui.elements.icons.vectors.stop
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.ImmutableSet
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.asValue
import com.ixvetix.primemodels.common.analytics.createAnalyticsBuilder
import com.ixvetix.primemodels.interactor.MapSettingsViewType
import com.ixvetix.primeui.common.rememberPresenter
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.CancelDialog
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.NextRegionResult
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.SkipDialog
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardParams
import com.ixvetix.primeui.modules.robotcard.components.robotcard.ui.RobotCardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Screen name passed to every AnalyticsProfileHandler call in this screen, so all load events land
 * on the same profile.
 */
private const val SCREEN_NAME = "midJobScreen"
/**
 * Event id of the load profile; startScreenLoadProfile, onLoadFinish, onLoadFailed and
 * onLoadSkipped all use it, so the finish and skip calls match the profile that startMidJobEffects
 * opens.
 */
private const val PROFILE_ID = "profileMidJob"

/**
 * Entry composable for the running-job view; it owns the local UI flags (legend open, dialogs
 * open, camera reset) and shares sheetSize with MidJobBottomSheet so the robot card and map
 * controls can move with the sheet.
 */
@Composable
fun MidJobScreen(
    assetId: String,
    robotImages: RobotMapImages?,
    map: MapStatus.SpaceDetailsReady,
    spaceDetailsViewModel: SpaceDetailsAggregateViewModel,
    modifier: Modifier = Modifier,
) {
    // The presenter key is built from the asset id and the map's string form, so a new presenter
    // is produced whenever that combined string changes.
    val midJobKey = "$assetId $map"
    // Maps without an id are passed as null here, so the presenter must handle a missing map id.
    val midJobParams = MidJobParams(assetId, map as? MapStatus.HasId)

    val midJob = rememberPresenter<MidJobProviding>(key = midJobKey, params = midJobParams)

    // The screen relies on the presenter being a MidJobAggregateModel; the unchecked cast throws
    // ClassCastException if it is any other MidJobProviding.
    val vm = midJob as MidJobAggregateModel

    // A null asset name becomes an empty string for the dialogs.
    val assetName = spaceDetailsViewModel.assetName.collectAsState().value.orEmpty()
    val assetErrorState = spaceDetailsViewModel.assetErrorState.collectAsState()
    val isPaused = spaceDetailsViewModel.isPausedInMidMission.collectAsState()
    val mapName = vm.mapName.collectAsState().value
    val isMapping = spaceDetailsViewModel.map.collectAsState().value == MapStatus.Mapping
    val mapLegendState = spaceDetailsViewModel.mapLegendMidJobConfigurationState.collectAsState()
    // getMapLegendItems is called only once per composition, so the same legend flow is collected
    // across recompositions instead of being requested again.
    val mapsLegend = remember { spaceDetailsViewModel.getMapLegendItems(MapLegendType.MidMission) }
    val mapsLegendState = mapsLegend.collectAsState()
    val is3DMapsSupportedState = spaceDetailsViewModel.is3dMapsSupportedMidJob.collectAsState()
    val is3DMapViewEnabled = mapLegendState.value.is3DMapViewEnabled
    val isFurnitureSupported = spaceDetailsViewModel.isFurnitureSupportedMidJob.collectAsState()
    val isCarpetsSupported = spaceDetailsViewModel.isCarpetsSupportedMidJob.collectAsState()
    val isPetsSupported = spaceDetailsViewModel.isPetsSupported.collectAsState()
    // The 3D flag is nullable, so null counts as off; 3D mode needs both device support and an
    // explicit true from the legend configuration.
    val shouldUse3dMapMode = is3DMapsSupportedState.value && is3DMapViewEnabled == true
    val show3dEducationView = spaceDetailsViewModel.show3dEducationView.collectAsState()
    val showFirstMopEducationView = vm.showFirstMopEducation.collectAsState()
    val openMapLegend = remember { mutableStateOf(false) }
    val openCancelDialog = remember { mutableStateOf(false) }
    val openSkipDialog = remember { mutableStateOf(false) }
    val shouldResetMapCamera = remember { mutableStateOf(false) }
    val showMapCameraResetButton = remember { mutableStateOf(false) }

    // Whenever 3D mode flips, the camera reset button is hidden and any pending reset request is
    // dropped, so neither carries over from one view mode to the other.
    LaunchedEffect(shouldUse3dMapMode) {
        showMapCameraResetButton.value = false
        shouldResetMapCamera.value = false
    }

    val shouldDisplayTimeline by remember { mutableStateOf(false) }

    // The tracker is rebuilt only when the view model or asset id changes; lastMissionType is read
    // when the lambda is called, not when it is created, so each event gets the current mission
    // type, or an empty string if there is none.
    val trackScreen: (String) -> Unit =
        remember(spaceDetailsViewModel, assetId) {
            { profile ->
                trackAnalytics(
                    profile,
                    "homeDetail",
                    assetId,
                    PropertyBuilder.create().apply {
                        addBool("forAnalytics", true)
                        addBool("hasTimeline", shouldDisplayTimeline)
                        addString("missionType", spaceDetailsViewModel.lastMissionType?.value ?: "")
                    },
                )
            }
        }

    val midJobState = vm.midJobState.collectAsState()

    val hasAssetError = assetErrorState.value is AssetErrorState.HasError
    // Maps without an id get an empty string as their id for the map view and the log line.
    val mapId =
        if (map is MapStatus.HasId) {
            map.id
        } else {
            ""
        }
    // Runs on every recomposition, so this line repeats each time any collected state changes.
    log(
        "MidJobScreen: assetId=$assetId, mapId=$mapId, mapVersion=${if (map is MapStatus.HasId) map.version else ""}, is3DMapsSupported=${is3DMapsSupportedState.value}, shouldUse3dMapMode=${shouldUse3dMapMode}",
    )

    // Collected with lifecycle awareness, so collection stops while the lifecycle is below
    // STARTED; the value is a Result that is null until first loaded.
    val mapDataResult = vm.midjobMapData.collectAsStateWithLifecycle()
    val nextRegionTitle = vm.nextRegionTitle.collectAsStateWithLifecycle()
    val timelineUi: State<TimelineUi> = vm.timelineUi.collectAsStateWithLifecycle()
    // Set to true by the pointer handler below while a finger is down on the map.
    val isUserTouchingMap = remember { mutableStateOf(false) }

    val density = LocalDensity.current
    // Status bar height converted from pixels to dp, used as top padding so the floating bar sits
    // below the system bar.
    val topInset = with(density) { WindowInsets.statusBars.getTop(density).toDp() }

    val currentMissionId = vm.currentMissionId.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so startMidJobEffects runs once when the screen enters composition; the 3D
    // flag and map it receives are the values at that moment, and later changes do not restart the
    // load profile.
    DisposableEffect(Unit) {
        startMidJobEffects(
            shouldUse3dMapMode = shouldUse3dMapMode,
            map = map,
            scope = scope,
            assetId = assetId,
            trackEvent = trackScreen,
            currentMissionId = currentMissionId,
            disposableEffectScope = this,
        )
    }

    val timelineEnabled = vm.isTimeLineEnabled.collectAsStateWithLifecycle().value
    // Converted from the Number state; startMidJobEffects treats 0 as a mission id that is not
    // known yet.
    val missionNumber: Int = currentMissionId.value.toInt()
    val mapData = mapDataResult.value?.getOrNull()
    // Keyed on the two booleans, so it reruns only when one of them changes. Trace: live response
    // true and still learning false finishes STATIC_MAP then LIVE_MAP; true and true finishes
    // LIVE_MAP only; false and false finishes STATIC_MAP only; false and true reports nothing yet.
    LaunchedEffect(mapData?.hasLiveMapResponse, mapData?.isStillLearning) {
        mapData?.let { data ->
            if (data.hasLiveMapResponse) {
                if (!data.isStillLearning) {
                    trackLoadFinish(AnalyticsProfileHandler.ScreenElement.STATIC_MAP)
                }
                trackLoadFinish(AnalyticsProfileHandler.ScreenElement.LIVE_MAP)
            } else if (!data.isStillLearning) {
                trackLoadFinish(AnalyticsProfileHandler.ScreenElement.STATIC_MAP)
            }
        }
    }

    // A failed map Result reports the static map element as failed instead of finished.
    val mapDataError = mapDataResult.value?.exceptionOrNull()
    LaunchedEffect(mapDataError) {
        if (mapDataError != null) {
            AnalyticsProfileHandler.onLoadFailed(
                type = AnalyticsProfileHandler.ScreenElement.STATIC_MAP,
                event = PROFILE_ID,
                screen = SCREEN_NAME,
            )
        }
    }

    // Robot location counts as loaded once map data exists and is no longer waiting for the robot
    // position.
    LaunchedEffect(mapData?.waitingForRobotLocation) {
        if (mapData != null && !mapData.waitingForRobotLocation) {
            trackLoadFinish(AnalyticsProfileHandler.ScreenElement.ROBOT_LOCATION)
        }
    }

    // Keyed on blankness, not on the text, so status changes do not rerun it; the finish is
    // reported on first composition if status is already present, and again each time it goes from
    // blank to non-blank.
    LaunchedEffect(midJobState.value.status.isNullOrBlank()) {
        if (!midJobState.value.status.isNullOrBlank()) {
            trackLoadFinish(AnalyticsProfileHandler.ScreenElement.ROBOT_STATUS)
        }
    }

    // Same pattern as the status effect: keyed on emptiness, it reports the timeline as loaded
    // when items first appear.
    LaunchedEffect(timelineUi.value.items.isEmpty()) {
        if (timelineUi.value.items.isNotEmpty()) {
            trackLoadFinish(AnalyticsProfileHandler.ScreenElement.MISSION_TIMELINE)
        }
    }

    // Only a false value marks the timeline as skipped; true does nothing here, because the
    // timeline finish is reported by the effect above once items arrive.
    LaunchedEffect(timelineEnabled) {
        log("timelineEnabled: $timelineEnabled")
        if (timelineEnabled == false) {
            AnalyticsProfileHandler.onLoadSkipped(
                type = AnalyticsProfileHandler.ScreenElement.MISSION_TIMELINE,
                event = PROFILE_ID,
                screen = SCREEN_NAME,
            )
        }
    }

    // Shared with MidJobBottomSheet, which writes the current sheet size here; the map area reads
    // it to offset the robot card and controls.
    val sheetSize = remember { mutableStateOf<SheetSize>(SheetSize.XMSmall) }

    Box(modifier = Modifier.fillMaxSize()) {
        val isPetsEnableState = isPetsSupported.value

        Column(
            modifier =
            modifier
                .fillMaxSize()
                .padding(top = topInset, bottom = Sizes.Spacing.xxl),
        ) {
            TopFloatingBar(
                modifier =
                Modifier
                    .padding(top = Sizes.Spacing.l)
                    .padding(horizontal = Sizes.Spacing.l),
                title = StringResource.Value(mapName ?: ""),
            )

            // Map section
            Column(modifier = Modifier.fillMaxWidth()) {
                // The weighted box takes the remaining height, and the 98.dp bottom padding leaves
                // room above the collapsed bottom sheet.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f).padding(bottom = 98.dp)) {
                    // The map is disabled only when the asset reports an error and the job is
                    // paused; either one alone keeps the map enabled.
                    val isMapDisabled = hasAssetError && (isPaused.value)
                    // Tracks whether the user currently has a finger on the map
                    val touchHandler =
                        remember {
                            // Remembered without keys, so the same handler instance is reused and
                            // pointerInput is not restarted on recomposition.
                            PointerInputEventHandler {
                                awaitEachGesture {
                                    // requireUnconsumed = false lets the down register even if the
                                    // map below already consumed it, so the flag still turns on
                                    // during map drags.
                                    awaitFirstDown(requireUnconsumed = false)
                                    isUserTouchingMap.value = true
                                    // Returns on both lift and cancellation, so the flag is
                                    // cleared even when the gesture is taken over or cancelled.
                                    waitForUpOrCancellation()
                                    isUserTouchingMap.value = false
                                }
                            }
                        }

                    // The pointerInput key is the state holder itself, not its value, so toggling
                    // the flag does not restart the gesture loop.
                    val updatedModifier =
                        Modifier
                            .fillMaxSize()
                            .pointerInput(isUserTouchingMap, touchHandler)

                    // With no saved legend setting, furniture defaults to shown and carpets to
                    // hidden; the same defaults are used by the legend toggles below so both
                    // agree.
                    MidJobMap(
                        assetId = assetId,
                        mapId = mapId,
                        robotImages = robotImages,
                        is3dMode = shouldUse3dMapMode,
                        showFurniture = mapLegendState.value.isFurnitureEnabled ?: true,
                        showCarpets = mapLegendState.value.isCarpetsEnabled ?: false,
                        showPets = isPetsEnableState,
                        mapState = mapDataResult,
                        modifier = updatedModifier,
                        robotHasError = isMapDisabled,
                        isPausedInMidMission = isPaused.value,
                        onCameraChanged = { isUserMoving -> showMapCameraResetButton.value = isUserMoving },
                        resetCamera = shouldResetMapCamera,
                    )

                    // When the sheet sits at its default XMSmall size, the card and controls are
                    // lifted by the XXSmall height; at any other size the offset is 0.dp.
                    val sheetOffset = if (sheetSize.value == SheetSize.XMSmall) SheetSize.XXSmall.size else 0.dp

                    RobotCardView(
                        params = RobotCardParams(assetId, true, false),
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .graphicsLayer {
                                // Negative translation moves the card up; applying it in
                                // graphicsLayer shifts only the drawing, so the layout and the
                                // box's size stay as measured.
                                translationY = -sheetOffset.toPx()
                            }
                            .padding(start = Sizes.Spacing.l, bottom = Sizes.Spacing.xl),
                    )
                    // The center map button appears only while the map reports that the user has
                    // moved the camera, and tapping it sets the reset flag passed to MidJobMap.
                    MapControls(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .graphicsLayer {
                                translationY = -sheetOffset.toPx()
                            }
                            .padding(
                                bottom = Sizes.Spacing.l,
                            ),
                        showMapLegend = mapLegendState.value.isSupported,
                        onMapLegendClick = { openMapLegend.value = true },
                        showCenterMap = showMapCameraResetButton.value,
                        onMapCenterClick = { shouldResetMapCamera.value = true },
                        isForTopBar = false,
                    )
                }
            }
            // Receives the dialog flags and sheetSize as mutable state so the sheet can open
            // dialogs and report its size back to this screen.
            MidJobBottomSheet(
                openCancelDialog = openCancelDialog,
                openSkipDialog = openSkipDialog,
                aggregateModel = vm,
                midJobState = midJobState,
                timelineState = timelineUi,
                trackEvent = trackScreen,
                currentSheetSize = sheetSize,
                assetId = assetId,
                missionNumber = missionNumber,
            )
        }
        // Dialogs, bottom sheets, etc.

        log("Checking error state: ${assetErrorState.value}")
        // Each toggle writes through the space details view model with the MISSION view type, and
        // its displayed state comes back through mapLegendState, so the switches, the map and the
        // saved setting stay in sync.
        MapLegendBottomSheet(
            type = MapLegendType.MidMission,
            isVisible = openMapLegend,
            toggles = listOf(
                ToggleMapLegend(
                    title = StringResource.Id(R.string.map_legend_show_carpets),
                    isSupported = isCarpetsSupported.value,
                    isOn = mapLegendState.value.isCarpetsEnabled ?: false,
                    onChange = { isToggled ->
                        spaceDetailsViewModel.setCarpetsToggle(
                            isOn = isToggled,
                            type = MapSettingsViewType.MISSION,
                        )
                    },
                ),
                ToggleMapLegend(
                    title = StringResource.Id(R.string.map_legend_show_furniture),
                    isSupported = isFurnitureSupported.value,
                    isOn = mapLegendState.value.isFurnitureEnabled ?: true,
                    onChange = { isToggled ->
                        spaceDetailsViewModel.setFurnitureToggle(
                            isOn = isToggled,
                            type = MapSettingsViewType.MISSION,
                        )
                    },
                ),
                ToggleMapLegend(
                    title = StringResource.Id(R.string.map_legend_show_3d_view),
                    isSupported = is3DMapsSupportedState.value,
                    isOn = shouldUse3dMapMode,
                    onChange = { isToggled ->
                        spaceDetailsViewModel.set3dToggle(
                            isOn = isToggled,
                            type = MapSettingsViewType.MISSION,
                        )
                    },
                ),
            ),
            items = mapsLegendState.value,
        )

        // Shown from the view model's state; dismissing calls back to the view model, which owns
        // the visibility.
        Map3dEducationBottomSheet(
            isVisible = show3dEducationView,
            hide = {
                spaceDetailsViewModel.hide3DEducationView()
            },
        )

        // Visibility and hiding both go through the mid-job model, not local state.
        FirstMopEducationViewBottomSheet(showFirstMopEducationView.value) { vm.hideFirstMopEducation() }

        // Confirming calls cancelClick before closing the dialog; dismissing or pressing cancel
        // only closes it.
        if (openCancelDialog.value) {
            CancelDialog(
                assetName = assetName.asValue(),
                isMapping = isMapping,
                onDismiss = { openCancelDialog.value = false },
                onConfirm = {
                    vm.cancelClick()
                    openCancelDialog.value = false
                },
                onCancel = { openCancelDialog.value = false },
            )
        }

        // The next region title is read only while the dialog is open; confirming calls skipClick
        // then closes the dialog.
        if (openSkipDialog.value) {
            val nextRegion: NextRegionResult = nextRegionTitle.value
            SkipDialog(
                assetName = assetName.asValue(),
                nextRegionTitle = nextRegion,
                onDismiss = { openSkipDialog.value = false },
                onConfirm = {
                    vm.skipClick()
                    openSkipDialog.value = false
                },
                onCancel = { openSkipDialog.value = false },
            )
        }
    }
}

/**
 * Starts the screen load profile for the five tracked elements, tags it with 3D mode, the map id
 * when the map has one, and later the mission number, then sends the screen view event. While
 * mapping, the static map and timeline are marked skipped straight away, and the view event is
 * named for mapping. It returns an empty dispose handler, so nothing is undone when the screen
 * leaves.
 */
private fun startMidJobEffects(
    shouldUse3dMapMode : Boolean,
    map : MapStatus.SpaceDetailsReady,
    scope: CoroutineScope,
    assetId: String,
    trackEvent: (profile: String) -> Unit,
    currentMissionId: State<Number>,
    disposableEffectScope: DisposableEffectScope,
): DisposableEffectResult {
    // The builder is shared with the coroutine below, which adds the mission id to it later.
    val properties = createAnalyticsBuilder().addBool("maps3d", shouldUse3dMapMode)
    if (map is MapStatus.HasId) {
        properties.addString("pmapId", map.id)
    }

    scope.launch {
        // snapshotFlow emits the current id and then each change; first suspends until a non-zero
        // id arrives. The coroutine belongs to the remembered scope, so it is cancelled if the
        // screen leaves composition before that.
        val missionId = snapshotFlow { currentMissionId.value.toInt() }.first { it != 0 }
        properties.addString("nmssn", missionId.toString())
    }
    AnalyticsProfileHandler.startScreenLoadProfile(
        screenName = SCREEN_NAME,
        event = PROFILE_ID,
        elements = listOf(
            AnalyticsProfileHandler.ScreenElement.STATIC_MAP,
            AnalyticsProfileHandler.ScreenElement.ROBOT_LOCATION,
            AnalyticsProfileHandler.ScreenElement.LIVE_MAP,
            AnalyticsProfileHandler.ScreenElement.ROBOT_STATUS,
            AnalyticsProfileHandler.ScreenElement.MISSION_TIMELINE,
        ),
        assets = AnalyticsProfileHandler.AssetContainer.Current(assetId),
        properties = properties,
    )
    // Mapping runs skip the static map and timeline elements, which this screen then reports no
    // further for them.
    when (map) {
        is MapStatus.Mapping -> {
            trackEvent("mappinginProgress")
            AnalyticsProfileHandler.onLoadSkipped(
                type = AnalyticsProfileHandler.ScreenElement.STATIC_MAP,
                event = PROFILE_ID,
                screen = SCREEN_NAME
            )
            AnalyticsProfileHandler.onLoadSkipped(
                type = AnalyticsProfileHandler.ScreenElement.MISSION_TIMELINE,
                event = PROFILE_ID,
                screen = SCREEN_NAME
            )
        }
        else -> trackEvent("midMissionview")
    }
    return disposableEffectScope.onDispose { }
}

/**
 * Shows the status line and, only when non-empty, a secondary detail line; both cap at two lines
 * with an ellipsis, and a null status is shown as empty text.
 */
@Composable
private fun MidJobStatus(
    midJob: State<MidJobUiState>,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Primary status text
        StyledText(
            text = midJob.value.status ?: "",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(horizontal = Sizes.Spacing.l, vertical = 4.dp),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )

        // Secondary detailed status text if available
        val detailedText = midJob.value.detailedStatus ?: ""
        if (detailedText.isNotEmpty()) {
            StyledText(
                text = detailedText,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(horizontal = Sizes.Spacing.l, vertical = 4.dp),
                color = LocalColorScheme.current.contentSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * Draws one button per entry in the job state's button list, in a horizontally scrollable row so
 * extra buttons do not clip. Skip and both cancel-style actions only open confirmation dialogs;
 * pause, resume and end now call the model at once.
 */
@Composable
private fun MidJobButtons(
    modifier: Modifier,
    openCancelDialog: MutableState<Boolean>,
    openSkipDialog: MutableState<Boolean>,
    aggregateModel: MidJobAggregateModel,
    midJobState: State<MidJobUiState>,
    trackEvent: (profile: String) -> Unit,
) {
    Row(
        modifier =
            modifier
                .heightIn(min = Sizes.Spacing.xxxl)
                .horizontalScroll(rememberScrollState())
                .padding(
                    start = Sizes.Spacing.l,
                    top = Sizes.Spacing.l,
                    end = Sizes.Spacing.l,
                ),
        horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.m, Alignment.Start),
    ) {
        // The when has no else branch, so it must cover every ButtonAction value; a new action
        // needs its own branch here.
        midJobState.value.buttons.forEachIndexed { index, buttonType ->
            val buttonData = when (buttonType.action) {
                RobotStatusV2.ButtonAction.PAUSE -> ButtonData(
                    R.string.status_action_title_pause,
                    ImageResource.Vector(ComposeVectors.GeneralIcons.pause),
                    { aggregateModel.pauseClick() },
                    "pause",
                )
                RobotStatusV2.ButtonAction.RESUME -> ButtonData(
                    R.string.resume,
                    ImageResource.Vector(ComposeVectors.GeneralIcons.play),
                    { aggregateModel.resumeClick() },
                    "resume",
                )
                RobotStatusV2.ButtonAction.SKIP -> ButtonData(
                    R.string.skip,
                    ImageResource.Vector(ComposeVectors.GeneralIcons.skip),
                    { openSkipDialog.value = true },
                    "skip",
                )
                RobotStatusV2.ButtonAction.SENDHOME -> ButtonData(
                    R.string.cancel_cleaning,
                    ImageResource.Vector(ComposeVectors.GeneralIcons.closeX),
                    { openCancelDialog.value = true },
                    "cancel",
                )
                RobotStatusV2.ButtonAction.ENDMAPPING -> ButtonData(
                    R.string.training_run_cancel_cleaning,
                    ImageResource.Vector(ComposeVectors.GeneralIcons.closeX),
                    { openCancelDialog.value = true },
                    "return",
                )
                RobotStatusV2.ButtonAction.ENDNOW -> ButtonData(
                    R.string.status_action_title_end_now,
                    ImageResource.Vector(ComposeVectors.GeneralIcons.stop),
                    { aggregateModel.endNowClick() },
                    "cancel",
                )
            }
            // Destructured in ButtonData's declared order: title string id, icon, click handler,
            // analytics name.
            val (title, icon, clickHandler, analyticsName) = buttonData

            // The first button in the list gets the primary style and the rest the secondary
            // style; a button is enabled only while its action status is Available.
            IconButton(
                modifier = Modifier.padding(Sizes.Spacing.none),
                icon = icon,
                iconSize = Sizes.Spacing.xl4,
                horizontalPadding = 0.dp,
                verticalPadding = 0.dp,
                text = stringResource(title),
                enabled = buttonType.status == ActionStatus.Available,
                onClick = {
                    analyticsName?.let {
                        // The analytics event is sent before the click handler runs.
                        trackEvent(it)
                    }
                    clickHandler()
                },
                variant = if (index == 0) ButtonVariant.primaryTiny else ButtonVariant.secondaryTiny,
            )
        }
    }
}
/**
 * Hosts the expandable sheet, which starts at XMSmall and can be pulled up to UnderSystembar. Each
 * size change is written back to currentSheetSize and may send a timeline open or close event. The
 * content is the action buttons, the status text and, when there are items, the timeline.
 */
@Composable
fun MidJobBottomSheet(
    openCancelDialog: MutableState<Boolean>,
    openSkipDialog: MutableState<Boolean>,
    aggregateModel: MidJobAggregateModel,
    midJobState: State<MidJobUiState> ,
    timelineState: State<TimelineUi>? ,
    trackEvent: (profile: String) -> Unit,
    currentSheetSize: MutableState<SheetSize>,
    assetId: String,
    missionNumber: Int,
) {
    Box {
        BottomSheetComponent(
            modifier = Modifier,
            sheetSizes =
                remember {
                    // Remembered without keys so the sheet receives the same sizes object on every
                    // recomposition.
                    BottomSheetSizes(
                        defaultSize = SheetSize.XMSmall,
                        otherSizes = ImmutableSet.of(SheetSize.UnderSystembar),
                    )
                },
            hideBottomSheet = {},
        ) { size, _ ->

            LaunchedEffect(size) {
                // Written back first so the screen can reposition the robot card and controls for
                // the new size.
                currentSheetSize.value = size
                // Only track when actually opened (not default state)
                if (size != SheetSize.XMSmall) {
                    // Any size other than XXSmall counts as opening: UnderSystembar sends the view
                    // event, XXSmall sends the close event, and XMSmall sends nothing.
                    val isOpening = size != SheetSize.XXSmall
                    sendMidMissionTimelineEvent(assetId, missionNumber, isOpening)
                }
            }
            // Caps the content at the screen height minus 48.dp; on an 800dp tall screen that is
            // 752dp.
            val maxHeight = LocalConfiguration.current.screenHeightDp.dp - 48.dp
            Column(
                modifier = Modifier.heightIn(max= maxHeight)
            ) {
                MidJobButtons(
                    modifier = Modifier,
                    openCancelDialog = openCancelDialog,
                    openSkipDialog = openSkipDialog,
                    aggregateModel = aggregateModel,
                    midJobState = midJobState,
                    trackEvent = trackEvent,
                )

                MidJobStatus(
                    midJob = midJobState,
                    modifier = Modifier.fillMaxWidth().padding(bottom = Sizes.Spacing.m),
                )

                // The timeline header and list appear only when a timeline state is given and it
                // has at least one item.
                if (timelineState != null && timelineState.value.items.isNotEmpty()) {
                    TimeLineBeta(
                        textTimeline = stringResource(R.string.timeline),
                        textBeta = stringResource(R.string.beta),
                    )

                    // The background draws the rounded fill, and clip then trims the scrolling
                    // timeline to the same rounded corners.
                    Box(
                        modifier =
                            Modifier
                                .padding(start = Sizes.Spacing.l, end = Sizes.Spacing.l, bottom = 48.dp)
                                .background(
                                    LocalColorScheme.current.actionTertiary,
                                    RoundedCornerShape(Sizes.Spacing.m),
                                )
                                .clip(RoundedCornerShape(Sizes.Spacing.m)),
                    ) {
                        TimelineColumn(
                            timelineState = timelineState,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = Sizes.Spacing.l,
                                        end = Sizes.Spacing.l,
                                    ).verticalScroll(rememberScrollState()),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Sends the timeline open or close event depending on isOpen, with the mission number attached.
 */
fun sendMidMissionTimelineEvent(assetId: String, missionNumber: Int, isOpen : Boolean) {
    trackAnalytics(
        if (isOpen) "midMissionTimelineView" else "midMissionTimelineClose",
        "midJobScreen",
        assetId,
        PropertyBuilder.create().apply {
            addBool("forAnalytics", true)
            addInt("nmssn", missionNumber)
        },
    )
}
/**
 * Lists the timeline items in order, adding top padding to the first and bottom padding to the
 * last. With a single item, only the top padding applies, because the index 0 branch is matched
 * first.
 */
@Composable
private fun TimelineColumn(
    timelineState: State<TimelineUi>,
    modifier : Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        timelineState.value.items.forEachIndexed { index, event ->
            val itemModifier =
                when {
                    index == 0 -> Modifier.padding(top = Sizes.Spacing.s)
                    index == timelineState.value.items.size - 1 -> Modifier.padding(bottom = Sizes.Spacing.s)
                    else -> Modifier
                }
            TimeLineListUnit(event, itemModifier)
        }
    }
}

/**
 * Reports one element as loaded, using the screen's fixed profile id and screen name.
 */
private fun trackLoadFinish(element: AnalyticsProfileHandler.ScreenElement) {
    AnalyticsProfileHandler.onLoadFinish(
        type = element,
        event = PROFILE_ID,
        screen = SCREEN_NAME,
    )
}

/**
 * Writes a debug message through the global logger under a fixed tag.
 */
private fun log(message: String) {
    Log.globalLogger.d("SpaceDetailsScreen", message)
}
