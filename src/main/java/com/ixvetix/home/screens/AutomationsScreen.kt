/*
 * Renders the automations tab by collecting the presenter's schedule state and spaces-and-assets
 * state, reporting screen-load profiling to analytics, and building a lazy list. The list shows an
 * add-robot card when there are no assets; otherwise it shows map-creation cards, an empty-state
 * card or schedule cards, and a new-automation button. Sheet visibility, the selected schedule
 * index and the education space index are created in AutomationsScreen and passed down as mutable
 * state. Edits and toggles set selectedIndex, then pass checkCanEditSchedule before navigating or
 * toggling. Adding goes through AddNewAutomation, whose chosen index reaches
 * AddNewAutomationAction.
 */
package com.ixvetix.home.screens

import android.text.format.DateFormat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.automations.Automations
import com.ixvetix.home.automations.AutomationsUiState
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.home.navigation.destination.MapReviewDestination
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.bottomsheet.rememberBottomSheetSizes
import com.ixvetix.irobotui.components.cards.CardData
import com.ixvetix.irobotui.components.cards.CardItem
import com.ixvetix.irobotui.components.cards.XLCard
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.appTypography
import com.ixvetix.irobotui.util.ImmutableSet
import com.ixvetix.primemodels.interactor.SpacesState
import com.ixvetix.primeui.common.rememberPresenter
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts.MapCreateANewCardParams
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.ui.MapCreateANewCardView
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Debug-logs under one fixed tag so every message from this screen can be filtered together.
 */
private fun log(message: String) {
    Log.globalLogger.d("AutomationsScreen", message)
}

@Composable
fun AutomationsScreen(
    modifier: Modifier = Modifier,
    assetStateModel: AssetStateModel,
    viewModel: Automations = rememberPresenter<Automations>(),
    toProductDetails: (String) -> Unit,
    toAutomationDetails: (AutomationDetailsData) -> Unit = {},
    onAddRobotClicked: () -> Unit,
    goToMapReview: (MapReviewDestination) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so uiState keeps its last value in
    // the background; the log below runs on every recomposition of this function, not only on
    // state changes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    log("AutomationsScreen: uiState: $uiState")
    val spacesAndAssetsState by viewModel.spacesAndAssetsState.collectAsStateWithLifecycle()
    // These four states are remembered here rather than inside AutomationView so they survive
    // while AutomationView is hidden by showContent; -1 in both index states means nothing is
    // selected.
    val showModalSheet = remember { mutableStateOf(false) }
    val showEducationSheet = remember { mutableStateOf(false) }
    val selectedIndex = remember { mutableIntStateOf(-1) }
    val educationSpaceIndex = remember { mutableIntStateOf(-1) }

    // Keyed on Unit, so fetchData runs once each time this screen enters the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.fetchData()
    }

    // Starts the load profile once per entry into the composition, before the effects below report
    // finish, failure or skip for the AUTOMATIONS and CARD elements under the same event and
    // screen names.
    DisposableEffect(Unit) {
        AnalyticsProfileHandler.startScreenLoadProfile(
            screenName = "routineAutomationScreen",
            event = "profileRoutineAutomation",
            elements = listOf(
                AnalyticsProfileHandler.ScreenElement.AUTOMATIONS,
                AnalyticsProfileHandler.ScreenElement.CARD
            ),
            assets = AnalyticsProfileHandler.AssetContainer.Multiple()
        )
        onDispose { }
    }

    // Re-runs whenever either flag changes but acts only once loading has stopped; for example,
    // isLoading going from true to false with hasLoadingError false attaches the current asset ids
    // and then reports onLoadFinish, while the same change with an error reports onLoadFailed.
    LaunchedEffect(uiState.isLoading, uiState.hasLoadingError) {
        if (!uiState.isLoading) {
            // Reads the second member of the pair held by assetStateModel.assets at the moment the
            // effect runs, so asset ids added later are not reported by this run.
            val assets = assetStateModel.assets.value.second
            AnalyticsProfileHandler.addAssetsProperty(ArrayList(assets.map { it.id() }), "profileRoutineAutomation", "routineAutomationScreen")
            if (uiState.hasLoadingError) {
                AnalyticsProfileHandler.onLoadFailed(AnalyticsProfileHandler.ScreenElement.AUTOMATIONS, "profileRoutineAutomation", "routineAutomationScreen")
            } else {
                AnalyticsProfileHandler.onLoadFinish(AnalyticsProfileHandler.ScreenElement.AUTOMATIONS, "profileRoutineAutomation", "routineAutomationScreen")
            }
        }
    }

    val spaces = spacesAndAssetsState
    // The key is a Boolean, so the effect restarts only when the state enters or leaves Initial;
    // the body reads the spaces value captured in that composition, and later changes that keep it
    // non-Initial do not report again.
    LaunchedEffect(spaces != SpacesState.Initial) {
        if (spaces != SpacesState.Initial) {
            // CARD is reported as skipped only when assets exist and there is nothing to show for
            // map setup: no asset without a map, no map in progress and no map for review; any
            // other non-Initial state counts as a finished card load, including having no assets.
            if (spaces.hasAssets && spaces.itemsWithoutMap.isEmpty() &&
                spaces.mapsInProgress.isEmpty() && spaces.mapsForReview.isEmpty()) {
                AnalyticsProfileHandler.onLoadSkipped(AnalyticsProfileHandler.ScreenElement.CARD, "profileRoutineAutomation", "routineAutomationScreen")
            } else {
                AnalyticsProfileHandler.onLoadFinish(AnalyticsProfileHandler.ScreenElement.CARD, "profileRoutineAutomation", "routineAutomationScreen")
            }
        }
    }

    // All three must hold: at least one asset, at least one ready space, and at least one
    // schedule; with no schedules the empty-state card offers the add action instead.
    val showAddAutomationButton =
        spacesAndAssetsState.hasAssets
        && spacesAndAssetsState.isAtLeastOneSpaceReady
        && uiState.schedules.isNotEmpty()

    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        if (uiState.showContent) {
            // State is passed as lambdas so AutomationView reads it during its own composition
            // instead of this function passing captured snapshots as arguments.
            AutomationView(
                modifier = Modifier,
                viewModel = viewModel,
                uiState = { uiState },
                spacesAndAssetsState = { spacesAndAssetsState },
                onAddRobotClick = onAddRobotClicked,
                selectedIndex = selectedIndex,
                goToMapReview = goToMapReview,
                showAddAutomationButton = showAddAutomationButton,
                toProductDetails = toProductDetails,
                toAutomationDetails = toAutomationDetails,
                showModalSheet = showModalSheet,
                showEducationSheet = showEducationSheet,
                educationSpaceIndex = educationSpaceIndex,
            )
        }

        // True only while both the schedule state and the spaces state are still at their Initial
        // values; as soon as either one changes, this becomes false.
        val isInitialState = uiState == AutomationsUiState.Initial && spacesAndAssetsState == SpacesState.Initial

        AnimatedVisibility(
            visible = isInitialState,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
        }

        AnimatedVisibility(
            visible = !isInitialState && uiState.isLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
        }
    }
}

