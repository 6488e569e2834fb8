/*
 * Shows a map screen where the user adds a new carpet or edits an existing one as a polygon. On
 * start, updateState builds an initial polygon and hands it to ZoneInputHandler. It then frames
 * the camera on that polygon and installs the input handlers, then draws the scene. Each polygon
 * that ZoneInputHandler emits on proposedPolygon is copied into proposedPolygonSceneState by
 * updateZone, which also redraws the scene. The Save button reads that copied state. Changes to
 * apiResult drive the loading spinner, the toasts, the add-another dialog and navigation.
 */
package com.ixvetix.home.screens.mapEdit.carpets

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvetix.core.platform.locale.LocaleConstants
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.RoomModelStyle
import com.ixvetix.home.mapEdit.mapRendering.defaultCameraState
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.getBasePoint
import com.ixvetix.home.mapEdit.mapRendering.getCarpetRenderable
import com.ixvetix.home.mapEdit.mapRendering.getEditCarpetStyle
import com.ixvetix.home.mapEdit.mapRendering.getSizeLabelRenderable
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.roomLabelRenderables
import com.ixvetix.home.mapEdit.models.MapCarpetsEditing
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.OutlinedIconButton
import com.ixvetix.home.screens.mapEdit.zones.ShowDialog
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.mapEdit.ZoneInputHandler
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.maprenderkit.scene.SceneState
import kotlinx.coroutines.launch
import kotlin.math.sqrt

private const val LOG_TAG = "EditZoneView"
/**
 * Share of the view that the carpet's diagonal should span when the camera is framed in
 * updateCameraState.
 */
private const val CARPET_WIDTH_TO_SCREEN_RATIO = 0.3f
/**
 * Side length, in map units, of the square carpet created when no existing carpet geometry is
 * found.
 */
private const val INITIAL_CARPET_SIZE = 2.0F

