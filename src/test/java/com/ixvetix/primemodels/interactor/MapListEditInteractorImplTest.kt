/*
 * Checks that MapListEditInteractorImpl lists the maps whose metadata loaded and drops one whose
 * metadata failed, instead of failing the whole list. Active versions and metadata are placed in
 * MapsStateModel before observing.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.fakeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapListEditInteractorImplTest {

    private val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
    private val maps = MapsStateModel(assets, fakeOf<P2MapRepositoryCached>(), Dispatchers.Unconfined)

    @Test
    fun aMapWhoseMetadataFailsDoesNotHoldBackTheOthers() {
        val home = P2MapMetadata("m1", "v1", "Home", createdAt = Instant.fromEpochSeconds(0))
        // Both maps are listed for a1 and their metadata is in place before observing, so the
        // first emission can already show both.
        maps.updateActiveVersions("a1", Result.success(listOf(P2MapIdentifier("m1", "v1"), P2MapIdentifier("m2", "v1"))))
        maps.mapMetaFlow("m1").value = Result.success(home)
        maps.mapMetaFlow("m2").value = Result.failure(IllegalStateException("offline"))
        // fakeOf() takes its interface from the constructor parameter and answers nothing.
        val interactor = MapListEditInteractorImpl(fakeOf(), maps, ScreenScopeHolder())

        val listed = runBlocking { withTimeout(5_000) { interactor.observeMaps("a1").first() } }

        // Only m1's metadata is listed; m2's failure is left out, not returned as an error.
        assertEquals(listOf(home), listed.getOrNull())
    }
}
