/*
 * Checks the map editor's helpers on one small map: a border around two side-by-side rooms, r1
 * from 0 to 4 and r2 from 4 to 8, plus a keep-out zone from 1 to 2 inside r1. Touch tests go
 * through selectionInputHandler with capabilities faked by a dynamic proxy. Model tests turn the
 * map into room and zone edit models, conversion tests turn render kit geometry back into map
 * geometry, and the render test reads the keys MapRenderUtil produces.
 */
package com.ixvetix.home.mapEdit

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.data.maps.MapEditCommonCapabilities
import com.ixvetix.home.mapEdit.mapRendering.selectionInputHandler
import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.home.mapEdit.models.ThresholdZoneModel
import com.ixvetix.home.mapEdit.utils.keepOutZoneEditingModels
import com.ixvetix.home.mapEdit.utils.roomEditingModels
import com.ixvetix.home.mapEdit.utils.roomModelsHistory
import com.ixvetix.home.mapEdit.utils.toMapsLineString
import com.ixvetix.home.mapEdit.utils.toMapsPolygon
import com.ixvetix.home.mapEdit.utils.toRenderKitPolygon
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.navigation.NavZoneType
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LinearRing
import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiPolygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapBorderInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapKeepOutZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position as KitPosition
import com.ixvetix.maprenderkit.input.Touch
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position as MapsPosition

/** The map editor's rules: what a touch opens, how the map becomes edit models, and what an edit sends. */
@RunWith(RobolectricTestRunner::class)
class MapEditRulesTest {

    /**
     * The ring repeats its first corner at the end, so a square has five positions.
     */
    private fun square(x0: Double, y0: Double, x1: Double, y1: Double) = Polygon(
        listOf(LinearRing(listOf(MapsPosition(x0, y0), MapsPosition(x1, y0), MapsPosition(x1, y1), MapsPosition(x0, y1), MapsPosition(x0, y0))))
    )

    /**
     * Every room defaults to the 0..4 square; r2 overrides it with the square to its right.
     */
    private fun room(id: String, name: String?, geometry: Polygon = square(0.0, 0.0, 4.0, 4.0)) =
        P2MapRoomInfo(id, geometry, name, "kitchen", "user", null, null)

    /**
     * The border, -1..9 by -1..5, encloses both rooms with a margin of one on each side.
     */
    private val map = P2PersistentMap(
        identifier = P2MapIdentifier("map-1", "v1"),
        borderInfo = P2MapBorderInfo(MultiPolygon(listOf(square(-1.0, -1.0, 9.0, 5.0)))),
        roomInfo = listOf(room("r1", "Kitchen"), room("r2", "Hall", square(4.0, 0.0, 8.0, 4.0))),
        keepOutZoneInfo = listOf(P2MapKeepOutZoneInfo("koz1", square(1.0, 1.0, 2.0, 2.0))),
    )