/**
 * A null carpetId means a new carpet is being added. isAddCarpetFlow only changes what happens
 * after a successful save or a confirmed cancel.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun BaseMapEditFunction.CarpetEditContent(
    carpetId: String?,
    isAddCarpetFlow: Boolean = false,
    mapEditAssetData: MapEditAssetData,
    mapRenderEvent: MapRenderEvent,
    mapEditing: MapCarpetsEditing,
    mapEditScreenEvent: MapEditScreenEvent,
    selectionEvent: SelectionEvent,
) {
    val appCore = LocalAppCore.current
    val navController = appCore.navController

    // Runs once per entry into composition and hides the shared title for this screen.
    LaunchedEffect(Unit) {
        mapEditScreenEvent.updateTitleVisibility(false)
    }

    val mapDetails = mapDetailsProviding.value
    val mapMetadata = mapMetadataProviding.value


    // This camera state is used only to seed the pan, zoom and rotate handlers below. The camera
    // that is actually shown is set later by updateCameraState.
    val initialCameraState = rememberCameraStateFrom(mapRenderEvent)

    // Kept in remember so the same handler instances survive recomposition and are reused each
    // time updateState rebuilds the input handler list.
    val panHandlers = remember {
        GestureHandlers(BasicCameraInputHandlers(initialCameraState))
    }
    // Holds the last polygon emitted by zoneInputHandler. It stays null until the first emission,
    // and Save is disabled while it is null.
    val proposedPolygonSceneState = remember { mutableStateOf<Geometry.Polygon?>(null) }
    // updateState overwrites cameraProvider with the render event's provider before any polygon is
    // computed or any input is routed to this handler.
    val zoneInputHandler = remember { ZoneInputHandler(Camera2DDataProvider()) }

    // when this value changes, the zone and the scene state are updated.
    val proposedPolygonCameraState = zoneInputHandler.proposedPolygon.collectAsState()

    val context = LocalContext.current
    var isLoading: Boolean by remember { mutableStateOf(false) }
    var isToastVisible: Boolean by remember { mutableStateOf(false) }
    var showCancelDialog: Boolean by remember { mutableStateOf(false) }
    var showDeleteDialog: Boolean by remember { mutableStateOf(false) }
    var showAddMoreDialog: Boolean by remember { mutableStateOf(false) }
    val assetName = mapEditAssetData.assetName ?: ""
    val coroutineScope = rememberCoroutineScope()


    // For an existing carpet, its geometry is reduced to an axis-aligned bounding rectangle, so
    // any other shape is edited as that rectangle. The result is also pushed into
    // zoneInputHandler, which emits it on proposedPolygon and so triggers updateZone.
    fun computeInitialPolygon(): Geometry.Polygon {
        val givenCarpetId = carpetId
        val carpetGeometry = if (givenCarpetId != null) {
            selectionEvent.lookUpCarpetEvent(givenCarpetId)
                ?.geometry?.run { boundingBox(this) }
                ?.run { MapRenderUtil.toPolygon(this) }
        } else {
            null
        }

        val initialPolygon = carpetGeometry ?: run {
            // We always need to have an initial polygon to render the carpet. If no initial
            // polygon was provided, we create one of a fixed size that is centered on the
            // map's rooms.
            val mapGeometry = (mapDetails.rooms?.flatMap { it.geometry.coordinates.flatten() })
                ?.ifEmpty { null }
                ?.run { BoundingBox.createFrom(this) }
                ?.run { boundingBox(center) }
                ?.run {
                    // Negative insets push each edge outward by half of INITIAL_CARPET_SIZE. This
                    // turns the zero-size box at the rooms' center into a square, e.g. center (5,
                    // 3) gives x 4..6 and y 2..4.
                    inset(
                        -INITIAL_CARPET_SIZE / 2,
                        -INITIAL_CARPET_SIZE / 2,
                        -INITIAL_CARPET_SIZE / 2,
                        -INITIAL_CARPET_SIZE / 2
                    )
                }
                ?.run { MapRenderUtil.toPolygon(this) }

            // Reached when there are no rooms or the room coordinates are empty; the carpet then
            // starts as a polygon with no rings.
            mapGeometry ?: Geometry.Polygon(emptyList())
        }

        zoneInputHandler.replaceProposedPolygon(initialPolygon)
        return initialPolygon
    }

    // The order matters. The camera provider must be set before the polygon is replaced, and
    // updateCameraState reads zoneInputHandler.proposedPolygon, so it must run after
    // computeInitialPolygon. The scene is built from proposedPolygonSceneState, which still holds
    // the previous polygon (or null) until updateZone runs.
    val updateState = {
        zoneInputHandler.cameraProvider = mapRenderEvent.cameraDataProvider
        computeInitialPolygon() // this will set the zone input handler's state
        updateCameraState(zoneInputHandler, mapMetadata, panHandlers, mapRenderEvent)
        updateSceneState(
            mapMetadata,
            mapDetails,
            carpetId,
            mapEditAssetData,
            context,
            mapRenderEvent,
            proposedPolygonSceneState
        )
    }

    // Keyed on the result value, so the effect runs again on each new result. Loading only raises
    // the spinner; Success and Failure both clear it and show a toast.
    LaunchedEffect(apiResult.value) {
        when (apiResult.value) {
            is MapEditResult.None -> Unit
            is MapEditResult.Loading ->
                isLoading = true
            is MapEditResult.Success -> {
                mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
                isToastVisible = true
                isLoading = false
                // In the add flow a success opens the add-another prompt instead of leaving the
                // screen.
                if (isAddCarpetFlow) {
                    showAddMoreDialog = true
                } else {
                    navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
                }
            }
            is MapEditResult.Failure -> {
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
                isToastVisible = true
                isLoading = false
            }
        }
    }

    // When a new polygon is selected, responding by updating the state
    LaunchedEffect(proposedPolygonCameraState.value) {
        // Null emissions are ignored, so proposedPolygonSceneState keeps the last real polygon.
        proposedPolygonCameraState.value?.also {
            updateZone(
                proposedPolygonSceneState,
                mapMetadata,
                mapDetails,
                carpetId,
                mapEditAssetData,
                context,
                mapRenderEvent,
                it
            )
        }
    }

    // Confirming the cancel returns to the previous screen in the add flow, or to the overview
    // when editing.
    if (showCancelDialog) {
        ShowDialog(
            stringResource(R.string.cancel_edit_confirmation_title),
            "",
            { showCancelDialog = false },
            {
                showCancelDialog = false
                if (isAddCarpetFlow) {
                    navController.popBackStack()
                } else {
                    navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
                }
            }
        )
    }

    if (showDeleteDialog) {
        DeleteDialog(
            onDismissRequest = { showDeleteDialog = false },
            onConfirmRequest = {
                showDeleteDialog = false
                coroutineScope.launch {
                    // Does nothing for a new carpet. The delete button that opens this dialog is
                    // only shown when carpetId is non-null.
                    carpetId?.let { mapEditing.deleteCarpet(it) }
                }
            },
        )
    }

    // First-time setup of the polygon, camera, input handlers and scene, run once when the content
    // enters composition.
    LaunchedEffect(Unit) {
        updateState()
    }

    // Choosing to add another reruns updateState, which with a null carpetId makes a fresh default
    // square, then moves to the product step. Dismissing simply pops back.
    if (showAddMoreDialog) {
        AddMoreDialog(
            onDismissRequest = {
                showAddMoreDialog = false
                navController.popBackStack()
            },
            onConfirmRequest = {
                showAddMoreDialog = false
                updateState()
                navigateTo(MapEditBottomSheetNav.CarpetAddFromProductBasics.route)
            },
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title shows the add text when carpetId is null and the edit text otherwise. Closing
        // hides any visible toast before asking for confirmation.
        LeftAlignedHeader(
            text = if (carpetId == null) {
                stringResource(R.string.map_edit_add_carpets_title)
            } else {
                stringResource(
                    R.string.map_edit_edit_carpets_title
                )
            },
            onCloseClick = {
                if (isToastVisible) mapEditScreenEvent.hideToast()
                showCancelDialog = true
            }
        )

        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.padding(Sizes.Spacing.L))
                // While a request is in flight the spinner takes the Save button's place, which
                // blocks repeated saves.
                if (isLoading) {
                    LoadingView(
                        modifier = Modifier.height(Sizes.Spacing.Xl4),
                    )
                } else {
                    StyledButton(
                        enabled = proposedPolygonSceneState.value != null,
                        text = stringResource(R.string.save),
                        onClick = {
                            coroutineScope.launch {
                                // State is read again inside the coroutine. Without a carpetId a
                                // new carpet is added; otherwise the existing carpet is updated
                                // with the same polygon.
                                val polygon = proposedPolygonSceneState.value ?: return@launch
                                if (carpetId == null) {
                                    mapEditing.addCarpet(polygon)
                                } else {
                                    mapEditing.updateCarpet(carpetId, polygon)
                                }
                            }
                        },
                        modifier = Modifier
                            .padding(bottom = 2.dp),
                    )
                }
                Spacer(modifier = Modifier.padding(Sizes.Spacing.S))
                // Delete is offered only when editing an existing carpet.
                if (carpetId != null) {
                    Spacer(modifier = Modifier.padding(Sizes.Spacing.L))
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        OutlinedIconButton(
                            iconResId = R.drawable.prime_ic_delete,
                            onButtonClick = { showDeleteDialog = true },
                            label = stringResource(R.string.delete),
                        )
                    }
                }
                Spacer(modifier = Modifier.padding(Sizes.Spacing.L))
                AboutCarpetsContent(assetName)
            }
        }
    }
}

/**
 * Wraps the pan, zoom and rotate handlers, all built over one shared BasicCameraInputHandlers, so
 * updateCameraState can put them in the input list next to the zone handler.
 */
