/*
 * Builds the map-editing screen: it collects the view model's state flows, keeps scene, camera,
 * input handlers and camera data provider in one remembered MapRenderState, and passes callback
 * objects down to a bottom sheet that drives the editor's steps. The map view reads from the same
 * MapRenderState object that the render callbacks write into, so camera changes and animations
 * requested from the sheet reach the drawn map. Until loading ends and the asset has a sku, only a
 * loading indicator is composed. Over the map it layers optional map controls, the editing sheet
 * with a legend sheet, and a top column holding an exit button and a toast. viewModel.updateUi()
 * is launched once when the screen enters composition.
 */
package com.ixvetix.home.screens.mapEdit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.map.common.view.MapControls
import com.ixvetix.home.mapEdit.MapEditParams
import com.ixvetix.home.mapEdit.MapEditProviding
import com.ixvetix.home.mapEdit.MapEditViewModel
import com.ixvetix.home.mapEdit.mapRendering.createSceneState
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.routinebuilder.MapLegendBottomSheet
import com.ixvetix.home.routinebuilder.MapLegendKey
import com.ixvetix.home.routinebuilder.MapLegendType
import com.ixvetix.home.routinebuilder.ToggleMapLegend
import com.ixvetix.home.screens.mapEdit.util.MapEditBottomSheetEvent
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderState
import com.ixvetix.home.screens.mapEdit.util.OverallMapEditUiState
import com.ixvetix.home.screens.mapEdit.util.showLoadingIndicator
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.Toast
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.errorHandling.ToastView
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.renderers.compose.InteractiveMapView
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primeui.common.rememberPresenter
import kotlin.math.PI
import kotlin.math.max
import kotlinx.coroutines.delay

/**
 * Tag used for every log message written from this screen.
 */
private const val LOG_TAG = "MapEditScreen"

/**
 * The default view model comes from rememberPresenter, keyed by asset id and map id joined with a
 * space (asset "a1" and map "m2" give "a1 m2"), so a different map gets its own presenter. The
 * result is cast to MapEditViewModel, and the cast throws if the provider returns another type.
 */
