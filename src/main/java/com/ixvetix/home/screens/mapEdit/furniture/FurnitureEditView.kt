/*
 * Edits an existing furniture item on the map: its footprint, its shape variant, or its removal.
 * FurnitureEditView seeds a FurnitureEditInputHandler with the stored geometry and the negated
 * stored orientation. On first composition and on every shape change, it points the handler at the
 * renderer's camera provider, recomputes sizes for the shape, reframes the camera through
 * updateCameraState and redraws through updateFurnitureSceneState. New polygons and scale changes
 * also redraw the scene. Save, delete and the cancel dialog feed the same result handling as
 * adding: a toast, the restored title and a return to the overview. FurnitureEditViewContent only
 * lays out the sheet and owns the delete confirmation.
 */
package com.ixvetix.home.screens.mapEdit.furniture

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.common.ui.bridge.FurnitureContentProvider
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.mapRendering.defaultCameraState
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.models.FurnitureModel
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
import com.ixvetix.home.screens.mapEdit.util.OutlinedIconButton
import com.ixvetix.home.screens.mapEdit.zones.ShowDialog
import com.ixvetix.home.screens.util.mapEdit.FurnitureEditInputHandler
import com.ixvetix.home.screens.util.renderable.renderables
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.primeui.modules.mapedit.ui.MapEditDeleteDialog
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlin.math.sqrt

/**
 * Sample with the rectangle shape selected and not loading.
 */
@Composable
@Suppress("unused")
fun FurnitureEditViewDefault() {
    FurnitureEditViewContent(
        assetName = "RoboCop",
        furnitureName = "Robo Chair",
        onCloseClick = {
        },
        onCancelClick = {
        },
        selectedShape = FurnitureShape.Rectangle,
        onRectangleClick = {
        },
        onRoundClick = {
        },
        onSaveClick = {
        },
        onDeleteClick = {
        },
        isLoading = false,
        modifier = Modifier.padding(Sizes.Spacing.l),
    )
}

