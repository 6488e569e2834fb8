/*
 * Shows the bottom-sheet screen for editing one existing clean zone on the map and wires that
 * screen to the map renderer. On first launch it seeds a ZoneInputHandler with the zone's stored
 * geometry, fits the camera to all room coordinates and installs the input handlers and scene.
 * Each polygon the handler emits is copied into proposedPolygon, and the scene is rebuilt from it.
 * The Save, Cancel, rename and delete actions start from this screen. The apiResult effect turns a
 * finished save or delete into a toast and a return to the overview.
 */
package com.ixvetix.home.screens.mapEdit.zones

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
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
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.defaultCameraState
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.getBasePoint
import com.ixvetix.home.mapEdit.mapRendering.cleanZoneStyle
import com.ixvetix.home.mapEdit.mapRendering.RoomModelStyle
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.roomLabelRenderables
import com.ixvetix.home.mapEdit.mapRendering.zoneAddingHelper
import com.ixvetix.home.mapEdit.models.MapCleanZoneEditing
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.navigation.NavZoneType
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.OutlinedIconButton
import com.ixvetix.home.screens.util.mapEdit.ZoneInputHandler
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.primemodels.common.primelogger
import kotlinx.coroutines.launch

/**
 * Tag for the debug log written when the zone's geometry cannot be found.
 */
private const val LOG_TAG = "EditZoneView"

/**
 * Takes zoneId to pick the zone out of mapDetailsProviding and selectionEvent; every other
 * argument is passed through to renderer, navigation and save or delete calls.
 */
