/*
 * Shows the room-split screen and keeps the map in step with a proposed split line.
 * RoomSplitContent looks up the selected room, seeds a line across the room's bounding box through
 * RoomSplitHandler, and registers that handler's input callback ahead of the camera pan, zoom and
 * rotate handlers. Each change to the handler's proposedLine, and each refreshSignal emission,
 * goes through updateLine. That copies a Line state into lineState and rebuilds the whole scene
 * with the room highlighted and the splitter renderables from getRotateSplitterRenderable
 * appended. Confirming the dialog sends lineState to splitRoom, and apiResult then drives the
 * loading flag, the toast and the return to the overview. RoomSplitContentView is the stateless
 * sheet layout.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.RoomModelStyle
import com.ixvetix.home.mapEdit.mapRendering.calculateInitialLineCoords
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.getBasePoint
import com.ixvetix.home.mapEdit.mapRendering.getRotateSplitterDrawable
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.mapEdit.models.MapRoomEditing
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.mapEdit.models.displayName
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.showMapEditDialog
import com.ixvetix.home.screens.util.mapEdit.RoomSplitHandler
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.geometry.hittest.radToDegree
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.base.DrawableRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.LineStringRenderable
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke

import kotlinx.coroutines.launch

import kotlin.random.Random

private const val LOG_TAG = "RoomSplitView"

/**
 * Extension on BaseMapEditFunction, so mapDetailsProviding, mapMetadataProviding, apiResult,
 * modifier and navigateTo all come from the receiver; if the room id cannot be looked up, nothing
 * is composed and no handlers are registered.
 */