    /** Capabilities that answer true for the named checks only. */
    private fun capabilities(vararg allowed: String) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(MapEditCommonCapabilities::class.java)
    ) { _, method, _ -> method.name in allowed } as MapEditCommonCapabilities

    /**
     * Runs one touch through the selection handler and returns the last navigation list it
     * reported, or an empty list when it reported none. The assertion requires the handler to
     * claim the touch.
     */
    private fun touch(details: MapDetailsProviding, x: Float, y: Float): List<MapEditBottomSheetNav> {
        var opened: List<MapEditBottomSheetNav> = emptyList()
        assertTrue(details.selectionInputHandler { opened = it }(Touch(KitPosition(x, y))))
        return opened
    }

    @Test
    fun touchOnAKeepOutZoneOverARoomOpensThatZonesEditorAndARoomAloneOpensTheRoom() {
        // The room edit models come from the map, while the zone model is built by hand from the
        // same square as koz1.
        val rooms = map.roomEditingModels()
        val zones = listOf(KeepOutZoneModel("koz1", square(1.0, 1.0, 2.0, 2.0).toRenderKitPolygon()))

        val all = MapDetailsProviding(rooms = rooms, keepOutZones = zones, mapCapability = capabilities("genericEdit", "kozEdit"))
        // (1.5, 1.5) lies in koz1 and also in r1; with kozEdit allowed, the zone wins over the
        // room beneath it.
        assertEquals(listOf(MapEditBottomSheetNav.EditZone("koz1", NavZoneType.KEEP_OUT_ZONE)), touch(all, 1.5f, 1.5f))
        // (6, 2) lies only in r2.
        assertEquals(listOf(MapEditBottomSheetNav.RoomEdit("r2")), touch(all, 6f, 2f))

        // Without keep-out editing the same touch reaches the room under the zone.
        val roomsOnly = all.copy(mapCapability = capabilities("genericEdit"))
        assertEquals(listOf(MapEditBottomSheetNav.RoomEdit("r1")), touch(roomsOnly, 1.5f, 1.5f))
    }

    @Test
    fun theMapBecomesEditModelsAndTheTimelineNameWins() {
        // The models keep the map's room order, and each name comes from the map as a plain string
        // value.
        val rooms = map.roomEditingModels()!!
        assertEquals(listOf("r1", "r2"), rooms.map { it.id })
        assertEquals(StringResource.Value("Kitchen"), rooms[0].name)
        assertEquals(listOf("koz1"), map.keepOutZoneEditingModels()?.map { it.id })
        // A null map gives null models rather than an empty list.
        assertEquals(null, (null as P2PersistentMap?).roomEditingModels())

        // The second list holds a later version of r2 named "Living room". In the result r2 takes
        // that name, while r1, which is absent from that list, keeps "Kitchen".
        val history = roomModelsHistory(map.roomInfo, listOf(room("r2", "Living room")))!!
        assertEquals(listOf(StringResource.Value("Kitchen"), StringResource.Value("Living room")), history.map { it.name })
    }

    @Test
    fun editedShapesGoToTheCoreAsTheirOwnCoordinates() {
        // A render kit polygon in Float coordinates, whose ring is already closed back to (1, 1).
        val zone = Geometry.Polygon(listOf(listOf(KitPosition(1f, 1f), KitPosition(3f, 1f), KitPosition(3f, 2f), KitPosition(1f, 1f))))
        // Each Float position becomes the same Double position, in the same order, with no closing
        // point added or removed.
        assertEquals(
            listOf(MapsPosition(1.0, 1.0), MapsPosition(3.0, 1.0), MapsPosition(3.0, 2.0), MapsPosition(1.0, 1.0)),
            zone.toMapsPolygon().coordinates.single().coordinates
        )
        // A straight cut at x = 2, running from y = -1 to 5, past both edges of the rooms.
        val cut = Geometry.LineString(listOf(KitPosition(2f, -1f), KitPosition(2f, 5f)))
        assertEquals(listOf(MapsPosition(2.0, -1.0), MapsPosition(2.0, 5.0)), cut.toMapsLineString().coordinates)
    }

    @Test
    fun theEditMapDrawsBorderRoomsAndZonesAndLabelsOnlyWhenAsked() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // Keeps only the first value of each renderable pair, the RegionUiType key for what it
        // draws.
        fun keys(showLabels: Boolean) = MapRenderUtil.getRenderables(
            context, map, robotImages = null, showCarpets = false, showLabels = showLabels
        ).map { it.first }

        val withLabels = keys(showLabels = true)
        assertEquals(RegionUiType.Wall("border"), withLabels.first())
        assertTrue(withLabels.containsAll(listOf(RegionUiType.Room("r1"), RegionUiType.Room("r2"), RegionUiType.KeepOut("koz1"))))
        // Each room appears twice with labels (area and label), once without.
        assertEquals(2, withLabels.count { it == RegionUiType.Room("r1") })
        assertEquals(1, keys(showLabels = false).count { it == RegionUiType.Room("r1") })
    }

    @Test
    fun anEditModelIsUnequalToNullOrAnotherKindInsteadOfThrowing() {
        // Every model compared below shares the same polygon, so only the kind of model differs.
        val polygon = square(1.0, 1.0, 2.0, 2.0).toRenderKitPolygon()
        val zone = KeepOutZoneModel("z1", polygon)
        // Each of these calls must return false rather than throw, including when the receiver and
        // argument are different zone kinds, in either order.
        assertFalse(zone.equals(null))
        assertFalse(zone.equals(NoMopZoneModel("z1", polygon)))
        assertFalse(NoMopZoneModel("z1", polygon).equals(zone))
        assertFalse(ThresholdZoneModel("z1", polygon).equals(zone))
        // Room edit models follow the same rule for null.
        assertFalse(map.roomEditingModels()!![0].equals(null))
    }
}
