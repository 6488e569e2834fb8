/*
 * Lets the user place a new piece of furniture on the map and save it. FurnitureAddView creates a
 * FurnitureEditInputHandler and seeds its proposed polygon with a footprint centred on all rooms.
 * It then gives the map renderer a framed camera and one combined input handler through
 * updateCameraState, and a scene with the furniture drawn on top through updateSceneState. Each
 * new proposed polygon, and each change of the camera's points-to-meter scale, redraws the scene.
 * Save sends the polygon and rotation to MapFurnitureEditing, and the API result then drives
 * loading, the toast and navigation back to the overview. FurnitureAddViewContent only lays out
 * the sheet: the header, the save and cancel buttons and the about card.
 */
package com.ixvetix.home.screens.mapEdit.furniture

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.common.ui.bridge.FurnitureContentProvider
import com.ixvetix.common.ui.bridge.MFFurniture
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.mapRendering.defaultCameraState
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapFurnitureEditing
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.mapEdit.utils.getSizes
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.zones.ShowDialog
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.mapEdit.FurnitureEditInputHandler
import com.ixvetix.home.screens.util.renderable.renderables
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.text
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlin.math.sqrt

/**
 * Sample with isLoading false, so the sheet shows the Save button rather than the loading view.
 */
@Composable
@Suppress("unused")
fun FurnitureAddViewDefault() {
    FurnitureAddViewContent(
        assetName = "RoboCop",
        furnitureName = "Robo Chair",
        onCloseClick = {
        },
        onSaveClick = {
        },
        onCancelClick = {
        },
        isLoading = false,
        modifier = Modifier.padding(Sizes.Spacing.l)
    )
}

/**
 * Same sample with isLoading true, which swaps the Save button for the loading view.
 */
@Composable
@Suppress("unused")
fun FurnitureAddViewChecked() {
    FurnitureAddViewContent(
        assetName = "RoboCop",
        furnitureName = "Robo Chair",
        onCloseClick = {
        },
        onSaveClick = {
        },
        onCancelClick = {
        },
        isLoading = true,
        modifier = Modifier.padding(Sizes.Spacing.l)
    )
}

private const val LOG_TAG = "FurnitureAddView"

