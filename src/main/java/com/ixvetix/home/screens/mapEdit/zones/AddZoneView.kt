/*
 * Shows the bottom-sheet content for adding a keep-out, no-mop or clean zone on the map, and keeps
 * the zone being drawn in sync across input, rendering and saving. On first composition it seeds a
 * small square polygon at the centre of all rooms, installs the zone and camera input handlers,
 * and draws the scene. Each polygon emitted by ZoneInputHandler is copied into local state,
 * redrawn through updateSceneState and checked against every dock, which shows or hides a warning
 * toast and blocks saving. Save submits the polygon through MapZoneEditing, and apiResult then
 * drives the loading spinner and the return to the zone overview.
 */
package com.ixvetix.home.screens.mapEdit.zones

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.mapRendering.KeepOutZoneEditingModelStyle
import com.ixvetix.home.mapEdit.mapRendering.NoMopZoneEditingModelStyle
import com.ixvetix.home.mapEdit.mapRendering.RoomModelStyle
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.getBasePoint
import com.ixvetix.home.mapEdit.mapRendering.getCleanZoneStyle
import com.ixvetix.home.mapEdit.mapRendering.getKeepOutZoneEditingModelStyle
import com.ixvetix.home.mapEdit.mapRendering.getNoMopZoneEditingModelStyle
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.mapEdit.models.MapZoneEditing
import com.ixvetix.home.mapEdit.utils.isNearPolygon
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.navigation.NavZoneType
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.mapEdit.ZoneInputHandler
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import kotlinx.coroutines.launch

/**
 * Serves both as the dock buffer radius drawn in the scene and as the distance threshold for the
 * dock proximity check, so the drawn buffer and the warning always use the same value.
 */
const val ZONE_DOCK_PROXIMITY_WARNING_DISTANCE = 1.2F
private const val LOG_TAG = "AddZoneView"
/**
 * Runs as an extension of BaseMapEditFunction, from which it takes mapDetailsProviding,
 * mapMetadataProviding, apiResult, modifier and navigateTo.
 */
