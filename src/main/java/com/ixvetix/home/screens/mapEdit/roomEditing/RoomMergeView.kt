/*
 * Builds the bottom-sheet step for merging one room with neighbouring rooms on the map and sends
 * the chosen room ids to be merged. RoomMergeContent keeps the selected rooms, a scene-refresh
 * flag, the open dialog and a loading flag as remembered state. Taps on the map go through a
 * pointer handler that changes the selection; the next composition then rebuilds the scene through
 * updateSceneOnly and buildScene. When the step first appears, updateEverything frames the camera,
 * draws the scene and installs the input handlers. A collector on apiResult ends the flow by
 * showing a toast and going back to the overview, and RoomMergeContentView draws the sheet's text
 * and merge button.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.RoomModelStyle
import com.ixvetix.home.mapEdit.mapRendering.defaultCameraState
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.roomLabelRenderables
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
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.maprenderkit.helpers.hitTest
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.Touch
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.maprenderkit.scene.SceneState
import kotlinx.coroutines.launch

private const val LOG_TAG = "RoomMergeView"

/**
 * This is the content of the merging rooms view.
 */
@Composable
fun BaseMapEditFunction.RoomMergeContent(
    roomId: String,
    selectionEvent: SelectionEvent,
    mapRenderEvent: MapRenderEvent,
    mapRoomEditing: MapRoomEditing,
    mapEditScreenEvent: MapEditScreenEvent,
    mapEditAssetData: MapEditAssetData
) {
    // The `as` casts throw ClassCastException if the providers hold a value of another type, so
    // this view needs both to be filled before it is shown.
    val details =
        mapDetailsProviding.value as MapDetailsProviding
    val metadata =
        mapMetadataProviding.value as MapMetadataProviding
    // If no room matches roomId, nothing in this block runs and the sheet is left empty.
    selectionEvent.lookUpRoomEvent(roomId)?.let { mapRoom ->
        val title = mapRoom.displayName
        // Holds the rooms picked to be merged with mapRoom. The pointer handler, the scene
        // builder, the dialogs and the button all read this one state.
        val selectedOptions = remember { mutableStateOf(listOf<RoomModel>()) }
        // Set by the pointer handler and cleared in the next composition, so each selection change
        // leads to one scene rebuild.
        val updateScene = remember { mutableStateOf(false) }
        val dialogType = remember { mutableStateOf(MergeDialogType.NONE) }
        val loadingState = remember { mutableStateOf(false) }

        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        val cameraState = rememberCameraStateFrom(mapRenderEvent)
        val cameraHandlers = remember { BasicCameraInputHandlers(cameraState) }

        // Decides whether a room may be tapped: it must be adjacent to mapRoom or already be
        // selected. The state is read at call time, so this lambda stays current without a key on
        // selectedOptions.
        val selectionEnabled = remember(mapRoom) {
            { room: RoomModel ->
                mapRoom.adjacentRoomIds.contains(room.id) ||
                    selectedOptions.value.contains(
                        room
                    )
            }
        }

        // Keyed on the values it captures, so the handler is rebuilt when details, mapRoom or
        // selectionEnabled change.
        val pointerHandler = remember(details, mapRoom, this@RoomMergeContent, selectionEnabled) {
            lambda@{ input: InputAction ->
                val rooms = details.rooms ?: return@lambda false
                when (input) {
                    is Touch -> {
                        val point = input.location
                        // Checks every room against the touch point, skipping mapRoom, and toggles
                        // each selectable room that is hit. Example: Kitchen is next to Hall;
                        // tapping Hall makes the list [Hall], and tapping Hall again makes it [].
                        rooms.forEach { room ->
                            if (room.geometry.hitTest(point.x, point.y) && room.id != mapRoom.id) {
                                if (selectionEnabled(room)) {
                                    val mutableList = selectedOptions.value.toMutableList()
                                    if (selectedOptions.value.contains(room)) {
                                        mutableList.removeAll { it == room }
                                        mutableList.removeAll { !selectionEnabled(it) }
                                    } else {
                                        mutableList.add(room)
                                    }
                                    // A new list is assigned instead of changing the old one in
                                    // place, so Compose sees a new value and recomposes.
                                    selectedOptions.value = mutableList
                                    updateScene.value = true
                                }
                            }
                        }
                    }
                    else -> {
                        // We don't handle any other actions on this view
                    }
                }
                // Returns false for every input, so this handler never reports an input as
                // consumed.
                false
            }
        }

        // The pointer handler comes first, followed by the camera pan, zoom and rotate handlers.
        // The list is rebuilt only when pointerHandler changes.
        val inputHandlers = remember(pointerHandler) {
            listOf(
                pointerHandler,
                cameraHandlers::handlePan,
                cameraHandlers::handleZoom,
                cameraHandlers::handleRotate
            )
        }

        // Runs once when this content enters composition. It does not run again when details or
        // mapRoom change later.
        LaunchedEffect(Unit) {
            updateEverything(
                details,
                mapRoom,
                metadata,
                mapRenderEvent,
                inputHandlers,
                selectionEnabled,
                mapEditAssetData,
                context,
                selectedOptions
            )
        }

        // Reads the flag during composition, clears it and then pushes a rebuilt scene, so the map
        // shows the new highlight right after a tap.
        if (updateScene.value) {
            updateScene.value = false
            updateSceneOnly(
                mapRenderEvent,
                details,
                metadata,
                mapEditAssetData,
                context,
                mapRoom,
                selectionEnabled,
                selectedOptions
            )
        }

        LaunchedEffect(Unit) {
            // Both Success and Failure stop the loading state, show the title again and go back to
            // the overview. Only the toast style differs, and any other result is ignored.
            snapshotFlow { apiResult.value }.collect { apiResult ->
                if (apiResult is MapEditResult.Success) {
                    mapEditScreenEvent.showToast(toastStyle = ToastStyle.SUCCESS)
                    loadingState.value = false
                    mapEditScreenEvent.updateTitleVisibility(isVisible = true)
                    navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
                } else if (apiResult is MapEditResult.Failure) {
                    mapEditScreenEvent.showToast(toastStyle = ToastStyle.WARNING)
                    loadingState.value = false
                    mapEditScreenEvent.updateTitleVisibility(isVisible = true)
                    navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
                }
            }
        }

        when (dialogType.value) {
            MergeDialogType.MERGE_CONFIRMATION -> {
                showMapEditDialog(
                    onDismissRequest = {
                        dialogType.value = MergeDialogType.NONE
                    },
                    onConfirmation = {
                        coroutineScope.launch {
                            // The dialog closes and the button shows its loading state before the
                            // merge request is sent.
                            dialogType.value = MergeDialogType.NONE
                            loadingState.value = true

                            // The request lists the selected ids with the target room's id last.
                            // Example: selected [Hall, Den] with target Kitchen gives [hallId,
                            // denId, kitchenId].
                            val roomsToMerge = selectedOptions.value.map { it.id }.toMutableList()
                            roomsToMerge.add(mapRoom.id)
                            mapRoomEditing.mergeRooms(roomsToMerge)
                        }
                    },
                    confirmText = stringResource(id = R.string.map_edit_merge_confirm_title),
                    dialogTitle = stringResource(id = R.string.map_edit_merge_confirm_description),
                    dialogText = stringResource(id = R.string.map_edit_merge_confirm_complete)
                )
            }

            // Confirming the exit drops the current selection and returns to editing the same
            // room.
            MergeDialogType.EXIT_CONFIRMATION -> {
                showMapEditDialog(
                    onDismissRequest = {
                        dialogType.value = MergeDialogType.NONE
                    },
                    onConfirmation = {
                        mapEditScreenEvent.updateTitleVisibility(isVisible = true)
                        navigateTo(MapEditBottomSheetNav.RoomEdit(roomId = mapRoom.id))
                    },
                    confirmText = stringResource(id = R.string.map_edit_merge_exit_title),
                    dialogTitle = stringResource(id = R.string.map_edit_merge_exit_description),
                    dialogText = stringResource(id = R.string.map_edit_merge_exit_confirm)
                )
            }

            else -> {
                // No-op
            }
        }
        // The modifier comes from the BaseMapEditFunction receiver.
        RoomMergeContentView(
            modifier = modifier,
            isLoading = loadingState.value,
            selectedOptions = selectedOptions.value,
            roomNameValue = title,
            onCloseClick = {
                if (selectedOptions.value.isNotEmpty()) {
                    dialogType.value = MergeDialogType.EXIT_CONFIRMATION
                } else {
                    mapEditScreenEvent.updateTitleVisibility(isVisible = true)
                    navigateTo(MapEditBottomSheetNav.RoomEdit(roomId = mapRoom.id))
                }
            },
            onMergeClick = {
                dialogType.value = MergeDialogType.MERGE_CONFIRMATION
            }
        )
    }
}