@Composable
fun BaseMapEditFunction.RoomSplitContent(
    roomId: String,
    selectionEvent: SelectionEvent,
    mapRenderEvent: MapRenderEvent,
    mapRoomEditing: MapRoomEditing,
    mapEditScreenEvent: MapEditScreenEvent,
    currentSheetSize: MutableState<SheetSize>,
    mapEditAssetData: MapEditAssetData,
) {
    val mapDetails = mapDetailsProviding.value
    val mapMetadata = mapMetadataProviding.value
    val roomModel = selectionEvent.lookUpRoomEvent(roomId)
    roomModel?.let { room ->
        val roomModelName = room.displayName
        // The line that will actually be sent to splitRoom; it stays null until updateLine
        // receives a RoomSplitHandler.State.Line and is only ever written there.
        val lineState = remember { mutableStateOf<Geometry.LineString?>(null) }
        val cameraState = rememberCameraStateFrom(mapRenderEvent)
        // Created once with the camera provider current at first composition; the setup effect
        // below reassigns cameraDataProvider to the current one before the line is seeded.
        val handler = remember {
            RoomSplitHandler(mapRenderEvent.cameraDataProvider)
        }
        // collectAsState without an initial value, so proposedLine is a StateFlow whose current
        // value is always available here and in the refresh loop.
        val proposedLineState = handler.proposedLine.collectAsState()
        val showDialog = remember { mutableStateOf(false) }
        val isLoading = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        val splitHandlerHandler: (InputAction) -> Boolean = { action ->
            handler.handleInput(action)
        }
        val cameraInputHandlers = remember { BasicCameraInputHandlers(cameraState) }
        // The split handler sits first in the list, ahead of the camera handlers; the list is
        // handed to the renderer only once, in the Unit effect below.
        val inputHandlers = remember(splitHandlerHandler) {
            listOf<(InputAction) -> Boolean>(
                splitHandlerHandler,
                cameraInputHandlers::handlePan,
                cameraInputHandlers::handleZoom,
                cameraInputHandlers::handleRotate,
            )
        }

        val line = proposedLineState.value
        // Restarts whenever the handler publishes a different proposed line, so every edit redraws
        // the scene and refreshes lineState.
        LaunchedEffect(line) {
            updateLine(
                lineState,
                mapDetails,
                mapMetadata,
                mapEditAssetData,
                context,
                mapRenderEvent,
                room,
                handler,
                proposedLineState.value,
            )
        }

        // While Loading, the split button shows its saving state. Success and Failure both clear
        // loading, restore the title and return to the overview; only the toast style differs.
        // A Success or Failure already present when the screen is entered is left alone.
        val isEntryResult = remember { mutableStateOf(true) }
        val state = apiResult.value
        LaunchedEffect(state) {
            // The flag is read before it is cleared, so only the first run of this effect sees
            // atEntry as true; for example, a Success left over from an earlier edit is ignored on
            // entry, while a later Loading followed by Success navigates.
            val atEntry = isEntryResult.value
            isEntryResult.value = false
            when (state) {
                is MapEditResult.None -> {
                }

                is MapEditResult.Loading -> {
                    // Loading has no atEntry guard, so a save already in progress when the screen
                    // opens still puts the button into its saving state.
                    isLoading.value = true
                }

                is MapEditResult.Success -> if (!atEntry) {
                    mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
                    isLoading.value = false
                    mapEditScreenEvent.updateTitleVisibility(true)
                    navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
                }

                is MapEditResult.Failure -> if (!atEntry) {
                    mapEditScreenEvent.showToast(ToastStyle.WARNING)
                    isLoading.value = false
                    mapEditScreenEvent.updateTitleVisibility(true)
                    navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
                }
            }
        }

        if (showDialog.value) {
            val title = stringResource(id = R.string.map_edit_split_confirm_title)
            val description = stringResource(id = R.string.map_edit_split_confirm_description)
            val confirmTitle = stringResource(id = R.string.map_edit_split_confirm_complete)
            showMapEditDialog(
                onDismissRequest = { showDialog.value = false },
                onConfirmation = {
                    scope.launch {
                        // Reads lineState rather than the handler's proposed line, so only a line
                        // that updateLine has already accepted can be submitted.
                        val line = lineState.value
                        if (line != null) {
                            showDialog.value = false
                            isLoading.value = true
                            // The dialog is closed and loading set before the call; completion is
                            // not handled here but arrives through apiResult in the effect above.
                            mapRoomEditing.splitRoom(room.id, line)
                        } else {
                            // With no line yet, the dialog stays open and the user only gets a
                            // warning toast.
                            mapEditScreenEvent.showToast(ToastStyle.WARNING)
                            Log.globalLogger.d(LOG_TAG, "proposed line is null")
                        }
                    }
                },
                confirmText = confirmTitle,
                dialogTitle = title,
                dialogText = description,

                )
        }

        // The receiver's modifier is made scrollable so the explanatory images and text can exceed
        // the sheet height.
        val scrollModifier = modifier.verticalScroll(rememberScrollState())
        RoomSplitContentView(
            modifier = scrollModifier,
            isLoading = isLoading.value,
            roomNameValue = roomModelName,
            onSplitClick = {
                showDialog.value = true
            },
            onCloseClick = {
                mapEditScreenEvent.updateTitleVisibility(true)
                navigateTo(MapEditBottomSheetNav.RoomEdit(room.id))
            },
        )

        // One-time setup whose order matters: the handler gets the current camera provider before
        // the seed line is sized, the seed line is set before input handlers go live, and the
        // initial scene is drawn before the coroutine suspends in collect for as long as this
        // content stays composed.
        LaunchedEffect(Unit) {
            handler.cameraDataProvider = mapRenderEvent.cameraDataProvider
            val lineLen = mapRenderEvent.cameraDataProvider.metersToPoint.value
            // The seed length scales with metersToPoint; for example a value of 2 gives a length
            // of 72 passed to calculateInitialLineCoords with the room's bounding box.
            val lineString = calculateInitialLineCoords(room.geometry.boundingBox, lineLen * 36)
            val proposedLineString = Geometry.LineString(lineString)
            handler.replaceProposedLine(proposedLineString)
            mapRenderEvent.updateInputHandlerList(inputHandlers)
            // Because lineState is written only by updateLine, this first scene includes the
            // splitter only if a Line state has already been copied in.
            updateSceneState(
                mapDetails, mapMetadata, mapEditAssetData,
                context, mapRenderEvent, room, lineState, handler,
            )

            // Redraws on each refresh signal even when proposedLine itself is unchanged;
            // proposedLineState.value is read at emission time, so it uses the latest state, not
            // the one from setup.
            handler.refreshSignal.collect { 
                updateLine(
                    lineState,
                    mapDetails,
                    mapMetadata,
                    mapEditAssetData,
                    context,
                    mapRenderEvent,
                    room,
                    handler,
                    proposedLineState.value
                )
            }
        }
    }
}