@Composable fun BaseMapEditFunction.AddZoneContent(
    zoneType: NavZoneType,
    mapEditAssetData: MapEditAssetData,
    mapRenderEvent: MapRenderEvent,
    mapZoneEditing: MapZoneEditing,
    mapEditScreenEvent: MapEditScreenEvent) {
    // Hides the sheet title while a zone is added; each exit path (header back action, save
    // success, save failure) turns it back on.
    LaunchedEffect(Unit) {
        mapEditScreenEvent.updateTitleVisibility(false)
    }
    // These map snapshots are captured by the effects below, so the startup effect uses the values
    // from the first composition.
    val mapDetailsUiState = mapDetailsProviding.value
    val mapMetadataUiState = mapMetadataProviding.value
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // A missing asset name becomes an empty string, which is then substituted into the warning and
    // description strings.
    val zoneName = mapEditAssetData.assetName ?: ""
    // Holds the polygon that updateSceneState draws and that Save submits; it stays null until a
    // polygon is seeded or emitted, and Save is disabled while it is null.
    val proposedPolygon = remember { mutableStateOf<Geometry.Polygon?>(null) }
    val isLoading = remember { mutableStateOf(false) }
    val isNearDock = remember { mutableStateOf(false) }
    // Tracks whether the dock warning is currently on screen, so it is shown once per approach and
    // hidden only if it was shown.
    val isWarningToastShown = remember { mutableStateOf(false) }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the LaunchedEffect that shows the toast.
    val warningToastText = stringResource(id = R.string.map_edit_zone_warning, zoneName)
    val cameraState = rememberCameraStateFrom(mapRenderEvent)
    // Created once per composition; the startup effect assigns the camera provider to it again
    // before any input is routed to it.
    val inputHandler = remember { ZoneInputHandler(mapRenderEvent.cameraDataProvider)}
    // Each new value emitted by the handler recomposes this screen and restarts the effect keyed
    // on currentPolygon.
    val currentPolygon = inputHandler.proposedPolygon.collectAsState().value

    //region Camera Input Handling
    val handleInput: (InputAction) -> Boolean = remember {{ action -> inputHandler.handleInput(action, true) }}
    val basicCameraInputHandlers = remember { BasicCameraInputHandlers(cameraState) }
    val inputHandlerList = remember { listOf(
        handleInput,
        basicCameraInputHandlers::handlePan,
        basicCameraInputHandlers::handleZoom,
        basicCameraInputHandlers::handleRotate) }
    // Seeds a 2 by 2 square at the centre of all room coordinates: the zero-size box at the centre
    // grows by 1 on every side. Example: rooms spanning x 0..10 and y 0..6 give centre (5,3) and a
    // square from x 4..6, y 2..4.
    val calculateInitialPolygon = remember(mapDetailsUiState, inputHandler) {{
        // With null rooms or no coordinates, no polygon is seeded and Save stays disabled until
        // the input handler emits one.
        mapDetailsUiState.rooms?.let { rooms ->
            val polygonPositions = rooms.flatMap { it.geometry.coordinates.flatten() }
            if (polygonPositions.isNotEmpty()) {
                val polygonBoundingBox = BoundingBox.createFrom(polygonPositions)
                val point = polygonBoundingBox.center
                val boundingBox = point.boundingBox()
                val bufferedBox = boundingBox.inset(
                    top = -1F,
                    right = -1F,
                    bottom = -1F,
                    left = -1F,
                )
                // Writes the polygon to local state and to the input handler, so the shape that is
                // drawn and saved is the same shape the user edits.
                MapRenderUtil.toPolygon(bufferedBox)?.run {
                    proposedPolygon.value = this
                    inputHandler.replaceProposedPolygon(this)
                }
            }
        }
    }}
    // A null emission changes nothing, so the last proposed polygon stays drawn and stays
    // available to Save.
    LaunchedEffect(currentPolygon) {
        currentPolygon?.let {
            // Set new proposed polygon
            proposedPolygon.value = it

            // Update scene state to add the new proposed polygon and points
            updateSceneState(
                mapMetadataUiState,
                mapDetailsUiState,
                mapEditAssetData,
                context,
                mapRenderEvent,
                proposedPolygon,
                zoneType
            )

            // Check proximity of vertices to the dock
            mapDetailsUiState.docks?.let { docks ->
                val isCloseToDock = docks.any { dock ->
                    dock.geometry.coordinates.isNearPolygon(it, ZONE_DOCK_PROXIMITY_WARNING_DISTANCE.toDouble()) }

                // Writes only on a change; isNearDock is what disables the Save button.
                if (isCloseToDock != isNearDock.value) {
                    isNearDock.value = isCloseToDock
                }


                when {
                    isCloseToDock && !isWarningToastShown.value -> {
                        mapEditScreenEvent.showToast(ToastStyle.WARNING, duration = 0, title = warningToastText)
                        isWarningToastShown.value = true
                    }

                    !isCloseToDock && isWarningToastShown.value -> {
                        mapEditScreenEvent.hideToast()
                        isWarningToastShown.value =
                            false // Ensure it is reset whenever no longer close
                    }
                }
            }
        }
    }
    // The order matters here: the camera provider is set before input arrives, and the polygon is
    // seeded before updateSceneState reads proposedPolygon, so the initial square is drawn
    // immediately.
    LaunchedEffect(Unit) {
        inputHandler.cameraProvider = mapRenderEvent.cameraDataProvider

        // Ensures that an initial polygon is available.
        calculateInitialPolygon.invoke()

        // Updates the current input handler, allowing it to manage user inputs such as pan, zoom, and rotate.
        mapRenderEvent.updateInputHandlerList(inputHandlerList)

        // This also rebuild the zone and vertex display
        updateSceneState(
            mapMetadataUiState,
            mapDetailsUiState,
            mapEditAssetData,
            context,
            mapRenderEvent,
            proposedPolygon,
            zoneType = zoneType)
    }
    //endregion
    val title = when (zoneType) {
        NavZoneType.KEEP_OUT_ZONE -> stringResource(id = R.string.map_edit_add_koz_title)
        NavZoneType.NO_MOP_ZONE -> stringResource(id = R.string.map_edit_add_nmz_title)
        NavZoneType.CLEAN_ZONE -> stringResource(id = R.string.add_clean_zone)
        else -> ""
    }
    // This is handled once per new result. Success and failure both end the same way: the loading
    // state is cleared, the title is restored and the sheet returns to the zone overview. Only the
    // toast style differs.
    LaunchedEffect(apiResult.value) {
        // Loading swaps the Save button for the spinner; None leaves the screen unchanged.
        when (apiResult.value) {
            is MapEditResult.None -> { /* do nothing */ }
            is MapEditResult.Loading -> { isLoading.value = true }
            is MapEditResult.Success -> {
                mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
                isLoading.value = false
                mapEditScreenEvent.updateTitleVisibility(true)
                navigateTo(MapEditBottomSheetNav.MapZoneOverview.route)
            }
            is MapEditResult.Failure -> {
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
                isLoading.value = false
                mapEditScreenEvent.updateTitleVisibility(true)
                navigateTo(MapEditBottomSheetNav.MapZoneOverview.route)
            }
        }
    }
    Column(modifier = modifier) {
        // The header's back action hides the dock warning only if it is showing, restores the
        // title and returns to the zone overview without saving.
        LeftAlignedHeader(
            text = title
        ) {
            if(isWarningToastShown.value ) mapEditScreenEvent.hideToast()
            mapEditScreenEvent.updateTitleVisibility(true)
            navigateTo(MapEditBottomSheetNav.MapZoneOverview.route)
        }
        Spacer(modifier = Modifier.padding(Sizes.Spacing.s))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // While a save is in flight, the spinner takes the place of the button, so it cannot
            // be pressed twice.
            if(isLoading.value) {
                LoadingView(modifier = Modifier.align(Alignment.Center))
            } else {
                StyledButton(
                    buttonText = stringResource(id = R.string.save),
                    enabled = !isLoading.value && proposedPolygon.value != null && isNearDock.value == false,
                    onClick = { coroutineScope.launch {
                        proposedPolygon.value?.let {
                            // Only keep-out and no-mop zones are submitted; for any other type the
                            // click sends nothing, so apiResult does not change and the screen
                            // stays open.
                            when(zoneType) {
                                NavZoneType.KEEP_OUT_ZONE -> { mapZoneEditing.addKeepOutZone(it) }
                                NavZoneType.NO_MOP_ZONE -> { mapZoneEditing.addNoMopZone(it) }
                                else -> { /* do nothing */ }
                            }
                        } ?: run {
                            // Reached only when proposedPolygon is null when the coroutine runs;
                            // the user gets a warning toast and the event is logged.
                            mapEditScreenEvent.showToast(toastStyle = ToastStyle.WARNING)
                            Log.getGlobalLogger().d(LOG_TAG, "proposed zone is null")
                        }
                    }})
            }
        }

        Spacer(modifier = Modifier.padding(20.dp))
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {
            // Shared by both explanatory images: a fixed height with rounded corners, and Crop
            // fills that area.
            val imageModifier = Modifier
                .height(220.dp)
                .clip(RoundedCornerShape(Sizes.Radius.round))
            // The explanatory content depends on the zone type; clean zones and other types show
            // none.
            when (zoneType) {
                NavZoneType.KEEP_OUT_ZONE -> {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.prime_about_koz),
                            contentDescription = null,
                            modifier = imageModifier,
                            contentScale = ContentScale.Crop
                        )
                    }
                    Spacer(modifier = Modifier.padding(10.dp))
                    StyledText(
                        text = stringResource(id = R.string.map_edit_koz_about_koz_title),
                        typography = StyledTypography.titleS
                    )
                    Spacer(modifier = Modifier.padding(6.dp))
                    // zoneName is passed as both format arguments of the keep-out description.
                    StyledText(
                        text = stringResource(
                            id = R.string.map_edit_koz_about_koz_description,
                            zoneName,
                            zoneName
                        ),
                        typography = StyledTypography.bodyL
                    )
                    Spacer(modifier = Modifier.padding(50.dp))
                }

                NavZoneType.NO_MOP_ZONE -> {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.prime_about_nmz),
                            contentDescription = null,
                            modifier = imageModifier,
                            contentScale = ContentScale.Crop
                        )
                    }
                    Spacer(modifier = Modifier.padding(10.dp))
                    StyledText(
                        text = stringResource(id = R.string.map_edit_koz_about_nmz_title),
                        typography = StyledTypography.titleS
                    )
                    Spacer(modifier = Modifier.padding(4.dp))
                    StyledText(
                        text = stringResource(id = R.string.map_edit_koz_about_nmz_description),
                        typography = StyledTypography.bodyL
                    )
                    Spacer(modifier = Modifier.padding(Sizes.Spacing.xs))
                    // The bullet is built by hand as a bullet character followed by two tabs,
                    // placed in front of the localized text.
                    StyledText(
                        text = "\u2022\t\t" + stringResource(
                            id = R.string.map_edit_koz_about_nmz_bullet_one
                        ),
                        typography = StyledTypography.bodyL,
                        modifier = Modifier
                            .padding(start = Sizes.Spacing.xs)
                    )
                    Spacer(modifier = Modifier.padding(Sizes.Spacing.xs))
                    StyledText(
                        text = "\u2022\t\t" + stringResource(
                            id = R.string.map_edit_koz_about_nmz_bullet_two,
                            zoneName
                        ),
                        typography = StyledTypography.bodyL,
                        modifier = Modifier
                            .padding(start = Sizes.Spacing.xs)
                    )
                    Spacer(modifier = Modifier.padding(20.dp))
                }
                else -> { }
            }
        }
    }
}
/**
 * Rebuilds the whole map scene from scratch on every call. It starts from the default scene with
 * unselected rooms and the dock buffer, then adds the proposed zone and one handle per vertex.
 * Because nothing is carried over, the previous zone drawing is replaced rather than duplicated.
 */