/**
 * Builds a fresh scene from the current selection. The target room and the selected rooms are
 * Highlighted, other rooms that may still be picked are Selected, and all other rooms are
 * UnSelected.
 */
private fun buildScene(
    details: MapDetailsProviding,
    metadata: MapMetadataProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    mapRoom: RoomModel,
    selectionEnabled: (RoomModel) -> Boolean,
    selectedOptions: MutableState<List<RoomModel>>
): SceneState {
    val startingScene = details.defaultSceneState(
        roomsStyle = { nextRoom ->
            if (nextRoom.id == mapRoom.id || selectedOptions.value.contains(nextRoom)) {
                RoomModelStyle.MapEdit.Highlighted
            } else if (selectionEnabled(nextRoom)) {
                RoomModelStyle.MapEdit.Selected
            } else {
                RoomModelStyle.MapEdit.UnSelected
            }
        },
        showLabels = false,
        showZones = true,
        orientation = metadata.userPreferredDisplayOrientation,
        mapEditAssetData = mapEditAssetData,
        context = context
    )
    // The label renderables are added after the scene's own renderables, so they come later in the
    // renderables list.
    val newRenderables = startingScene.renderables.toMutableList()
    // Makes labels only for the target room and the currently selected rooms.
    val nextLabelRenderables = details.roomLabelRenderables(context) {
        it == mapRoom || selectedOptions.value.contains(it)
    }
    newRenderables.addAll(nextLabelRenderables)
    startingScene.renderables = newRenderables
    return startingScene
}

