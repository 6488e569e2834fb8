/*
 * Builds the threshold-zone overview shown in the map editor's bottom sheet. It shows a header, an
 * add button that stops at a fixed zone count, an about panel, and a warning dialog for when that
 * count is reached. It also sets up the shared map preview through mapRenderEvent by sending it a
 * scene state and an ordered list of input handlers. Taps on the map fill a state list that feeds
 * DestinationSelectionDialog. Choosing an entry stores a nullable destination, and a
 * LaunchedEffect keyed on that value does the navigation.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark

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
import com.ixvetix.irobotui.elements.icons.vectors.threshold
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.primeui.modules.mapedit.ui.MapEditAboutView

/**
 * The most threshold zones allowed before adding is blocked. The same value is passed as an
 * argument to the limit alert message, so the check and the text always show the same number.
 */
private const val THRESHOLD_LIMIT = 10

/**
 * Runs as an extension on BaseMapEditFunction and uses its mapDetailsProviding,
 * mapMetadataProviding, modifier and navigateTo. The header's close action hides any toast and
 * returns to the map edit overview route.
 */
@Composable
internal fun BaseMapEditFunction.ThresholdOverviewContent(
    mapEditAssetData: MapEditAssetData,
    mapRenderEvent: MapRenderEvent,
    mapEditScreenEvent: MapEditScreenEvent,
    selectionEvent: SelectionEvent
) {
    // show title
    LaunchedEffect(key1 = Unit, block = {
        mapEditScreenEvent.updateTitleVisibility(true)
    })

    // get map states
    val mapDetails = mapDetailsProviding.value
    // Reading both values during composition ties this composable to them. When either one
    // changes, the remembered input handler and scene state below are rebuilt, because both are
    // keyed on these values.
    val mapMetadata = mapMetadataProviding.value

    // name of the edited asset
    val assetName = mapEditAssetData.assetName ?: ""

    // Held with remember only, so it lasts across recompositions but is reset to false if the
    // composition is recreated.
    val isThresholdWarningDialogVisible = remember { mutableStateOf(false) }

    Column(modifier = modifier) {

        // header
        LeftAlignedHeader(
            text = text(StringResource.Id(R.string.map_edit_thresholds_title)),
            onCloseClick = {
                mapEditScreenEvent.hideToast()
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }
        )

        Spacer(modifier = Modifier.padding(Sizes.Spacing.s))

        // add button row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Sizes.Spacing.xs),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {

            // add threshold button
            OutlinedIconButton(
                painter = painter(ImageResource.Vector(ComposeVectors.MapEdit.threshold)),
                onButtonClick = {
                    mapDetails.thresholdZones?.let { thresholdZones ->
                        if (thresholdZones.count() >= THRESHOLD_LIMIT) {
                            // When the map already has 10 or more zones, for example a count of
                            // 10, the dialog opens and no navigation happens.
                            isThresholdWarningDialogVisible.value = true
                        } else {
                            // Hides the title that the first LaunchedEffect turned on, then leaves
                            // for the add screen.
                            mapEditScreenEvent.updateTitleVisibility(false)
                            navigateTo(MapEditBottomSheetNav.ThresholdAdd)
                        }
                    } ?: run {
                        // When thresholdZones is null there is no count to check, so adding goes
                        // ahead as if the map were below the limit.
                        mapEditScreenEvent.updateTitleVisibility(false)
                        navigateTo(MapEditBottomSheetNav.ThresholdAdd)
                    }
                },
                label = text(StringResource.Id(R.string.map_edit_add_threshold_title))
            )

        }

        Spacer(modifier = Modifier.padding(Sizes.Spacing.xxl))

        // about view
        ThresholdZoneAboutView(
            assetName = assetName,
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        )
    }

    // warning shown once the threshold limit is reached
    if (isThresholdWarningDialogVisible.value) {
        // Tapping outside the dialog or pressing OK both just clear the flag. The message is
        // formatted with the asset name and THRESHOLD_LIMIT.
        AlertDialog(
            onDismissRequest = { isThresholdWarningDialogVisible.value = false },
            confirmButton = {
                TextButton(
                    onClick = { isThresholdWarningDialogVisible.value = false },
                    content = {
                        Text(stringResource(id = R.string.ok))
                    },
                )
            },
            title = {
                Text(
                    text = stringResource(
                        id = R.string.map_edit_threshold_limit_alert_title
                    )
                )
            },
            text = {
                StyledText(
                    StringResource.IdArgs(
                        R.string.map_edit_threshold_limit_alert_message, listOf(
                            assetName, THRESHOLD_LIMIT
                        )
                    ),
                    MaterialTheme.typography.labelLarge
                )
            }
        )
    }

    // needed to build the scene state
    val context = LocalContext.current

    // nullable state to trigger navigation to next screen
    val selectedDestinationAction = remember { mutableStateOf<MapEditBottomSheetNav?>(null) }

    // callback to update selected destination
    val onDestinationSelected: (MapEditBottomSheetNav) -> Unit = { destination ->
        selectedDestinationAction.value = destination
    }
    // The State object returned here keeps the same identity across recompositions. Using it as a
    // key below therefore does not rebuild the input handler each time, while .value still returns
    // the newest callback.
    val updatedDestinationCallback = rememberUpdatedState(newValue = onDestinationSelected)

    /** handle user selections of map regions and render map preview */

    // list of user selections
    val selections = remember { mutableStateListOf<MapEditBottomSheetNav>() }

    // create input handler to process user selections
    val inputHandler = remember(key1 = mapDetails, key2 = updatedDestinationCallback) {
        // Each selection replaces the list instead of adding to it: the list is cleared, then
        // filled with the destinations found for that tap. A tap that finds nothing leaves the
        // list empty.
        selectionInputHandler(details = mapDetails) { destination ->
            selections.clear()
            selections.addAll(destination)
        }
    }

    // camera state of the map preview
    val cameraState = rememberCameraStateFrom(mapRenderEvent = mapRenderEvent)

    // create basic input handlers (zoom, pan, rotate)
    val genericInputHandlers = remember {
        // Built once. The pan, zoom and rotate methods are wrapped as function references of type
        // (InputAction) -> Boolean, so they can share one list with the selection handler.
        val basicHandlers = BasicCameraInputHandlers(cameraState)
        object {
            val pan: (InputAction) -> Boolean = basicHandlers::handlePan
            val zoom: (InputAction) -> Boolean = basicHandlers::handleZoom
            val rotate: (InputAction) -> Boolean = basicHandlers::handleRotate
        }
    }
    // add selection input handler to list
    val inputHandlerList = remember(key1 = inputHandler) {
        // The selection handler comes first, followed by pan, zoom and rotate. The list is rebuilt
        // only when inputHandler changes, which keeps its identity stable as the key of the
        // LaunchedEffect below.
        listOf(
            inputHandler,
            genericInputHandlers.pan,
            genericInputHandlers.zoom,
            genericInputHandlers.rotate
        )
    }

    // create scene state
    val sceneState = remember(key1 = mapDetails, key2 = mapMetadata) {
        // Rebuilt only when mapDetails or mapMetadata change. mapEditAssetData and context are not
        // keys, so a change to either one alone keeps the earlier scene state.
        mapDetails.defaultSceneState(
            orientation = mapMetadata.userPreferredDisplayOrientation,
            mapEditAssetData = mapEditAssetData,
            context = context
        )
    }

    // update scene and inputs
    LaunchedEffect(key1 = sceneState, key2 = inputHandlerList) {
        // Keyed on the scene state and handler list, so this runs again whenever either is rebuilt.
        mapRenderEvent.updateSceneState(sceneState)
        // The scene state is sent before the handler list. Both are sent again together whenever
        // either key changes.
        mapRenderEvent.updateInputHandlerList(inputHandlerList)
    }

    // selection dialog
    DestinationSelectionDialog(
        destinations = selections,
        onDismissRequest = { selections.clear() },
        onDestinationSelected = updatedDestinationCallback.value,
        selectionEvent = selectionEvent
    )

    // navigate to next screen
    LaunchedEffect(key1 = selectedDestinationAction.value) {
        // The value starts as null, so nothing happens on first composition. Choosing the same
        // destination twice does not restart the effect, because its key stays the same.
        selectedDestinationAction.value?.let {
            navigateTo(it)
        }
    }
}

/**
 * Passes threshold-specific image, title and description resources to MapEditAboutView. The asset
 * name and modifier are passed through unchanged.
 */
@Composable
fun ThresholdZoneAboutView(
    assetName: String,
    modifier: Modifier = Modifier
) {
    MapEditAboutView(
        assetName = assetName,
        // contextual images
        imageResource = R.drawable.thresholds_contextual,
        // string resources
        titleResource = R.string.map_edit_about_thresholds_title,
        textResource = R.string.map_edit_about_thresholds_description,
        // modifier
        modifier = modifier
    )
}

/**
 * Shows the about view in light and dark themes inside a full-size, scrollable surface column,
 * using a fixed sample asset name.
 */
@PreviewLightDark
@Composable
private fun ThresholdZoneAboutViewPreview() {
    OasisPreviewTheme {
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .verticalScroll(rememberScrollState())
        ) {
            ThresholdZoneAboutView(
                assetName = "Preview Title",
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
