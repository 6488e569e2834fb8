/*
 * Exercises zone and virtual-wall editing in the map API, with HTTP, MQTT, resolver and unpacking
 * mocks in place of the network and cache. A failed map fetch must stop an add before any edit
 * request goes out. With wall ids 5 and 100 present, the next id is 101. Orienting a polygon picks
 * the edge angle nearest the requested one, even across the ±PI seam.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LinearRing
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v1.requests.EditMapV1Request
import com.ixvetix.irobotdata.maps.mocks.HTTPClientMock
import com.ixvetix.irobotdata.maps.mocks.MQTTMock
import com.ixvetix.irobotdata.maps.mocks.MQTTResolverMock
import com.ixvetix.irobotdata.maps.mocks.TarGzUnpackingMock
import kotlin.math.PI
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
class P2MapAPIZoneEditingTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Unit square closed by repeating its first position; its edges point at 0, PI/2, PI and -PI/2
     * in order.
     */
    private val square = Polygon(listOf(LinearRing(listOf(
        Position(0.0, 0.0), Position(1.0, 0.0), Position(1.0, 1.0), Position(0.0, 1.0), Position(0.0, 0.0)
    ))))

    @Test
    fun addKeepOutZoneAfterFailedFetchSendsNoEdit() = runBlocking {
        // The mock answers every request with 404, so the map fetch cannot succeed.
        val http = HTTPClientMock().apply { performReturnResponseCode = 404 }
        val api = P2MapAPI(http, TarGzUnpackingMock(tmp.newFolder("cache")), MQTTMock(), MQTTResolverMock())

        assertTrue(api.addKeepOutZone("map-1", square).isFailure)
        // Only the fetch went out: an edit now would replace every zone and wall with the new one.
        assertEquals(1, http.performCallsCount)
    }

    @Test
    fun nextVirtualWallIdSkipsIdsBelow100() {
        val api = P2MapAPI(HTTPClientMock(), TarGzUnpackingMock(tmp.newFolder("cache")), MQTTMock(), MQTTResolverMock())
        // The editor is built on the API's own map fetcher but with a separate HTTP mock.
        val zones = P2MapAPIZoneEditing(HTTPClientMock(), api.mapFetcher)
        val walls = listOf("5", "100").map {
            EditMapV1Request.VirtualWall.Linear(it, Position(0.0, 0.0), Position(1.0, 0.0))
        }

        assertEquals("101", zones.getNextVirtualWallID(walls))
    }

    @Test
    fun orientToMatchesAnEdgeAcrossPi() {
        // The edge from (1, 1) to (0, 1) points at PI; PI + 0.01 wraps to just above -PI.
        val oriented = square.orientTo(PI + 0.01)

        // The expected result is within 1e-9 of PI: the edge 0.01 away across the seam wins over
        // the edges at 0, PI/2 and -PI/2.
        assertEquals(PI, oriented.encodedFurnitureOrientation(), 1e-9)
    }
}
