/*
 * Drives the Compose screen for adding a threshold zone (null zoneId) or editing an existing one
 * on the map. A ThresholdZoneInputHandler owns the proposed polygon as observable state. Each new
 * polygon it emits goes through updateZone, which copies it into local state, redraws the scene
 * and checks it against every dock to toggle a warning toast and the Save button. On first
 * composition the handler is seeded with a polygon, then the camera and input handlers are set,
 * then the scene is drawn. Save and delete run in a coroutine, and changes to apiResult drive the
 * spinner, the result toast and the navigation away.
 */
package com.ixvetix.home.screens.mapEdit.zones

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.RoomModelStyle
import com.ixvetix.home.mapEdit.mapRendering.defaultCameraState
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.roomLabelRenderables
import com.ixvetix.home.mapEdit.mapRendering.zoneAddingHelper
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.mapEdit.models.MapThresholdEditing
import com.ixvetix.home.mapEdit.utils.isNearPolygon
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.navigation.NavZoneType
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.OutlinedIconButton
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.mapEdit.ThresholdZoneInputHandler
import com.ixvetix.home.screens.util.renderable.renderables
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.primemodels.common.primelogger
import kotlinx.coroutines.launch
import kotlin.math.sqrt

private const val LOG_TAG = "EditThresholdView"
/**
 * Proximity passed to isNearPolygon for each dock's coordinates, in the same units as the map
 * geometry; any dock within it marks the polygon as near a dock.
 */
private const val THRESHOLD_DOCK_PROXIMITY_WARNING_DISTANCE = 0.5F

// The x portion of the screen the zone should occupy
private const val THRESHOLD_WIDTH_TO_SCREEN_RATIO = 0.3F

/**
 * Full size of the box seeded for a new zone. Each size is halved and passed as a negative inset,
 * so the zero-size box at the map's center grows by half of it on each side.
 */
private const val INITIAL_THRESHOLD_WIDTH = 0.5F
private const val INITIAL_THRESHOLD_HEIGHT = 0.2F

/**
 * The receiver supplies mapDetailsProviding, mapMetadataProviding, apiResult, navigateTo,
 * modifier, the dialogs and the save and delete calls. Each dialog and loading flag lives in
 * remembered state, so it survives recomposition but not leaving the screen.
 */