@Composable
fun BaseMapEditFunction.EditCleanZoneContent(
    zoneId: String,
    mapEditAssetData: MapEditAssetData,
    mapRenderEvent: MapRenderEvent,
    mapCleanZoneEditing: MapCleanZoneEditing,
    mapEditScreenEvent: MapEditScreenEvent,
    selectionEvent: SelectionEvent,
) {
    // Keyed on Unit, so the title is hidden once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        mapEditScreenEvent.updateTitleVisibility(false)
    }

    val mapDetailsUiState = mapDetailsProviding.value
    val mapMetadataUiState = mapMetadataProviding.value

    val cameraState = rememberCameraStateFrom(mapRenderEvent)
    val gestureHandlers = remember {
        GestureHandlers(
            BasicCameraInputHandlers(cameraState))
    }
    // Local copy of the last non-null polygon from the handler; Save, Cancel and the editing
    // outline in the scene all read it.
    val proposedPolygon = remember { mutableStateOf<Geometry.Polygon?>(null) }
    // Remembered so the handler and its polygon flow survive recomposition; its placeholder camera
    // provider is swapped for the renderer's in onConfigured.
    val handler = remember { ZoneInputHandler(Camera2DDataProvider()) }
    val updatedPolygon = handler.proposedPolygon.collectAsState()

    val context = LocalContext.current
    var isLoading by remember { mutableStateOf(false) }
    var isToastShown by remember { mutableStateOf(false) }
    var isTitleVisible by remember { mutableStateOf(true) }

    // An absent asset name becomes an empty string for CleanZoneAboutView.
    val assetName = mapEditAssetData.assetName ?: ""
    val cleanZone = mapDetailsUiState.cleanZones?.find { it.id == zoneId }
    val title = cleanZone?.name

    var showCancelDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // This runs in an effect keyed on the result, so the toast and navigation happen once per
    // result rather than on every recomposition.
    LaunchedEffect(apiResult.value) {
        when (apiResult.value) {
            is MapEditResult.Loading -> {
                isLoading = true
            }

            is MapEditResult.Success -> {
                // Success and Failure both return to the overview and clear loading; only the
                // toast style differs.
                mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
                isLoading = false
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }

            is MapEditResult.Failure -> {
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
                isLoading = false
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }

            is MapEditResult.None -> { }
        }
    }

    // The zone's current geometry comes from the selection lookup, not from mapDetailsUiState, and
    // seeds the handler in onConfigured.
    val cleanZoneGeometry = selectionEvent.lookUpCleanZoneEvent(zoneId)?.geometry

    // With no geometry the screen logs, navigates back and returns before any later effect is
    // registered, so onConfigured never runs.
    if(cleanZoneGeometry == null){
        primelogger?.d(LOG_TAG, "Unable to find geometry for Clean Zone, id = $zoneId")
        navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
        return
    }

    // Null emissions are skipped, so proposedPolygon keeps the last real polygon; each new one
    // rebuilds the scene through updateZone.
    LaunchedEffect(updatedPolygon.value) {
        updatedPolygon.value?.let {
            updateZone(proposedPolygon, mapDetailsUiState, mapMetadataUiState, mapEditAssetData, context, zoneId, mapRenderEvent, it)
        }
    }

    // Falls back to the literal "Clean Zone 1" when the zone is missing or has no name.
    val cleanZoneName = mapDetailsProviding.value.cleanZones?.find { it.id == zoneId }?.name ?: "Clean Zone 1"

    // Dismiss only closes the dialog; confirm goes back to the overview without calling
    // saveCleanZone, so the edited polygon is not stored.
    if (showCancelDialog) {
        ShowDialog(
            stringResource(R.string.map_edit_cancel_editing_clean_zone_warning, cleanZoneName),
            "",
            {
                showCancelDialog = false
            },
            {
                showCancelDialog = false

                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }
        )
    }

    // Confirm closes the dialog and then deletes in the remembered scope; the apiResult effect
    // handles the outcome.
    if (showDeleteDialog) {
        DeleteDialog(
            cleanZoneName,
            {
                showDeleteDialog = false
            },
            {
                showDeleteDialog = false
                scope.launch {
                    deleteCleanZone(mapCleanZoneEditing, zoneId)
                }
            }
        )
    }

    Column(modifier = modifier) {
        LeftAlignedHeader(
            text = stringResource(R.string.map_edit_clean_zone_custom_name_title, cleanZoneName),
            onCloseClick = {
                if (isToastShown) {
                    mapEditScreenEvent.hideToast()
                }
                showCancelDialog = true
        }
        )

        Box(modifier = Modifier.fillMaxWidth()) {

            Column(horizontalAlignment = Alignment.CenterHorizontally) {

                Spacer(Modifier.padding(Sizes.Spacing.L))

                // While a request is Loading, the spinner takes the Save button's place, so Save
                // can't be pressed twice.
                if (isLoading) {
                    LoadingView(modifier = Modifier.height(Sizes.Spacing.Xl4))
                } else {
                    // Save stays disabled until the handler has emitted a polygon; it then sends
                    // that polygon with the zone id and name.
                    StyledButton(
                        text = stringResource(R.string.save),
                        enabled = proposedPolygon.value != null,
                        onClick = {scope.launch { saveCleanZone(proposedPolygon, mapCleanZoneEditing, zoneId, cleanZoneName, mapEditScreenEvent) }
                        },
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 2.dp)
                    )
                }

                Spacer(Modifier.padding(Sizes.Spacing.S))

                // Cancel uses the same gate as Save and opens the same confirmation dialog as the
                // header's close button.
                StyledButton(
                    text = stringResource(R.string.cancel),
                    variant = ButtonVariant.secondaryMaxWidth,
                    enabled = proposedPolygon.value != null,
                    onClick = {
                        showCancelDialog = true
                    },
                    modifier = Modifier.padding(start = 0.dp, top = 2.dp, end =0.dp, bottom = 0.dp)
                )

                Spacer(Modifier.padding(Sizes.Spacing.L))

                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Rename hides the title and opens the name editor for this zoneId.
                    OutlinedIconButton(
                        iconResId = R.drawable.prime_ic_pen_edit,
                        onButtonClick = {
                            isTitleVisible = false
                            mapEditScreenEvent.updateTitleVisibility(false)
                            navigateTo(MapEditBottomSheetNav.EditCleanZoneName(zoneId, null, true))
                        },
                        label = stringResource(R.string.map_edit_room_name)
                    )

                    Spacer(modifier = Modifier.padding(Sizes.Spacing.L))

                    OutlinedIconButton(
                        iconResId = R.drawable.prime_ic_delete,
                        onButtonClick = {
                           showDeleteDialog = true
                        },
                        label = stringResource(R.string.delete)
                    )
                }

                Spacer(Modifier.padding(Sizes.Spacing.L))

                CleanZoneAboutView(
                    assetName = assetName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                )
            }
        }
    }

    // The camera provider is set before the geometry is replaced, so the handler already holds the
    // renderer's camera when it takes the zone. Camera and input handlers are then installed
    // before the first scene is pushed.
    fun onConfigured() {
        handler.cameraProvider = mapRenderEvent.cameraDataProvider
        handler.replaceProposedPolygon(cleanZoneGeometry)
        updateCameraState(mapDetailsUiState, mapMetadataUiState, gestureHandlers, mapRenderEvent, handler)
        updateSceneState(mapDetailsUiState, mapMetadataUiState, mapEditAssetData, context, zoneId, mapRenderEvent, proposedPolygon)
    }

    // Runs once per entry to this screen and is reached only when geometry was found.
    LaunchedEffect(Unit) {
        onConfigured()
    }
}

/**
 * Confirmation dialog whose confirm and dismiss buttons call the given callbacks. Tapping outside
 * the dialog counts as dismiss. The title formats a string resource with cleanZoneName.
 */
