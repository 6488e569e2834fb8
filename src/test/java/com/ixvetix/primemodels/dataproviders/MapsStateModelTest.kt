/*
 * Checks that MapsStateModel.refreshMeta asks the repository for one map's metadata and stores the
 * result in that map's metadata state. The model listens on an unconfined scope, so the fetch and
 * the store can run without a looper.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primemodels.fakeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapsStateModelTest {

    @Test
    fun aMetadataRefreshFetchesTheMapsMetadataIntoItsState() = runBlocking {
        val asked = mutableListOf<String>()
        val repository = fakeOf<P2MapRepositoryCached>(
            mapOf("fetchMapMetadata" to { args ->
                asked += args[0] as String
                flowOf(Result.success(P2MapMetadata(args[0] as String, "v2", "Home", createdAt = Instant.fromEpochSeconds(0))))
            })
        )
        val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
        val maps = MapsStateModel(assets, repository, Dispatchers.Unconfined)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Starts the model's collectors before the refresh is asked for; the scope is cancelled at
        // the end of the test.
        maps.listen(scope)

        maps.refreshMeta("m1")

        // Waits up to 5 seconds for the first non-null value; getOrThrow rethrows a failed result,
        // so a failure fails the test.
        val metadata = withTimeout(5_000) { maps.mapMetaFlow("m1").filterNotNull().first() }.getOrThrow()
        assertEquals("v2" to "Home", metadata.version to metadata.name)
        // The repository was asked once, and only for m1.
        assertEquals(listOf("m1"), asked)
        scope.cancel()
    }
}
