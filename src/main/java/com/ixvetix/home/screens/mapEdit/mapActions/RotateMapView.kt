/*
 * Shows a bottom-sheet control that rotates the map view and saves the chosen orientation to the
 * map metadata. Rotation comes from two sources: a slider stepped in 45° increments, and rotation
 * gestures that the map renderer passes to a registered input handler. A flag records which source
 * last took control, and that choice decides the save value, the animation and the angle on
 * screen. Angles are stored in radians, while the slider works in degrees, and private helpers
 * convert between the two and wrap angles into [-180, 180). Each composition pushes camera, scene
 * and input handler to the renderer, and the API result from saving drives the loading state and
 * the return to the overview.
 */
package com.ixvetix.home.screens.mapEdit.mapActions

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataEditing
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.input.EndRotation
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.Rotation
import com.ixvetix.maprenderkit.input.StartRotation
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val LOG_TAG = "RotateMapView"

@Composable
fun BaseMapEditFunction.RotateMapContent(
    mapMetadataEditing: MapMetadataEditing,
    mapRenderEvent: MapRenderEvent,
    mapEditAssetData: MapEditAssetData,
    mapEditScreenEvent: MapEditScreenEvent,
) {
    // Map details supply the room geometry used for camera bounds and for building the scene.
    val robotMapDetails = mapDetailsProviding.value

    // The stored orientation is in radians, and an unset value counts as 0.
    val currentUserRotation = mapMetadataProviding.value.userPreferredDisplayOrientation?.toFloat()
        ?: 0f
    // Normalized copies of the starting angle serve as the baseline for the save-enabled check and
    // as the reset value when the sheet is closed.
    val initialUserRotationDegNorm = normalizeDegrees(radiansToDegrees(currentUserRotation))
    val initialUserRotationRadNorm = normalizeRadians(currentUserRotation)
    // The slider starts at the raw stored angle, which is not snapped to 45°. Gestures later snap
    // it to 45° steps.
    val currentUserRotationDegrees = remember { mutableFloatStateOf(radiansToDegrees(currentUserRotation)) }
    val currentUserRotationRadians = remember { mutableFloatStateOf(currentUserRotation) }

    // This is used to determine the total rotation made in radians
    val mapRotationCurrent = remember { mutableFloatStateOf(currentUserRotation) }
    // This is used to determine if the discrete rotation is active (triggered by the Slider)
    // - It starts off false, and the user-preferred discrete rotation is extracted from the map metadata
    // - When the Slider is interacted with, this is set to true and the Slider will override the gesture-based rotation
    val discreteRotationActive = remember { mutableStateOf(false) }
    // The remember block runs only once, while discreteRotationActive is still false, so this
    // always starts at the stored rotation. It is then overwritten on every composition with the
    // displayed angle.
    val mapRotation = remember {
        mutableFloatStateOf(
            if (discreteRotationActive.value) {
                currentUserRotationRadians.floatValue
            } else {
                mapRotationCurrent.floatValue
            }
        )
    }

    // Captured when a gesture starts. Each later Rotation adds its radians to this fixed baseline
    // rather than to the last result, so the gesture angle is treated as the total since the
    // gesture began.
    val rotationPreviousGesturesRefToMapRotationCurrent = remember { mutableFloatStateOf(mapRotation.floatValue) }
    val isLoading = remember { mutableStateOf(false) }
    // Save is enabled only for a change of more than 1°, measured the short way around the circle.
    // Example: start at 0° and slider at 45° gives a difference of 45, so save is enabled. A
    // gesture that ends at 0.5° gives 0.5, so save stays disabled.
    val isSaveEnabled = shortestAngleDiffDeg(
        aDeg = if (discreteRotationActive.value) {
            normalizeDegrees(currentUserRotationDegrees.floatValue)
        } else {
            normalizeDegrees(radiansToDegrees(mapRotationCurrent.floatValue))
        },
        bDeg = initialUserRotationDegNorm,
    ).absoluteValue > 1f
    // Using rememberCoroutineScope will cancel the suspended coroutine if the composable leaves the composition.
    val scope = rememberCoroutineScope()

    // Keyed on the result value, so each new result runs this block once.
    LaunchedEffect(apiResult.value) {
        when (apiResult.value) {
            is MapEditResult.None -> Unit
            is MapEditResult.Loading -> {
                isLoading.value = true
            }

            is MapEditResult.Success -> {
                isLoading.value = false
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }

            is MapEditResult.Failure -> {
                // After a failure, a warning toast is shown, and the sheet still returns to the
                // overview.
                mapEditScreenEvent.showToast(ToastStyle.WARNING)
                isLoading.value = false
                navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
            }
        }
    }

    RotateMapControlContent(
        modifier = modifier,
        isSaveEnabled = isSaveEnabled,
        isLoading = isLoading.value,
        onCloseClick = {
            mapRotationCurrent.floatValue = initialUserRotationRadNorm
            mapRotation.floatValue = initialUserRotationRadNorm
            discreteRotationActive.value = false
            navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
        },
        onSaveClick = {
            scope.launch {
                // The slider angle is normalized before saving, so 180° is stored as -π. The
                // gesture angle is already normalized by the input handler.
                mapMetadataEditing.setMapOrientation(
                    (if (discreteRotationActive.value) normalizeRadians(currentUserRotationRadians.floatValue)
                    else mapRotationCurrent.floatValue).toDouble()
                )
            }
        },
        sliderPositionDegrees = currentUserRotationDegrees.floatValue,
        onValueChange = { value ->
            currentUserRotationDegrees.floatValue = value
            currentUserRotationRadians.floatValue = degreesToRadians(currentUserRotationDegrees.floatValue)
            discreteRotationActive.value = true
        },
    )

    // The animation target is in degrees. A slider change tweens over 240 ms. A gesture snaps, so
    // the map tracks the finger with no lag.
    val userRotationAnimRad = normalizeRadians(
        degreesToRadians(
            animateFloatAsState(
                targetValue = if (discreteRotationActive.value) {
                    currentUserRotationDegrees.floatValue
                } else {
                    radiansToDegrees(mapRotationCurrent.floatValue)
                },
                animationSpec = if (discreteRotationActive.value) tween(
                    durationMillis = 240,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing,
                ) else snap(),
                label = "animateRotation",
            ).value
        )
    )

    // This is the single angle sent to both the camera and the scene, so the map and its drawn
    // content rotate together.
    val displayedRotation =
        if (discreteRotationActive.value) userRotationAnimRad else mapRotationCurrent.floatValue
    // mapRotation holds the angle on screen, which may be mid-animation. It is
    // in radians, in [-pi, pi).
    mapRotation.floatValue = displayedRotation

    // Renderer updates happen only when the map has rooms. With null rooms, this screen pushes no
    // camera, scene or handler.
    val updateState: @Composable () -> Unit = {
        robotMapDetails.rooms?.let { rooms ->
            val onInputAction: (inputAction: InputAction) -> Boolean = remember(scope) {
                { inputAction: InputAction ->
                    scope.launch(Dispatchers.Main.immediate) {
                        var delta = inputAction.radians
                        val isPerformingRotation = when (inputAction) {
                            is StartRotation -> {
                                // A gesture takes control back from the slider. The baseline is
                                // the angle on screen, so the gesture continues from where any
                                // slider animation currently stands.
                                discreteRotationActive.value = false
                                rotationPreviousGesturesRefToMapRotationCurrent.floatValue =
                                    normalizeRadians(mapRotation.floatValue)
                                true
                            }

                            is Rotation, is EndRotation -> true

                            else -> {
                                // Non-rotation actions are ignored, and they leave the rotation
                                // unchanged.
                                delta = 0f
                                false
                            }
                        }

                        if (isPerformingRotation) {
                            mapRotationCurrent.floatValue =
                                normalizeRadians(rotationPreviousGesturesRefToMapRotationCurrent.floatValue + delta)
                            // The slider thumb follows the gesture in 45° steps, while the map
                            // keeps the exact gesture angle. Example: 100° becomes 90 on the
                            // slider.
                            currentUserRotationDegrees.floatValue =
                                roundToNearest45(radiansToDegrees(mapRotationCurrent.floatValue))
                        }
                    }
                    // Returned right away, without waiting for the launched coroutine to finish.
                    false
                }
            }

            val cameraState = CameraState(orientation = displayedRotation)
            val inputHandlers = listOf(onInputAction)

            // Use projectionBounds with padding to create boundary when panning
            val boundingBox = Geometry.Polygon(rooms.flatMap { it.geometry.coordinates })
                .boundingBox.padded(1f)
            cameraState.projectionBounds = ProjectionBounds(boundingBox.padded(1f))

            // Setting camera position to center
            cameraState.position = Position(
                x = boundingBox.center.x,
                y = boundingBox.center.y,
            )

            val context = LocalContext.current
            // The value passed to let is unused. The scene is built from the full map details at
            // the displayed orientation.
            val sceneState = rooms.let { _ ->
                robotMapDetails.defaultSceneState(
                    orientation = displayedRotation.toDouble(),
                    mapEditAssetData = mapEditAssetData,
                    context = context,
                )
            }
            // Camera, scene and input handlers are pushed in this order on every run of
            // updateState.
            mapRenderEvent.updateCameraState(cameraState)
            mapRenderEvent.updateSceneState(sceneState)
            mapRenderEvent.updateInputHandlerList(inputHandlers)
        }
    }
    updateState()
}