@Composable
fun DeleteDialog(
    cleanZoneName: String,
    onDismissRequest: () -> Unit,
    onConfirmRequest: () -> Unit
){
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onConfirmRequest){
                Text(text = stringResource(R.string.delete))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = stringResource(R.string.cancel))
            }
        },
        title = {
            StyledText(text = stringResource(R.string.map_edit_cancel_editing_clean_zone_warning, cleanZoneName),
                style = MaterialTheme.typography.labelLarge)
        },
    )
}

/**
 * Fits the camera to every room and installs the input handlers for zone editing.
 */
private fun updateCameraState(
    mapDetailsUiState: MapDetailsProviding,
    mapMetadataUiState: MapMetadataProviding,
    gestureHandlers: GestureHandlers,
    mapRenderEvent: MapRenderEvent,
    handler: ZoneInputHandler
) {
    // With no rooms, nothing is updated: the camera is not moved and no handlers are installed.
    val rooms = mapDetailsUiState.rooms ?: return
    // Every coordinate of every room ring is flattened into one list, so the bounding box covers
    // the whole map.
    val points = mutableListOf<Position>()
    rooms.forEach { room ->
        points.addAll(room.geometry.coordinates.flatten())
    }

    // An empty list, such as rooms with no coordinates, also leaves the camera and handlers as
    // they were.
    if (points.isNotEmpty()) {
        val cameraState = mapMetadataUiState.defaultCameraState(
            BoundingBox.createFrom(points)
        )

        // The zone handler is listed ahead of pan, zoom and rotate, so zone-editing input comes
        // before camera gestures in the list given to the renderer.
        val inputHandleList =
            listOf(
                { inputAction: InputAction -> handler.handleInput(inputAction, true) },
                gestureHandlers.pan,
                gestureHandlers.zoom,
                gestureHandlers.rotate,
            )

        mapRenderEvent.updateCameraState(cameraState)
        mapRenderEvent.updateInputHandlerList(inputHandleList)
    }
}

/**
 * Rebuilds the full scene and pushes it to the renderer, adding the edited zone and its vertices
 * when a polygon exists.
 */
private fun updateSceneState(
    mapDetailsUiState: MapDetailsProviding,
    mapMetadataUiState: MapMetadataProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    zoneId: String,
    mapRenderEvent: MapRenderEvent,
    proposedPolygon: MutableState<Geometry.Polygon?>
) {
    // The base scene draws rooms unselected, with labels and zones turned off, in the user's
    // preferred orientation.
    val currentSceneState = mapDetailsUiState.defaultSceneState(
        roomsStyle = { RoomModelStyle.MapEdit.UnSelected },
        showLabels = false,
        showZones = false,
        orientation = mapMetadataUiState.userPreferredDisplayOrientation,
        mapEditAssetData = mapEditAssetData,
        context = context
    )

    // The base list is copied so extra renderables can be appended before it replaces the
    // original.
    val modifiedRenderables = currentSceneState.renderables.toMutableList()
    modifiedRenderables.addAll(
        mapDetailsUiState.zoneAddingHelper(
            zoneId = zoneId,
            zoneType = NavZoneType.CLEAN_ZONE
        )
    )
    // Room labels are added here explicitly because the base scene was built with showLabels
    // false.
    modifiedRenderables.addAll(mapDetailsUiState.roomLabelRenderables(context))

    // If proposedPolygon is still null, for example on the first call from onConfigured, the scene
    // has no editing outline until updateZone supplies one.
    proposedPolygon.value?.let { polygon ->
        modifiedRenderables.add(
            PolygonRenderable(
                id = "map_editing.clean_zone",
                geometry = polygon,
                style = cleanZoneStyle
            )
        ).also {
            // One base point is added per coordinate of the outer ring only; holes get none. An
            // outer ring of four coordinates adds four points, five renderables in all with the
            // polygon.
            polygon.coordinates.firstOrNull()?.forEach { coord ->
                modifiedRenderables.add(
                    getBasePoint(
                        Geometry.Point(
                            coordinates = coord
                        )
                    )
                )
            }
        }
    }

    // The scene's renderables are replaced in place before the state is sent to the renderer.
    currentSceneState.renderables = modifiedRenderables
    mapRenderEvent.updateSceneState(currentSceneState)
}

/**
 * Stores the polygon from the handler and redraws the scene. The order matters because
 * updateSceneState reads proposedPolygon.
 */
private fun updateZone(
    proposedPolygon: MutableState<Geometry.Polygon?>,
    mapDetailsUiState: MapDetailsProviding,
    mapMetadataUiState: MapMetadataProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    zoneId: String,
    mapRenderEvent: MapRenderEvent,
    polygon: Geometry.Polygon,
) {
    proposedPolygon.value = polygon

    updateSceneState(mapDetailsUiState, mapMetadataUiState, mapEditAssetData, context, zoneId, mapRenderEvent, proposedPolygon)
}
