/*
 * Lets the user add a clean zone on the map by placing a polygon and naming it. The composable
 * picks a display name and seeds a proposed polygon in a ZoneInputHandler, either from the
 * geometry passed in to restore or from a square around the centre of all rooms. It registers that
 * handler and the camera gesture handlers with the renderer. Each new polygon the handler proposes
 * is copied into local state and redrawn through updateZone and updateSceneState. Save hands the
 * polygon to MapCleanZoneEditing, and a flag then lets the shared apiResult state show a toast and
 * return to the clean zone overview.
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.mapRendering.RoomModelStyle
import com.ixvetix.home.mapEdit.mapRendering.cleanZoneStyle
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.getBasePoint
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.models.MapCleanZoneEditing
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.OutlinedIconButton
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.mapEdit.ZoneInputHandler
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import kotlinx.coroutines.launch

/**
 * Tag used only by the debug log written when Save finds no polygon.
 */
private const val LOG_TAG = "AddCleanZoneContent"

@Volatile
var initialPolygon: Geometry.Polygon? = null

/**
 * Extension on BaseMapEditFunction, whose mapDetailsProviding, mapMetadataProviding, apiResult,
 * modifier and navigateTo it uses. cleanZoneGeometryToRestore carries a polygon back from the name
 * editor, and updateCleanZoneGeometry sets or clears it.
 */