@Composable
fun BaseMapEditFunction.EditThresholdContent(
    zoneId: String? = null, // A null zone ID indicates the creation of a new zone.
    mapEditAssetData: MapEditAssetData,
    mapRenderEvent: MapRenderEvent,
    mapThresholdEditing: MapThresholdEditing,
    mapEditScreenEvent: MapEditScreenEvent,
    selectionEvent: SelectionEvent
) {
    // Keyed on Unit, so the title is hidden once on entry and not again on recomposition.
    LaunchedEffect(Unit) {
        mapEditScreenEvent.updateTitleVisibility(false)
    }

    // Prime data
    val mapDetails = mapDetailsProviding.value

    val mapMetadata = mapMetadataProviding.value

    val cameraState = rememberCameraStateFrom(mapRenderEvent)
    val inputHandlers = remember { BasicCameraInputHandlers(cameraState) }
    // Local copy of the latest non-null polygon from the handler, written only by updateZone; Save
    // stays disabled while it is null.
    val proposedPolygon = remember { mutableStateOf<Geometry.Polygon?>(null) }
    // Created once without keys, so it keeps the first cameraDataProvider; the startup effect
    // assigns the current provider again before any seeding.
    val thresholdZoneInputHandler = remember {
        ThresholdZoneInputHandler(cameraProvider = mapRenderEvent.cameraDataProvider)
    }
    // Holds the handler's polygon; each new value restarts the effect that calls updateZone.
    val proposedPolygonNullable = thresholdZoneInputHandler.proposedPolygon.collectAsState()

    val context = LocalContext.current
    val isLoading = remember { mutableStateOf(false) }
    // Set by updateZone whenever any dock lies within the warning distance of the polygon; true
    // disables Save.
    val isNearDock = remember { mutableStateOf(false) }
    // Records whether the dock warning toast is up, so it is shown or hidden only when the
    // near-dock state flips, and hidden when the user backs out.
    val isWarningToastShown = remember { mutableStateOf(false) }
    val showCancelDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()

    val isEditing = (zoneId != null)
    // The asset name fills the warning text and the about view; a null name becomes empty rather
    // than failing.
    val assetName = mapEditAssetData.assetName ?: ""
    val zoneWarning = StringResource.Id1(R.string.map_edit_zone_warning, assetName).text()

    // Runs again on every new apiResult. Success and Failure both clear loading and then leave the
    // screen: edits go back to MapEditOverview, new zones go to ThresholdOverview. None changes
    // nothing.
    LaunchedEffect(apiResult.value) {
        when (apiResult.value) {
            is MapEditResult.None -> Unit
            is MapEditResult.Loading -> isLoading.value = true
            is MapEditResult.Success -> {
                mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
                isLoading.value = false
                val nav = if (isEditing) MapEditBottomSheetNav.MapEditOverview.route
                          else MapEditBottomSheetNav.ThresholdOverview.route
                navigateTo(nav)
            }
            is MapEditResult.Failure -> {
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
                isLoading.value = false
                val nav = if (isEditing) MapEditBottomSheetNav.MapEditOverview.route
                          else MapEditBottomSheetNav.ThresholdOverview.route
                navigateTo(nav)
            }
        }
    }

    // region Restore State
    // The geometry is only looked up when you're editing an existing zone.
    val geometry: Geometry.Polygon? = zoneId?.let { id ->
        selectionEvent.lookUpThresholdEvent(id)?.geometry
    }

    // Editing with an id that has no threshold geometry: log it, navigate away and return early,
    // so none of the effects or UI below are composed.
    if (isEditing && geometry == null) {
        // Cannot find geometry for given zoneId (even though we're editing),
        // navigate back to MapEditOverview safely.
        primelogger?.d(LOG_TAG, "Unable to find geometry for Threshold, id = $zoneId")
        navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
        return
    }

    // region LaunchedEffects

    val calculateInitialPolygon: () -> Unit = remember(isEditing, geometry, thresholdZoneInputHandler, mapDetails) {
        // The label lets the adding branch return from the lambda early when there are no points.
        calculate@{
            if (isEditing) {
                // When editing, the stored geometry is handed to the handler unchanged; it is
                // non-null here because of the early return above.
                geometry?.let { thresholdZoneInputHandler.replaceProposedPolygon(it) }
            } else {
                val rooms = mapDetails.rooms
                // Every coordinate of every room is flattened into one point list. With no rooms
                // or no points, nothing is seeded and Save stays disabled.
                val allPoints = rooms?.flatMap { it.geometry.coordinates.flatten() }
                if (allPoints.isNullOrEmpty()) return@calculate

                // A box of the initial threshold size about the map's center;
                // negative insets grow the point box outward.
                val corners = allPoints
                    .let { BoundingBox.createFrom(it) }
                    .center
                    .let { boundingBox(it) }
                    .inset(
                        -INITIAL_THRESHOLD_WIDTH / 2,
                        -INITIAL_THRESHOLD_HEIGHT / 2,
                        -INITIAL_THRESHOLD_WIDTH / 2,
                        -INITIAL_THRESHOLD_HEIGHT / 2
                    )

                // If the box cannot be turned into a polygon, the handler is left unseeded.
                MapRenderUtil.toPolygon(corners)
                    ?.let { thresholdZoneInputHandler.replaceProposedPolygon(it) }
            }
        }
    }

    LaunchedEffect(proposedPolygonNullable.value) {
        // Null emissions are skipped, so the local state, the scene and the dock check keep the
        // last real polygon.
        proposedPolygonNullable.value?.let { polygon ->
            updateZone(
                mapDetails, mapEditScreenEvent, zoneWarning, proposedPolygon, isEditing,
                mapMetadata, mapEditAssetData, context, zoneId, thresholdZoneInputHandler, mapRenderEvent,
                isNearDock, isWarningToastShown, polygon
            )
        }
    }

    // Order matters here. The provider is set before seeding. updateCameraState reads the
    // handler's current polygon, so it runs after seeding and does nothing if no polygon was set.
    // The scene is built last so it includes the handler's renderables.
    LaunchedEffect(Unit) {
        thresholdZoneInputHandler.cameraProvider = mapRenderEvent.cameraDataProvider
        calculateInitialPolygon()
        updateCameraState(thresholdZoneInputHandler, mapMetadata, inputHandlers, mapRenderEvent)
        updateSceneState(isEditing, mapMetadata, mapDetails, mapEditAssetData, context, zoneId, thresholdZoneInputHandler, mapRenderEvent)
    }
    // endregion

    if (showCancelDialog.value) {
        // Wording depends on the mode: the editing title pairs with the exit description, the
        // adding title with the back description.
        val title = StringResource.Id(
            if (isEditing) R.string.map_edit_cancel_editing_threshold_warning else R.string.map_edit_cancel_adding_threshold_warning
        ).text()
        val description = StringResource.Id(
            if (isEditing) R.string.map_edit_merge_exit_description else R.string.map_edit_merge_back_description
        ).text()

        // Confirming discards the proposed polygon without saving, hides any toast and uses the
        // same routes as a finished save.
        ShowDialog(
            title = title,
            text = description,
            onDismissRequest = { showCancelDialog.value = false },
            onConfirmRequest = {
                showCancelDialog.value = false
                mapEditScreenEvent.hideToast()
                val nav = if (isEditing) MapEditBottomSheetNav.MapEditOverview.route
                          else MapEditBottomSheetNav.ThresholdOverview.route
                navigateTo(nav)
            }
        )
    }

    // Delete is offered only when editing. Confirming closes the dialog before launching
    // deleteThreshold; the navigation afterwards comes from the apiResult effect.
    if (isEditing && showDeleteDialog.value) {
        DeleteDialog(
            title = R.string.map_edit_delete_threshold_title,
            onDismissRequest = { showDeleteDialog.value = false },
            onConfirmRequest = {
                showDeleteDialog.value = false
                scope.launch { deleteThreshold(mapThresholdEditing, zoneId) }
            }
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val title = StringResource.Id(
            if (isEditing) R.string.map_edit_edit_threshold_title else R.string.map_edit_add_threshold_title
        ).text()

        // The header's back action hides the dock warning first, so the toast does not stay up
        // behind the cancel dialog.
        LeftAlignedHeader(text = title) {
            if (isWarningToastShown.value) {
                mapEditScreenEvent.hideToast()
                isWarningToastShown.value = false
            }
            showCancelDialog.value = true
        }

        Box(modifier = Modifier.fillMaxWidth()) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.padding(Sizes.Spacing.s))

                // While a request is in flight, a spinner replaces Save, so it cannot be pressed
                // twice.
                if (isLoading.value) {
                    LoadingView(modifier = Modifier.height(Sizes.Spacing.xl4))
                } else {
                    // Save needs a proposed polygon that is not near any dock.
                    val isEnabled =
                        !isLoading.value && proposedPolygon.value != null && !isNearDock.value

                    StyledButton(
                        modifier = Modifier.padding(bottom = 2.dp),
                        text = StringResource.Id(R.string.save).text(),
                        enabled = isEnabled
                    ) {
                        scope.launch {
                            // The save reads proposedPolygon when it runs. zoneId.orEmpty() turns
                            // a new zone's null id into a non-null argument.
                            saveThreshold(
                                proposedPolygon = proposedPolygon,
                                isEditing = isEditing,
                                editing = mapThresholdEditing,
                                zoneId = zoneId.orEmpty(),
                                event = mapEditScreenEvent
                            )
                        }
                    }
                }

                // A new zone has nothing to delete, so the delete button appears only when
                // editing.
                if (isEditing) {
                    Spacer(modifier = Modifier.padding(Sizes.Spacing.l))

                    OutlinedIconButton(
                        iconResId = R.drawable.prime_ic_delete,
                        onButtonClick = { showDeleteDialog.value = true },
                        label = stringResource(R.string.delete),
                    )
                }

                Spacer(modifier = Modifier.padding(Sizes.Spacing.xxl))

                ThresholdZoneAboutView(
                    assetName = assetName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                )
            }
        }
    }
}

