/*
 * Shows a bottom sheet listing assets for the user to pick one, and points three card analytics
 * hooks at the shared tracking call. SelectAssetBottomSheet drives visibility through the caller's
 * showModalSheet state and passes the list to RobotsListContent. RobotsListContent renders one
 * RobotItem per asset and reports taps back up by index. A selection calls onItemClick first and
 * hides the sheet 500 ms later, while a close from any other cause is routed to hideBottomSheet.
 * wireCards only reassigns global hooks, so its effect covers every card that reads them
 * afterwards.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixvetix.home.R
import com.ixvetix.home.analytics.trackAnalytics
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.primeui.modules.common.components.addarobotcard.ui.AddARobotCardAnalytics
import com.ixvetix.primeui.modules.common.components.addarobotcard.ui.addARobotCardAnalyticsImpl
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.ui.CreateANewMapCardAnalytics
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.ui.createANewMapCardAnalyticsImpl
import com.ixvetix.primeui.modules.common.components.mapreviewcard.ui.ReviewAMapCardAnalytics
import com.ixvetix.primeui.modules.common.components.mapreviewcard.ui.reviewAMapCardAnalyticsImpl

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Each hook reports under the "homeOverview" screen. Both map cards include the asset id they
 * receive, and the add-robot card sends none. Calling this again just reassigns the same
 * behaviour.
 */
fun wireCards() {
    createANewMapCardAnalyticsImpl = CreateANewMapCardAnalytics { assetId ->
        trackAnalytics(
            "createMapinProgress",
            "homeOverview",
            assetId
        )
    }
    addARobotCardAnalyticsImpl = object : AddARobotCardAnalytics {
        override fun invoke() = trackAnalytics(
            "addRobot",
            "homeOverview"
        )
    }
    reviewAMapCardAnalyticsImpl = ReviewAMapCardAnalytics { assetId ->
        trackAnalytics(
            "reviewMap",
            "homeOverview",
            assetId
        )
    }
}

@Composable
fun BoxScope.SelectAssetBottomSheet(
    showModalSheet: MutableState<Boolean>,
    assets: List<AssetUiState>,
    onItemClick: (AssetUiState) -> Unit,
    hideBottomSheet: () -> Unit = { showModalSheet.value = false },
) {
    // This scope belongs to this composable, so the delayed hide below is cancelled if the sheet
    // leaves composition within the 500 ms.
    val coroutineScope = rememberCoroutineScope()
    // Set when the sheet is being closed because an asset was selected.
    val closingBySelection = remember { mutableStateOf(false) }
    // When the sheet gets hidden other than by a selection, notify hideBottomSheet.
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current value first, so a sheet that starts hidden calls
        // hideBottomSheet once at start. Keyed on Unit, the collector keeps the showModalSheet and
        // hideBottomSheet from the first composition.
        snapshotFlow { showModalSheet.value }
            .distinctUntilChanged()
            .collect { visible ->
                if (!visible) {
                    if (closingBySelection.value) {
                        // Consume the flag set by the selection.
                        closingBySelection.value = false
                    } else {
                        // With the default argument this writes false again, which
                        // distinctUntilChanged ignores, so it cannot loop.
                        hideBottomSheet()
                    }
                }
            }
    }
    // Visibility is bound to showModalSheet, the same state the flow above watches.
    BottomSheetComponent(
        modifier = Modifier.align(Alignment.BottomCenter),
        isVisible = showModalSheet,
        shape = RoundedCornerShape(0.dp),
        isDragIndicatorVisible = false,
        isBottomSheetBlocking = false,
        hideBottomSheet = hideBottomSheet,
    ) { _, _ ->
        RobotsListContent(
            getRobotsList = { assets },
            onRobotSelected = { index ->
                onItemClick(assets[index])
                // Mark the close as caused by a selection, then hide the sheet
                // after a short delay.
                closingBySelection.value = true
                coroutineScope.launch {
                    // For example, a tap at time t calls onItemClick at once and flips visibility
                    // at t+500 ms. The flag set just before makes the flow skip hideBottomSheet
                    // for that close.
                    delay(500)
                    showModalSheet.value = false
                }
            },
        )
    }
}

@Composable
fun RobotsListContent(
    getRobotsList: () -> List<AssetUiState>,
    onRobotSelected: (index: Int) -> Unit,
) {
    // This is read once per recomposition. The indexes sent to onRobotSelected are positions in
    // this list, and the parent maps them back with assets[index], so both must be the same list.
    val list = getRobotsList()

    // The extra bottom spacing and navigationBarsPadding keep the last row clear of the system
    // navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColorScheme.current.surfaceWhite)
            .padding(horizontal = 20.dp, vertical = 20.dp)
            .padding(bottom = Sizes.Spacing.xxl)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StyledText(
            text = stringResource(R.string.asset_selector_title),
            style = StyledTypography.titleM,
            modifier = Modifier.padding(vertical = 24.dp)
        )
        // An empty list leaves only the title visible.
        LazyColumn {
            itemsIndexed(list) { index, asset ->
                RobotItem(
                    robotName = asset.name,
                    sku = asset.sku,
                    isFirstPosition = index == 0,
                    onClick = { onRobotSelected(index) }
                )
            }
        }
    }
}

@Composable
fun RobotItem(
    robotName: String,
    sku: String,
    isFirstPosition: Boolean = false,
    onClick: () -> Unit
) {
    // A divider goes above every row but the first, so dividers appear only between rows.
    if (!isFirstPosition) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = LocalColorScheme.current.borderSecondary
        )
    }
    // clickable comes before padding, so the 20 dp vertical padding is part of the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        Spacer(modifier = Modifier.width(16.dp))

        // Robot name
        StyledText(
            text = robotName,
            color = LocalColorScheme.current.contentPrimary,
            style = StyledTypography.labelL,
            modifier = Modifier
                .graphicsLayer {
                    // graphicsLayer shifts only drawing, so the text is drawn at the row's start
                    // edge while layout still reserves the 16 dp from the Spacer before it.
                    translationX = -16.dp.toPx()
                }
                .align(Alignment.CenterVertically)
        )
        // Takes the remaining width, pushing the arrow to the end edge.
        Spacer(modifier = Modifier.weight(1f))
        // Arrow forward icon
        Image(
            painter = painterResource(R.drawable.ic_arrow_forward),
            contentDescription = "Arrow forward",
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}
