/*
 * Shows a newly built map for review and lets the user save it, save it and go on to edit it, or
 * delete it to start over. MapReviewScreen collects the presenter's UI state, draws the map
 * through GetMap, and opens a bottom sheet whose buttons come from EditMapContent. Both save
 * buttons go through save, which runs the presenter's suspend action on the screen's coroutine
 * scope under a full-screen saving overlay and navigates only when the action returns true. The
 * name and version shown are shared state: the caller's mapName and the local mapVersion are
 * overwritten from presenter metadata, so the MapStatus.ReadyToUse sent on navigation carries the
 * latest values.
 */
package com.ixvetix.home.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.navigation.TopFloatingBar
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spacecreatemap.SpaceCreateMapParams
import com.ixvetix.home.spacecreatemap.SpaceCreateMapProviding
import com.ixvetix.home.spacecreatemap.SpaceCreateMapUiState
import com.ixvetix.home.spacedetails.MapRenderableView
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.list.ListItemIcon
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.learnMoreFAQ
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.TextCase
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.primeui.common.rememberPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private const val TAG = "MapReviewScreen"

/**
 * mapName is owned by the caller: this screen writes into it from presenter metadata and save
 * reads it, so the caller sees any name the presenter reports. The default presenter is keyed on
 * map.id and built with the asset and map id.
 */
@Composable
fun MapReviewScreen(
    asset: String,
    map: MapStatus.ReadyForReview,
    mapName: MutableState<String>,
    robotName: String,
    robotImages: RobotMapImages,
    viewModel: SpaceCreateMapProviding = rememberPresenter<SpaceCreateMapProviding, SpaceCreateMapParams?>(
        map.id,
        params = SpaceCreateMapParams(assetId = asset, mapId = map.id)
    ),
    goToMapEditScreen: (MapStatus.ReadyToUse) -> Unit,
    goToSpaceDetails: (MapStatus.ReadyToUse) -> Unit,
    goToSpaceOverview: () -> Unit,
    onBackArrowClick: () -> Unit,
    onRecreateMapClick: () -> Unit
) {
    // Set only by save; while true, the overlay at the end of this function covers the map and the
    // sheet because it is drawn after them.
    val showSavingScreen = remember { mutableStateOf(false) }
    // Opened by the LaunchedEffect below, reset on dispose, and also passed to
    // BottomSheetComponent and deleteSelectedMap.
    val showReviewMapBottomSheet = remember { mutableStateOf(false) }
    val uiState: SpaceCreateMapUiState by viewModel.uiState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    val mapId = map.id
    // Seeded once from the navigation argument; remember has no key, so later map arguments do not
    // reset it and only metadata replaces it.
    val mapVersion = remember { mutableStateOf(map.version) }

    // Keyed on the version, so it runs on first composition and again whenever metadata reports a
    // new version, reopening the sheet even if the user closed it. For example, if the argument
    // gives version "1" and metadata later gives "2", the effect relaunches and shows the sheet.
    LaunchedEffect(key1 = mapVersion.value) {
        log("Opening MapReviewScreen")
        showReviewMapBottomSheet.value = true
    }

    // Runs on every recomposition while metadata is present. A changed version triggers
    // recomposition and so changes the LaunchedEffect key above; a null name leaves the current
    // mapName unchanged.
    uiState.mapMetadata?.let {
        mapVersion.value = it.version
        it.name?.let { name ->
            mapName.value = name
        }
    }

    // Closes the sheet when the screen leaves composition, so the sheet is not left open if the
    // state object is held elsewhere.
    DisposableEffect(Unit) {
        onDispose {
            showReviewMapBottomSheet.value = false
        }
    }

    // System back tells the presenter and then goes to the space overview, while the top bar arrow
    // further down calls onBackArrowClick instead. Both paths call onBackSelected first.
    BackHandler {
        log("MapReview back button pressed")
        viewModel.onBackSelected()
        goToSpaceOverview()
    }

    // Base layer holding the top bar and the map. The sheet and the saving overlay are sibling
    // Boxes drawn later, so they stack above it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        TopFloatingBar(
            modifier = Modifier.padding(top = Sizes.Spacing.L, start = Sizes.Spacing.L, end = Sizes.Spacing.L)
        ) {
            viewModel.onBackSelected()
            onBackArrowClick()
        }

        // The map sits below the floating bar: this Xxxl padding is added to the 72dp padding
        // inside GetMap.
        GetMap(
            modifier = Modifier
                .padding(top = Sizes.Spacing.Xxxl),
            mapId = mapId,
            mapVersion = mapVersion.value,
            robotImages = robotImages
        )
    }

    if (showReviewMapBottomSheet.value) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Remembered so the sheet keeps the same size set across recompositions. It opens at
            // 359dp and can be expanded to full height.
            val sheetSizes = remember {
                BottomSheetSizes(
                    defaultSize = SheetSize.Exact(359.dp),
                    otherSizes = setOf(SheetSize.MatchParent)
                )
            }
            // Both sheet content arguments are ignored. Save and edit differ only in the presenter
            // action and the destination, and each builds ReadyToUse from mapVersion.value and
            // mapName.value at the moment of success, so late metadata updates are included.
            BottomSheetComponent(
                modifier = Modifier,
                isVisible = showReviewMapBottomSheet,
                sheetSizes = sheetSizes,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
                isDragGestureEnabled = true
            ) { _, _ ->
                EditMapContent(modifier = Modifier,
                    robotName = robotName,
                    onSaveMapClick = {
                        save (
                            scope = coroutineScope,
                            mapName = mapName,
                            showSavingScreen = showSavingScreen,
                            action = viewModel::onSaveSelected,
                            onSuccess = {
                                goToSpaceDetails(MapStatus.ReadyToUse(mapId, version = mapVersion.value, name = mapName.value))
                            }
                        )
                    },
                    onEditMapClick = {
                        save(
                            scope = coroutineScope,
                            mapName = mapName,
                            showSavingScreen = showSavingScreen,
                            action = viewModel::onEditSelected,
                            onSuccess = {
                                goToMapEditScreen(MapStatus.ReadyToUse(mapId, version = mapVersion.value, name = mapName.value))
                            }
                        )
                    },
                    onRecreateMapClick = {
                        coroutineScope.launch {
                            // The sheet is hidden and the callback runs only after the map is
                            // deleted. If the delete fails, neither happens.
                            deleteSelectedMap(viewModel, showReviewMapBottomSheet, onRecreateMapClick)
                        }
                    }
                )
            }
        }
    }

    // Opaque white layer that hides everything while a save is running. The spinner is centred,
    // and the label is pushed 106dp below centre by its top padding.
    if (showSavingScreen.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(localColorScheme.current.surfaceWhite),
            contentAlignment = Alignment.TopStart
        ) {
            LoadingView(modifier = Modifier.align(Alignment.Center))
            StyledText(
                text = stringResource(R.string.map_review_saving),
                typography = MaterialTheme.typography.titleMedium,
                modifier = Modifier
                    .padding(top = 106.dp, bottom = Sizes.Spacing.S)
                    .align(Alignment.Center),
                textCase = TextCase.UPPERCASE,
                color = localColorScheme.current.contentPrimary
            )
        }
    }
}