@Composable
fun BaseMapEditFunction.FurnitureEditView(
    furnitureModel: FurnitureModel,
    mapRenderEvent: MapRenderEvent,
    mapFurnitureEditing: MapFurnitureEditing,
    mapEditScreenEvent: MapEditScreenEvent,
    mapEditAssetData: MapEditAssetData,
    furnitureContent: FurnitureContentProvider?,
    currentSheetSize: MutableState<SheetSize>
) {
    // Runs on every composition, not just once, so the map edit title stays hidden while editing.
    // The cancel confirm and the Success and Failure results set it back to visible.
    mapEditScreenEvent.updateTitleVisibility(false)
    // Starts from the stored variantId matched against the FurnitureShape values. No variantId, or
    // no matching shape, leaves it null, which hides the shape picker in the content.
    val selectedShape: MutableState<FurnitureShape?> = remember {
        mutableStateOf(furnitureModel.variantId?.let {
            FurnitureShape.entries.firstOrNull { shape -> shape.value == it }
        })
    }
    val mapDetailsUiState = mapDetailsProviding.value
    val mapMetadataUiState = mapMetadataProviding.value
    val context = LocalContext.current
    // Set false on dispose and just before each navigation. The scale collector below checks it
    // and stops redrawing once the screen is leaving.
    val isVisible = remember {
        mutableStateOf(true)
    }

    DisposableEffect(Unit) {
        onDispose {
            isVisible.value = false
        }
    }

    val coroutineScope = rememberCoroutineScope()
    val cameraState = rememberCameraStateFrom(mapRenderEvent)

    // Built once, with sizes for the initial shape; requestUpdateState recomputes sizes later. The
    // stored geometry and the negated stored orientation seed the handler, so the edit starts from
    // the saved placement.
    val handler = remember {
        val sizes = furnitureContent?.let { it.getSizes(furnitureModel.type, selectedShape.value?.value) }
        FurnitureEditInputHandler(Camera2DDataProvider(), sizes).apply {
            setInitialGeometry(
                furnitureModel.geometry,
                -furnitureModel.orientation.toFloat()
            )
        }
    }

    val isLoading = remember { mutableStateOf(false) }
    val showCancelDialog = remember { mutableStateOf(false) }

    // Observe proposed polygon and update scene state when non-null
    val proposedPolygon = handler.proposedPolygon.collectAsState()
    // Redraws the scene whenever the handler publishes a new non-null polygon.
    LaunchedEffect(proposedPolygon.value){
        if (proposedPolygon.value != null) {
            updateFurnitureSceneState(
                mapMetadataUiState,
                furnitureModel,
                mapDetailsUiState,
                mapEditAssetData,
                context,
                handler,
                furnitureContent,
                mapRenderEvent,
                selectedShape
            )
        }
    }

    // The toast is hidden before the dialog appears. Dismiss only closes the dialog, and confirm
    // returns to the map edit overview without saving.
    if(showCancelDialog.value){
        mapEditScreenEvent.hideToast()
        ShowDialog(
            stringResource(
                R.string.map_edit_cancel_editing_clean_zone_warning,
                StringResource.IdName(furnitureModel.titleId).text()
            ),
            stringResource(R.string.map_edit_merge_exit_description),
            { showCancelDialog.value = false },
            {
                showCancelDialog.value = false
                mapEditScreenEvent.updateTitleVisibility(true)
                isVisible.value = false
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }
        )
    }

    // Handled once per new result. Success and Failure each show a toast, restore the title
    // and leave for the overview. Loading sets isLoading, which blocks map input and is passed to
    // the content.
    LaunchedEffect(apiResult.value) {
        when (apiResult.value) {
            is MapEditResult.None -> { }
            is MapEditResult.Loading -> {
                isLoading.value = true
            }
            is MapEditResult.Success -> {
                mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
                isLoading.value = false
                mapEditScreenEvent.updateTitleVisibility(true)
                isVisible.value = false
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }
            is MapEditResult.Failure -> {
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
                isLoading.value = false
                mapEditScreenEvent.updateTitleVisibility(true)
                isVisible.value = false
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }
        }
    }

    // Save does nothing while there is no polygon. Otherwise updateSelectedFurniture gets both the
    // handler and the polygon. The shape buttons only change selectedShape, and the effect keyed
    // on it applies the change.
    FurnitureEditViewContent(
        assetName = mapEditAssetData.assetName,
        furnitureName = StringResource.IdName(furnitureModel.titleId).text(),
        onCloseClick = {
            showCancelDialog.value = true
        },
        onSaveClick = {
            proposedPolygon.value?.let {
                coroutineScope.launch {
                    updateSelectedFurniture(
                        editing = mapFurnitureEditing,
                        furnitureModel = furnitureModel,
                        furnitureHandler = handler,
                        polygon = it)
                }
            }
        },
        onCancelClick = {
            showCancelDialog.value = true
        },
        selectedShape = selectedShape.value,
        onRectangleClick = {
            selectedShape.value = FurnitureShape.Rectangle
        },
        onRoundClick = {
            selectedShape.value = FurnitureShape.Round
        },
        onDeleteClick = {
            coroutineScope.launch {
                // Reached only after the content's delete confirmation. The isLoading state object
                // itself is passed along, not its current value.
                deleteSelectedFurniture(
                    mapFurnitureEditing,
                    furnitureModel,
                    isLoading
                )
            }
        },
        isLoading = isLoading.value,
        modifier = modifier)
    // The camera provider and sizes are set before updateCameraState and the scene rebuild read
    // the handler. Each run also reframes the camera on the current footprint and reinstalls the
    // combined input handler.
    val requestUpdateState: () -> Unit = {
        handler.cameraProvider = mapRenderEvent.cameraDataProvider

        handler.sizes = furnitureContent?.let { it.getSizes(furnitureModel.type, selectedShape.value?.value) }

        updateCameraState(
            handler,
            mapRenderEvent,
            mapMetadataUiState,
            isLoading,
            cameraState
        )
        updateFurnitureSceneState(
            mapMetadataUiState,
            furnitureModel,
            mapDetailsUiState,
            mapEditAssetData,
            context,
            handler,
            furnitureContent,
            mapRenderEvent,
            selectedShape
        )
    }


    // Runs on first composition and again each time a shape button changes selectedShape, so
    // sizes, framing and renderables follow the chosen shape.
    LaunchedEffect(selectedShape.value) {
        requestUpdateState()
    }

    // Read at composition. Because it is the effect key, a recomposition after requestUpdateState
    // has swapped providers restarts collection on the renderer's provider.
    val cameraProvider = handler.cameraProvider
    LaunchedEffect(cameraProvider) {
        handler.cameraProvider.pointsToMeter
            // The first emission is the current value, so skip it
            .drop(1)
            .distinctUntilChanged()
            .collect {
                if (isVisible.value) {
                    updateFurnitureSceneState(
                        mapMetadataUiState,
                        furnitureModel,
                        mapDetailsUiState,
                        mapEditAssetData,
                        context,
                        handler,
                        furnitureContent,
                        mapRenderEvent,
                        selectedShape
                    )
                }
            }
    }

}
/**
 * Owns the delete confirmation. The delete button only opens MapEditDeleteDialog, and on confirm
 * the dialog is closed before onDeleteClick is called.
 */