@Composable
fun MapEditScreen(
    assetId: String,
    map: MapStatus.ReadyToUse,
    goToSpaceOverview: () -> Unit,
    initialScreen: MapEditBottomSheetNav,
    viewModel: MapEditViewModel = rememberPresenter<MapEditProviding>(
        key = "$assetId ${map.id}",
        params = MapEditParams(assetId, map.id)
    ) as MapEditViewModel
) {
    val navController = LocalAppCore.current.navController
    // Kept as State holders rather than delegated values, so OverallMapEditUiState receives the
    // holders themselves and not snapshots.
    val mapDetails = viewModel.mapDetailsProviding.collectAsState()
    val mapMetadata = viewModel.mapMetadataProviding.collectAsState()
    val assetData by viewModel.assetData.collectAsState()
    val mapEditUiState by viewModel.mapEditUiState.collectAsState()
    val apiResult = viewModel.apiResult.collectAsState()
    val mapConfig by viewModel.mapConfig.collectAsState()
    val shouldShowCarpetDetection by viewModel.shouldShowCarpetDetection.collectAsState()
    // Kept as a MutableState so the legend button in the map controls and the legend sheet share
    // one flag.
    val showLegend = remember { mutableStateOf(false) }
    // Starts true and turns false once the bottom sheet reports through
    // onInitialAnimationConsumed; it is passed down as skipInitialAnimation.
    var showInitialAnimation by remember { mutableStateOf(true) }

    // The Unit key means this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.updateUi()
    }

    // Rebuilt on every recomposition; it wraps State holders, so readers still see current values.
    val overallMapEditUiState = OverallMapEditUiState(
        mapDetails,
        mapMetadata,
        assetData,
        apiResult
    )

    // Remembered so the scene and camera survive recompositions; the holder itself is never
    // replaced, and all updates go to its properties.
    val mapRenderState by remember {
        mutableStateOf(
            MapRenderState(
                createSceneState(),
                CameraState()
            )
        )
    }
    // Recreated on each recomposition, but every instance reads and writes the same remembered
    // mapRenderState.
    val mapRenderEvent = object : MapRenderEvent {
        override val cameraState: CameraState
            get() = mapRenderState.cameraState

        override fun updateCameraState(cameraState: CameraState) {
            mapRenderState.cameraState = cameraState
        }

        override suspend fun animateCameraState(targetCameraState: CameraState, durationMillis: Long) {
            // A zero or negative duration jumps straight to the target without animating.
            if (durationMillis <= 0L) {
                mapRenderState.cameraState = targetCameraState
                return
            }
            val startAngle = mapRenderState.cameraState.orientation
            val targetAngle = targetCameraState.orientation

            // Shift the start angle by full turns so the rotation takes the shortest way
            val fullTurn = (2 * PI).toFloat()
            var adjustedStart = startAngle
            // Example: start 3.0 rad, target -3.0 rad. The difference 6.0 exceeds π, so the start
            // becomes 3.0 - 6.283 = -3.283, and the rotation then covers 0.283 rad instead of 6.0.
            while (adjustedStart - targetAngle > PI) {
                adjustedStart -= fullTurn
            }
            while (targetAngle - adjustedStart > PI) {
                adjustedStart += fullTurn
            }

            // The copy is made only when the angle was shifted; otherwise the current camera state
            // is used as it is.
            val startState = if (adjustedStart == startAngle) {
                mapRenderState.cameraState
            } else {
                mapRenderState.cameraState.copy(orientation = adjustedStart)
            }

            val frameMs = 60L
            // frameMs divides the duration, so frameDelay is the duration split into sixtieths, at
            // least 1 ms. Example: 600 ms gives frameDelay 10 and steps 60; 30 ms gives 0, raised
            // to 1, so steps 30; 150 ms gives frameDelay 2 and steps 75.
            val frameDelay = max(1L, durationMillis / frameMs)
            val steps = max(1, (durationMillis / frameDelay).toInt())
            val transition = MapRenderUtil.generateTransitionPositions(
                startState,
                targetCameraState,
                steps
            )
            // Each position is applied and then followed by a suspending delay; if the calling
            // coroutine is cancelled, the camera stays at the last position applied.
            for (newState in transition) {
                mapRenderState.cameraState = newState
                delay(frameDelay)
            }
        }

        override fun updateInputHandlerList(inputHandlerList: List<(InputAction) -> Boolean>) {
            mapRenderState.inputHandlerList = inputHandlerList
        }

        override fun updateSceneState(sceneState: SceneState) {
            mapRenderState.sceneState = sceneState
        }

        override val cameraDataProvider: Camera2DDataProvider
            get() = mapRenderState.cameraDataProvider

        override fun updateCameraDataProvider(cameraDataProvider: Camera2DDataProvider) {
            mapRenderState.cameraDataProvider = cameraDataProvider
        }

    }

    // Forwards toast and title requests to the view model and navigation to the goToSpaceOverview
    // callback.
    val mapEditScreenEvent = object : MapEditScreenEvent {
        override fun showToast(toastStyle: ToastStyle, title: String?, duration: Long) {
            viewModel.showToast(toastStyle, title, duration)
        }

        override fun hideToast() {
            viewModel.hideToast()
        }

        override fun updateTitleVisibility(isVisible: Boolean) {
            viewModel.updateTitleVisibility(isVisible)
        }

        override fun navigateToSpaceOverview() {
            goToSpaceOverview()
        }

    }

    // Recreated on each recomposition around the same view model.
    val mapEditBottomSheetEvent = MapEditBottomSheetEvent(viewModel)

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // Box is an inline composable, so this return exits MapEditScreen itself; nothing below,
        // including the map, is composed while loading or while the sku is null.
        if (mapEditUiState.isLoading || assetData.sku == null) {
            showLoadingIndicator()
            return
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The map fills the screen and is composed first, so every later sibling draws on top
            // of it.
            MapView(mapRenderState = mapRenderState)

        }

        // Remembered so the current sheet size and animated height persist; it starts at
        // half-screen, and the map controls read its animatedHeightDp.
        val bottomSheetSizes = remember { // Use remember to store the object
            BottomSheetSizes(
                SheetSize.Fraction(0.5f),
                setOf(
                    SheetSize.xMSmall,
                    SheetSize.mSmall,
                    SheetSize.Fraction(0.5f),
                    SheetSize.UnderSystembar
                ),
            )
        }
        // Sizes that updateSheetSize will accept from the sheet's navigation content.
        val sheetSizes = setOf(
            SheetSize.peek,
            SheetSize.xSmall,
            SheetSize.xMSmall,
            SheetSize.mSmall,
            SheetSize.Exact(300.dp),
            SheetSize.small,
            SheetSize.UnderSystembar
        )

        val updateSheetSize: (SheetSize) -> Unit = remember(sheetSizes) {
            {
                // A requested size outside sheetSizes is ignored silently; for an accepted size,
                // reset() is called before the new size is stored.
                if (it in sheetSizes) {
                    bottomSheetSizes.reset()
                    bottomSheetSizes.currentSheetSize.value = it
                }
            }
        }

        // Adding Carpet Icon on Map
        if (shouldShowCarpetDetection) {
            // Shown only when carpet detection applies. Tapping the legend opens the legend sheet,
            // and closing pops the back stack.
            MapControls(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .graphicsLayer {
                        // Moves the controls up by the sheet's animated height, converted from dp
                        // to pixels, so they stay above the sheet; at 300 dp on a 3x density
                        // screen this is -900 px.
                        translationY =
                            -bottomSheetSizes.animatedHeightDp.value.dp.toPx()
                    }
                    .padding(bottom = Sizes.Spacing.m),
                onMapLegendClick = {
                    showLegend.value = true
                },
                showCenterMap = false,
                onCloseClick = {
                    navController.popBackStack()
                },
                isForTopBar = false,
            )
        }

        // Bottom-aligned container for the editing sheet and the legend sheet, which shares the
        // showLegend flag.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            MapEditBottomSheet(
                bottomSheetSizes = bottomSheetSizes,
                updateSheetSize = updateSheetSize,
                overallMapEditUiState = overallMapEditUiState,
                mapEditBottomSheetEvent = mapEditBottomSheetEvent,
                mapRenderEvent = mapRenderEvent,
                mapEditScreenEvent = mapEditScreenEvent,
                initialScreen = initialScreen,
                viewModel = viewModel,
                skipInitialAnimation = showInitialAnimation,
                onInitialAnimationConsumed = { showInitialAnimation = false }
            )

            // A single toggle is offered. The comparison == true treats a null carpets-suggestions
            // setting as false.
            MapLegendBottomSheet(
                MapLegendType.MapEdit,
                showLegend,
                listOf(
                    ToggleMapLegend(
                        StringResource.Id(R.string.turn_on),
                        shouldShowCarpetDetection,
                        mapConfig.isCarpetsSuggestionsEnabled == true,
                        {
                            // The toggle's new value goes to the view model, which owns the
                            // carpet-detection setting.
                            viewModel.setCarpetsDetectionToggle(it)
                        }
                    )
                ),
                listOf(
                    MapLegendKey(
                        ImageResource.Id(R.drawable.ic_key_carpets_detection),
                        StringResource.Id(R.string.map_legend_type_carpets_detection),
                        StringResource.Id(R.string.map_legend_type_carpets_detection_desc),
                    )
                ),
            )
        }

        // Composed last, so the exit button and toast draw above the map and both sheets.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopCenter
        ) {
            Column(
                modifier = Modifier
            ) {
                // Exit pops the back stack, the same action as the close control.
                if (mapEditUiState.showTitle) {
                    val exitText = stringResource(id = R.string.exit)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Sizes.Spacing.l),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        StyledButton(
                            modifier = Modifier.padding(
                                top = Sizes.Spacing.xs2,
                                end = Sizes.Spacing.l
                            ),
                            onClick = { navController.popBackStack() },
                            text = exitText,
                            buttonVariant = ButtonVariant.tertiaryTiny
                        )
                    }
                }

                if (mapEditUiState.showToast) {
                    // The toast sits 6 dp lower when no title row is above it.
                    val topPadding = if (mapEditUiState.showTitle) 0.dp else 6.dp

                    // A toast is drawn only when a style is set; a null style is logged at debug
                    // level and nothing is shown.
                    mapEditUiState.toastStyle?.let { toastStyle ->
                        val mapEditToastTitle = mapEditUiState.toastTitle ?: when (mapEditUiState.toastStyle) {
                            ToastStyle.SUCCESS -> stringResource(
                                id = R.string.map_edit_toast_success_description
                            )

                            ToastStyle.WARNING -> stringResource(
                                id = R.string.something_went_wrong_error
                            )

                            else -> {
                                Log.getGlobalLogger().e(LOG_TAG, "Unsupported toast style")
                                null
                            }
                        }

                        val toast = Toast(
                            toastStyle,
                            mapEditToastTitle
                        )

                        // The trailing lambda is empty, so interacting with the toast triggers
                        // nothing here.
                        ToastView(
                            toast,
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = Sizes.Spacing.l,
                                    end = Sizes.Spacing.l,
                                    bottom = Sizes.Spacing.m,
                                    top = topPadding
                                ),
                        ) {

                        }
                    } ?: run {
                        Log.getGlobalLogger().d(LOG_TAG, "Error: Toast style is null")
                    }
                }
            }
        }
    }
}