@Composable
fun RotateMapControlContent(
    modifier: Modifier = Modifier,
    isSaveEnabled: Boolean,
    isLoading: Boolean,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit,
    sliderPositionDegrees: Float,
    onValueChange: (Float) -> Unit,
) {
    // Remembered so the thumb keeps the same interaction source across recompositions.
    val sliderEndButtonInteractionSource = remember { MutableInteractionSource() }
    val colorScheme = LocalColorScheme.current
    // While loading, the whole track uses the disabled action color.
    val sliderEndButtonColor =
        if (isLoading) colorScheme.actionDisabled else colorScheme.actionPositive

    val sliderColors = SliderDefaults.colors(
        thumbColor = colorScheme.actionSecondary,
        activeTrackColor = sliderEndButtonColor,
        activeTickColor = sliderEndButtonColor,
        inactiveTrackColor = sliderEndButtonColor,
        inactiveTickColor = sliderEndButtonColor,
    )

    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LeftAlignedHeader(
            text = stringResource(R.string.map_edit_rotate_map),
            onCloseClick = onCloseClick,
        )

        StyledButton(
            modifier = Modifier
                .padding(
                    bottom = Sizes.Spacing.m
                ),
            buttonText = stringResource(R.string.save),
            onClick = onSaveClick,
            isEnabled = isSaveEnabled,
            isLoading = isLoading,
        )
        StyledText(
            text = stringResource(R.string.map_edit_rotate_description),
            typography = StyledTypography.bodyM,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            StyledText(
                text = "-180°",
                typography = StyledTypography.labelM,
                modifier = Modifier.wrapContentWidth(Alignment.End),
            )
            // With 7 steps, the range -180..180 has 9 stops spaced 45° apart: -180, -135, …, 135,
            // 180. The slider is disabled while saving.
            Slider(
                modifier = Modifier
                    .weight(1f)
                    .padding(Sizes.Spacing.xs, vertical = 0.dp),
                value = sliderPositionDegrees,
                enabled = !isLoading,
                onValueChange = onValueChange,
                valueRange = -180f..180f,
                steps = 7,
                colors = sliderColors,
                thumb = {
                    SliderDefaults.Thumb(
                        interactionSource = sliderEndButtonInteractionSource,
                        modifier = Modifier.border(
                            Sizes.Border.bold,
                            LocalColorScheme.current.borderPrimary,
                            CircleShape,
                        ),
                        colors = sliderColors,
                        thumbSize = DpSize(Sizes.Spacing.l, Sizes.Spacing.l),
                    )
                },
                track = { sliderState ->
                    SliderDefaults.Track(
                        sliderState = sliderState,
                        colors = sliderColors,
                        thumbTrackGapSize = 0.dp,
                    )
                },
            )
            StyledText(
                text = "180°",
                typography = StyledTypography.labelM,
                modifier = Modifier.wrapContentWidth(Alignment.Start),
            )
        }
    }
}