@Composable
private fun FurnitureEditViewContent(
    assetName: String?,
    furnitureName: String,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit,
    onCancelClick: () -> Unit,
    selectedShape: FurnitureShape?,
    onRectangleClick: () -> Unit,
    onRoundClick: () -> Unit,
    onDeleteClick: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    val showDeleteDialog = remember { mutableStateOf(false) }
    if(showDeleteDialog.value) {
        MapEditDeleteDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            onConfirmRequest = {
                showDeleteDialog.value = false
                onDeleteClick()
            }
        )
    }
    Column(modifier = modifier) {
        LeftAlignedHeader(
            text = stringResource(R.string.map_edit_clean_zone_custom_name_title, furnitureName),
            onCloseClick = onCloseClick,
        )
        LazyColumn(
            Modifier.fillMaxSize()
        ) {
            item {
                FurnitureSaveCancelView(
                    onSaveClick = onSaveClick,
                    onCancelClick = onCancelClick,
                    isLoading = isLoading
                )
            }
            item {
                // The shape picker appears only when the item has a recognised shape. Each label
                // is looked up by resource name and falls back to that name when the lookup gives
                // blank text.
                selectedShape?.let {
                    Spacer(Modifier.height(Sizes.Spacing.L))

                    FurnitureShapesView(
                        selectTitle = StringResource.IdName("select_shape_title_dmc").text()
                            .takeUnless { it.isBlank() } ?: "select_shape_title_dmc",
                        rectTitle = StringResource.IdName("rectangle_title_dmc").text()
                            .takeUnless { it.isBlank() } ?: "rectangle_title_dmc",
                        roundTitle = StringResource.IdName("round_title_dmc").text()
                            .takeUnless { it.isBlank() } ?: "round_title_dmc",
                        onRectangleClick = onRectangleClick,
                        onRoundClick = onRoundClick,
                        selectedShape = it
                    )
                }
            }
            item {
                Spacer(Modifier.height(Sizes.Spacing.L))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally){
                    OutlinedIconButton(
                        iconResId = R.drawable.prime_ic_delete,
                        onButtonClick = { showDeleteDialog.value = true},
                        shape = RoundedCornerShape(Sizes.Radius.Small),
                        label = StringResource.Id(R.string.delete).text()
                    )
                }
            }
            item {
                Spacer(Modifier.height(Sizes.Spacing.Xl5))
                FurnitureAboutView(assetName ?: "")
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun FurnitureEditViewPreview() {
    OasisPreviewTheme {
    }
}
/**
 * Fraction of the framed width that the footprint's diagonal should take: updateCameraState pads
 * so that the width plus both paddings equals diagonal / ratio.
 */
const val FURNITURE_WIDTH_TO_SCREEN_RATIO = 0.2f
/**
 * Returns early, changing neither the camera nor the input handlers, when the handler has no
 * polygon or the polygon has no bounding box.
 */
private fun updateCameraState(
    handler: FurnitureEditInputHandler,
    mapRenderEvent: MapRenderEvent,
    mapMetadataUiState: MapMetadataProviding,
    isLoading: MutableState<Boolean>,
    cameraState: MutableState<CameraState>
) {
    val polygon = handler.proposedPolygon.value ?: return

    val box = polygon.boundingBox() ?: return

    // Example: a 4 by 3 box has diagonal 5, and 5 / 0.2 = 25, so the padding is (25 - 4) / 2 =
    // 10.5. Padding each side by 10.5 frames a width of 25.
    val diagonalFromWindowWidth =
        ((sqrt(box.width * box.width + box.height * box.height) / FURNITURE_WIDTH_TO_SCREEN_RATIO - box.width) / 2).toFloat()

    val cameraInputHandler = BasicCameraInputHandlers(cameraState = cameraState)
    val inputHandlerList = listOf(
        handler::handleInput,
        cameraInputHandler::handlePan,
        cameraInputHandler::handleZoom,
        cameraInputHandler::handleRotate,
    )

    // any stops at the first handler that returns true, in list order: furniture first, then pan,
    // zoom and rotate. While loading, each check fails before its handler is called, so the action
    // is reported as unhandled.
    val cameraInputHandlers: (InputAction) -> Boolean = { inputAction ->
        inputHandlerList.any { inputHandler -> !isLoading.value && inputHandler(inputAction) }
    }
    mapRenderEvent.updateCameraState(
        mapMetadataUiState.defaultCameraState(
            bounds = box,
            padding = diagonalFromWindowWidth
        )
    )
    mapRenderEvent.updateInputHandlerList(listOf(cameraInputHandlers))
}

/**
 * Rebuilds the scene from scratch. It starts from the default map scene, given the edited item's
 * id as furnitureIdToFilter. It then adds the handler's renderables for the currently selected
 * shape variant, followed by its debug renderables.
 */
internal fun updateFurnitureSceneState(
    mapMetadataUiState: MapMetadataProviding,
    furnitureModel: FurnitureModel,
    mapDetailsUiState: MapDetailsProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    handler: FurnitureEditInputHandler,
    furnitureContent: FurnitureContentProvider?,
    mapRenderEvent: MapRenderEvent,
    selectedShape: MutableState<FurnitureShape?>
) {
    val sceneState = mapDetailsUiState.defaultSceneState(
        orientation = mapMetadataUiState.userPreferredDisplayOrientation,
        furnitureIdToFilter = furnitureModel.id,
        mapEditAssetData = mapEditAssetData,
        context = context
    )
    // buildList creates a new list, so the list from defaultSceneState is not changed in place
    // before the scene is sent to the renderer.
    sceneState.renderables = buildList {
        addAll(sceneState.renderables)
        addAll(handler.renderables(context, furnitureModel.type, selectedShape.value?.value, furnitureContent))
        addAll(handler.getDebugRenderables())
    }

    mapRenderEvent.updateSceneState(sceneState)
}
