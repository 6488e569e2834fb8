/*
 * Serializable navigation destination that opens the mission history summary for one asset,
 * carrying the asset id and a map status already in its ready-to-use state. Its Screen composable
 * obtains a MissionHistorySummaryAggregateModel through viewModel, built from the destination's
 * arguments, a history repository and a cached map repository. It then renders
 * MissionHistorySummaryScreen with a callback that forwards a selected mission to the
 * history-details navigation action.
 */
package com.ixvetix.home.navigation.destination

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

import com.ixvetix.home.R
import com.ixvetix.home.aggregateModel.MissionHistorySummaryAggregateModel
import com.ixvetix.home.datarepository.AssetHistoryDataRepositoryImpl
import com.ixvetix.home.datarepository.P2MapRepositoryCreator
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.screens.MissionHistorySummaryScreen
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotui.util.StringResource

import kotlinx.serialization.Serializable

/**
 * kotlinx serialization needs every constructor property to be serializable, so mapStatus is typed
 * to the ReadyToUse case rather than the wider MapStatus.
 */
@Serializable
data class MissionHistorySummaryDestination(
    val assetId: String,
    val mapStatus: MapStatus.ReadyToUse
) : ScreenDestination() {

    override fun topBarTitle() = StringResource.Id(R.string.history)

    override fun screenUri() = "missionHistorySummary"

    override fun drawUnderSystemBar() = true

    override fun hasTopBar() = false

    @Composable
    override fun Screen() {
        val appCore = LocalAppCore.current
        val context: Context = LocalContext.current
        // The initializer only runs when no model of this type exists yet for the current owner;
        // remembering it on this and context keeps the same lambda across recompositions.
        val aggregateModel = viewModel<MissionHistorySummaryAggregateModel>(
            initializer = remember(this, context) {
                   {
                    MissionHistorySummaryAggregateModel(
                        assetId,
                        mapStatus,
                        AssetHistoryDataRepositoryImpl(),
                        P2MapRepositoryCreator.createCached(context)
                    )
                }
            }
        )

        MissionHistorySummaryScreen(
            missionHistoryViewModel = aggregateModel,
            toHistoryDetails = remember(appCore, this) {
                { missionId, startTime, endTime ->
                    appCore.navigationActions.historyDetails(
                        assetId,
                        missionId,
                        startTime,
                        endTime
                    )
                }
            }
        )
    }

    @Composable
    override fun topBarMenu() = null
}