/**
 * Hosts the sticky BottomSheetComponent with MapReviewBottomSheetNavigation as its content. A
 * local flag starts true and controls both whether the sheet blocks and whether dragging is
 * enabled. The navigation content changes that flag through updateSheetGestureEnabled, so
 * reporting false turns off both blocking and dragging together.
 */
@Composable
fun BoxScope.MapEditBottomSheet(
    bottomSheetSizes: BottomSheetSizes,
    updateSheetSize: (SheetSize) -> Unit,
    overallMapEditUiState: OverallMapEditUiState,
    mapEditBottomSheetEvent: MapEditBottomSheetEvent,
    mapRenderEvent: MapRenderEvent,
    mapEditScreenEvent: MapEditScreenEvent,
    initialScreen: MapEditBottomSheetNav,
    viewModel: MapEditViewModel,
    skipInitialAnimation: Boolean,
    onInitialAnimationConsumed: () -> Unit,
    ) {
    // This flag is separate from the screen-level showInitialAnimation, which reaches the content
    // only as skipInitialAnimation.
    var showInitialAnimation by remember { mutableStateOf(true) }

    BottomSheetComponent(
        modifier = Modifier,
        sheetSizes = bottomSheetSizes,
        isBottomSheetSticky = true,
        dragIndicatorPadding = Sizes.Spacing.s,
        isDragIndicatorVisible = true,
        isBottomSheetBlocking = showInitialAnimation,
        isDragGestureEnabled = showInitialAnimation,
    ) { _, _ ->

        MapReviewBottomSheetNavigation(
            overallMapEditUiState = overallMapEditUiState,
            mapEditBottomSheetEvent = mapEditBottomSheetEvent,
            updateSheetSize = updateSheetSize,
            currentSheetSize = bottomSheetSizes.currentSheetSize,
            updateSheetGestureEnabled = { isBlurVisible ->
                showInitialAnimation = isBlurVisible
            },
            mapRenderEvent = mapRenderEvent,
            mapEditScreenEvent = mapEditScreenEvent,
            initialScreen = initialScreen,
            viewModel = viewModel,
            skipInitialAnimation = skipInitialAnimation,
            onInitialAnimationConsumed = onInitialAnimationConsumed,
        )

    }

}

/**
 * Passes the current scene, camera, input handlers and camera data provider from the shared render
 * state to InteractiveMapView.
 */
@Composable
fun MapView(mapRenderState: MapRenderState) {
    Box {
        InteractiveMapView(
            sceneState = mapRenderState.sceneState,
            cameraState = mapRenderState.cameraState,
            inputHandlers = mapRenderState.inputHandlerList,
            cameraDataProvider = mapRenderState.cameraDataProvider,

        )

    }
}