private fun updateSceneState(mapMetadataUiState: MapMetadataProviding,
                             mapDetailsUiState: MapDetailsProviding,
                             mapEditAssetData: MapEditAssetData,
                             context: Context,
                             mapRenderEvent: MapRenderEvent,
                             proposedPolygon: MutableState<Geometry.Polygon?>,
                             zoneType: NavZoneType) {
    // The user's preferred display orientation is passed through so the rebuilt scene keeps the
    // map's orientation.
    val orientation = mapMetadataUiState.userPreferredDisplayOrientation

    val sceneState = mapDetailsUiState.defaultSceneState(
        roomsStyle = { RoomModelStyle.MapEdit.UnSelected },
        showDockBufferWithRadius = ZONE_DOCK_PROXIMITY_WARNING_DISTANCE,
        orientation = orientation,
        mapEditAssetData = mapEditAssetData,
        context = context)
    // A mutable copy lets the zone renderables be appended; the copy is then assigned back to the
    // scene before it is pushed.
    val renderables = sceneState.renderables.toMutableList()

    // Add proposed polygon and its vertex handles
    proposedPolygon.value?.let {

        // update the style to the correct zone
        val zoneStyle: PolygonRenderable.Style? = when (zoneType) {
                    NavZoneType.KEEP_OUT_ZONE -> { getKeepOutZoneEditingModelStyle(KeepOutZoneEditingModelStyle.Basic) }
                    NavZoneType.NO_MOP_ZONE -> { getNoMopZoneEditingModelStyle(NoMopZoneEditingModelStyle.Basic) }
                    NavZoneType.CLEAN_ZONE -> { getCleanZoneStyle() }
                    else -> null
        }

        // create the polygon renderable with the correct coordinates and style
        zoneStyle?.let { style ->
            val polygonRenderable =
                PolygonRenderable(id = "map_editing.zone", geometry = it, style = style)
            renderables.add(polygonRenderable)

            // shows all the points for the polygon
            for (position in it.coordinates.first()) {
                val basePoint = getBasePoint(Geometry.Point(position))
                renderables.add(basePoint)
            }
        }
    }
    sceneState.renderables = renderables
    // The scene is sent to the renderer only after all renderables are in place.
    mapRenderEvent.updateSceneState(sceneState)
}