private class GestureHandlers(initialInputHandlers: BasicCameraInputHandlers) {
    private var _panInputHandler: (InputAction) -> Boolean = PanInputHandler(initialInputHandlers)
    private var _zoomInputHandler: (InputAction) -> Boolean =
        ZoomInputHandler(initialInputHandlers)
    private var _rotateInputHandler: (InputAction) -> Boolean =
        RotateInputHandler(initialInputHandlers)

    val pan = _panInputHandler
    val zoom = _zoomInputHandler
    val rotate = _rotateInputHandler
}

/**
 * Does nothing while the proposed polygon is null. Otherwise it fits the camera to the polygon's
 * bounding box and replaces the render event's input handlers, with the zone handler listed ahead
 * of pan, zoom and rotate.
 */
private fun updateCameraState(
    zoneInputHandler: ZoneInputHandler,
    mapMetadata: MapMetadataProviding,
    panHandlers: GestureHandlers,
    mapRenderEvent: MapRenderEvent
) {
    zoneInputHandler.proposedPolygon.value?.run { boundingBox(this) }?.also { initialPolygonBoundingBox ->
        val width = initialPolygonBoundingBox.width
        val height = initialPolygonBoundingBox.height
        // The padding makes width + 2 * padding equal the diagonal divided by
        // CARPET_WIDTH_TO_SCREEN_RATIO. For a 2 x 2 carpet: diagonal ≈ 2.83, / 0.3 ≈ 9.43, minus 2
        // is 7.43, halved gives about 3.71 per side.
        val initialCameraState: CameraState = mapMetadata.defaultCameraState(
            bounds = initialPolygonBoundingBox,
            // border on each side so that the carpet's diagonal spans the given share of the view
            padding = ((sqrt(width * width + height * height) / CARPET_WIDTH_TO_SCREEN_RATIO - width) / 2.0f)
                .toFloat()
        )

        val allInputHandlers = listOf(
            { i: InputAction -> zoneInputHandler.handleInput(i) },
            panHandlers.pan, panHandlers.zoom, panHandlers.rotate
        )

        mapRenderEvent.updateCameraState(initialCameraState)
        mapRenderEvent.updateInputHandlerList(allInputHandlers)
    }
}

