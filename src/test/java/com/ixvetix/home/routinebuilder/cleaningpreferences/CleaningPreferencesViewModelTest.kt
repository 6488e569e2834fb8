/*
 * Drives CleaningPreferencesViewModel through one region's cleaning passes preference, and through
 * closing with no region. Missions offers one selector whose selection follows the params'
 * twoPass, and records every params it is asked with; Assets offers nothing. Each test keeps a
 * collector on uiState, calls the model, then idles the main looper before reading uiState.value,
 * since viewModelScope runs on the main dispatcher. Changing the selector updates the region's
 * params and fetches again, and saving hands the region with those params to onSaveClick.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.ResolvedDetailedMissionStatus
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceType
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.datarepository.AssetRepository
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotui.util.StringResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CleaningPreferencesViewModelTest {

    /** Offers the cleaning-passes selector, selected as the params ask. */
    private class Missions : MissionRepository {
        /**
         * Every params the model fetched with, in order; last() is the latest fetch.
         */
        val asked = mutableListOf<CommandParams>()
        override suspend fun getAvailablePreferences(assetId: String, params: CommandParams): Result<List<MissionPreference>> {
            asked += params
            val passes = MissionPreferenceValue.CleaningPasses.values().toList()
            // The selected index follows the params: twoPass true selects 1, while false or null
            // selects 0.
            return Result.success(listOf(MissionPreference.Selector(
                MissionPreferenceType.Selector.CleaningPasses, if (params.twoPass == true) 1 else 0, passes,
            )))
        }
        override fun isFirstCleaningMission(assetId: String) = false
        override fun observeCanStartMission(assetId: String): Flow<Boolean> = emptyFlow()
        override fun observeCanStartMissionResult(assetId: String): Flow<Result<Boolean>> = emptyFlow()
        override fun observeMissionStatus(assetId: String): Flow<Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus, Int>> = emptyFlow()
        override fun observeMissionStatusResult(assetId: String): Flow<Result<Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus, Int>>> = emptyFlow()
        override suspend fun startMission(command: RoutineCommand) = Result.success(Unit)
        override suspend fun startMission(commands: List<RoutineCommand>) = Result.success(Unit)
        override suspend fun fetchLastMissionConfig(assetId: String): Result<RoutineCommand> = Result.failure(UnsupportedOperationException())
        override suspend fun buildAndSendSkipCommand(assetId: String) = Result.success(false)
    }

    private class Assets : AssetRepository {
        override fun observeActiveAssets(): Flow<List<String>> = emptyFlow()
        override fun observeAssetName(assetId: String): Flow<String?> = emptyFlow()
        override suspend fun fetchViewDataForActiveAsset(): Result<AssetViewData> = Result.failure(UnsupportedOperationException())
        override suspend fun fetchViewDataForAsset(assetId: String): Result<AssetViewData> = Result.failure(UnsupportedOperationException())
        override suspend fun fetchViewDataForAvailableAssets(): Result<List<AssetViewData>> = Result.success(emptyList())
        override suspend fun fetchViewDataForAlienAssets(): Result<List<AssetViewData>> = Result.success(emptyList())
    }

    /**
     * Runs queued main-looper work, which is where viewModelScope's coroutines and their flow
     * updates run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aRegionsPreferenceIsChangedAndSavedIntoItsParams() {
        val missions = Missions()
        val saved = mutableListOf<RegionData>()
        val model = CleaningPreferencesViewModel("asset", missions, Assets(), onSaveClick = { saved += it })
        // Keeps a collector on uiState for the whole test so its value stays current while the
        // test reads it.
        model.viewModelScope.launch { model.uiState.collect {} }

        // Kitchen is room 1 with twoPass false, so the first fetch selects index 0.
        val kitchen = RegionData(StringResource.Value("Kitchen"), RegionUiType.Room("1"), CommandParams(twoPass = false), emptySet())
        model.applyCurrentParams(kitchen)
        idle()
        // single() also checks that the one preference Missions offers is the only one shown.
        val passes = model.uiState.value.allPreferences.single() as CleaningPreferencesUiState.Selector
        assertEquals(0, passes.selected)
        // Two options, one per CleaningPasses value that Missions offers.
        assertEquals(2, passes.options.size)

        // choosing "double" goes into the region's params, which are fetched again
        model.onSelectorClick(0, 1)
        idle()
        assertEquals(1, (model.uiState.value.allPreferences.single() as CleaningPreferencesUiState.Selector).selected)
        // The click led to a fetch with twoPass true, which is why the selector now reads 1.
        assertEquals(true, missions.asked.last().twoPass)

        model.onSaveClicked()
        idle()
        // Saving passes the same region on, carrying the params that the click changed.
        assertEquals(RegionUiType.Room("1"), saved.single().regionId)
        assertEquals(true, saved.single().params.twoPass)
    }

    @Test
    fun closingWithoutARegionShowsAnEmptyList() {
        val model = CleaningPreferencesViewModel("asset", Missions(), Assets(), onSaveClick = {})
        model.viewModelScope.launch { model.uiState.collect {} }
        // With no region, the model shows no preferences.
        model.applyCurrentParams(null)
        idle()
        assertEquals(emptyList<Any>(), model.uiState.value.allPreferences)
        // An empty list here is not an error state.
        assertEquals(false, model.uiState.value.isError)
    }
}