/**
 * Replaces only the scene and keeps the camera and input handlers as they are, so a tap does not
 * reset the user's pan or zoom.
 */
private fun updateSceneOnly(
    mapRenderEvent: MapRenderEvent,
    details: MapDetailsProviding,
    metadata: MapMetadataProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    mapRoom: RoomModel,
    selectionEnabled: (RoomModel) -> Boolean,
    selectedOptions: MutableState<List<RoomModel>>
) {
    mapRenderEvent.updateSceneState(
        sceneState = buildScene(
            details,
            metadata,
            mapEditAssetData,
            context,
            mapRoom,
            selectionEnabled,
            selectedOptions
        )
    )
}

/**
 * Sets the camera first, then the scene, then the input handlers, so taps are handled only once
 * the scene they hit-test against is in place.
 */
private fun updateEverything(
    details: MapDetailsProviding,
    mapRoom: RoomModel,
    metadata: MapMetadataProviding,
    mapRenderEvent: MapRenderEvent,
    inputHandlers: List<(InputAction) -> Boolean>,
    selectionEnabled: (RoomModel) -> Boolean,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    selectedOptions: MutableState<List<RoomModel>>
) {
    // Uses only the rooms that can be picked right now, which is adjacent rooms plus any already
    // selected ones.
    val rooms = details.rooms?.filter { selectionEnabled(it) }
    // Combines mapRoom's bounding box with the box of each selectable room, so the camera frames
    // the target room and every room it could merge with. With no rooms, only mapRoom's box is
    // used.
    var boundingBox = mapRoom.geometry.boundingBox
    rooms?.forEach {
        boundingBox = boundingBox.combine(it.geometry.boundingBox)
    }
    mapRenderEvent.updateCameraState(
        cameraState = metadata.defaultCameraState(boundingBox)
    )
    mapRenderEvent.updateSceneState(
        buildScene(
            details,
            metadata,
            mapEditAssetData,
            context,
            mapRoom,
            selectionEnabled,
            selectedOptions
        )
    )
    mapRenderEvent.updateInputHandlerList(inputHandlers)
}