@Composable
fun AutomationView(
    modifier: Modifier,
    viewModel: Automations,
    uiState: () -> AutomationsUiState,
    spacesAndAssetsState: () -> SpacesState,
    onAddRobotClick: () -> Unit,
    selectedIndex: MutableIntState,
    goToMapReview: (MapReviewDestination) -> Unit,
    showAddAutomationButton: Boolean = false,
    toProductDetails: (String) -> Unit = {},
    toAutomationDetails: (AutomationDetailsData) -> Unit = {},
    showModalSheet: MutableState<Boolean>,
    showEducationSheet: MutableState<Boolean>,
    educationSpaceIndex: MutableIntState,
) {
    // Remembered so that the same instance whose Render runs here is the one used by
    // checkCanEditSchedule and AddNewAutomationAction across recompositions.
    val disabledFunctionalityFlow = remember {
        DisabledFunctionalityFlow()
    }
    disabledFunctionalityFlow.Render()
    // Coroutines launched from this scope are cancelled when AutomationView leaves the
    // composition, which cancels any pending permission check or add action.
    val coroutineScope = rememberCoroutineScope()

    val uiStateValue = uiState()
    val spacesAndAssetsStateValue = spacesAndAssetsState()
    val context = LocalContext.current

    // Shows the disabled functionality alert for the asset when its schedules can't be edited
    suspend fun checkCanEditSchedule(assetId: String, assetName: String): Boolean =
        checkCanEditSchedule(disabledFunctionalityFlow, toProductDetails, assetId, assetName)

    // Builds one pair per ready space, with the space name taken from truConnRs.name and the asset
    // name or an empty string while the name is null; the order matches readySpacesAndMaps, so an
    // index chosen from this list indexes readySpacesAndMaps too.
    val spaceAndRobotNameList = spacesAndAssetsStateValue.readySpacesAndMaps.map { (spaceMap, truConnRs) ->
        val assetId = spaceMap.assetId
        // remember runs inside the loop, so it is positional; keying it by assetId makes a
        // position that now holds a different asset get a fresh name flow instead of the old one.
        val assetName by remember(assetId) { viewModel.assetName(spaceMap.assetId) }.collectAsStateWithLifecycle()

        truConnRs.name to assetName.orEmpty()
    }

    // Follows the device's 12 or 24 hour setting and is passed to each schedule card so times are
    // formatted to match.
    val is24HourFormat = DateFormat.is24HourFormat(LocalContext.current)

    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The dialog reads schedules at selectedIndex, so it relies on onScheduleEdit or
        // onScheduleEnableChange having stored the index before the presenter reported the
        // conflict.
        if (uiStateValue.scheduleConflictError != null) {
            // Both buttons clear the error first, which removes the dialog on the next
            // composition; confirm then opens the edit screen for the same schedule, with an empty
            // map id when the schedule has none.
            AutomationAlertDialog(
                onDismissRequest = {
                    viewModel.clearError()
                },
                onConfirmation = {
                    viewModel.clearError()
                    val selectedSchedule = uiStateValue.schedules[selectedIndex.intValue].schedule
                    toAutomationDetails(
                        AutomationDetailsData.Edit(
                            assetId = uiStateValue.schedules[selectedIndex.intValue].assetId,
                            mapId = selectedSchedule.mapId ?: "",
                            scheduleId = selectedSchedule.scheduleId
                        )
                    )
                },
                dialogTitle = stringResource(R.string.schedule_error_conflict_title),
                dialogText = stringResource(
                    R.string.schedule_error_conflict_message,
                    uiStateValue.schedules[selectedIndex.intValue].assetName
                ),
            )
        }

        // Opens the education sheet for the chosen space once editing is allowed
        val addNewAutomationAction: (Int) -> Unit = { index ->
            coroutineScope.launch {
                // The index comes from the picker or from 0 for a single space. It is read against
                // the list captured in this composition. The education sheet shows only when the
                // tutorial is due; otherwise the new automation opens at once.
                AddNewAutomationAction(
                    spacesAndAssetsStateValue,
                    index,
                    viewModel,
                    educationSpaceIndex,
                    showEducationSheet,
                    toAutomationDetails,
                    disabledFunctionalityFlow,
                    toProductDetails,
                )()
            }
        }

        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(top = Sizes.Spacing.S, bottom = 100.dp)
        ) {
            // Reads hasAssets directly from the presenter's current state value rather than from
            // spacesAndAssetsStateValue captured above.
            if (!viewModel.spacesAndAssetsState.value.hasAssets) {
                item {
                    Spacer(Modifier.height(Sizes.Spacing.L))
                    Box(modifier = Modifier.padding(horizontal = Sizes.Spacing.L)) {
                        CardItem(
                            cardData = CardData(
                                content = {
                                    XLCard(
                                        Modifier.padding(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.M),
                                        R.drawable.prime_createmap_add_robot_card,
                                        "",
                                        stringResource(R.string.add_robot_title),
                                        stringResource(R.string.add_robot_description),
                                        primaryButtonLabel = stringResource(R.string.add_robot),
                                        primaryButtonAction = { onAddRobotClick() }
                                    )
                                }
                            ),
                            modifier = Modifier
                                .wrapContentHeight()
                                .align(Alignment.Center)
                                .fillMaxWidth()
                        )
                    }
                }
            } else {
                // Each asset that has no map gets its own map-creation card, built from that
                // asset's id.
                if (spacesAndAssetsStateValue.itemsWithoutMap.isNotEmpty()) {
                    for (itemMap in spacesAndAssetsStateValue.itemsWithoutMap) {
                        item {
                            log("Item without map: $itemMap")
                            val params = MapCreateANewCardParams(itemMap.asset.id)
                            MapCreateANewCardView(
                                Modifier
                                    .padding(horizontal = Sizes.Spacing.L)
                                    .padding(top = Sizes.Spacing.M), params
                            )
                        }
                    }
                }

                items(spacesAndAssetsStateValue.mapsInProgress) { }

                itemsIndexed(spacesAndAssetsStateValue.mapsForReview) { _, _ -> }

                // The empty-state card shows only when there are no schedules and at least one
                // space is ready, so it has something to add an automation to.
                if (uiStateValue.schedules.isEmpty() && spacesAndAssetsStateValue.isAtLeastOneSpaceReady) {
                    item {
                        Spacer(Modifier.height(Sizes.Spacing.M))

                        CardAddNewAutomation(
                            modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                            spaceAndRobotNameList = spaceAndRobotNameList,
                            onItemClick = addNewAutomationAction,
                            showModalSheet = showModalSheet
                        )
                    }
                }

                // The key combines position and schedule id, so two entries with the same id still
                // get distinct keys; for example, index 2 with id x gives automations_item_2_x.
                itemsIndexed(
                    uiStateValue.schedules,
                    key = { index, item -> "automations_item_${index}_${item.id}" }
                ) { index, item ->
                    AutomationCardList(
                        modifier = Modifier.padding(
                            horizontal = Sizes.Spacing.L
                        ),
                        assetName = item.assetName,
                        scheduleCardData = item.schedule,
                        onScheduleEdit = {
                            selectedIndex.intValue = index
                            coroutineScope.launch {
                                // Navigation happens only if the check returns true; otherwise the
                                // disabled-functionality flow handles the user.
                                if (checkCanEditSchedule(item.assetId, item.assetName)) {
                                    toAutomationDetails(
                                        AutomationDetailsData.Edit(
                                            assetId = item.assetId,
                                            mapId = item.schedule.mapId ?: "",
                                            scheduleId = item.schedule.scheduleId
                                        )
                                    )
                                }
                            }
                        },
                        onScheduleEnableChange = { enabled ->
                            selectedIndex.intValue = index
                            coroutineScope.launch {
                                // The toggle reaches the presenter only after the check passes; a
                                // refused check leaves the schedule's enabled state unchanged.
                                if (checkCanEditSchedule(item.assetId, item.assetName)) {
                                    viewModel.toggleAutomation(item, enabled)
                                }
                            }
                        },
                        is24HourFormat = is24HourFormat
                    )
                }

                // The button stays visible while loading but is disabled then, and also when no
                // ready space name exists.
                if (showAddAutomationButton) {
                    item {
                        Spacer(Modifier.height(Sizes.Spacing.M))

                        ButtonAddNewAutomation(
                            spaceAndRobotNameList = spaceAndRobotNameList,
                            modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                            onItemClick = addNewAutomationAction,
                            showModalSheet = showModalSheet,
                            isEnabled = spaceAndRobotNameList.isNotEmpty() && !uiStateValue.isLoading
                        )
                    }
                }
            }
        }

        // The range check keeps a stale index from a list that has since shrunk, or the -1 meaning
        // none, from indexing readySpacesAndMaps out of bounds.
        if (educationSpaceIndex.intValue >= 0 && educationSpaceIndex.intValue < spacesAndAssetsStateValue.readySpacesAndMaps.size) {
            val (spaceMap, readyMap) = spacesAndAssetsStateValue.readySpacesAndMaps[educationSpaceIndex.intValue]
            val assetId = spaceMap.assetId
            val assetName = remember(assetId) { viewModel.assetName(spaceMap.assetId) }.collectAsStateWithLifecycle().value.orEmpty()

            // Confirming hides the sheet and then opens the add-new screen for this space's asset
            // and ready map.
            AutomationEducationBottomSheet(showEducationSheet, assetName) {
                showEducationSheet.value = false
                toAutomationDetails(AutomationDetailsData.AddNew(spaceMap.assetId, readyMap.id))
            }
        }

    }
}

