/*
 * Builds the map edit overview screen. It shows the map name, one card per edit capability the
 * robot reports, and fixed rename, rotate and delete actions; each card opens a bottom sheet
 * route. When an SKU is present it also prepares the rendered map: scene state, a camera move to
 * the default framing, and input handlers. Taps on the map fill a destination list, a dialog picks
 * one, and that choice navigates like a card does. The shared apiResult drives the loading
 * indicator and the failure toast, and a successful delete leaves for the space overview.
 */
package com.ixvetix.home.screens.mapEdit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.MapEditEvent
import com.ixvetix.home.mapEdit.MapEditViewModel
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.defaultCameraState
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.selectionInputHandler
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataEditing
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.showLoadingIndicator
import com.ixvetix.irobotui.components.cards.CardData
import com.ixvetix.irobotui.components.cards.CardStyle
import com.ixvetix.irobotui.components.cards.CardItem
import com.ixvetix.irobotui.components.cards.SimpleCard
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.primemodels.common.primelogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Tag for every log call in this file, including those made through logw.
 */
private const val LOG_TAG = "MapEditOverview"

@Composable
fun BaseMapEditFunction.MapEditOverviewContent(
    mapEditEvent: MapEditEvent,
    selectionEvent: SelectionEvent,
    mapRenderEvent: MapRenderEvent,
    mapEditScreenEvent: MapEditScreenEvent,
    mapMetadataEditing: MapMetadataEditing,
    mapEditAssetData: MapEditAssetData,
    viewModel: MapEditViewModel,
    skipInitialAnimation: Boolean,
    onInitialAnimationConsumed: () -> Unit,
) {
    // Both values are read on each composition; the scene state below is keyed on them, so a
    // change in either rebuilds it.
    val mapDetails = mapDetailsProviding.value
    val mapMetadata = mapMetadataProviding.value
    // Set to false before every navigation, whether it comes from a card or from a map selection.
    val isScreenActive = remember { mutableStateOf(true) }

    // Keyed on Unit, so the title is made visible once when this content enters composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {
        mapEditScreenEvent.updateTitleVisibility(isVisible = true)
    }

    // Remembered per receiver so the same lambda instance survives recomposition, which keeps
    // every remember(navigateTo) click handler below stable.
    val navigateTo =
        remember(this) {
            { route: MapEditBottomSheetNav ->
                isScreenActive.value = false
                // The explicit receiver calls the BaseMapEditFunction member, not the local val
                // that is being defined here.
                this.navigateTo(route)
            }
        }

    // A map without a stored name shows the localized default name instead.
    val name = mapMetadata.name ?: stringResource(R.string.maps_default_map_name)
    val showDeleteDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(false) }
    // Launched in the composition's scope, so a delete still running is cancelled if this content
    // leaves composition.
    val deleteMap: () -> Unit = { scope.launch { deleteMapCoroutine(mapMetadataEditing) } }
    // This is evaluated on every recomposition. A failure shows a warning toast once per result
    // and clears the loading flag.
    when (apiResult.value) {
        is MapEditResult.None -> {}
        is MapEditResult.Loading -> {
            isLoading.value = true
        }

        is MapEditResult.Success -> {
            isLoading.value = false
            // Only a success whose callName is "delete" leaves the screen; any other success just
            // clears the loading flag.
            if ((apiResult.value as? MapEditResult.Success)?.callName == "delete") {
                mapEditScreenEvent.navigateToSpaceOverview()
            }
        }

        is MapEditResult.Failure -> {
            LaunchedEffect(apiResult.value) {
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
            }
            isLoading.value = false
        }
    }

    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Show a loading indicator while an API call is in progress
        if (isLoading.value && mapEditAssetData.sku == null) {
            showLoadingIndicator()
            return
        }
        if (showDeleteDialog.value) {
            // Confirming closes the dialog before the delete starts, and the outcome then arrives
            // through apiResult.
            AlertDialog(
                onDismissRequest = { showDeleteDialog.value = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showDeleteDialog.value = false
                            deleteMap()
                        },
                    ) { deleteConfirmText() }
                },
                dismissButton = {
                    TextButton(onClick = { showDeleteDialog.value = false }) {
                        cancelText()
                    }
                },
                text = { deleteDialogText() },
            )
        }

        StyledText(text = name, style = StyledTypography.titleM)

        Spacer(modifier = Modifier.padding(2.dp))

        // Each capability check compares with true, so a null capabilities object hides every
        // capability card, and only the rename, rotate and delete actions remain.
        if (mapEditEvent.capabilities?.genericEdit() == true) {
            Spacer(modifier = Modifier.padding(Sizes.Spacing.S))
            CardButtonItem(
                label = stringResource(R.string.map_edit_edit_rooms),
                icon = R.drawable.prime_ic_edit_room,
                onClick = remember(navigateTo) { { navigateTo(MapEditBottomSheetNav.RoomSelection.route) } },
            )
        }
        if (mapEditEvent.capabilities?.cleanZonesEdit() == true) {
            Spacer(modifier = Modifier.padding(Sizes.Spacing.S))
            CardButtonItem(
                label = stringResource(R.string.map_edit_coz_title),
                icon = R.drawable.ic_clean_zones,
                onClick = remember(navigateTo) { { navigateTo(MapEditBottomSheetNav.CleanZoneOverview.route) } },
            )
        }
        if (mapEditEvent.capabilities?.furnitureEdit() == true) {
            // Copied into locals so they can key the remember below; the catalogue is fetched
            // again only when the mask or p2maps changes.
            val capabilitiesMask = mapEditAssetData.capabilitiesMask
            val p2maps = mapEditAssetData.p2maps
            val furnitureCategories =
                remember(capabilitiesMask, p2maps) {
                    // A missing delegate or catalogue yields an empty list through orEmpty, and
                    // categories with no furniture are dropped, so the card needs at least one
                    // non-empty category.
                    CommonViewConfigurations.furnitureDelegate
                        ?.getCatalogue(mapEditAssetData.capabilitiesMask, mapEditAssetData.p2maps)
                        ?.categories
                        ?.filter { it.furniture.isNotEmpty() }
                        .orEmpty()
                }
            if (furnitureCategories.isNotEmpty()) {
                Spacer(modifier = Modifier.padding(Sizes.Spacing.S))
                CardButtonItem(
                    label = stringResource(R.string.map_edit_furniture_title),
                    icon = R.drawable.prime_ic_add_edit_furniture,
                    onClick =
                        remember(navigateTo) {
                            {
                                navigateTo(MapEditBottomSheetNav.FurnitureCategoryOverview.route)
                            }
                        },
                )
            } else {
                // This warning is emitted from composition, so it can repeat on every
                // recomposition while the list is empty.
                primelogger?.w(
                    LOG_TAG,
                    "Furniture button hidden: no categories for p2maps=${mapEditAssetData.p2maps}",
                )
            }
        }
        // One card covers both zone kinds and is shown when either keep-out or the other zone
        // capability is reported.
        if (mapEditEvent.capabilities?.kozEdit() == true || mapEditEvent.capabilities?.nmzEdit() == true) {
            Spacer(modifier = Modifier.padding(Sizes.Spacing.S))
            CardButtonItem(
                label = stringResource(R.string.map_edit_koz_title),
                icon = R.drawable.prime_ic_keep_out_zone,
                onClick = remember(navigateTo) { { navigateTo(MapEditBottomSheetNav.MapZoneOverview.route) } },
            )
        }
        if (mapEditEvent.capabilities?.carpetsEdit() == true) {
            Spacer(modifier = Modifier.padding(Sizes.Spacing.S))
            CardButtonItem(
                label = stringResource(R.string.map_edit_carpets_title),
                icon = R.drawable.prime_ic_add_edit_carpet,
                onClick = remember(navigateTo) { { navigateTo(MapEditBottomSheetNav.CarpetsOverview.route) } },
            )
        }
        if (mapEditEvent.capabilities?.thresholdEdit() == true) {
            Spacer(modifier = Modifier.padding(Sizes.Spacing.S))
            CardButtonItem(
                label = text(StringResource.Id(R.string.map_edit_thresholds_title)),
                icon = R.drawable.prime_ic_threshold,
                onClick = remember(navigateTo) { { navigateTo(MapEditBottomSheetNav.ThresholdOverview.route) } },
            )
        }

        Spacer(modifier = Modifier.padding(20.dp))

        StyledText(text = stringResource(R.string.map_review_edit_action), style = StyledTypography.titleM)

        Spacer(modifier = Modifier.padding(10.dp))

        CardButtonItem(
            label = stringResource(R.string.map_edit_map_name),
            icon = R.drawable.prime_ic_pen_edit,
            onClick = remember(navigateTo) { { navigateTo(MapEditBottomSheetNav.EditMapName.route) } },
        )
        Spacer(modifier = Modifier.padding(Sizes.Spacing.S))
        CardButtonItem(
            label = stringResource(R.string.map_edit_rotate_map),
            icon = R.drawable.prime_ic_rotate,
            onClick = remember(navigateTo) { { navigateTo(MapEditBottomSheetNav.RotateMap.route) } },
        )
        Spacer(modifier = Modifier.padding(Sizes.Spacing.S))
        // Delete does not navigate; it only raises the confirmation dialog flag read at the top of
        // the column.
        CardButtonItem(
            label = stringResource(R.string.delete),
            icon = R.drawable.prime_ic_delete,
            onClick = remember { { showDeleteDialog.value = true } },
        )
    }

    val context = LocalContext.current
    // Without an SKU the overview cards stay, but no scene, camera or input handlers are set up.
    if (mapEditAssetData.sku == null) {
        logw("SKU is null")
        return
    }

    // Set by the dialog's selection; the effect keyed on it at the end performs the navigation.
    val nextDestination = remember { mutableStateOf<MapEditBottomSheetNav?>(null) }
    // Filled by the map selection handler and read by the destination dialog; dismissing the
    // dialog clears it.
    val destinations = remember { mutableStateListOf<MapEditBottomSheetNav>() }

    val onDestinationSelected =
        remember {
            { destination: MapEditBottomSheetNav ->
                nextDestination.value = destination
            }
        }
    // Keeps the latest selection callback reachable through a stable reference, and the dialog
    // reads its current value.
    val onDestinationSelectedRef = rememberUpdatedState(onDestinationSelected)
    val selectionInputHandler =
        remember(mapDetails, onDestinationSelectedRef) {
            // Each selection replaces the list: clear, then addAll. An empty selection therefore
            // leaves the list empty.
            selectionInputHandler(
                mapDetails,
            ) { selected ->
                destinations.clear()
                destinations.addAll(selected)
            }
        }

    val sku = mapEditAssetData.sku
    val sceneState =
        remember(mapDetails, mapMetadata, sku) {
            // Built with the user's preferred display orientation, so rotating the map changes the
            // scene the camera frames.
            mapDetails.defaultSceneState(
                orientation = mapMetadata.userPreferredDisplayOrientation,
                mapEditAssetData = mapEditAssetData,
                context = context,
            )
        }

    // Camera state
    val cameraState = rememberCameraStateFrom(mapRenderEvent)

    // Created once from the first cameraState and shared by the pan, zoom and rotate handlers.
    val handlers = remember { BasicCameraInputHandlers(cameraState) }
    val inputHandlers =
        remember(selectionInputHandler) {
            // The order is fixed: selection first, then pan, zoom and rotate.
            listOf<(InputAction) -> Boolean>(
                selectionInputHandler,
                panHandler(handlers),
                zoomHandler(handlers),
                rotateHandler(handlers),
            )
        }

    // Passes the current value of the updated-state reference, so the dialog always calls the
    // latest selection callback.
    DestinationSelectionDialog(destinations, { destinations.clear() }, onDestinationSelectedRef.value, selectionEvent)

    // Keyed on Unit, so this runs once per entry into composition and fixes the order of setup
    // steps.
    LaunchedEffect(Unit) {
        mapEditEvent.updateUi()
        if (!skipInitialAnimation) {
            // With the animation enabled the scene is shown first and the camera then moves over
            // it.
            mapRenderEvent.updateSceneState(sceneState)
        }
        try {
            // Any exception while reading bounds, building the camera state or animating is
            // logged, and setup then continues with the remaining steps.
            val bounds = sceneState.boundingBox
            primelogger?.d(
                LOG_TAG,
                "Initializing camera with bounds: (${bounds.xMin},${bounds.yMin})-(${bounds.xMax},${bounds.yMax}), " +
                    "renderables=${sceneState.renderables.size}, skipInitialAnimation=$skipInitialAnimation",
            )
            val defaultCameraState = mapMetadata.defaultCameraState(bounds = bounds)
            // For example, skipInitialAnimation = false gives a 400 ms move, and true gives 0 ms,
            // an immediate jump.
            val duration = if (skipInitialAnimation) 0L else 400L
            mapRenderEvent.animateCameraState(defaultCameraState, durationMillis = duration)
        } catch (ce: CancellationException) {
            onInitialAnimationConsumed()
            throw ce
        } catch (ex: Exception) {
            primelogger?.e(
                LOG_TAG,
                "Failed to initialize camera from scene bounds (renderables=${sceneState.renderables.size}): ${ex.message}. Using default CameraState.",
            )
        }
        // When skipping, the scene is pushed only after the camera has been placed, the reverse of
        // the animated order.
        if (skipInitialAnimation) {
            mapRenderEvent.updateSceneState(sceneState)
        }
        // Input handlers are installed only after the camera setup, so map gestures and selection
        // start once framing is done.
        mapRenderEvent.updateInputHandlerList(inputHandlers)
        // Reached on both success and logged failure, so the caller learns the animation is
        // consumed either way.
        onInitialAnimationConsumed()
    }
    // Runs when the dialog sets a destination; a null value, as on first composition, does
    // nothing.
    LaunchedEffect(nextDestination.value) {
        nextDestination.value?.let { dest ->
            isScreenActive.value = false
            navigateTo(dest)
        }
    }
}

/**
 * A fixed 56 dp tall card in the primary round style whose tap runs onClick, with the icon and
 * label laid out by SimpleCard.
 */
@Composable
fun CardButtonItem(
    label: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
) {
    CardItem(
        cardData =
            CardData(
                cardStyle = CardStyle.primaryRoundBigStyle,
                tapAction = onClick,
            ) {
                SimpleCard(
                    icon = icon,
                    label = label,
                )
            },
        modifier = Modifier.height(56.dp),
    )
}

/**
 * Returns null, logging nothing, when no primelogger is set.
 */
private fun logw(msg: String) = primelogger?.w(LOG_TAG, msg)

// The delete dialog's texts: the confirm and cancel labels alike in titleS, the message centered.
@Composable
private fun deleteConfirmText() =
    StyledText(stringResource(R.string.pmap_delete_map_option), style = StyledTypography.titleS)

@Composable
private fun cancelText() = StyledText(stringResource(R.string.cancel), style = StyledTypography.titleS)

@Composable
private fun deleteDialogText() =
    StyledText(
        stringResource(R.string.delete_map_confirmation_message),
        style = StyledTypography.labelL,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
    )
