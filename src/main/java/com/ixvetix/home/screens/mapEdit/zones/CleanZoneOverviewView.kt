/*
 * Builds the clean-zone overview bottom-sheet content and wires the map renderer for it while that
 * content is shown. The sheet's header and add button navigate straight through the receiver's
 * navigateTo, while map taps take a longer path. The selection input handler fills a list of
 * candidate destinations, DestinationSelectionDialog shows them, and the chosen one goes into
 * local state. A LaunchedEffect keyed on that state then navigates. Scene state and input handlers
 * are rebuilt from the provided map details and metadata and pushed to the renderer together.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.selectionInputHandler
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.DestinationSelectionDialog
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.OutlinedIconButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.cleanZoneBlue
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.primeui.modules.mapedit.ui.MapEditAboutView

/**
 * Runs as an extension of BaseMapEditFunction, so modifier, navigateTo and the details and
 * metadata providers come from the receiver.
 */
@Composable
fun BaseMapEditFunction.CleanZoneOverviewContent(
    mapEditAssetData: MapEditAssetData,
    selectionEvent: SelectionEvent,
    mapRenderEvent: MapRenderEvent,
    mapEditScreenEvent: MapEditScreenEvent
) {
    // The providers' current values are read on each recomposition and used as keys for the
    // selection handler and the scene state.
    val mapDetails = mapDetailsProviding.value
    val mapMetadata = mapMetadataProviding.value

    // A missing asset name becomes an empty string, so the about view always gets a non-null
    // String.
    val assetName = mapEditAssetData.assetName ?: ""
    val scrollState = rememberScrollState()
    val displayFloating = remember { mutableStateOf(true) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LeftAlignedHeader(
            text = stringResource(id = R.string.map_edit_coz_title),
            onCloseClick = remember(mapEditScreenEvent, this@CleanZoneOverviewContent) {
                {
                    displayFloating.value = false
                    mapEditScreenEvent.hideToast()
                    navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
                }
            }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Sizes.Spacing.xs),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            OutlinedIconButton(
                painter = painter(ImageResource.Vector(ComposeVectors.MapEdit.cleanZoneBlue)),
                onButtonClick = remember(mapEditScreenEvent, this@CleanZoneOverviewContent) {
                    {
                        displayFloating.value = false
                        mapEditScreenEvent.updateTitleVisibility(false)
                        navigateTo(
                            MapEditBottomSheetNav.CleanZoneAdd(
                                zoneName = null
                            )
                        )
                    }
                },
                label = stringResource(id = R.string.map_edit_add_custom_zone)
            )
        }

        Spacer(modifier = Modifier.padding(20.dp))

        // The about view gets its own vertical scroll inside the otherwise fixed column.
        CleanZoneAboutView(
            assetName = assetName,
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        )
    }

    val context = LocalContext.current
    // From here on, this local state shadows the receiver's navigateTo method. It holds the
    // destination picked in the dialog and stays null until one is picked.
    val navigateTo = remember { mutableStateOf<MapEditBottomSheetNav?>(null) }
    val selectedAssets = remember { mutableStateListOf<MapEditBottomSheetNav>() }
    val navigate = remember { { nav: MapEditBottomSheetNav ->
        navigateTo.value = nav
    } }
    // The dialog and the handler key read this wrapper, so they always see the latest navigate
    // lambda.
    val currentNavigate by rememberUpdatedState(navigate)
    // Each report from the handler replaces the whole candidate list. For example, a tap yielding
    // [A, B] and then one yielding [C] leaves only [C] for the dialog. The handler is rebuilt when
    // the map details change.
    val selectionHandler = remember(mapDetails, currentNavigate) {
        selectionInputHandler(
            details = mapDetails,
            addDestination = {
                selectedAssets.clear()
                selectedAssets.addAll(it)
            }
        )
    }

    val cameraState = rememberCameraStateFrom(mapRenderEvent = mapRenderEvent)
    // Camera handlers are created once, from the camera state of the first composition.
    val basicCameraInputHandlers = remember { BasicCameraInputHandlers(cameraState) }
    // The selection handler comes first in the list, ahead of pan, zoom and rotate. Rebuilding it
    // gives a new list, which restarts the effect that pushes handlers to the renderer.
    val inputHandlers = remember(selectionHandler) {
        listOf(
            selectionHandler,
            basicCameraInputHandlers::handlePan,
            basicCameraInputHandlers::handleZoom,
            basicCameraInputHandlers::handleRotate,
        )
    }

    // The default scene is built from the map details, the user's preferred display orientation
    // and the asset data.
    val sceneState = remember(mapDetails, mapMetadata) {
        mapDetails.defaultSceneState(
            orientation = mapMetadata.userPreferredDisplayOrientation,
            mapEditAssetData = mapEditAssetData,
            context = context
        )
    }

    // Keyed on the scene state and input handlers, so both are pushed again whenever either is
    // rebuilt because of new map details or metadata.
    LaunchedEffect(sceneState, inputHandlers) {
        mapRenderEvent.updateSceneState(sceneState)
        mapRenderEvent.updateInputHandlerList(inputHandlers)
    }

    // Dismissing clears the candidates. A pick goes through currentNavigate into the navigateTo
    // state instead of navigating directly.
    DestinationSelectionDialog(
        destinations = selectedAssets,
        onDismissRequest = remember { { selectedAssets.clear() } },
        onDestinationSelected = currentNavigate,
        selectionEvent = selectionEvent,
    )

    // Navigates once a destination has been picked in the selection dialog
    val nav by navigateTo
    LaunchedEffect(nav) {
        // The receiver qualifier is needed because the local navigateTo shadows the method. The
        // null on first composition is skipped.
        navigateTo.value?.let { this@CleanZoneOverviewContent.navigateTo(it) }
    }
}

/**
 * Fills the shared about layout with the clean-zone image, title and description for the given
 * asset name.
 */
@Composable
fun CleanZoneAboutView(assetName: String, modifier: Modifier = Modifier) {
    MapEditAboutView(
        assetName = assetName,
        imageResource = R.drawable.contextual_clean_zone,
        titleResource = R.string.about_clean_zones,
        textResource = R.string.map_edit_cz_about_cz_description,
        modifier = modifier
    )
}

/**
 * Renders the about view in the preview theme with a sample asset name.
 */
@Preview
@Composable
private fun CleanZoneAboutViewPreview() = OasisPreviewTheme {
    CleanZoneAboutView(assetName = "Zone")
}