/**
 * Empty-state card for adding an automation: its button picks index 0 directly when exactly one
 * space is ready, opens the space picker sheet when there are several, and does nothing when the
 * list is empty.
 */
@Composable
fun CardAddNewAutomation(
    modifier: Modifier = Modifier,
    spaceAndRobotNameList: List<Pair<String, String>>,
    onItemClick: (Int) -> Unit,
    showModalSheet: MutableState<Boolean>
) {
    AddNewAutomation(
        spaceAndRobotNameList = spaceAndRobotNameList,
        modifier = modifier,
        onItemClick = onItemClick,
        showModalSheet = showModalSheet
    ) {
        CardItem(
            cardData = CardData(
                content = {
                    XLCard(
                        Modifier.padding(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.M),
                        R.drawable.prime_create_automation,
                        "",
                        stringResource(R.string.automations_empty_title),
                        stringResource(R.string.automations_empty_message),
                        primaryIcon = R.drawable.ic_plus_tiny_white,
                        primaryIconSize = Sizes.Spacing.M,
                        primaryButtonLabel = stringResource(R.string.add_new_automation),
                        primaryButtonAction = {
                            if (spaceAndRobotNameList.isNotEmpty()) {
                                // With a single space no choice is needed, so index 0 is sent
                                // straight to onItemClick without showing the sheet.
                                if (spaceAndRobotNameList.size == 1) {
                                    onItemClick(0)
                                } else {
                                    showModalSheet.value = true
                                }
                            }
                        }
                    )
                }
            ),
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.Center)
                .fillMaxWidth()
        )
    }
}

