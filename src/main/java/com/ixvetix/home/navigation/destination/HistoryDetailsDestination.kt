/*
 * Defines a navigation destination that opens the mission history details screen for one asset and
 * mission, optionally pinned to a map id and version. Its Screen composable builds a
 * MissionHistoryDetailsAggregateModel from the constructor fields, fresh repositories, the current
 * context and the app core's onboarding repository. It then hands that model to
 * HistoryDetailsScreen. The destination reports no top bar, an empty title and no menu.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

import com.ixvetix.home.aggregateModel.MissionHistoryDetailsAggregateModel
import com.ixvetix.home.datarepository.AssetHistoryDataRepositoryImpl
import com.ixvetix.home.datarepository.AssetRepositoryImpl
import com.ixvetix.home.datarepository.MapLocalSettingsRepositoryImpl
import com.ixvetix.home.datarepository.P2MapRepositoryCreator
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.screens.HistoryDetailsScreen
import com.ixvetix.irobotui.util.StringResource

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization encodes all four constructor fields; mapId and mapVersion fall back to
 * null when absent.
 */
@Serializable
data class HistoryDetailsDestination(val assetId: String, val missionId: String, val mapId: String? = null, val mapVersion: String? = null) : ScreenDestination() {
    override fun screenUri() = "missionHistoryDetails"

    override fun topBarTitle() = StringResource.None

    override fun hasTopBar() = false

    @Composable
    override fun topBarMenu(): Nothing? {
        return null
    }

    @Composable
    override fun Screen() {
        val coreInfrastructure = LocalAppCore.current

        val contextWrapper = LocalContext.current
        // The initializer runs only when the owner has no stored model yet, so repositories are
        // built once and later recompositions reuse that model.
        val viewModel: MissionHistoryDetailsAggregateModel = viewModel {
            MissionHistoryDetailsAggregateModel(
                missionUid = missionId,
                assetId = assetId,
                explicitMapId = mapId,
                explicitMapVersion = mapVersion,
                assetHistoryRepository = AssetHistoryDataRepositoryImpl(),
                assetRepository = AssetRepositoryImpl(),
                mapRepository = P2MapRepositoryCreator.createCached(contextWrapper),
                mapLocalSettingsRepository = MapLocalSettingsRepositoryImpl(contextWrapper),
                onboardingRepository = coreInfrastructure.onboardingRepository,
            )
        }
        HistoryDetailsScreen(missionHistoryDetailsViewModel = viewModel)
    }
}
