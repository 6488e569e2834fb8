/*
 * Composable bottom-sheet content for the carpets step of map editing: a header whose close action
 * returns to the edit overview, an add button that opens the carpet editor, and text about carpets
 * for the asset. Alongside the visible column it sets up the map renderer by building a scene
 * state and an input handler list, then pushing both through mapRenderEvent. Map taps fill a
 * selection list that a destination dialog shows. Picking an entry stores a pending destination,
 * and an effect then navigates to it.
 */
package com.ixvetix.home.screens.mapEdit.carpets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.selectionInputHandler
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.DestinationSelectionDialog
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.OutlinedIconButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

@Composable
fun BaseMapEditFunction.CarpetsOverviewContent(
    mapEditAssetData: MapEditAssetData,
    selectionEvent: SelectionEvent,
    mapRenderEvent: MapRenderEvent,
    mapEditScreenEvent: MapEditScreenEvent
) {

    // Delegated reads of the providers' state, so a new provider value recomposes this function
    // and re-keys the remembers that depend on it.
    val mapDetails: MapDetailsProviding by mapDetailsProviding
    val mapMetadata: MapMetadataProviding by mapMetadataProviding

    // A missing asset name becomes an empty string rather than null for the about text.
    val robotName = mapEditAssetData.assetName ?: ""

    val shouldShowContent = remember { mutableStateOf(true) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Closing hides any toast before navigating back by route string to the edit overview.
        LeftAlignedHeader(
            text = stringResource(id = R.string.map_edit_carpets_title),
            onCloseClick = {
                shouldShowContent.value = false
                mapEditScreenEvent.hideToast()
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Sizes.Spacing.xs),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top,
        ) {
            // The add action hides the screen title before opening CarpetEdit with a null
            // argument.
            OutlinedIconButton(
                iconResId = R.drawable.prime_ic_add_edit_carpet,
                onButtonClick = {
                    shouldShowContent.value = false
                    mapEditScreenEvent.updateTitleVisibility(false)
                    navigateTo(MapEditBottomSheetNav.CarpetEdit(null))
                },
                label = stringResource(id = R.string.map_edit_add_carpets_title),
            )
        }

        Spacer(modifier = Modifier.padding(20.dp))

        AboutCarpetsContent(robotName)
    }

    val context = LocalContext.current

    // Null means no destination is pending, so the navigation effect below does nothing.
    var nextDestination by remember { mutableStateOf<MapEditBottomSheetNav?>(null) }
    val selectionList = remember { mutableStateListOf<MapEditBottomSheetNav>() }

    // Remembered so the setter lambda keeps the same instance across recompositions.
    val setNextDestination = remember {
        { destination: MapEditBottomSheetNav -> nextDestination = destination }
    }
    val updatedSetNextDestination = rememberUpdatedState(setNextDestination)

    // Replaces the pending selection with whatever was hit on the map
    val selectionHandler = remember(mapDetails, updatedSetNextDestination) {
        // Each hit replaces the whole list instead of appending, so the dialog only offers the
        // latest selection. A hit with no results leaves the list empty.
        selectionInputHandler(mapDetails) { selected ->
            selectionList.clear()
            selectionList.addAll(selected)
        }
    }

    val cameraState = rememberCameraStateFrom(mapRenderEvent)

    // Pan, zoom and rotate handlers bound to a single camera handler instance
    val genericInputHandlers = remember {
        // One BasicCameraInputHandlers instance backs all three references, so pan, zoom and
        // rotate act on the same camera state.
        val handlers = BasicCameraInputHandlers(cameraState)
        object {
            val pan = handlers::handlePan
            val zoom = handlers::handleZoom
            val rotate = handlers::handleRotate
        }
    }

    // Selection comes first, ahead of the camera gestures. The list is rebuilt only when
    // selectionHandler changes.
    val inputHandlersList = remember(selectionHandler) {
        listOf(
            selectionHandler,
            genericInputHandlers.pan,
            genericInputHandlers.zoom,
            genericInputHandlers.rotate,
        )
    }

    // Rebuilt when mapDetails or mapMetadata change, using the user's preferred display
    // orientation.
    val sceneState = remember(mapDetails, mapMetadata) {
        mapDetails.defaultSceneState(
            orientation = mapMetadata.userPreferredDisplayOrientation,
            mapEditAssetData = mapEditAssetData,
            context = context,
        )
    }

    // Runs on first composition and again whenever the scene state or handler list is rebuilt,
    // so the renderer always has the current ones.
    LaunchedEffect(sceneState, inputHandlersList) {
        with(mapRenderEvent) {
            updateSceneState(sceneState)
            updateInputHandlerList(inputHandlersList)
        }
    }

    // Dismissing clears the selection list, which also drops the options shown.
    DestinationSelectionDialog(
        destinations = selectionList,
        onDismissRequest = { selectionList.clear() },
        onDestinationSelected = updatedSetNextDestination.value,
        selectionEvent = selectionEvent
    )

    // Keyed on the destination value, so picking the same destination again does not relaunch the
    // effect. For example, choosing A, then A again, navigates only once.
    LaunchedEffect(key1 = nextDestination) {
        val destination = nextDestination
        if (destination != null) {
            navigateTo(destination)
        }
    }
}