/**
 * Rebuilds a complete scene on every call and replaces the renderer's scene with it. The split
 * room uses the Selected style and every other room UnSelected, with labels and zones shown in the
 * user's preferred orientation.
 */
private fun updateSceneState(
    mapDetails: MapDetailsProviding,
    mapMetadata: MapMetadataProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    mapRenderEvent: MapRenderEvent,
    room: RoomModel,
    lineState: MutableState<Geometry.LineString?>,
    handler: RoomSplitHandler
) {
    val splitSceneState = mapDetails.defaultSceneState(
        roomsStyle = {
            if (it.id == room.id) {
                RoomModelStyle.MapEdit.Selected
            } else {
                RoomModelStyle.MapEdit.UnSelected
            }
        },
        showLabels = true,
        showZones = true,
        orientation = mapMetadata.userPreferredDisplayOrientation,
        mapEditAssetData = mapEditAssetData,
        context = context,
    )

    val line = lineState.value
    line?.let {
        // The default scene's renderables are copied into a mutable list, extended with the
        // splitter renderables and assigned back; without a line the plain map is pushed with no
        // splitter.
        val markers = splitSceneState.renderables.toMutableList()
        val lineObjects = getRotateSplitterRenderable(context, line, handler)
        markers.addAll(lineObjects)
        splitSceneState.renderables = markers
    }
    mapRenderEvent.updateSceneState(splitSceneState)
}

/**
 * Only a RoomSplitHandler.State.Line overwrites lineState; any other state, including null, keeps
 * the previous line. The scene is still rebuilt in every case, so the rotation anchor and icon
 * size are re-read from the handler.
 */
private fun updateLine(
    lineState: MutableState<Geometry.LineString?>,
    mapDetails: MapDetailsProviding,
    mapMetadata: MapMetadataProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    mapRenderEvent: MapRenderEvent,
    room: RoomModel,
    handler: RoomSplitHandler,
    proposedLine: RoomSplitHandler.State?
) {
    when (proposedLine) {
        is RoomSplitHandler.State.Line -> {
            lineState.value = proposedLine.lineString
        }

        else -> {
        }
    }
    updateSceneState(
        mapDetails, mapMetadata, mapEditAssetData, context, mapRenderEvent, room, lineState, handler
    )
}

/**
 * Stateless sheet layout: the header title is formatted with the room name, the close action comes
 * from the header and the split action from the button. While isLoading is true the button shows
 * the saving label.
 */
@Composable
fun RoomSplitContentView(
    modifier: Modifier,
    isLoading: Boolean,
    roomNameValue: String,
    onSplitClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    val title = stringResource(id = R.string.map_edit_split_title, roomNameValue)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        LeftAlignedHeader(
            textStyle = StyledTypography.titleS,
            text = title,
            onCloseClick = onCloseClick
        )

        Spacer(modifier = Modifier.padding(2.dp))

        StyledButton(
            onClick = onSplitClick,
            modifier = Modifier.padding(vertical = Sizes.Spacing.M),
            label = stringResource(id = R.string.map_edit_split_button_title),
            isLoading = isLoading,
            loadingText = stringResource(id = R.string.button_loading_saving),
        )

        Spacer(modifier = Modifier.padding(Sizes.Spacing.M))

        // Example image
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Image(painter = painterResource(id = R.drawable.split_contextual_a), contentDescription = null)
        }

        // About this setting
        StyledText(
            text = stringResource(id = R.string.map_edit_split_about_description_one),
            style = StyledTypography.bodyL,
        )
        Spacer(modifier = Modifier.padding(Sizes.Spacing.Xs2))
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Image(painter = painterResource(id = R.drawable.split_contextual_b), contentDescription = null)
        }
        Spacer(modifier = Modifier.padding(Sizes.Spacing.Xs2))
        StyledText(
            text = stringResource(id = R.string.map_edit_split_about_description_two),
            style = StyledTypography.bodyL,
        )
    }
}