/**
 * Wraps an angle by converting it to degrees and back. Example: 3.3 rad is about 189.1°, which
 * wraps to -170.9°, or about -2.98 rad.
 */
private fun normalizeRadians(rad: Float): Float {
    return degreesToRadians(normalizeDegrees(radiansToDegrees(rad)))
}

/**
 * Wraps the angle first and then rounds to the nearest multiple of 45. Example: 100° gives 100/45
 * = 2.22, which rounds to 2 and returns 90. Also, 170° gives 3.78, which rounds to 4 and returns
 * 180.
 */
private fun roundToNearest45(value: Float): Float {
    val n = normalizeDegrees(value)

    // Round to nearest 45
    val rounded = (n / 45f).roundToInt() * 45f
    // Pick the canonical angle: prefer 180 for ±180.
    return when {
        rounded == -180f && n > 0f -> 180f  // from +180 region → 180
        else -> rounded                   // keep 0f, 45f, 90f, ...
    }
}

/**
 * Preview with save disabled while loading.
 */
@PreviewLightDark
@Composable
private fun RotateMapControlContentDisabledPreview() {
    OasisPreviewTheme {
        RotateMapControlContent(
            isSaveEnabled = false,
            isLoading = true,
            onCloseClick = {},
            onSaveClick = {},
            sliderPositionDegrees = 0f,
            onValueChange = {},
        )
    }
}

