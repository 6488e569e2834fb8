/*
 * Tests the map list edit view model against a hand-made interactor that serves two maps and
 * records each delete. The tests cover list order, the toast and close signal after a successful
 * or failed delete, and the error for a blank asset id. The helper `loaded` points Main at a
 * StandardTestDispatcher on the test's scheduler before building the model, so work the model
 * launches on Main waits until the test runs or advances virtual time. `tearDown` restores Main
 * after every test.
 */
package com.ixvetix.primemodels.maplisteditscreen

import androidx.lifecycle.SavedStateHandle
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primemodels.interactor.MapListEditInteractor
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.ToastType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MapListEditScreenViewModelTest {

    /**
     * Collects every map id passed to deleteMap, in call order; JUnit builds a new test instance
     * per test, so each test starts with it empty.
     */
    private val deleted = mutableListOf<String>()

    private fun viewModel(deleteResult: Result<Unit>): MapListEditScreenViewModel {
        val interactor = object : MapListEditInteractor {
            // Both maps share a creation time, and "new" has the later lastUpdatedAt (2000 s
            // against 1000 s); the first test expects "new" to be listed first.
            override fun observeMaps(assetId: String) = flowOf(
                Result.success(
                    listOf(
                        P2MapMetadata("old", "v1", "Upstairs", createdAt = Instant.fromEpochSeconds(0), lastUpdatedAt = Instant.fromEpochSeconds(1_000)),
                        P2MapMetadata("new", "v1", "Downstairs", createdAt = Instant.fromEpochSeconds(0), lastUpdatedAt = Instant.fromEpochSeconds(2_000)),
                    )
                )
            )

            override fun forceRefresh(assetId: String) = Unit

            // The id is recorded before the fixed result is returned, so a delete that fails still
            // shows up in `deleted`.
            override suspend fun deleteMap(mapId: String): Result<Unit> {
                deleted += mapId
                return deleteResult
            }
        }
        // Asset and map state models are built from fakes with Unconfined dispatchers, so their
        // own work runs in place rather than on the test scheduler.
        val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
        return MapListEditScreenViewModel(
            interactor,
            AssetDataProvider(assets, ScreenScopeHolder()),
            MapsStateModel(assets, fakeOf<P2MapRepositoryCached>(), Dispatchers.Unconfined),
            SavedStateHandle(),
        )
    }

    private fun TestScope.loaded(deleteResult: Result<Unit>): MapListEditScreenViewModel {
        // Must come before the model is built and initialised, so everything it launches on Main
        // is queued on this scheduler and runs only when the test asks.
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        return viewModel(deleteResult).also {
            // mapLimit is 2 and two maps load, so a single delete leaves the list below the limit,
            // which the first test expects to end in a close.
            it.initOnce(MapListEditScreenParams(assetId = "a1", mapLimit = 2))
            // runCurrent runs the tasks queued at the current virtual time, letting the initial
            // load finish without moving the clock.
            runCurrent()
        }
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun deletingAMapDropsItShowsASuccessToastAndClosesBelowTheLimit() = runTest {
        val vm = loaded(Result.success(Unit))
        assertEquals(listOf("new", "old"), vm.state.value.items.map { it.mapId })

        // The last item is "old", given the newest-first order checked above; deleteMap then
        // confirms that id.
        vm.onDeleteRequested(vm.state.value.items.last())
        vm.deleteMap("old")
        runCurrent()

        assertEquals(listOf("old"), deleted)
        assertEquals(listOf("new"), vm.state.value.items.map { it.mapId })
        assertEquals(ToastType.Success, vm.state.value.toast?.type)
        // While the success toast is up the model still reports processing.
        assertTrue(vm.state.value.isProcessing)

        advanceTimeBy(2_001) // the toast shows for two seconds
        // 2001 ms is one past the two-second toast, so the timer that clears the toast and
        // processing flag and raises the close signal has fired.
        assertFalse(vm.state.value.isProcessing)
        assertEquals(null, vm.state.value.toast)
        assertEquals(1, vm.state.value.closeSignal)
    }

    @Test
    fun aFailedDeleteKeepsTheListShowsAnErrorToastAndDoesNotClose() = runTest {
        // deleteMap on this model hands back a failure carrying "offline".
        val vm = loaded(Result.failure(IllegalStateException("offline")))

        // Called without onDeleteRequested; the test still expects the error toast.
        vm.deleteMap("old")
        runCurrent()
        assertEquals(ToastType.Error, vm.state.value.toast?.type)
        // Both maps stay listed after the failed delete.
        assertEquals(2, vm.state.value.items.size)

        // advanceUntilIdle runs every pending task, toast timers included, so a close signal still
        // at 0 means none was raised even after the toast ended.
        advanceUntilIdle()
        assertEquals(0, vm.state.value.closeSignal)
    }

    @Test
    fun aBlankAssetIdEndsLoadingWithAnError() = runTest {
        // There is no runCurrent after initOnce, so the assertions expect initOnce to settle the
        // blank-id case before it returns.
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        val vm = viewModel(Result.success(Unit))

        // A single space is blank without being empty, so it exercises the blank check.
        vm.initOnce(MapListEditScreenParams(assetId = " ", mapLimit = 2))

        assertFalse(vm.state.value.isLoading)
        assertTrue(vm.state.value.error is IllegalArgumentException)
    }
}
