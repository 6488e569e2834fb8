/*
 * Shows a titled list of the map's rooms and also sets up the map renderer so a room can be picked
 * on the map itself. Tapping a name in the list calls navigateTo with that room's RoomEdit
 * destination right away. Map taps go through roomSelectionInputHandler, whose callback stores a
 * destination in pendingNextDestination, and a LaunchedEffect then navigates to it. The composable
 * also builds a SceneState and a handler list of the room selection handler plus camera pan, zoom
 * and rotate, and sends both to mapRenderEvent whenever either is rebuilt.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.roomSelectionInputHandler
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.maprenderkit.scene.SceneState

@Composable
fun BaseMapEditFunction.RoomSelectionContent(
    mapRenderEvent: MapRenderEvent,
    mapEditAssetData: MapEditAssetData
) {
    val mapDetailsModel by mapDetailsProviding

    // The metadata is only used for the display orientation of the rendered map.
    val mapMetadataModel by mapMetadataProviding

    val rooms = mapDetailsModel.rooms

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StyledText(
            stringResource(R.string.map_edit_room_selection_title),
            StyledTypography.titleM
        )

        LazyColumn {
            // A null room list falls back to an empty one, leaving only the title. A room without
            // a name gets no text row but still gets a divider.
            items(rooms ?: emptyList()) { roomModel ->
                roomModel.name?.let { name ->
                    StyledText(
                        text = name.text(),
                        StyledTypography.titleS,
                        Modifier
                            .padding(
                                top = Sizes.Spacing.S,
                                bottom = Sizes.Spacing.S
                            )
                            .fillMaxWidth()
                            .clickable {
                                // List taps navigate straight away and do not go through
                                // pendingNextDestination.
                                navigateTo(MapEditBottomSheetNav.RoomEdit(roomModel.id))
                            }
                    )
                }

                HorizontalDivider(
                    thickness = 1.dp,
                    color = Color(0xFFEDEDED)
                )
            }
        }
    }

    val context = LocalContext.current

    // Holds the destination chosen through the map handler, so navigation runs from the
    // LaunchedEffect at the end rather than inside the handler callback. Setting a value equal to
    // the one already held does not change the key, so the effect does not run again.
    var pendingNextDestination by remember { mutableStateOf<MapEditBottomSheetNav?>(null) }

    // With no keys, this lambda is created once and keeps the same identity across recompositions.
    val onNextDestination = remember<(MapEditBottomSheetNav) -> Unit> {
        {
            pendingNextDestination = it
        }
    }

    val latestOnNextDestination = rememberUpdatedState(onNextDestination)

    // The handler reads latestOnNextDestination.value on each call, so it always reaches the
    // current callback. It is rebuilt when mapDetailsModel changes.
    val inputHandler = remember(mapDetailsModel, latestOnNextDestination) {
        roomSelectionInputHandler(mapDetailsModel) {
            latestOnNextDestination.value(it)
        }
    }

    val cameraState = rememberCameraStateFrom(mapRenderEvent)

    // Camera pan, zoom and rotate handlers stay registered alongside the room selection handler.
    val cameraHandlers = remember {
        val handlers = BasicCameraInputHandlers(cameraState)
        // Keeping the three method references in one remembered object means each is created once
        // and keeps the same instance across recompositions.
        object {
            val pan: (InputAction) -> Boolean = handlers::handlePan
            val zoom: (InputAction) -> Boolean = handlers::handleZoom
            val rotate: (InputAction) -> Boolean = handlers::handleRotate
        }
    }

    // The list is rebuilt only when inputHandler changes. A new list changes a key of the
    // LaunchedEffect below, which then resends it to the renderer.
    val allActionHandlers = remember(inputHandler) {
        listOf<(InputAction) -> Boolean>(
            inputHandler,
            cameraHandlers.pan,
            cameraHandlers.zoom,
            cameraHandlers.rotate,
        )
    }

    // The scene is rebuilt when either the map details or the metadata change.
    val sceneState: SceneState = remember(mapDetailsModel, mapMetadataModel) {

        // note we don't specify userPreferredAspectRatio here
        mapDetailsModel.defaultSceneState(
            orientation = mapMetadataModel.userPreferredDisplayOrientation,
            mapEditAssetData = mapEditAssetData,
            context = context
        )
    }

    // Keyed on sceneState and allActionHandlers, so this runs on entry and again whenever either
    // is rebuilt, sending the current values to the renderer.
    LaunchedEffect(sceneState, allActionHandlers) {
        mapRenderEvent.updateSceneState(sceneState)
        mapRenderEvent.updateInputHandlerList(allActionHandlers)
    }

    // On entry the value is null and nothing happens. After navigating, the value is not cleared.
    LaunchedEffect(pendingNextDestination) {
        pendingNextDestination?.let { navigateTo(it) }
    }
}