/**
 * Starts from the default edit scene, with rooms unselected, room labels off, zones shown and
 * carpetId passed as carpetsIdToFilter. It adds room labels and, if a polygon is proposed, the
 * polygon's overlays, then sends the scene to the render event.
 */
private fun updateSceneState(
    mapMetadata: MapMetadataProviding,
    mapDetails: MapDetailsProviding,
    carpetId: String?,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    mapRenderEvent: MapRenderEvent,
    proposedPolygonState: MutableState<Geometry.Polygon?>
) {
    val sceneState: SceneState = mapDetails.defaultSceneState(
        orientation = mapMetadata.userPreferredDisplayOrientation,
        roomsStyle = { RoomModelStyle.MapEdit.UnSelected },
        showLabels = false,
        showZones = true,
        carpetsIdToFilter = carpetId,
        mapEditAssetData = mapEditAssetData,
        context = context
    )

    // The scene's renderables are copied into a mutable list, extended, and assigned back at the
    // end.
    val renderables = sceneState.renderables.toMutableList()

    val roomLabels = mapDetails.roomLabelRenderables(
        context = context,
    )
    renderables.addAll(roomLabels)

    proposedPolygonState.value?.also { selectedCarpetToAdd ->
        renderables.add(selectedCarpetToAdd.run {
            // Outline of the carpet being edited, drawn with the edit style under a fixed id.
            PolygonRenderable(
                id = "map_editing.carpet",
                geometry = selectedCarpetToAdd,
                style = getEditCarpetStyle(),
            )
        })
        // Fills the same polygon with the carpet's own look, separate from the edit-style outline
        // above.
        renderables.add(selectedCarpetToAdd.run { getCarpetRenderable(context, selectedCarpetToAdd) })

        val basePoints = selectedCarpetToAdd.run {
            // Only the first ring is used, with one base point per coordinate. A polygon with no
            // rings gets no points.
            val corners = coordinates.firstOrNull() ?: emptyList()
            corners.map {
                getBasePoint(
                    point = Geometry.Point(it),
                )
            }
        }
        renderables.addAll(basePoints)

        // The size label is shown in metric or other units depending on
        // LocaleConstants.USING_METRIC_UNITS.
        getSizeLabelRenderable(
            context,
            selectedCarpetToAdd,
            LocaleConstants.USING_METRIC_UNITS
        )
            .let { renderables.add(it) }
    }

    sceneState.renderables = renderables
    mapRenderEvent.updateSceneState(sceneState)
}

/**
 * The state is written first because updateSceneState reads the polygon back from
 * proposedPolygonState.
 */
private fun updateZone(
    proposedPolygonState: MutableState<Geometry.Polygon?>,
    mapMetadata: MapMetadataProviding,
    mapDetails: MapDetailsProviding,
    carpetId: String?,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    mapRenderEvent: MapRenderEvent,
    polygon: Geometry.Polygon,
) {
    proposedPolygonState.value = polygon
    updateSceneState(
        mapMetadata = mapMetadata,
        mapDetails = mapDetails,
        carpetId = carpetId,
        mapEditAssetData = mapEditAssetData,
        context = context,
        mapRenderEvent = mapRenderEvent,
        proposedPolygonState = proposedPolygonState,
    )
}

/**
 * Dismissing outside the dialog and pressing cancel call the same callback; only the delete button
 * calls onConfirmRequest.
 */
@Composable
fun DeleteDialog(
    onDismissRequest: () -> Unit,
    onConfirmRequest: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onConfirmRequest) {
                Text(text = stringResource(R.string.delete))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = stringResource(R.string.cancel))
            }
        },
        title = { Text(text = stringResource(R.string.map_edit_delete_carpet_title)) },
    )
}

/**
 * The done button and dismissing outside the dialog share onDismissRequest; only the add-another
 * button calls onConfirmRequest.
 */
@Composable
fun AddMoreDialog(
    onDismissRequest: () -> Unit,
    onConfirmRequest: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onConfirmRequest) {
                Text(text = stringResource(R.string.map_edit_add_another_carpet))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = stringResource(R.string.done))
            }
        },
        title = { Text(text = stringResource(R.string.map_edit_add_more_carpets_title)) },
    )
}