/**
 * Does nothing if the name is empty or only whitespace: the overlay is not shown, nothing is
 * saved, and only a log line is written.
 */
private fun save(
    scope: CoroutineScope,
    mapName: MutableState<String>,
    showSavingScreen: MutableState<Boolean>,
    action: suspend (String) -> Boolean,
    onSuccess: () -> Unit
) {
    scope.launch {
        val name = mapName.value.trim()
        if (name.isEmpty()) {
            log("Map name is empty, skipping")
            return@launch
        }
        // The overlay is shown before the suspend call so it stays up for the whole save.
        showSavingScreen.value = true
        val mapSaved = action(mapName.value)

        // If the action returns false, there is no navigation; the overlay is hidden and the user
        // stays on the sheet to try again.
        if (mapSaved) {
            log("Map saved successfully with name: ${mapName.value}")
            onSuccess()
        }

        // Also runs after onSuccess has started navigation, so the overlay is cleared in both
        // outcomes.
        showSavingScreen.value = false
    }
}

/**
 * Stateless sheet body: it only forwards button clicks to the callbacks, and uses robotName only
 * in the description of the new-map option.
 */
@Composable
fun EditMapContent(
    robotName: String,
    modifier: Modifier,
    onSaveMapClick: () -> Unit,
    onEditMapClick: () -> Unit,
    onRecreateMapClick: () -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = Sizes.Spacing.L),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StyledText(
            text = stringResource(R.string.map_review_title_question),
            typography = MaterialTheme.typography.titleMedium,
            modifier = Modifier
                .padding(top = Sizes.Spacing.M),
            color = localColorScheme.current.contentPrimary
        )

        StyledText(
            text = stringResource(R.string.map_review_editing_desc),
            typography = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(top = Sizes.Spacing.M),
            color = localColorScheme.current.contentPrimary
        )

        // Edit is the primary button, and save is a secondary full-width button with a rounded
        // border added on top.
        StyledButton(
            text = stringResource(R.string.map_review_edit_action),
            modifier = Modifier
                .padding(top = Sizes.Spacing.M)
                .align(Alignment.CenterHorizontally),
            onClick = { onEditMapClick() }
        )

        // The order of modifiers matters here: padding is applied before border, so the border is
        // drawn inside the top spacing and not around it.
        StyledButton(
            text = stringResource(R.string.map_review_save_action),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = Sizes.Spacing.S)
                .border(
                    width = Sizes.Border.bold,
                    color = localColorScheme.current.borderSecondary,
                    shape = RoundedCornerShape(Sizes.Radius.full)
                ),
            buttonVariant = ButtonVariant.secondaryMaxWidth,
            onClick = { onSaveMapClick() }
        )

        Spacer(
            modifier = Modifier.height(Sizes.Spacing.Xl)
        )

        // A single-item LazyColumn, so the help card can scroll inside the sheet when the sheet is
        // at its fixed 359dp height.
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            item {
                Card(
                    modifier = Modifier
                        .padding(bottom = Sizes.Spacing.Xl),
                    shape = RoundedCornerShape(Sizes.Radius.small),
                    backgroundColor = localColorScheme.current.upcomingBG,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(
                            modifier = Modifier.height(Sizes.Spacing.M)
                        )

                        ListItemIcon(
                            painter = painter(ImageResource.Vector(ComposeVectors.GeneralIcons.learnMoreFAQ)),
                            imageDescription = "",
                            modifier = Modifier.padding(horizontal = Sizes.Spacing.M, vertical = Sizes.Spacing.S),
                            title = stringResource(R.string.map_review_map_looks_off),
                            content = stringResource(R.string.map_review_map_looks_off_desc),
                        )

                        Spacer(
                            modifier = Modifier.height(Sizes.Spacing.L)
                        )

                        // robotName is passed as the format argument of the new-map description
                        // string.
                        ListItemIcon(
                            painter = painter(ImageResource.Vector(ComposeVectors.GeneralIcons.learnMoreFAQ)),
                            imageDescription = "",
                            modifier = Modifier.padding(horizontal = Sizes.Spacing.M, vertical = Sizes.Spacing.S),
                            title = stringResource(R.string.map_review_make_new_map),
                            content = stringResource(R.string.map_review_make_new_map_desc, robotName)
                        )

                        Spacer(
                            modifier = Modifier.height(Sizes.Spacing.L)
                        )

                        // Calls the recreate callback, which starts the delete in the screen's
                        // coroutine scope; hiding the sheet waits until the delete has finished.
                        StyledButton(
                            text = stringResource(R.string.map_review_recreate_map_action),
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(start = Sizes.Spacing.M, end = Sizes.Spacing.M, bottom = Sizes.Spacing.M),
                            buttonVariant = ButtonVariant.secondaryMaxWidth,
                            onClick = { onRecreateMapClick() }
                        )
                    }
                }
            }
        }
        // Fixed empty space below the card so the last button does not sit on the bottom edge of
        // the sheet.
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Padding applied after the fixed height takes space from inside the box, so of the 352dp height,
 * 72dp is top padding and 280dp is left for the map.
 */
@Composable
private fun GetMap(
    modifier: Modifier,
    mapId: String,
    mapVersion: String,
    robotImages: RobotMapImages
) {
    Box(
        modifier = modifier
            .height(352.dp)
            .padding(top = 72.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        MapRenderableView(mapId, mapVersion, false, false, true, robotImages = robotImages)
    }
}

/**
 * Every message in this file, routine ones included, goes through Log.globalLogger.e under TAG.
 */
private fun log(message: String) =
    Log.globalLogger.e(TAG, message)