@Composable
fun BaseMapEditFunction.FurnitureAddView(
    furniture: MFFurniture,
    mapRenderEvent: MapRenderEvent,
    mapFurnitureEditing: MapFurnitureEditing,
    mapEditScreenEvent: MapEditScreenEvent,
    categoryId: String,
    furnitureVariant: String? = null,
    mapEditAssetData: MapEditAssetData,
    furnitureContent: FurnitureContentProvider?
) {
    // View-Model params
    val mapDetailsUiState = mapDetailsProviding.value
    // Both values are read on each composition and captured by the lambdas and effects below, so a
    // running effect keeps using the values from the composition that launched it.
    val mapMetadataUiState = mapMetadataProviding.value

    // Local resources
    val context = LocalContext.current

    // Local state
    var isActive by remember { mutableStateOf(true) }
    // isActive turns false when the view leaves composition and also just before each navigation
    // below. The points-to-meter collector checks it, so a late scale change does not redraw the
    // scene for a screen that is leaving.
    DisposableEffect(Unit) {
        onDispose { isActive = false }
    }
    val liveCameraState = rememberCameraStateFrom(mapRenderEvent)
    val scope = rememberCoroutineScope()

    // Remembered once, so the handler keeps the proposed polygon and rotation for the whole
    // session. It starts with a fresh Camera2DDataProvider and is switched to the renderer's
    // provider in updateState. sizes is null when no furniture content provider is given.
    val inputHandler = remember {
        FurnitureEditInputHandler(
            cameraProvider = Camera2DDataProvider(),
            sizes = furnitureContent?.let {
                it.getSizes(
                    furnitureType = furniture.type,
                    furnitureVariant = furnitureVariant
                )
            }
        )
    }

    var isLoading by remember { mutableStateOf(false) }
    var showCancelDialog by remember { mutableStateOf(false) }
    // Observed as Compose state, so Save reads the latest polygon and the polygon effect below
    // runs again for each new value.
    val proposedPolygon by inputHandler.proposedPolygon.collectAsState()

    // Actions
    // Places the furniture footprint at the center of all rooms
    val initializePolygon = {
        mapDetailsUiState.rooms
            ?.flatMap { it.geometry.coordinates.flatten() }
            ?.takeIf { it.isNotEmpty() }
            ?.let { coordinates ->
                val footprint = MapRenderUtil.toPolygon(
                    BoundingBox.createFrom(coordinates).center.boundingBox()
                        .padded(furniture.width.toFloat() / 2, furniture.height.toFloat() / 2)
                )
                // Example: rooms spanning x 0..10 and y 0..6 give the centre (5, 3), and a
                // furniture item of width 2 and height 1 pads that point by 1 and 0.5. If rooms is
                // null or has no coordinates, nothing is set. toPolygon can return null, and then
                // the handler keeps whatever polygon it already had.
                if (footprint != null) {
                    inputHandler.setInitialGeometry(footprint)
                }
            }
        Unit
    }

    // Wires the handler to the renderer and draws the first frame. The camera provider and sizes
    // are set before the footprint is created. initializePolygon runs before updateCameraState
    // because that function reads the handler's proposed polygon and does nothing while it is
    // null.
    val updateState = { cameraState: MutableState<CameraState> ->
        inputHandler.cameraProvider = mapRenderEvent.cameraDataProvider
        inputHandler.sizes = furnitureContent?.let {
            it.getSizes(
                furnitureType = furniture.type,
                furnitureVariant = furnitureVariant
            )
        }

        initializePolygon()

        updateCameraState(
            inputHandler = inputHandler,
            event = mapRenderEvent,
            mapMetaDataProviding = mapMetadataUiState,
            isLoading = { isLoading },
            cameraStateProvider = cameraState
        )
        updateSceneState(
            mapMetadataUiState = mapMetadataUiState,
            mapDetailsUiState = mapDetailsUiState,
            mapEditAssetData = mapEditAssetData,
            context = context,
            inputHandler = inputHandler,
            furniture = furniture,
            furnitureVariant = furnitureVariant,
            furnitureContent = furnitureContent,
            mapRenderEvent = mapRenderEvent
        )
    }

    // Redraws the scene whenever the handler publishes a new polygon. A null polygon is skipped,
    // so the scene is only rebuilt here once a footprint exists.
    LaunchedEffect(proposedPolygon) {
        if (proposedPolygon != null) {
            updateSceneState(
                mapMetadataUiState = mapMetadataUiState,
                mapDetailsUiState = mapDetailsUiState,
                mapEditAssetData = mapEditAssetData,
                context = context,
                inputHandler = inputHandler,
                furniture = furniture,
                furnitureVariant = furnitureVariant,
                furnitureContent = furnitureContent,
                mapRenderEvent = mapRenderEvent
            )
        }
    }

    // View
    if (showCancelDialog) {
        // hide the toast before showing the dialog
        mapEditScreenEvent.hideToast()
        // show cancel warning
        val message = stringResource(
            R.string.map_edit_cancel_adding_clean_zone_warning,
            text(StringResource.IdName(furniture.titleId))
        )
        val buttonText = stringResource(R.string.map_edit_merge_exit_description)
        // Dismiss only closes the dialog. Confirm restores the title, stops scene updates and goes
        // back, without saving, to the furniture type list for the same categoryId.
        ShowDialog(message, buttonText, onDismissRequest = {
            showCancelDialog = false
        }, onConfirmRequest = {
            showCancelDialog = false
            mapEditScreenEvent.updateTitleVisibility(true)
            isActive = false
            navigateTo(MapEditBottomSheetNav.FurnitureTypeOverview(categoryId))
        })
    }

    // Keyed on the API result, so each new value is handled once. Loading sets isLoading, which
    // blocks map input through the lambda passed to updateCameraState and shows the loading view.
    // Success and Failure differ only in toast style: both clear loading, restore the title, stop
    // scene updates and return to the overview.
    LaunchedEffect(apiResult.value) {
        when (apiResult.value) {
            is MapEditResult.None -> {}
            is MapEditResult.Loading -> {
                isLoading = true
            }

            is MapEditResult.Success -> {
                mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
                isLoading = false
                mapEditScreenEvent.updateTitleVisibility(true)
                isActive = false
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }

            is MapEditResult.Failure -> {
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
                isLoading = false
                mapEditScreenEvent.updateTitleVisibility(true)
                isActive = false
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }
        }
    }

    // View Params
    val assetName = mapEditAssetData.assetName
    val furnitureTitle = text(StringResource.IdName(furniture.titleId))
    val onCloseClick = { showCancelDialog = true }
    // Does nothing while there is no proposed polygon. Otherwise the save runs in the composable's
    // scope and sends the handler's current rotation as the orientation. The call's return value
    // is not used; the outcome is handled by the apiResult effect.
    val onSaveClicked: () -> Unit = {
        proposedPolygon?.let { polygon ->
            scope.launch {
                mapFurnitureEditing.addFurniture(
                    type = furniture.type,
                    orientation = inputHandler.rotation.toDouble(),
                    geometry = polygon
                )
            }
        }
    }
    // Cancel and the header close button share one action: both open the cancel dialog.
    val onCancelClicked: () -> Unit = onCloseClick

    FurnitureAddViewContent(
        assetName = assetName,
        furnitureName = furnitureTitle,
        onCloseClick = onCloseClick,
        onSaveClick = onSaveClicked,
        onCancelClick = onCancelClicked,
        isLoading = isLoading,
        modifier = modifier
    )

    // Runs once, on first composition, to connect the handler and draw the first frame.
    LaunchedEffect(Unit) {
        updateState(liveCameraState)
    }
    // Keyed on the provider object. After updateState swaps in the renderer's provider, the next
    // recomposition restarts collection on that provider's scale flow. The first emission is
    // dropped and repeated values are skipped, so only real scale changes redraw the scene.
    @Suppress("OPT_IN_USAGE")
    LaunchedEffect(inputHandler.cameraProvider) {
        inputHandler.cameraProvider.pointsToMeter
            .drop(1)
            .distinctUntilChanged()
            .collect {
                if (isActive) { // skip scene updates once the screen is no longer visible
                    updateSceneState(
                        mapMetadataUiState = mapMetadataUiState,
                        mapDetailsUiState = mapDetailsUiState,
                        mapEditAssetData = mapEditAssetData,
                        context = context,
                        inputHandler = inputHandler,
                        furniture = furniture,
                        furnitureVariant = furnitureVariant,
                        furnitureContent = furnitureContent,
                        mapRenderEvent = mapRenderEvent
                    )
                }
            }
    }

}

