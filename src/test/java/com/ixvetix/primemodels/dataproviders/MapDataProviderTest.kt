/*
 * Checks how MapDataProvider follows the map metadata in MapsStateModel. Metadata for the selected
 * map leads to one persistent map request for its version. A failed metadata result becomes a
 * failed persistent map, and a blank map id clears the provider's flows. Both the provider and the
 * state model use the same recording repository fake.
 */
package com.ixvetix.primemodels.dataproviders

import android.os.Looper
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.fakeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapDataProviderTest {

    private val requested = mutableListOf<String>()
    /**
     * Records each request as "id/version" and answers with a persistent map of that identifier
     * and no further data.
     */
    private val repository = fakeOf<P2MapRepositoryCached>(
        mapOf("fetchPersistentMapFlow" to { args ->
            requested += "${args[0]}/${args[1]}"
            flowOf(Result.success(P2PersistentMap(P2MapIdentifier(args[0] as String, args[1] as String), null)))
        })
    )
    private val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
    private val maps = MapsStateModel(assets, repository, Dispatchers.Unconfined)
    private val provider = MapDataProvider(repository, ScreenScopeHolder(), maps)

    /**
     * Idles the main looper in 10 ms steps until done() holds or 20 seconds pass; it returns
     * quietly on timeout, leaving the assertions to fail.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theSelectedMapsMetadataBringsItsPersistentMap() {
        maps.mapMetaFlow("m1").value = Result.success(P2MapMetadata("m1", "v7", "Home", createdAt = Instant.fromEpochSeconds(0)))

        provider.fetch("m1")
        awaitMain { provider.persistentMapFlow.value != null }

        assertEquals("Home", provider.metadataFlow.value?.getOrNull()?.name)
        assertEquals(P2MapIdentifier("m1", "v7"), provider.persistentMapFlow.value?.getOrNull()?.identifier)
        // One request only, for the version v7 taken from the metadata set before fetch.
        assertEquals(listOf("m1/v7"), requested)
    }

    @Test
    fun aFailedMetadataFetchFailsThePersistentMap() {
        provider.fetch("m1")
        // Waits until the provider is collecting its metadata flow before the failure is pushed
        // into the state model.
        awaitMain { provider.metadataFlow.subscriptionCount.value > 0 }
        maps.mapMetaFlow("m1").value = Result.failure(IllegalStateException("offline"))
        awaitMain { provider.persistentMapFlow.value != null }

        assertEquals("offline", provider.persistentMapFlow.value?.exceptionOrNull()?.message)
    }

    @Test
    fun aBlankMapIdClearsTheMapData() {
        maps.mapMetaFlow("m1").value = Result.success(P2MapMetadata("m1", "v7", "Home", createdAt = Instant.fromEpochSeconds(0)))
        provider.fetch("m1")
        awaitMain { provider.persistentMapFlow.value != null }

        // A blank id; the assertions follow without idling, so the three flows are cleared within
        // fetch itself.
        provider.fetch(" ")

        assertNull(provider.currentMap.value)
        assertNull(provider.metadataFlow.value)
        assertNull(provider.persistentMapFlow.value)
    }
}
