package com.ixvetix.primeui.modules.myhome.screen.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.rememberPresenter
import com.ixvetix.primeui.modules.common.components.addarobotcard.ui.AddARobotCardView
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowParams
import com.ixvetix.primeui.modules.common.components.createamapflow.ui.CreateAMapFlowView
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts.MapCreateANewCardParams
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.ui.MapCreateANewCardView
import com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts.MapReviewCardParams
import com.ixvetix.primeui.modules.common.components.mapreviewcard.ui.MapReviewCardView
import com.ixvetix.primeui.modules.myhome.components.activitycard.contracts.ActivityCardParams
import com.ixvetix.primeui.modules.myhome.components.activitycard.ui.ActivityCardView
import com.ixvetix.primeui.modules.myhome.components.mapcard.contracts.MapCardParams
import com.ixvetix.primeui.modules.myhome.components.mapcard.ui.MapCardView
import com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts.MidJobCardParams
import com.ixvetix.primeui.modules.myhome.components.midjobcard.ui.MidJobCardView
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts.MissionHistoryLinkParams
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.ui.MissionHistoryLinkView
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorParams
import com.ixvetix.primeui.modules.myhome.components.spacesselector.ui.ClassicRobotCard
import com.ixvetix.primeui.modules.myhome.components.spacesselector.ui.SpacesSelectorView
import com.ixvetix.primeui.modules.myhome.screen.contracts.MyHomeProviding
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardParams
import com.ixvetix.primeui.modules.robotcard.components.robotcard.ui.RobotCardView

/**
 * The home screen: the spaces selector, then for the selected space its robot card, its map card
 * (the mid-job card while the robot runs, the review or create-a-map card before a map is ready),
 * its mission history link and activity; classic-app robots below, and the create-a-map flow over
 * everything while one is pending.
 */
@Composable
fun MyHomeScreen() {
    val presenter = rememberPresenter<MyHomeProviding, Unit>(params = Unit)
    val state by presenter.state.collectAsStateWithLifecycle()
    val isMidJob by presenter.isMidJob.collectAsStateWithLifecycle()
    LogScreen("MyHomeScreen compose, vm: $presenter")

    val layout = remember { MyHomeLayout() }
    val density = LocalDensity.current

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val viewportHeightPx = constraints.maxHeight
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.M),
        ) {
            Box(modifier = Modifier.onGloballyPositioned(layout::onHeaderPositioned)) {
                SpacesSelectorView(params = SpacesSelectorParams)
            }
            val space = state.selectedSpace
            if (state.noAssets) {
                AddARobotCardView(modifier = Modifier.fillMaxWidth())
            } else if (space != null) {
                Box(modifier = Modifier.onGloballyPositioned(layout::onRobotCardPositioned)) {
                    RobotCardView(params = RobotCardParams(assetId = space.assetId, isSmallCard = false))
                }
                val maxHeight = layout.mapCardMaxHeight(viewportHeightPx, Sizes.Spacing.M, density)
                when (val map = space.map) {
                    is MapStatus.ReadyToUse -> if (isMidJob) {
                        MidJobCardView(params = MidJobCardParams(space.assetId, map.id, map.version), maxHeight = maxHeight)
                    } else {
                        MapCardView(params = MapCardParams(map.id, map.version), maxHeight = maxHeight)
                    }
                    is MapStatus.ReadyForReview ->
                        MapReviewCardView(params = MapReviewCardParams(space.assetId, map.id, map.version, map.generatedMapName))
                    else -> if (state.needsAMap) {
                        MapCreateANewCardView(params = MapCreateANewCardParams(space.assetId))
                    }
                }
                val mapId = (space.map as? MapStatus.ReadyToUse)?.id
                Box(modifier = Modifier.onGloballyPositioned(layout::onMissionHistoryPositioned)) {
                    if (mapId != null) {
                        MissionHistoryLinkView(params = MissionHistoryLinkParams(space.assetId, mapId))
                    }
                }
                ActivityCardView(params = ActivityCardParams(space.assetId))
            }
            state.classicRobots?.forEach { robot ->
                Box(modifier = Modifier.clickable { presenter.onClassicRobotClick(robot.assetId) }) {
                    ClassicRobotCard(robot)
                }
            }
        }
        state.pendingAssetIdForCreateMap?.let { assetId ->
            CreateAMapFlowView(
                params = CreateAMapFlowParams(assetId),
                onClose = presenter::onCreateMapFlowDismissed,
            )
        }
    }
}
