/*
 * Builds a SpaceCreateMapViewModel over a cached map repository whose backing repository fails
 * every fetch, then starts it for one asset and map. It keeps uiState collected on the main
 * dispatcher and polls the main looper until loading ends or ten seconds pass. The final state
 * must have stopped loading and carry the FailedToGetMapDetails status.
 */
package com.ixvetix.home.spacecreatemap

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.home.analytics.MapReviewAnalyticsInteractor
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.previewContent.mocks.P2MapRepositoryMock
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.fakeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpaceCreateMapViewModelTest {

    @Test
    fun aFailedMetadataFetchEndsTheLoadingWithAFailedStatus() {
        // The mock repository fails every fetch.
        val maps = P2MapRepositoryCachedImpl(P2MapRepositoryMock(), "test-review")
        val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
        val vm = SpaceCreateMapViewModel(maps, MapsStateModel(assets, maps, Dispatchers.Unconfined), MapReviewAnalyticsInteractor(), SavedStateHandle())
        vm.initOnce(SpaceCreateMapParams(assetId = "a1", mapId = "m1"))
        val watcher = CoroutineScope(Dispatchers.Main.immediate)
        // Holds a subscriber on uiState until the cancel at the end of the test.
        watcher.launch { vm.uiState.collect {} }

        val end = System.currentTimeMillis() + 10_000
        // Each pass runs queued main-looper work and then sleeps 10 ms, so work on other threads
        // can post back; the deadline bounds the loop, and the assertions below report a timeout.
        while (vm.uiState.value.isLoading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertFalse(vm.uiState.value.isLoading)
        assertEquals(SpaceCreateMapStatus.FailedToGetMapDetails, vm.uiState.value.status)
        watcher.cancel()
    }
}