/**
 * Frames the camera on the handler's current polygon and sets the input handlers. It does nothing
 * if there is no polygon or no bounding box.
 */
private fun updateCameraState(
    thresholdZoneInputHandler: ThresholdZoneInputHandler,
    mapMetadata: MapMetadataProviding,
    inputHandlers: BasicCameraInputHandlers,
    mapRenderEvent: MapRenderEvent
) {
    val polygon = thresholdZoneInputHandler.proposedPolygon.value ?: return
    val bb = polygon.boundingBox() ?: return
    val width = bb.width
    val height = bb.height
    val diagonal = sqrt(width * width + height * height)
    // Padding is sized so the polygon spans about 0.3 of the view. For the 0.5 by 0.2 seed, the
    // diagonal is sqrt(0.29) ≈ 0.539; 0.539 / 0.3 ≈ 1.795; (1.795 − 0.5) / 2 ≈ 0.65.
    val padding = (((diagonal / THRESHOLD_WIDTH_TO_SCREEN_RATIO) - width) / 2.0F).toFloat()
    val cameraState = mapMetadata.defaultCameraState(bb, padding)
    // The threshold handler comes first in the list, ahead of the pan, zoom and rotate handlers
    // built from the shared camera handlers.
    val inputHandlerList = listOf<(InputAction) -> Boolean>(
        { inputAction: InputAction -> thresholdZoneInputHandler.handleInput(inputAction) },
        thresholdPanHandler(inputHandlers),
        thresholdZoomHandler(inputHandlers),
        thresholdRotateHandler(inputHandlers)
    )
    mapRenderEvent.apply {
        updateCameraState(cameraState)
        updateInputHandlerList(inputHandlerList)
    }
}