/**
 * Small button for adding an automation after the schedule list, using the same one-space,
 * several-space and empty rule as the empty-state card, and disabled while isEnabled is false.
 */
@Composable
fun ButtonAddNewAutomation(
    spaceAndRobotNameList: List<Pair<String, String>>,
    modifier: Modifier = Modifier,
    onItemClick: (Int) -> Unit,
    showModalSheet: MutableState<Boolean>,
    isEnabled: Boolean
) {
    AddNewAutomation(
        spaceAndRobotNameList = spaceAndRobotNameList,
        modifier = modifier,
        onItemClick = onItemClick,
        showModalSheet = showModalSheet
    ) {
        StyledButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = Sizes.Spacing.L),
            icon = R.drawable.ic_plus_tiny_white,
            text = stringResource(R.string.new_automation),
            enabled = isEnabled,
            variant = ButtonVariant.secondaryTiny,
            onClick = {
                if (spaceAndRobotNameList.isNotEmpty()) {
                    // Exactly one entry means index 0 is the only valid choice, so the picker
                    // sheet is skipped.
                    if (spaceAndRobotNameList.size == 1) {
                        onItemClick(0)
                    } else {
                        showModalSheet.value = true
                    }
                }
            }
        )
    }
}


/**
 * Hosts a caller's trigger content together with the space picker bottom sheet, whose visibility
 * is driven by showModalSheet; both card and button variants share this wrapper.
 */
