/*
 * Checks the save-routine button view model: how each SaveableRoutineState sets the button's
 * visibility and enabled flag, and that saving a custom command opens routine details in AddNew
 * mode. viewModel() builds the real data providers on top of empty fakes, all sharing one
 * ScreenScopeHolder. The state models use Dispatchers.Unconfined, so their work runs inline on the
 * calling thread. Navigation is a fake that records every configuration passed to routineDetails,
 * and the tests assert on that list.
 */
package com.ixvetix.primemodels.saveroutinecomponent

import androidx.lifecycle.SavedStateHandle
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.FavoritesApiRepository
import com.ixvetix.home.datarepository.FavoritesRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.FavoritesDataProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.dialogs.QuickRoutinesDialogFlow
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentParams
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveableRoutineState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SaveRoutineComponentViewModelTest {

    /**
     * JUnit creates a fresh test instance for each test, so this list starts empty every time.
     */
    private val opened = mutableListOf<RoutineDetailsConfiguration>()
    private val navigation = fakeOf<NavigationActions>(
        mapOf("routineDetails" to { args -> opened += args[0] as RoutineDetailsConfiguration; Unit })
    )

    // The save is tracked through the native core's analytics property builder.
    @Before
    fun loadNativeCore() = System.loadLibrary("presentation_jni")

    /**
     * The asset state model feeds both the asset provider and the maps state model. The favourites
     * provider depends on the map and asset providers. QuickRoutinesDialogFlow combines
     * favourites, assets and arguments for the view model.
     */
    private fun viewModel(): SaveRoutineComponentViewModel {
        val scope = ScreenScopeHolder()
        val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
        val maps = fakeOf<P2MapRepositoryCached>()
        val assetData = AssetDataProvider(assets, scope)
        val mapData = MapDataProvider(maps, scope, MapsStateModel(assets, maps, Dispatchers.Unconfined))
        val favorites = FavoritesDataProvider(fakeOf<FavoritesRepositoryCached>(), fakeOf<FavoritesApiRepository>(), mapData, assetData, scope)
        return SaveRoutineComponentViewModel(SavedStateHandle(), navigation, QuickRoutinesDialogFlow(favorites, assetData, ArgsProvider()))
    }

    @Test
    fun savingACustomCommandOpensRoutineDetailsToAddIt() {
        val cmdJson = RoutineCommand.toJson(RoutineCommand(type = CommandType.CLEAN, assetId = "a1", mapId = "m1"))
        val vm = viewModel()
        // CanSaveCustom carries the command as JSON, and the button is both shown and enabled.
        vm.initOnce(SaveRoutineComponentParams("a1", "m1", SaveableRoutineState.CanSaveCustom(cmdJson)))
        assertTrue(vm.state.value.isVisible && vm.state.value.isEnabled)

        // runBlocking holds the test until onSaveClick returns, so the navigation call and the
        // saving flag are settled before the assertions run.
        runBlocking { vm.onSaveClick() }

        // The same JSON, asset id and map id are handed on unchanged in an AddNew configuration.
        assertEquals(listOf(RoutineDetailsConfiguration(RoutineDetailsConfiguration.Mode.AddNew(cmdJson), "a1", "m1")), opened)
        assertFalse(vm.state.value.isSaving)
    }

    @Test
    fun noneHidesTheButtonAndDisabledShowsItGreyedOutWithoutSaving() {
        val vm = viewModel()
        // None hides the button entirely.
        vm.initOnce(SaveRoutineComponentParams("a1", "m1", SaveableRoutineState.None))
        assertFalse(vm.state.value.isVisible)

        // Calling initOnce again on the same view model replaces its state, so the disabled params
        // make the button visible but not enabled.
        vm.initOnce(SaveRoutineComponentParams.disabled)
        assertTrue(vm.state.value.isVisible)
        assertFalse(vm.state.value.isEnabled)
        // A click while disabled must not navigate.
        runBlocking { vm.onSaveClick() }
        assertTrue(opened.isEmpty())
    }
}