@Suppress("LongMethod")
@Composable
fun BaseMapEditFunction.AddCleanZoneContent(
    name: String?,
    mapEditAssetData: MapEditAssetData,
    mapRenderEvent: MapRenderEvent,
    mapCleanZoneEditing: MapCleanZoneEditing,
    mapEditScreenEvent: MapEditScreenEvent,
    cleanZoneGeometryToRestore: State<Geometry.Polygon?>,
    updateCleanZoneGeometry: (Geometry.Polygon?) -> Unit
) {
    val mapDetails = mapDetailsProviding.value
    val mapMetadata = mapMetadataProviding.value
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val assetName = mapEditAssetData.assetName ?: ""

    // The resource strings assigned below only serve to make zoneName differ from name. So a null
    // name, or one containing "cleanZoneName", ends up as a generated name from the existing
    // zones, while a plain name such as "Kitchen" is kept unchanged.
    var zoneName = name ?: ""
    if (name != null && name.contains("cleanZoneName")) {
        zoneName = stringResource(R.string.clean_zone_1)
    } else if (name == null) {
        zoneName = stringResource(R.string.clean_zone_1)
    }
    if (zoneName != name) {
        zoneName = CleanZonesNameGenerator.forCurrentZones(mapDetails.cleanZones)
    }

    // remember keeps the first computed name, so a different name passed in on a later
    // recomposition does not replace it.
    val cleanZoneName = remember { mutableStateOf(zoneName) }
    val polygon = remember { mutableStateOf<Geometry.Polygon?>(null) }
    val isLoading = remember { mutableStateOf(false) }
    val saveAsset = remember { mutableStateOf(false) }
    val showroomAddCleanZoneView = remember { mutableStateOf(true) }
    val showConfirmationDialog = remember { mutableStateOf(false) }
    val cameraState: MutableState<CameraState> = rememberCameraStateFrom(mapRenderEvent)
    // Remembered so the same handler, and the proposedPolygon flow collected on the next line,
    // survives recomposition.
    val zoneInputHandler = remember { ZoneInputHandler(mapRenderEvent.cameraDataProvider) }
    val finalizedPolygon = zoneInputHandler.proposedPolygon.collectAsState()
    // Routes every input action to the zone handler with true as its second argument; it is placed
    // ahead of the pan, zoom and rotate handlers in the list given to the renderer.
    val inputHandler: (InputAction) -> Boolean =
        remember {
            { action ->
                zoneInputHandler.handleInput(action, true)
            }
        }
    val cameraHandlers = remember { BasicCameraInputHandlers(cameraState) }
    val inputHandlerList = remember {
        listOf(
            inputHandler,
            cameraHandlers::handlePan,
            cameraHandlers::handleZoom,
            cameraHandlers::handleRotate
        )
    }

    // Restored geometry wins over the default. With none, all room coordinates are pooled and
    // their bounding box centre is padded by 2 units on every side, e.g. rooms spanning x 0..10
    // and y 0..6 give a square from 3..7 by 1..5. With null rooms, no points, or a null result
    // from toPolygon, nothing is seeded, so polygon stays null and Save stays disabled.
    val calculateInitialPolygon: () -> Unit = remember(cleanZoneGeometryToRestore, zoneInputHandler, mapDetails) {
        {
            val newZonePolygon = cleanZoneGeometryToRestore.value

            if (newZonePolygon == null) {
                mapDetails.rooms?.let { rooms ->
                    val allPoints =
                        rooms.flatMap { room ->
                            room.geometry.coordinates.flatten()
                        }.takeIf { it.isNotEmpty() }
                    allPoints?.let { points ->
                        // Default zone: a small square around the center of all rooms
                        MapRenderUtil.toPolygon(
                            BoundingBox.createFrom(points).center.boundingBox()
                                .inset(-2.0f, -2.0f, -2.0f, -2.0f)
                        )?.also {
                            initialPolygon = it
                            zoneInputHandler.replaceProposedPolygon(it)
                        }
                    }
                }
            } else {
                initialPolygon = newZonePolygon
                zoneInputHandler.replaceProposedPolygon(newZonePolygon)
            }
        }
    }

    // Restarts whenever the handler proposes a different polygon. A null proposal is ignored, so
    // polygon keeps the last non-null one.
    LaunchedEffect(finalizedPolygon.value) {
        val proposedPolygon = finalizedPolygon.value
        if (proposedPolygon != null) {
            updateZone(
                polygon,
                mapMetadata,
                mapDetails,
                mapEditAssetData,
                context,
                mapRenderEvent,
                proposedPolygon
            )
        }
    }

    // One-time setup. The camera provider is reassigned, then the polygon is seeded and the input
    // handlers are registered. On this first pass polygon is normally still null, so the scene
    // drawn here shows only rooms. The seeded polygon reaches the map once it flows back through
    // the effect above.
    LaunchedEffect(Unit) {
        zoneInputHandler.cameraProvider = mapRenderEvent.cameraDataProvider
        calculateInitialPolygon()
        mapRenderEvent.updateInputHandlerList(inputHandlerList)

        updateSceneState(
            mapMetadata,
            mapDetails,
            mapEditAssetData,
            context,
            mapRenderEvent,
            polygon
        )
    }
    // Header text is rebuilt from the current zone name on each recomposition.
    val headerTitle = StringResource.IdArgs(R.string.add_clean_zone_title, listOf(cleanZoneName.value)).text()
    // Runs during composition on every recomposition. saveAsset gates the Failure and Success
    // branches, so only a result that follows this screen's Save shows a toast and navigates away;
    // Loading only switches the Save button to a spinner.
    when (apiResult.value) {
        is MapEditResult.Failure -> {
            // Clearing the flag first stops a later recomposition with the same result from
            // showing the toast or navigating a second time.
            if (saveAsset.value) {
                saveAsset.value = false
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
                isLoading.value = false
                mapEditScreenEvent.updateTitleVisibility(true)
                navigateTo(MapEditBottomSheetNav.CleanZoneOverview.route)
            }
        }

        is MapEditResult.Loading -> {
            isLoading.value = true
        }

        is MapEditResult.None -> { }
        is MapEditResult.Success -> {
            if (saveAsset.value) {
                saveAsset.value = false
                mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
                isLoading.value = false
                mapEditScreenEvent.updateTitleVisibility(true)
                navigateTo(MapEditBottomSheetNav.CleanZoneOverview.route)
            }
        }
    }

    // Confirming leaves for the overview without saving; declining only closes the dialog.
    if (showConfirmationDialog.value) {
        val title = stringResource(
            R.string.map_edit_cancel_adding_clean_zone_warning,
            cleanZoneName.value
        )
        val exitText = stringResource(R.string.map_edit_merge_exit_description)

        ShowDialog(
            title = title,
            text = exitText,
            onDismissRequest = { showConfirmationDialog.value = false },
            onConfirmRequest = {
                showConfirmationDialog.value = false
                mapEditScreenEvent.hideToast()
                mapEditScreenEvent.updateTitleVisibility(true)
                navigateTo(MapEditBottomSheetNav.CleanZoneOverview.route)
            }
        )
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The close icon asks for the same confirmation as Cancel and also hides any visible
        // toast.
        LeftAlignedHeader(
            text = headerTitle,
            onCloseClick = {
                showConfirmationDialog.value = true
                mapEditScreenEvent.hideToast()
            }
        )

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.padding(Sizes.Spacing.xs))
                if (isLoading.value) {
                    LoadingView(modifier = Modifier.height(Sizes.Spacing.xl4))
                } else {
                    // Enabled only while a polygon exists; the null check inside still warns and
                    // logs in case the state changed before the coroutine ran.
                    StyledButton(
                        modifier = Modifier.padding(
                            start = Sizes.Spacing.none,
                            top = Sizes.Spacing.none,
                            end = Sizes.Spacing.none,
                            bottom = 2.dp
                        ),
                        text = stringResource(R.string.save),
                        enabled = polygon.value != null,
                        onClick = {
                            scope.launch {
                                val polygonValue = polygon.value
                                if (polygonValue == null) {
                                    mapEditScreenEvent.showToast(ToastStyle.WARNING)
                                    Log.getGlobalLogger().d(LOG_TAG, "proposed zone is null")
                                } else {
                                    mapCleanZoneEditing.addCleanZone(
                                        cleanZoneName.value,
                                        polygonValue
                                    )
                                    // Arms the apiResult handling above so the next Success or
                                    // Failure produces the toast and navigation.
                                    saveAsset.value = true
                                    // Clears the restore geometry so a later visit to this screen
                                    // seeds a fresh default square.
                                    updateCleanZoneGeometry(null)
                                }
                            }
                        }
                    )
                }
                Spacer(modifier = Modifier.padding(Sizes.Spacing.xs))
                StyledButton(
                    modifier = Modifier.padding(
                        start = Sizes.Spacing.none,
                        top = 2.dp,
                        end = Sizes.Spacing.none,
                        bottom = Sizes.Spacing.none
                    ),
                    text = stringResource(R.string.cancel),
                    enabled = true,
                    variant = ButtonVariant.secondaryMaxWidth,
                    onClick = {
                        showConfirmationDialog.value = true
                    }
                )
                Spacer(modifier = Modifier.padding(Sizes.Spacing.l))
                // Before opening the name editor, the current polygon is stored through
                // updateCleanZoneGeometry. When the user comes back, calculateInitialPolygon
                // restores the shape they drew instead of the default square.
                OutlinedIconButton(
                    iconResId = R.drawable.prime_ic_pen_edit,
                    onButtonClick = {
                        updateCleanZoneGeometry(polygon.value)
                        showroomAddCleanZoneView.value = false
                        mapEditScreenEvent.updateTitleVisibility(false)
                        navigateTo(
                            MapEditBottomSheetNav.EditCleanZoneName(
                                null,
                                cleanZoneName.value,
                                false
                            )
                        )
                    },
                    label = stringResource(id = R.string.map_edit_room_name)
                )
                Spacer(modifier = Modifier.padding(Sizes.Spacing.m))
                // The about text scrolls on its own, so long content does not push the buttons
                // off-screen.
                CleanZoneAboutView(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState(0)),
                    assetName = assetName
                )
            }
        }
    }
}