@Composable
fun AddNewAutomation(
    spaceAndRobotNameList: List<Pair<String, String>>,
    modifier: Modifier = Modifier,
    onItemClick: (Int) -> Unit,
    showModalSheet: MutableState<Boolean>,
    content: @Composable BoxScope.() -> Unit = {}
) {
    // The selection callback is launched on this scope, so it runs after the sheet has been told
    // to close, and it is cancelled if this wrapper leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The trigger content is composed first and the sheet after it, so the sheet is drawn
        // above the trigger inside this box.
        content()

        // The sheet starts at WrapContent and may only take the WrapContent or UnderSystembar
        // size.
        val bottomSheetSizes = rememberBottomSheetSizes(
            SheetSize.WrapContent,
            ImmutableSet.of(
                SheetSize.WrapContent,
                SheetSize.UnderSystembar
            )
        )

        // Calculate available height for the bottom sheet
        val configuration = LocalConfiguration.current
        // Only the top and bottom safe-drawing insets are taken, so system bars and cutouts on
        // those edges are excluded from the height.
        val topInset = WindowInsets.safeDrawing.only(WindowInsetsSides.Top).asPaddingValues().calculateTopPadding()
        val bottomInset = WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom).asPaddingValues().calculateBottomPadding()
        // Recomputed only when an inset or the configuration changes; for example, an 800dp tall
        // screen with 24dp top and 48dp bottom insets gives 728dp.
        val availableHeight = remember(topInset, bottomInset, configuration) {
            configuration.screenHeightDp.dp - topInset - bottomInset
        }

        // Restarts when the sheet opens or closes or when the number of spaces changes; while open
        // it suspends until the sheet reports its first non-null size, then take(1) ends the
        // collection.
        LaunchedEffect(showModalSheet.value, spaceAndRobotNameList.size) {
            if (showModalSheet.value) {
                snapshotFlow { bottomSheetSizes.currentSheetSize.value }
                    .mapNotNull { it }
                    .take(1)
                    .collect { }
            }
        }

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The sheet shows and hides by reading and writing showModalSheet itself, so a
            // drag-dismiss and the selection callback both end with the flag false.
            BottomSheetComponent(
                modifier = Modifier,
                isVisible = showModalSheet,
                sheetSizes = bottomSheetSizes,
                isDragIndicatorVisible = false
            ) { _, _ ->

                AddNewAutomationContent(
                    getSpacesAndRobotNameList = { spaceAndRobotNameList },
                    onSpaceSelected = { index ->
                        showModalSheet.value = false
                        coroutineScope.launch { onItemClick(index) }
                    }
                )
            }
        }

    }
}