/**
 * Preview of the idle sheet with a placeholder room name.
 */
@Preview(showBackground = true)
@Composable
private fun RoomSplitContentViewPreview_Default() {
    OasisPreviewTheme {
        RoomSplitContentView(
            modifier = Modifier,
            isLoading = false,
            roomNameValue = "test name",
            onSplitClick = {},
            onCloseClick = {}
        )
    }
}

/**
 * Preview of the sheet while a split is being saved.
 */
@Preview(showBackground = true)
@Composable
private fun RoomSplitContentViewPreview_Loading() {
    OasisPreviewTheme {
        RoomSplitContentView(
            modifier = Modifier,
            isLoading = true,
            roomNameValue = "test name",
            onSplitClick = {},
            onCloseClick = {}
        )
    }
}


/**
 * Builds the splitter overlay from the line and the handler's rotation data. The returned list
 * holds one marker per vertex, then the split line, the thinner middle rotation line and the
 * rotate icon, in that order.
 */
fun getRotateSplitterRenderable(
    context: Context,
    line: Geometry.LineString,
    lineHandler: RoomSplitHandler,
): List<Renderable<*>> {
    val lineRenderables = mutableListOf<Renderable<*>>()

    // The split line and the middle line share one colour; the split line is drawn with a 3F
    // screen-space stroke and the middle line with 1F.
    val style = LineStringRenderable.Style(
        id = "map_editing.split.line",
        stroke = Stroke(ColorSet("#339966FF", "#339966FF"), Measure.Screen(3F))
    )
    val lineRenderable = LineStringRenderable(
        id = "map_editing.split.line",
        geometry = line,
        style = style
    )

    // With no rotation anchor the icon falls back to the origin; with no rotation pair the middle
    // line is empty and the icon angle is 0 degrees.
    val rotationPoint = lineHandler.getRotationAnchor() ?: Geometry.Point(Position(0f, 0f))
    val rotation = lineHandler.getRotationLine()
    val rotationLine = rotation?.first ?: Geometry.LineString(listOf())
    val middleLineStyle = LineStringRenderable.Style(
        id = "map_editing.split.middle.line",
        stroke = Stroke(ColorSet("#339966FF", "#339966FF"), Measure.Screen(1F))
    )
    val middleLineRenderable = LineStringRenderable(
        id = "map_editing.split.middle.line",
        geometry = rotationLine,
        style = middleLineStyle
    )

    // Icon width and height both come from the handler's rotateIconSize state in screen units, so
    // the icon stays square.
    val rotateIcon = DrawableRenderable.Style(
        height = Measure.Screen((lineHandler.rotateIconSize.value).size),
        width = Measure.Screen((lineHandler.rotateIconSize.value).size),
    )
    // The id gets a random integer suffix, so each rebuild yields a new icon id while both line
    // renderables keep fixed ids. The pair's second value is treated as radians and converted to
    // degrees for the drawable.
    val rotationDrawableRenderable = DrawableRenderable(
        id = "map_editing.split.rotate.icon" + Random.nextInt(),
        state = DrawableRenderable.State(
            geometry = rotationPoint,
            drawable = getRotateSplitterDrawable(
                context, rotation?.let { radToDegree(it.second.toFloat()) } ?: 0f
            ),
            style = rotateIcon,
            billboard = true
        )
    )
    // A two-point split line therefore gets two vertex markers, each built by getBasePoint with
    // size 9F and the line's colour.
    for (markerPoint in line.coordinates) {
        lineRenderables.add(
            getBasePoint(Geometry.Point(markerPoint), 9F, "#339966FF", "#339966FF")
        )
    }
    lineRenderables.add(lineRenderable)
    lineRenderables.add(middleLineRenderable)
    lineRenderables.add(rotationDrawableRenderable)
    return lineRenderables
}
