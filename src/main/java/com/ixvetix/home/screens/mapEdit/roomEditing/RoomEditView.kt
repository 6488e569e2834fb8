/*
 * Shows the bottom-sheet content for editing one room and sets up the map renderer to highlight
 * that room and take camera and room-selection input. The room is looked up through
 * selectionEvent. When it is found, the code draws a header, action buttons that navigate to the
 * rename, merge and split screens, and a set of instruction items. It then builds a scene state
 * and an input-handler list and pushes both to mapRenderEvent from a LaunchedEffect. A destination
 * reported by the room-selection handler is stored in remembered state, and a second effect
 * navigates to it. When the lookup returns null, nothing is composed, including the renderer
 * setup.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.MapEditEvent
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.RoomModelStyle
import com.ixvetix.home.mapEdit.mapRendering.roomSelectionInputHandler
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.OutlinedIconButton
import com.ixvetix.irobotui.components.list.PictureListItem
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.dividerRotate
import com.ixvetix.irobotui.elements.icons.vectors.fillMerge
import com.ixvetix.irobotui.elements.icons.vectors.fillSplit
import com.ixvetix.irobotui.elements.icons.vectors.merge
import com.ixvetix.irobotui.elements.icons.vectors.split
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

@Composable
fun BaseMapEditFunction.RoomEditContent(
    roomId: String,
    selectionEvent: SelectionEvent,
    mapRenderEvent: MapRenderEvent,
    mapEditScreenEvent: MapEditScreenEvent,
    mapEditAssetData: MapEditAssetData,
    mapEditEvent: MapEditEvent
) {
    // Both values are read during composition and used as remember keys below, so a new mapDetails
    // rebuilds the selection handler and the scene state, and a new mapMetadata rebuilds the scene
    // state.
    val mapDetails = mapDetailsProviding.value
    val mapMetadata = mapMetadataProviding.value
    // Returns a nullable room, and every part of the content below depends on it being non-null.
    val selectedRoom = selectionEvent.lookUpRoomEvent(roomId)
    selectedRoom?.let { room ->
        Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            // A null room name shows an empty header, and closing returns to the map-edit overview
            // route.
            LeftAlignedHeader(
                    text = room.name?.text() ?: "",
                    onCloseClick = { navigateTo.invoke(MapEditBottomSheetNav.MapEditOverview.route) }
            )
            Spacer(modifier = Modifier.padding(Sizes.Spacing.s))

            val buttonModifier = Modifier.fillMaxWidth().padding(Sizes.Spacing.xs)
            // Buttons at the top
            Row(
                    modifier = buttonModifier,
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
            ) {
                // Rename is offered only when capabilities is non-null and renameRoom() returns
                // true, so null capabilities hide the button.
                if (mapEditEvent.capabilities?.renameRoom() == true) {
                    // The title is hidden before navigating, matching the merge and split buttons,
                    // and the destination carries room.id.
                    OutlinedIconButton(
                            iconResId = R.drawable.prime_ic_pen_edit,
                            onButtonClick = {
                                mapEditScreenEvent.updateTitleVisibility(false)
                                navigateTo.invoke(
                                        MapEditBottomSheetNav.RoomNameSuggestions(roomId = room.id)
                                )
                            },
                            label =
                                    stringResource(id = R.string.map_edit_room_name),
                    )
                }

                // Merge and split are shown with no capability check, unlike rename.
                OutlinedIconButton(
                        painter = ImageResource.Vector(ComposeVectors.MapEdit.merge).painter(),
                        onButtonClick = {
                            mapEditScreenEvent.updateTitleVisibility(false)
                            navigateTo.invoke(MapEditBottomSheetNav.RoomMerge(room.id))
                        },
                        label =
                                stringResource(id = R.string.merge_rooms_button),
                )
                OutlinedIconButton(
                        painter = ImageResource.Vector(ComposeVectors.MapEdit.split).painter(),
                        onButtonClick = {
                            mapEditScreenEvent.updateTitleVisibility(false)
                            navigateTo.invoke(MapEditBottomSheetNav.RoomSplit(room.id))
                        },
                        label =
                                stringResource(id = R.string.split_room_button),
                )
            }

            Spacer(modifier = Modifier.padding(Sizes.Spacing.l))
            StyledText(
                    text = stringResource(id = R.string.map_edit_room_how_to_edit),
                    style = StyledTypography.titleS,
            )
            Spacer(modifier = Modifier.padding(Sizes.Spacing.s))

            // Only the merge and split items get this fixed 295 dp width; the divider item passes
            // no modifier and so uses the component's default.
            val pictureListModifier = Modifier.width(Dp(295f))
            // An empty imageDescription is passed for this picture and for the two picture items
            // below.
            PictureListItem(
                    painter = ImageResource.Vector(ComposeVectors.MapEdit.fillMerge).painter(),
                    imageDescription = "",
                    modifier = pictureListModifier,
                    imageSize = Sizes.Spacing.xl,
                    title = stringResource(id = R.string.merge_rooms_button),
                    content = stringResource(id = R.string.map_edit_room_merge_description)
            )

            Spacer(modifier = Modifier.padding(Sizes.Spacing.s))

            PictureListItem(
                    painter = ImageResource.Vector(ComposeVectors.MapEdit.fillSplit).painter(),
                    imageDescription = "",
                    modifier = pictureListModifier,
                    imageSize = Sizes.Spacing.xl,
                    title = stringResource(id = R.string.split_room_button),
                    content = stringResource(id = R.string.map_edit_room_split_description)
            )

            Spacer(modifier = Modifier.padding(Sizes.Spacing.s))
            PictureListItem(
                    painter = ImageResource.Vector(ComposeVectors.MapEdit.dividerRotate).painter(),
                    imageDescription = "",
                    imageSize = Sizes.Spacing.xl,
                    title = stringResource(id = R.string.map_edit_room_divider),
                    content = stringResource(id = R.string.map_edit_room_divider_description)
            )

            Spacer(modifier = Modifier.padding(Sizes.Spacing.s))
            // The 48 dp start padding on both note texts sets them off from the left-aligned items
            // above.
            StyledText(
                    text = stringResource(id = R.string.map_edit_room_note),
                    modifier = Modifier.padding(start = Dp(48f)),
                    style = StyledTypography.labelL
            )
            StyledText(
                    text = stringResource(id = R.string.map_edit_room_note_description),
                    modifier = Modifier.padding(start = Dp(48f)),
                    style = StyledTypography.bodyM
            )
        }

        // Read here because the remember block at 197 runs outside composable scope and cannot
        // read LocalContext itself.
        val context = LocalContext.current
        // Written by the room-selection handler and read by the effect at 219, which performs the
        // navigation.
        var destinationAfterScreenChange by remember { mutableStateOf<MapEditBottomSheetNav?>(null) }
        // Remembered with no keys, so the same lambda instance is kept across recompositions.
        val setDestinationAfterScreenChange: (MapEditBottomSheetNav) -> Unit = remember {
            { destination: MapEditBottomSheetNav -> destinationAfterScreenChange = destination }
        }
        // The returned State object is stable, so using it as a remember key rebuilds the handler
        // only when mapDetails changes. The handler's callback reads .value at call time.
        val setDestinationAfterChange = rememberUpdatedState(setDestinationAfterScreenChange)
        // Example: a new mapDetails creates a new handler, which changes the key at 189, which
        // builds a new list, which restarts the effect at 214.
        val roomSelectionHandler = remember(mapDetails, setDestinationAfterChange) {
            roomSelectionInputHandler(mapDetails) { destination -> setDestinationAfterChange.value(destination) }
        }
        val cameraState =
                rememberCameraStateFrom(
                        mapRenderEvent
                )

        // Turns the camera handlers' pan, zoom and rotate methods into function references so they
        // can sit in one list with the room-selection handler.
        class GenericInputHandlers(handlers: BasicCameraInputHandlers) {
            val pan = handlers::handlePan
            val zoom = handlers::handleZoom
            val rotate = handlers::handleRotate
        }
        // Remembered without keys, so it stays bound to the cameraState from the first
        // composition.
        val inputHandlers = remember { GenericInputHandlers(BasicCameraInputHandlers(cameraState)) }

        val inputHandlersList =
                remember(roomSelectionHandler) {
                    // The list order is fixed: room selection first, then pan, zoom and rotate.
                    listOf(
                            roomSelectionHandler,
                            inputHandlers.pan,
                            inputHandlers.zoom,
                            inputHandlers.rotate
                    )
                }
        // Keyed on mapDetails, roomId and mapMetadata only, so a change to mapEditAssetData or
        // context alone does not rebuild the scene.
        val rootZoneSceneState =
                remember(mapDetails, roomId, mapMetadata) {
                    // The room whose id equals room.id is styled Selected and every other room
                    // UnSelected. Labels are shown, and the orientation follows the user's
                    // preferred display orientation from the metadata.
                    mapDetails.defaultSceneState(
                            roomsStyle = {
                                if (it.id == room.id) RoomModelStyle.MapEdit.Selected
                                else RoomModelStyle.MapEdit.UnSelected
                            },
                            showLabels = true,
                            orientation =
                                    mapMetadata.userPreferredDisplayOrientation,
                            mapEditAssetData = mapEditAssetData,
                            context = context
                    )
                }

        // Keyed on the scene state and handler list, so both are pushed again whenever either is
        // rebuilt.
        LaunchedEffect(rootZoneSceneState, inputHandlersList) {
            // The scene state is pushed before the handler list on each run of this effect.
            mapRenderEvent.updateSceneState(sceneState = rootZoneSceneState)
            mapRenderEvent.updateInputHandlerList(inputHandlerList = inputHandlersList)
        }

        // Restarts whenever the destination state changes. Assigning a value equal to the current
        // one does not change the state, so it does not trigger navigation again.
        LaunchedEffect(destinationAfterScreenChange) {
            // The initial null value skips navigation on first composition.
            destinationAfterScreenChange?.let { navigateTo(it) }
        }
    }
}
