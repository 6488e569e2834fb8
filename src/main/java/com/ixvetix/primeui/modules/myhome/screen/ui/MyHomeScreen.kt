/*
 * Lays out the Home tab from one presenter's state and mid-job flags. A remembered layout helper
 * receives the measured positions of the header, robot card and history link, and turns the box's
 * maximum height into the cap that the map or mid-job card gets. While loading, only a spinner
 * follows the header; with no selected space nothing follows it. The create-a-map flow is drawn
 * inside the same box after the column, so it covers the scrolling content.
 */
package com.ixvetix.primeui.modules.myhome.screen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.templates.HeaderNav
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.rememberPresenter
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowParams
import com.ixvetix.primeui.modules.common.components.createamapflow.ui.CreateAMapFlowView
import com.ixvetix.primeui.modules.myhome.components.activitycard.contracts.ActivityCardParams
import com.ixvetix.primeui.modules.myhome.components.activitycard.ui.ActivityCardView
import com.ixvetix.primeui.modules.myhome.components.mapcard.contracts.MapCardParams
import com.ixvetix.primeui.modules.myhome.components.mapcard.ui.MapCardView
import com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts.MidJobCardParams
import com.ixvetix.primeui.modules.myhome.components.midjobcard.ui.MidJobCardView
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts.MissionHistoryLinkParams
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.ui.MissionHistoryLinkView
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorParams
import com.ixvetix.primeui.modules.myhome.components.spacesselector.ui.SpacesSelectorView
import com.ixvetix.primeui.modules.myhome.screen.contracts.MyHomeProviding

/**
 * The Home tab: the user menu and the spaces selector on top, then the selected space's robot card
 * (its mission while one runs), its map sized to what the other sections leave of the screen, and
 * the link to its mission history. A robot handed over to create a map (after one was deleted)
 * opens the create-a-map flow over it.
 */
@Composable
fun MyHomeScreen() {
    val presenter = rememberPresenter<MyHomeProviding, Unit>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so no
    // updates arrive while the screen is in the background.
    val state by presenter.state.collectAsStateWithLifecycle()
    val isMidJob by presenter.isMidJob.collectAsStateWithLifecycle()
    LogScreen("MyHomeScreen state: $state, midJob: $isMidJob")

    // Remembered so that positions reported during one layout pass are still there at the next
    // recomposition, which reads them to size the map.
    val layout = remember { MyHomeLayout() }
    val density = LocalDensity.current
    val spacing = Sizes.Spacing.M

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Recomputed on each recomposition of the box from its current maximum height in pixels,
        // the section spacing and the density for pixel and dp conversion.
        val mapMaxHeight = layout.mapCardMaxHeight(constraints.maxHeight, spacing, density)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = spacing),
            verticalArrangement = Arrangement.spacedBy(spacing),
        ) {
            // Header and spaces selector are wrapped together so that one positioning callback
            // reports their combined bounds.
            Column(modifier = Modifier.onGloballyPositioned(layout::onHeaderPositioned)) {
                // A null dev-menu action from the presenter becomes a no-op lambda.
                HeaderNav(title = StringResource.None, onBack = {}, menuItem = state.menu, onDevMenu = presenter.onDevMenu() ?: {})
                SpacesSelectorView(params = SpacesSelectorParams)
            }
            val space = state.selectedSpace
            // Loading is checked first, so the spinner shows even when a space is already
            // selected.
            if (state.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            } else if (space != null) {
                // Only a map with an id counts; any other MapStatus leaves map null, so no map
                // card or history link appears and the activity card is used even mid-job.
                val map = space.map as? MapStatus.HasId
                // Shared so whichever card is shown reports its position to the same callback.
                val robotCardModifier = Modifier.onGloballyPositioned(layout::onRobotCardPositioned)
                // The mid-job card takes the place of both the activity card and the map card, and
                // it needs the map id and version.
                if (isMidJob && map != null) {
                    MidJobCardView(
                        modifier = robotCardModifier,
                        params = MidJobCardParams(space.assetId, map.id, map.version),
                        maxHeight = mapMaxHeight,
                    )
                } else {
                    ActivityCardView(
                        modifier = robotCardModifier,
                        params = ActivityCardParams(space.assetId),
                    )
                    if (map != null) {
                        // Fills the width and is capped at the same height as the mid-job card
                        // would be.
                        MapCardView(
                            modifier = Modifier.fillMaxWidth(),
                            params = MapCardParams(map.id, map.version),
                            maxHeight = mapMaxHeight,
                        )
                    }
                }
                // Shown under either card, but only when the space has a map id.
                if (map != null) {
                    MissionHistoryLinkView(
                        modifier = Modifier.onGloballyPositioned(layout::onMissionHistoryPositioned),
                        params = MissionHistoryLinkParams(space.assetId, map.id),
                    )
                }
            }
        }
        // Shown for as long as the state holds a pending asset id; closing it calls the
        // presenter's dismiss handler.
        state.pendingAssetIdForCreateMap?.let { assetId ->
            CreateAMapFlowView(CreateAMapFlowParams(assetId = assetId), onClose = presenter::onCreateMapFlowDismissed)
        }
    }
}
