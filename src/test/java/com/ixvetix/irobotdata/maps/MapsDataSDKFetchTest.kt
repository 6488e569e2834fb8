/*
 * Checks the persistent-map fetch end to end. The fetch calls the configured HTTP client on the
 * version's geojson path, hands the downloaded bytes to the tar.gz unpacker, and builds the map
 * from the bundle folder the unpacker returns. A response without a bundle gives a failed Result.
 * The mocks record requests, received data and call counts, which the assertions read back.
 */
package com.ixvetix.irobotdata.maps

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.mocks.HTTPClientMock
import com.ixvetix.irobotdata.maps.mocks.MQTTMock
import com.ixvetix.irobotdata.maps.mocks.MQTTResolverMock
import com.ixvetix.irobotdata.maps.mocks.TarGzUnpackingMock
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: the slf4j binding (logback-android) needs Android classes inside the sandbox
@RunWith(RobolectricTestRunner::class)
class MapsDataSDKFetchTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * The folder holds what the parser reads: the manifest names the metadata file and a rooms
     * feature file. The metadata's id "map-1" and version "v2" become the map's identifier.
     */
    private fun bundle(): File = tmp.newFolder("bundle").apply {
        File(this, "manifest.json").writeText(
            """{"metadata":"metadata.json","features":[{"type":"rooms","filepath":"rooms.json","schemaVersion":"1"}]}"""
        )
        File(this, "metadata.json").writeText("""{"id":"map-1","version":"v2"}""")
        // One room, "Kitchen", as a polygon, so roomInfo yields a single name.
        File(this, "rooms.json").writeText(
            """{"type":"FeatureCollection","features":[{"type":"Feature","id":"r1",
               "geometry":{"type":"Polygon","coordinates":[[[0.0,0.0],[4.0,0.0],[4.0,3.0],[0.0,0.0]]]},
               "properties":{"name":"Kitchen","type":"kitchen"}}]}"""
        )
    }

    @Test
    fun fetchesPersistentMapBundleThroughHttpClientAndCachesIt() = runBlocking {
        val http = HTTPClientMock().apply {
            // The bytes only need to reach the unpacker unchanged, as the later contentEquals
            // check shows.
            performReturnDataValue = byteArrayOf(1, 2, 3)
            performReturnResponseHeadersValue = mapOf("Content-Type" to "application/gzip")
        }
        val unpacker = TarGzUnpackingMock(tmp.newFolder("cache")).apply { unpackTarGzDataReturnFile = bundle() }
        // configure sets up the shared SDK that MapsDataSDK.shared uses below.
        MapsDataSDK.configure(http, unpacker, MQTTMock(), MQTTResolverMock())

        val map = MapsDataSDK.shared.p2Maps.fetchPersistentMap("map-1", "v2").getOrThrow()

        assertEquals(P2MapIdentifier("map-1", "v2"), map.identifier)
        assertEquals(listOf("Kitchen"), map.roomInfo?.map { it.name })
        // Only the path is checked: the geojson of map "map-1" at version "v2".
        assertEquals("/v1/p2maps/map-1/versions/v2/geojson", http.performReceivedRequest?.urlString)
        assertTrue(unpacker.unpackTargGzDataReceivedData!!.contentEquals(byteArrayOf(1, 2, 3)))

        // The same version again comes from the unpacker's cache without a second request.
        MapsDataSDK.shared.p2Maps.fetchPersistentMap("map-1", "v2").getOrThrow()
        assertEquals(1, http.performCallsCount)
    }

    @Test
    fun failedResponseWithoutBundleIsAFailedResult() = runBlocking {
        val http = HTTPClientMock().apply {
            performReturnResponseCode = 404
            performReturnStringValue = """{"error":"not found"}"""
            performReturnResponseHeadersValue = mapOf("Content-Type" to "application/gzip")
        }
        // The API is built directly here, not through the shared SDK, so no configure call is
        // needed.
        val api = P2MapAPI(http, TarGzUnpackingMock(tmp.newFolder("cache")), MQTTMock(), MQTTResolverMock())

        // A 404 with a JSON error body comes back as a failed Result rather than a thrown
        // exception.
        assertTrue(api.fetchPersistentMap("map-9", "v1").isFailure)
    }
}