/**
 * Rebuilds the whole scene each time. The default room scene is drawn with every room unselected,
 * and the zone is appended as a polygon renderable with id "map_editing.zone". A base-point marker
 * is added for each position in the polygon's first ring. With a null polygon only the rooms are
 * pushed to the renderer.
 */
private fun updateSceneState(
    mapMetadata: MapMetadataProviding,
    mapDetails: MapDetailsProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    mapRenderEvent: MapRenderEvent,
    polygon: MutableState<Geometry.Polygon?>
) {
    val sceneState =
        mapDetails.defaultSceneState(
            roomsStyle = { RoomModelStyle.MapEdit.UnSelected },
            orientation = mapMetadata.userPreferredDisplayOrientation,
            mapEditAssetData = mapEditAssetData,
            context = context
        )

    val updatedList = sceneState.renderables.toMutableList()

    polygon.value?.let {
        updatedList.add(
            PolygonRenderable(
                "map_editing.zone",
                it,
                cleanZoneStyle
            )
        )
        for (position in it.coordinates.first()) {
            updatedList.add(getBasePoint(Geometry.Point(position)))
        }
    }

    sceneState.renderables = updatedList
    mapRenderEvent.updateSceneState(sceneState)
}

/**
 * The state has to be written before updateSceneState runs, because that function reads
 * polygon.value to decide what to draw.
 */
private fun updateZone(
    polygon: MutableState<Geometry.Polygon?>,
    mapMetadata: MapMetadataProviding,
    mapDetails: MapDetailsProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    mapRenderEvent: MapRenderEvent,
    finalizedPolygon: Geometry.Polygon
) {
    polygon.value = finalizedPolygon
    updateSceneState(
        mapMetadata,
        mapDetails,
        mapEditAssetData,
        context,
        mapRenderEvent,
        polygon
    )
}

/**
 * Yes/No alert. The No button and a tap outside the dialog both call onDismissRequest, and only
 * Yes calls onConfirmRequest.
 */
@Composable
fun ShowDialog(
    title: String,
    text: String,
    onDismissRequest: () -> Unit,
    onConfirmRequest: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onConfirmRequest) {
                Text(stringResource(R.string.yes))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                Text(stringResource(R.string.no))
            }
        },
        title = {
            StyledText(
                title,
                MaterialTheme.typography.labelLarge
            )
        },
        text = {
            StyledText(
                text,
                MaterialTheme.typography.labelLarge
            )
        }
    )
}
