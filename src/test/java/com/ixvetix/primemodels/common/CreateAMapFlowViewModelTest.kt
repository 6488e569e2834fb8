/*
 * Drives CreateAMapFlowViewModel through the case where the chosen robot has no room for another
 * map. The view model gets real state models and interactors built over fakes that answer nothing.
 * Only navigation's mapListEditScreen is answered. Selecting the asset must show the limit dialog,
 * and confirming it must open the map list and return the flow to asset selection.
 */
package com.ixvetix.primemodels.common

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.dataproviders.CanEvacInteractor
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.dataproviders.StartTrainingInteractor
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primemodels.interactor.MapLimitInteractor
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateMapPhase
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateAMapFlowViewModelTest {

    @Test
    fun aRobotWithNoRoomForAnotherMapGetsTheLimitDialogAndConfirmingOpensItsMapList() {
        val opened = mutableListOf<MapListEditScreenParams>()
        // Records the params of each mapListEditScreen call; the lambda yields Unit, not null, so
        // fakeOf returns it instead of throwing.
        val navigation = fakeOf<NavigationActions>(mapOf("mapListEditScreen" to { args -> opened += args[0] as MapListEditScreenParams }))
        // These repositories get no answers, so any call the flow makes on them throws.
        val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
        val maps = MapsStateModel(assets, fakeOf<P2MapRepositoryCached>(), Dispatchers.Unconfined)
        val scope = ScreenScopeHolder()
        val vm = CreateAMapFlowViewModel(
            Dispatchers.Unconfined, navigation, StartTrainingInteractor(fakeOf<MissionRepository>(), scope),
            CanEvacInteractor(assets, Dispatchers.Unconfined, scope), SavedStateHandle(), assets, MapLimitInteractor(maps),
        )

        // The robot is not among the loaded assets, so it reports no map allowance.
        vm.onAssetSelected(AssetUiState("a1", "Robo", "sku"))
        // Runs the work posted to the main looper, so the dialog state is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = vm.state.value.mapLimitDialog!!
        assertEquals(CreateMapPhase.ShowingLimitDialog, vm.state.value.phase)
        assertEquals(StringResource.Value("Robo"), dialog.assetName)
        // The test expects 1 here, although the navigation below carries a mapLimit of 0.
        assertEquals(1, dialog.mapsToDelete)

        vm.confirmMapLimitDialog()

        // Confirming opens the map list exactly once, for a1 with the limit of 0 the robot
        // reported.
        assertEquals(listOf(MapListEditScreenParams(assetId = "a1", mapLimit = 0)), opened)
        // After navigating, the flow is back at asset selection, not still on the dialog.
        assertEquals(CreateMapPhase.SelectingAsset, vm.state.value.phase)
    }
}