/**
 * Frames the camera on the proposed footprint and installs a single input handler for the map. If
 * the handler has no polygon, or the polygon has no bounding box, neither the camera nor the input
 * handler list is touched.
 */
private fun updateCameraState(
    inputHandler: FurnitureEditInputHandler,
    event: MapRenderEvent,
    mapMetaDataProviding: MapMetadataProviding,
    isLoading: () -> Boolean,
    cameraStateProvider: MutableState<CameraState>,
) {
    inputHandler.proposedPolygon.value?.boundingBox()?.let { polygon ->
        val minZoom = 0.2f
        // Example: a 3 by 4 footprint has diagonal 5, and 5 / 0.2 = 25. The padding is then (25 -
        // 3) / 2 = 11, which frames a width of 3 + 2 × 11 = 25, or five diagonals.
        val diagonal = sqrt(
            (polygon.width * polygon.width) +
                    (polygon.height * polygon.height)
        )
        // Padding derived from the footprint diagonal at the minimum zoom
        val relativePadding = ((diagonal / minZoom - polygon.width) / 2f).toFloat()

        // Make a combined input handler
        val handlers = BasicCameraInputHandlers(cameraStateProvider)
        // List order sets priority. The furniture handler sees each action first, and the camera's
        // pan, zoom and rotate get it only if the furniture handler returns false.
        val inputHandlers = listOf(
            inputHandler::handleInput,
            handlers::handlePan,
            handlers::handleZoom,
            handlers::handleRotate
        )
        // This local shadows the inputHandler parameter, and the loop variable shadows it again;
        // only the list entries are called. The loop stops at the first handler that returns true.
        // While loading, it breaks before calling any handler and reports the action as unhandled,
        // so neither the furniture nor the camera moves during a save.
        val inputHandler = { inputAction: InputAction ->
            var handled = false
            for (inputHandler in inputHandlers) {
                if (isLoading()) {
                    break
                }
                if (inputHandler(inputAction)) {
                    handled = true
                    break
                }
            }
            handled
        }

        event.updateCameraState(
            mapMetaDataProviding.defaultCameraState(
                polygon, relativePadding
            )
        )
        // Replaces the renderer's whole handler list with the single combined handler.
        event.updateInputHandlerList(listOf(inputHandler))
    }
}

