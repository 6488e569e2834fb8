/*
 * Checks how SpacesInteractor turns each asset's active maps and their metadata into map statuses.
 * A named map is ReadyToUse and a map without a name is ReadyForReview. An empty map list gives
 * NeedsMap, while a failed list or failed metadata gives FailedToGetMap. Each test fills
 * MapsStateModel first, then publishes asset ids and waits for a state holding the expected number
 * of entries.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.fakeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpacesInteractorTest {

    /**
     * JUnit builds a new instance for each test, so these models start empty every time.
     */
    private val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
    private val maps = MapsStateModel(assets, fakeOf<P2MapRepositoryCached>(), Dispatchers.Unconfined)
    private val interactor = SpacesInteractor(assets, maps)

    /**
     * Publishes assetIds paired with 1L into the asset model, then waits up to 5 seconds for the
     * first state that done accepts.
     */
    private fun spaces(assetIds: List<String>, done: (SpacesState) -> Boolean) = runBlocking {
        assets.assetsIds.value = 1L to assetIds
        withTimeout(5_000) { interactor.observeSpaces().first(done) }
    }

    @Test
    fun theAssetsActiveMapsBecomeSpacesFromTheirMetadata() {
        maps.updateActiveVersions("a1", Result.success(listOf(P2MapIdentifier("m1", "v1"), P2MapIdentifier("m2", "v1"))))
        maps.mapMetaFlow("m1").value = Result.success(P2MapMetadata("m1", "v1", "Home", createdAt = Instant.fromEpochSeconds(0)))
        maps.mapMetaFlow("m2").value = Result.success(P2MapMetadata("m2", "v1", null, createdAt = Instant.fromEpochSeconds(0)))

        // Waits for both maps rather than the first state, which may hold fewer entries.
        val state = spaces(listOf("a1")) { it.maps.size == 2 }

        // m1 has a name, so it is ready to use with its id, version and name.
        assertEquals(listOf(MapStatus.ReadyToUse(id = "m1", version = "v1", name = "Home")), state.readyMaps)
        // A map without a name still waits for its review.
        assertTrue(state.mapsForReview.single().mapStatus is MapStatus.ReadyForReview)
    }

    @Test
    fun anAssetWithoutMapsNeedsOneAndAFailedListShowsAnError() {
        // a1 gets an empty map list and a2 a failed one.
        maps.updateActiveVersions("a1", Result.success(emptyList()))
        maps.updateActiveVersions("a2", Result.failure(IllegalStateException("offline")))

        // Two entries, one per asset, since neither has a map to list.
        val state = spaces(listOf("a1", "a2")) { it.maps.size == 2 }

        assertEquals(MapStatus.NeedsMap, state.maps.single { it.assetId == "a1" }.mapStatus)
        assertTrue(state.maps.single { it.assetId == "a2" }.mapStatus is MapStatus.FailedToGetMap)
    }

    @Test
    fun aMapWhoseMetadataFailsShowsAnErrorBesideTheOthers() {
        maps.updateActiveVersions("a1", Result.success(listOf(P2MapIdentifier("m1", "v1"), P2MapIdentifier("m2", "v1"))))
        maps.mapMetaFlow("m1").value = Result.success(P2MapMetadata("m1", "v1", "Home", createdAt = Instant.fromEpochSeconds(0)))
        maps.mapMetaFlow("m2").value = Result.failure(IllegalStateException("offline"))

        val state = spaces(listOf("a1")) { it.maps.size == 2 }

        assertEquals(listOf(MapStatus.ReadyToUse(id = "m1", version = "v1", name = "Home")), state.readyMaps)
        // Exactly one entry, m2's, fails, while m1 stays ready.
        assertEquals(1, state.maps.count { it.mapStatus is MapStatus.FailedToGetMap })
    }
}
