package com.ixvetix.home.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.home.data.MapLegendConfiguration
import com.ixvetix.home.map.common.view.MapControls
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.routinebuilder.SelectionHandle
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.MapRenderableView
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardParams
import com.ixvetix.primeui.modules.robotcard.components.robotcard.ui.RobotCardView
import kotlin.comparisons.minOf

// Shows the map render view with the robot card at the bottom start and the
// map controls at the bottom end, all shifted up by the offset animation.

@Composable
private fun MapWithLegend(
    mapId: String,
    mapVersion: String,
    robotImages: RobotMapImages,
    shouldUse3dMapMode: Boolean,
    mapLegendConfiguration: MapLegendConfiguration,
    isThresholdEnabled: Boolean = false,
    roomsSelectionHandle: MutableState<SelectionHandle>,
    dirtyRoomIds: Set<String>,
    onMapClick: (RegionUiType?) -> Unit,
    isSpot: MutableState<Boolean>,
    onSpotClick: (Point?) -> Unit,
    mapLegendClick: () -> Unit,
    modifier: Modifier = Modifier,
    assetId: String,
    conditionalErrorShow: State<Boolean>,
    offsetYAnimatable: Animatable<Dp, AnimationVector1D>
) {
    // The map view reads resetCamera and reports whether the reset button should show through
    // onShowMapCameraResetButton.
    val resetCamera = remember { mutableStateOf(false) }
    val showMapCameraResetButton = remember { mutableStateOf(false) }
    // Clears both flags whenever the 3D mode flag changes (and on first composition), so a shown
    // reset button or a pending reset does not carry over into the other mode.
    LaunchedEffect(key1 = shouldUse3dMapMode) {
        showMapCameraResetButton.value = false
        resetCamera.value = false
    }
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Null legend flags count as disabled.
        val showFurniture = mapLegendConfiguration.isFurnitureEnabled ?: false
        val showCarpets = mapLegendConfiguration.isCarpetsEnabled ?: false
        MapRenderableView(
            mapId,
            mapVersion,
            shouldUse3dMapMode,
            showFurniture,
            showCarpets,
            isThresholdEnabled,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // The map moves up half as far as the card and controls, capped at 100.dp of
                    // offset: 60.dp lifts it 30.dp, and 200.dp lifts it only 50.dp. Reading the
                    // animatable inside graphicsLayer updates the translation without recomposing.
                    translationY = -minOf(100.dp, offsetYAnimatable.value).toPx() / 2
                },
            roomsSelectionHandle,
            dirtyRoomIds,
            shouldDisableMapInteractionsOtherThanUpdates = { true },
            onMapClick,
            isSpot,
            onSpotClick,
            onShowMapCameraResetButton = { showMapCameraResetButton.value = it },
            resetCameraFlow = resetCamera,
            robotMapImages = robotImages
        )
        RobotCardView(
            RobotCardParams(assetId, true),
            Modifier
                .align(Alignment.BottomStart)
                .graphicsLayer {
                    // The card moves by the full offset, unlike the map above.
                    translationY = -offsetYAnimatable.value.toPx()
                }
                .padding(
                    start = Sizes.Spacing.L,
                    bottom = Sizes.Spacing.L
                ),
            conditionalErrorShow
        )
        // The camera reset click only sets resetCamera to true. In this function it returns to
        // false only when the 3D mode flag changes.
        MapControls(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .graphicsLayer {
                    translationY = -offsetYAnimatable.value.toPx()
                }
                .padding(
                    bottom = Sizes.Spacing.M
                ),
            supportsMapLegend = mapLegendConfiguration.isSupported,
            onMapLegendClick = mapLegendClick,
            shouldShowCameraReset = showMapCameraResetButton.value,
            onCameraResetClick = { resetCamera.value = true },
            isExpanded = false
        )
    }
}