/**
 * Preview with save enabled while loading.
 */
@PreviewLightDark
@Composable
private fun RotateMapControlContentPreview() {
    OasisPreviewTheme {
        RotateMapControlContent(
            isSaveEnabled = true,
            isLoading = true,
            onCloseClick = {},
            onSaveClick = {},
            sliderPositionDegrees = 0f,
            onValueChange = {},
        )
    }
}

/**
 * Preview of the control inside a full-width column.
 */
@PreviewLightDark
@Composable
private fun RotateMapControlContentLoadingPreview() {
    OasisPreviewTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            RotateMapControlContent(
                isSaveEnabled = true,
                isLoading = true,
                onCloseClick = {},
                onSaveClick = {},
                sliderPositionDegrees = 0f,
                onValueChange = {},
            )

        }
    }
}

/**
 * Multiplies by π/180 in Float precision. Example: 90 gives about 1.5708.
 */
private fun degreesToRadians(degrees: Float) = degrees * (Math.PI.toFloat() / 180f)

/**
 * Result lies in [-180, 180). Examples: 190 gives 10 and returns -170. -190 gives -10, which
 * becomes 350 and returns 170. 180 returns -180.
 */
private fun normalizeDegrees(deg: Float): Float {
    var x = (deg + 180f) % 360f
    if (x < 0f) x += 360f
    return x - 180f
}

/**
 * Multiplies by 180/π in Float precision. Example: π gives about 180.
 */
private fun radiansToDegrees(radians: Float) = radians * (180f / Math.PI.toFloat())

/**
 * Signed difference a − b, wrapped the same way as normalizeDegrees. Example: a = 170 and b = -170
 * gives (340 + 180) % 360 = 160, and 160 − 180 = -20, a 20° step rather than 340°.
 */
private fun shortestAngleDiffDeg(aDeg: Float, bDeg: Float): Float {
    var diff = (aDeg - bDeg + 180f) % 360f
    if (diff < 0f) diff += 360f
    return diff - 180f // range: [-180, 180)
}