/**
 * Rebuilds the whole scene instead of patching it. The new scene is the default map scene for the
 * current orientation and asset, followed by the handler's furniture renderables for the given
 * type and variant, then the handler's debug renderables.
 */
internal fun updateSceneState(
    mapMetadataUiState: MapMetadataProviding,
    mapDetailsUiState: MapDetailsProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    inputHandler: FurnitureEditInputHandler,
    furniture: MFFurniture,
    furnitureVariant: String?,
    furnitureContent: FurnitureContentProvider?,
    mapRenderEvent: MapRenderEvent,
) {
    val sceneState = mapDetailsUiState.defaultSceneState(
        orientation = mapMetadataUiState.userPreferredDisplayOrientation,
        mapEditAssetData = mapEditAssetData,
        context = context
    )

    // Copies the default list into a new ArrayList before appending, so the list returned by
    // defaultSceneState is not changed in place.
    sceneState.renderables = ArrayList(sceneState.renderables).apply {
        addAll(
            inputHandler.renderables(
                context = context,
                furnitureType = furniture.type,
                furnitureVariant = furnitureVariant,
                furnitureProvider = furnitureContent,
            )
        )
        addAll(inputHandler.getDebugRenderables())
    }
    mapRenderEvent.updateSceneState(sceneState)
}

/**
 * Stateless sheet body: every action and the loading flag are passed in, so the samples and
 * previews can drive it with fixed values. A null assetName shows as an empty string in the about
 * card.
 */
@Composable
internal fun FurnitureAddViewContent(
    assetName: String?,
    furnitureName: String,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit,
    onCancelClick: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    // Content
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LeftAlignedHeader(
            text = stringResource(R.string.add_clean_zone_title, furnitureName),
            onCloseClick = onCloseClick
        )
        FurnitureSaveCancelView(
            onSaveClick = onSaveClick,
            onCancelClick = onCancelClick,
            isLoading = isLoading
        )
        Spacer(modifier = Modifier.height(Sizes.Spacing.L))
        FurnitureAboutView(
            assetName = assetName ?: ""
        )
    }
}

/**
 * Sized preview of the normal state; the next preview shows the loading state.
 */
@Preview(
    device = "spec:width=536,height=240,dpi=480,orientation=portrait"
)
@Composable
private fun FurnitureAddViewPreview() {
    OasisPreviewTheme {
        FurnitureAddViewContent(
            assetName = "irtrbc01",
            furnitureName = "Sofa (Grey)",
            onCloseClick = {},
            onSaveClick = {},
            onCancelClick = {},
            isLoading = false
        )
    }
}

@Preview
@Composable
private fun FurnitureAddViewLoadingPreview() {
    OasisPreviewTheme {
        FurnitureAddViewContent(
            assetName = "irtrbc01",
            furnitureName = "Sofa (Grey)",
            onCloseClick = {},
            onSaveClick = {},
            onCancelClick = {},
            isLoading = true
        )
    }
}
