/*
 * Checks MapLimitInteractor's status for one asset against a maximum map count. Below the limit it
 * is not reached. At the limit it is reached and one map must be deleted. A maximum of 0 yields a
 * status with no active maps and no limit.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.fakeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapLimitInteractorTest {

    private val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
    private val maps = MapsStateModel(assets, fakeOf<P2MapRepositoryCached>(), Dispatchers.Unconfined)

    /**
     * Replaces a1's active maps with activeMaps identifiers m0, m1 and so on, all at v1, then asks
     * for the status under mapMax; getOrThrow makes a failed result fail the test.
     */
    private fun status(activeMaps: Int, mapMax: Int) = runBlocking {
        maps.updateActiveVersions("a1", Result.success(List(activeMaps) { P2MapIdentifier("m$it", "v1") }))
        MapLimitInteractor(maps).getMapLimitStatus("a1", mapMax).getOrThrow()
    }

    @Test
    fun aNewMapFitsBelowTheAssetsLimitAndAFullAssetMustDeleteOne() {
        assertFalse(status(activeMaps = 1, mapMax = 2).isReached)

        val full = status(activeMaps = 2, mapMax = 2)
        assertTrue(full.isReached)
        // Two active against a limit of two: one map must go before a new one fits.
        assertEquals(1, full.mapsToDelete)

        // An asset that reports no limit takes no maps.
        assertEquals(MapLimitStatus(activeCount = 0, limit = 0), status(activeMaps = 3, mapMax = 0))
    }
}