/**
 * Stateless layout for the sheet. Everything it shows comes from its parameters, which lets the
 * previews draw it without a map.
 */
@Composable
private fun RoomMergeContentView(
    modifier: Modifier,
    isLoading: Boolean,
    selectedOptions: List<RoomModel>,
    roomNameValue: String,
    onCloseClick: () -> Unit,
    onMergeClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each title and description string is filled in with the room name.
        LeftAlignedHeader(
            text = stringResource(id = R.string.map_edit_merge_title, roomNameValue),
            onCloseClick = onCloseClick
        )
        Spacer(modifier = Modifier.padding(2.dp))
        StyledText(
            text = stringResource(R.string.map_edit_merge_description, roomNameValue),
            style = StyledTypography.bodyM
        )
        // The button can be pressed only when at least one room is selected and no merge is
        // running, so it cannot send an empty or repeated request.
        StyledButton(
            modifier = Modifier.padding(vertical = Sizes.Spacing.m),
            label = stringResource(R.string.map_edit_merge_button_title),
            onClick = onMergeClick,
            isLoading = isLoading,
            isEnabled = selectedOptions.isNotEmpty() && !isLoading,
            loadingText = stringResource(R.string.button_loading_saving)
        )
        Spacer(modifier = Modifier.padding(Sizes.Spacing.m))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.prime_merge_room),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.padding(10.dp))
        StyledText(
            text = stringResource(id = R.string.map_edit_merge_about_title),
            style = StyledTypography.titleS
        )
        Spacer(modifier = Modifier.padding(6.dp))
        StyledText(
            text = stringResource(id = R.string.map_edit_merge_about_description),
            style = StyledTypography.bodyL
        )
        Spacer(modifier = Modifier.padding(6.dp))
        // Each bullet point is made by putting a bullet character and two tabs before the resource
        // text, and the start padding indents it.
        StyledText(
            text = "\u2022\t\t${stringResource(id = R.string.map_edit_merge_about_bullet_one)}",
            style = StyledTypography.bodyL,
            modifier = Modifier.padding(start = Sizes.Spacing.xs)
        )
        Spacer(modifier = Modifier.padding(Sizes.Spacing.xs))
        StyledText(
            text = "\u2022\t\t${stringResource(id = R.string.map_edit_merge_about_bullet_two)}",
            style = StyledTypography.bodyL,
            modifier = Modifier.padding(start = Sizes.Spacing.xs)
        )
    }
}

/**
 * Shows the sheet with nothing selected, so the merge button is drawn disabled.
 */
@Preview(showBackground = true)
@Composable
private fun RoomMergeContentViewPreview_Default() {
    OasisPreviewTheme {
        RoomMergeContentView(
            modifier = Modifier.fillMaxWidth(),
            isLoading = false,
            selectedOptions = listOf(),
            roomNameValue = "Upstairs Hall",
            onCloseClick = {},
            onMergeClick = {}
        )
    }
}

/**
 * Shows the sheet while a merge is running, with the button in its loading state.
 */
@Preview(showBackground = true)
@Composable
private fun RoomMergeContentViewPreview_Loading() {
    OasisPreviewTheme {
        RoomMergeContentView(
            modifier = Modifier.fillMaxWidth(),
            isLoading = true,
            selectedOptions = listOf(),
            roomNameValue = "Upstairs Hall",
            onCloseClick = {},
            onMergeClick = {}
        )
    }
}