/**
 * Sheet body listing one tappable row per ready space, with each row reporting its list position.
 */
@Composable
fun AddNewAutomationContent(
    getSpacesAndRobotNameList: () -> List<Pair<String, String>>,
    onSpaceSelected: (Int) -> Unit
) {
    // The list is read once per composition of this content, and the index passed back is the
    // position in this same list.
    val spaceAndRobotNameList = getSpacesAndRobotNameList()
    
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColorScheme.current.surfaceWhite)
            .padding(start = Sizes.Spacing.M, top = Sizes.Spacing.L, end = Sizes.Spacing.M)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StyledText(
            text = stringResource(R.string.select_space),
            style = appTypography.titleMedium,
            modifier = Modifier.padding(vertical = Sizes.Spacing.L)
        )

        LazyColumn {
            // The first row gets no divider, so dividers appear only between rows.
            itemsIndexed(spaceAndRobotNameList) { index, spaceAndRobotName ->
                SpaceItem(
                    spaceName = spaceAndRobotName.first,
                    robotName = spaceAndRobotName.second,
                    isFirstPosition = index == 0,
                    onClick = { onSpaceSelected(index) }
                )
            }
            item {
            }
        }
        // Adds fixed space under the list, above the navigation bar padding applied to the column.
        Spacer(Modifier.height(Sizes.Spacing.M))
    }
}

/**
 * One picker row showing a space name above its robot name with a forward arrow; the whole row is
 * the click target.
 */
@Composable
fun SpaceItem(spaceName: String, robotName: String, isFirstPosition: Boolean = false, onClick: () -> Unit) {
    // Drawing the divider above every row except the first leaves no line at the top of the list.
    if (!isFirstPosition) {
        HorizontalDivider(
            Modifier.fillMaxWidth(),
            thickness = Sizes.Border.bold,
            color = LocalColorScheme.current.borderSecondary
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column take all width left after the arrow image, so long names
        // never push the arrow off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The space name is capped at two lines with an ellipsis, while the robot name below
            // it has no line limit.
            StyledText(
                text = spaceName,
                style = appTypography.bodyLarge,
                color = LocalColorScheme.current.contentPrimary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            StyledText(
                text = robotName,
                style = appTypography.bodyMedium,
                color = LocalColorScheme.current.contentSecondary,
            )
        }

        // The arrow always shows the same fixed English accessibility text, whatever the device
        // language.
        Image(
            painter = painterResource(R.drawable.ic_arrow_forward),
            contentDescription = "Arrow forward",
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

/**
 * Error-style dialog whose confirm and cancel labels default to the edit and cancel strings.
 */
@Composable
fun AutomationAlertDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
    confirmText: String = stringResource(R.string.edit),
    dismissText: String = stringResource(R.string.cancel),
) {
    // Cancel and tapping outside or pressing back all call onDismissRequest, so callers cannot
    // tell those paths apart.
    AlertDialog(
        onDismissRequest = { onDismissRequest.invoke() },
        confirmButton = {
            TextButton(onClick = { onConfirmation.invoke() }) {
                Text(confirmText)
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismissRequest.invoke() }) {
                Text(dismissText)
            }
        },
        icon = {
            Image(
                painter = painterResource(R.drawable.ic_error_red),
                contentDescription = dialogText
            )
        },
        title = {
            StyledText(
                text = dialogTitle,
                style = MaterialTheme.typography.labelLarge
            )
        },
        text = {
            StyledText(
                text = dialogText,
                style = MaterialTheme.typography.labelLarge
            )
        }
    )
}

/**
 * Wraps checkOrShowAlert with the Schedule alert type and a check that always returns true; the
 * Boolean comes from checkOrShowAlert, and its action callback opens the product details of the
 * same asset.
 */
internal suspend fun checkCanEditSchedule(
    disabledFunctionalityFlow: DisabledFunctionalityFlow,
    toProductDetails: (String) -> Unit,
    assetId: String,
    assetName: String,
): Boolean =
    disabledFunctionalityFlow.checkOrShowAlert(
        assetId,
        assetName,
        type = DisabledFunctionalityAlertType.Schedule,
        check = { true },
        action = {
            toProductDetails(assetId)
        }
    )