/**
 * Rebuilds the whole scene from the base map each time, rather than patching the previous scene,
 * so the old polygon's renderables never linger.
 */
private fun updateSceneState(
    isEditing: Boolean,
    mapMetadata: MapMetadataProviding,
    mapDetails: MapDetailsProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    zoneId: String?,
    thresholdZoneInputHandler: ThresholdZoneInputHandler,
    mapRenderEvent: MapRenderEvent
) {
    val userPreferredDisplayOrientation = mapMetadata.userPreferredDisplayOrientation
    // Every room is drawn in the unselected map-edit style. The two flags are the inverse of
    // isEditing.
    val sceneState = mapDetails.defaultSceneState(
        { RoomModelStyle.MapEdit.UnSelected },
        !isEditing,
        !isEditing,
        0.5F,
        userPreferredDisplayOrientation,
        mapEditAssetData = mapEditAssetData,
        context = context,
    )
    val renderableList = sceneState.renderables.toMutableList()
    // Only when editing: add the zone helper renderables for this id and the room labels.
    if (isEditing) {
        renderableList.addAll(mapDetails.zoneAddingHelper(zoneId.orEmpty(), NavZoneType.THRESHOLD_ZONE))
        renderableList.addAll(mapDetails.roomLabelRenderables(context))
    }
    // The handler's renderables are appended last in both modes, after the map content.
    renderableList.addAll(thresholdZoneInputHandler.renderables(context))
    sceneState.renderables = renderableList
    mapRenderEvent.updateSceneState(sceneState)
}

/**
 * Called for each new non-null polygon: stores it for Save, redraws the scene, then checks it
 * against the docks.
 */
private fun updateZone(
    mapDetails: MapDetailsProviding,
    mapEditScreenEvent: MapEditScreenEvent,
    zoneWarning: String,
    thresholdZoneState: MutableState<Geometry.Polygon?>,
    isEditing: Boolean,
    mapMetadata: MapMetadataProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    zoneId: String?,
    thresholdZoneInputHandler: ThresholdZoneInputHandler,
    mapRenderEvent: MapRenderEvent,
    isNearDock: MutableState<Boolean>,
    isWarningToastShown: MutableState<Boolean>,
    proposedPolygon: Geometry.Polygon
) {
    thresholdZoneState.value = proposedPolygon

    updateSceneState(
        isEditing, mapMetadata, mapDetails, mapEditAssetData, context,
        zoneId, thresholdZoneInputHandler, mapRenderEvent
    )

    // A map without docks yields an empty list, which clears isNearDock.
    val allDocks = mapDetails.docks ?: emptyList()
    val unsafeDocks = allDocks.filter { dock ->
        dock.geometry.coordinates.isNearPolygon(proposedPolygon, THRESHOLD_DOCK_PROXIMITY_WARNING_DISTANCE.toDouble())
    }
    isNearDock.value = unsafeDocks.isNotEmpty()

    // The toast changes only when the near-dock state flips. Moving the polygon while it stays
    // near a dock does not show the warning again, and moving it clear hides it once.
    if (isNearDock.value && !isWarningToastShown.value) {
        mapEditScreenEvent.showToast(ToastStyle.WARNING, zoneWarning, 0L)
        isWarningToastShown.value = true
    } else if (!isNearDock.value && isWarningToastShown.value) {
        mapEditScreenEvent.hideToast()
        isWarningToastShown.value = false
    }
}
