/*
 * Builds a sample persistent map for previews by parsing a JSON array of polygons and assembling
 * room, zone, dock and border info around them. The parsed polygons are picked by index: the first
 * four become rooms and the next two become the keep-out and no-mop zones. The array's order and
 * length therefore fix which geometry goes where. The border, dock and identifier are hard-coded
 * values and are not taken from the JSON. Each call parses the string again and builds new
 * objects.
 */
package com.ixvetix.home.previewContent.sampleData

import com.ixvetix.common.logging.Log
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LinearRing
import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiPolygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapBorderInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapDockInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapKeepOutZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapNoMopZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Tag passed to Log.d below; as a public top-level val it can be reached from anywhere the package
 * is visible, not only from this file.
 */
val LOG_TAG = "P2MapSamples"
/**
 * Returns a one-element list; each call runs the full parse in P2PersistentMapSamples1 again
 * rather than reusing an earlier result.
 */
fun P2PersistentMapSamples() = listOf(
    P2PersistentMapSamples1(),
)
/**
 * Throws in three cases: the JSON fails to decode, any element is not a Polygon, or fewer than six
 * polygons come out. Later steps cast every element and index up to position 5.
 */
fun P2PersistentMapSamples1(): P2PersistentMap
{
    // ignoreUnknownKeys lets the decoder skip JSON keys that the Geometry model has no property
    // for, instead of failing. The Json instance is built on each call and used only for this one
    // parse.
    val jsonSerializer = Json{ ignoreUnknownKeys = true;  }
    // GeoJSON polygons: four rooms, then a keep-out zone and a no-mop zone
    val sampleString = "[\n" +
            "   {\n" +
            "      \"type\":\"Polygon\",\n" +
            "      \"coordinates\":[\n" +
            "         [\n" +
            "            [\n" +
            "               0.4390,\n" +
            "               7.1259\n" +
            "            ],\n" +
            "            [\n" +
            "               1.7699,\n" +
            "               7.1259\n" +
            "            ],\n" +
            "            [\n" +
            "               1.7699,\n" +
            "               7.4746\n" +
            "            ],\n" +
            "            [\n" +
            "               2.4149,\n" +
            "               7.4746\n" +
            "            ],\n" +
            "            [\n" +
            "               2.4149,\n" +
            "               7.8811\n" +
            "            ],\n" +
            "            [\n" +
            "               1.2599,\n" +
            "               7.8811\n" +
            "            ],\n" +
            "            [\n" +
            "               1.2599,\n" +
            "               10.1420\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.4682,\n" +
            "               10.1420\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.4682,\n" +
            "               7.1259\n" +
            "            ],\n" +
            "            [\n" +
            "               0.4390,\n" +
            "               7.1259\n" +
            "            ]\n" +
            "         ]\n" +
            "      ]\n" +
            "   },\n" +
            "   {\n" +
            "      \"type\":\"Polygon\",\n" +
            "      \"coordinates\":[\n" +
            "         [\n" +
            "            [\n" +
            "               -0.1656,\n" +
            "               4.3128\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.1657,\n" +
            "               1.3387\n" +
            "            ],\n" +
            "            [\n" +
            "               -1.0065,\n" +
            "               1.3387\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.1285,\n" +
            "               -0.1820\n" +
            "            ],\n" +
            "            [\n" +
            "               0.2638,\n" +
            "               0.0445\n" +
            "            ],\n" +
            "            [\n" +
            "               2.0579,\n" +
            "               0.0445\n" +
            "            ],\n" +
            "            [\n" +
            "               2.0579,\n" +
            "               0.3237\n" +
            "            ],\n" +
            "            [\n" +
            "               2.4281,\n" +
            "               0.3237\n" +
            "            ],\n" +
            "            [\n" +
            "               2.4281,\n" +
            "               1.1549\n" +
            "            ],\n" +
            "            [\n" +
            "               1.9949,\n" +
            "               1.1549\n" +
            "            ],\n" +
            "            [\n" +
            "               1.9949,\n" +
            "               1.7324\n" +
            "            ],\n" +
            "            [\n" +
            "               0.5556,\n" +
            "               1.7324\n" +
            "            ],\n" +
            "            [\n" +
            "               0.5556,\n" +
            "               3.5113\n" +
            "            ],\n" +
            "            [\n" +
            "               2.2312,\n" +
            "               3.5113\n" +
            "            ],\n" +
            "            [\n" +
            "               2.2312,\n" +
            "               4.2196\n" +
            "            ],\n" +
            "            [\n" +
            "               0.5634,\n" +
            "               4.2196\n" +
            "            ],\n" +
            "            [\n" +
            "               0.5634,\n" +
            "               4.3128\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.1656,\n" +
            "               4.3128\n" +
            "            ]\n" +
            "         ]\n" +
            "      ]\n" +
            "   },\n" +
            "   {\n" +
            "      \"type\":\"Polygon\",\n" +
            "      \"coordinates\":[\n" +
            "         [\n" +
            "            [\n" +
            "               -0.5769,\n" +
            "               5.3943\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.5209,\n" +
            "               5.3943\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.5209,\n" +
            "               4.4099\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.1657,\n" +
            "               4.4099\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.1656,\n" +
            "               4.3128\n" +
            "            ],\n" +
            "            [\n" +
            "               0.5634,\n" +
            "               4.3128\n" +
            "            ],\n" +
            "            [\n" +
            "               0.5634,\n" +
            "               5.1029\n" +
            "            ],\n" +
            "            [\n" +
            "               0.8065,\n" +
            "               5.1029\n" +
            "            ],\n" +
            "            [\n" +
            "               0.8065,\n" +
            "               6.1949\n" +
            "            ],\n" +
            "            [\n" +
            "               0.4390,\n" +
            "               6.1949\n" +
            "            ],\n" +
            "            [\n" +
            "               0.4390,\n" +
            "               7.1259\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.4682,\n" +
            "               7.1259\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.4682,\n" +
            "               6.1459\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.5766,\n" +
            "               6.1458\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.5769,\n" +
            "               5.3943\n" +
            "            ]\n" +
            "         ]\n" +
            "      ]\n" +
            "   },\n" +
            "   {\n" +
            "      \"type\":\"Polygon\",\n" +
            "      \"coordinates\":[\n" +
            "         [\n" +
            "            [\n" +
            "               -0.5766,\n" +
            "               6.1458\n" +
            "            ],\n" +
            "            [\n" +
            "               -1.3500,\n" +
            "               6.1459\n" +
            "            ],\n" +
            "            [\n" +
            "               -1.3500,\n" +
            "               6.7199\n" +
            "            ],\n" +
            "            [\n" +
            "               -1.6999,\n" +
            "               6.7199\n" +
            "            ],\n" +
            "            [\n" +
            "               -1.6999,\n" +
            "               6.4049\n" +
            "            ],\n" +
            "            [\n" +
            "               -2.0212,\n" +
            "               6.4049\n" +
            "            ],\n" +
            "            [\n" +
            "               -2.0212,\n" +
            "               5.0699\n" +
            "            ],\n" +
            "            [\n" +
            "               -1.5119,\n" +
            "               5.0699\n" +
            "            ],\n" +
            "            [\n" +
            "               -1.5119,\n" +
            "               5.3943\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.5769,\n" +
            "               5.3943\n" +
            "            ],\n" +
            "            [\n" +
            "               -0.5766,\n" +
            "               6.1458\n" +
            "            ]\n" +
            "         ]\n" +
            "      ]\n" +
            "   },\n" +
            "{\"type\":\"Polygon\",\"coordinates\":[[[-0.25,8.3],[2.2,8.3],[2.2,10],[-0.25,10],[-0.25,8.3]]]},\n" +
            "{\"type\":\"Polygon\",\"coordinates\":[[[-0.8,0],[0.6,0],[0.6,2],[-0.8,2],[-0.8,0]]]}\n" +
            "]"
    // Decodes the whole string into Geometry values, kept in array order. With the shown string
    // that gives six entries, so indexes 0 to 5 below are all filled. A malformed string makes
    // decodeFromString throw a serialization exception, and no map is returned.
    val mapPolygons = jsonSerializer.decodeFromString<ArrayList<Geometry>>(sampleString)
    // Debug log of the element count, which is 6 for the shown string; it helps confirm that no
    // polygon was lost after the JSON is edited.
    Log.d(LOG_TAG, "size of geo list is "+mapPolygons.size)
    // Typed list that the rooms and zones index into; it is filled in the same order as
    // mapPolygons.
    val mapPolygonArr = ArrayList<Polygon>()
    // Casts every element to Polygon. Any other geometry type in the array would throw
    // ClassCastException here, so the JSON must hold only Polygon entries.
    mapPolygons.forEach{mapPolygonArr.add(it as Polygon)}

    // The border is a single polygon made of one closed ring over the unit square, five positions
    // with the last equal to the first. It is built directly and does not come from the parsed
    // JSON.
    val mapBorderInfo = P2MapBorderInfo(MultiPolygon(listOf(Polygon(listOf(LinearRing(
            coordinates = listOf(
                    Position(0.0, 0.0),
                    Position(1.0, 0.0),
                    Position(1.0, 1.0),
                    Position(0.0, 1.0),
                    Position(0.0, 0.0),
            ))
    )))))
    // Rooms take the first four parsed polygons by index, so reordering the JSON would swap their
    // shapes. The adjacency lists match shared vertices. Room 3's ring contains (0.4390, 7.1259)
    // and (-0.4682, 7.1259), which are also in room 1. It contains (-0.1656, 4.3128) and (0.5634,
    // 4.3128), which are also in room 2. It contains (-0.5766, 6.1458) and (-0.5769, 5.3943),
    // which are also in room 4. So room 3 lists 1, 2 and 4, while each other room lists only 3.
    // Arguments other than geometry bind by position.
    val mapRoomInfo = listOf(
            P2MapRoomInfo("1", geometry = mapPolygonArr[0], "Room 1", null, null, listOf("3"), null),
            P2MapRoomInfo("2", geometry = mapPolygonArr[1], "Room 2", null, null, listOf("3"), null),
            P2MapRoomInfo("3", geometry = mapPolygonArr[2], "Room 3", null, null, listOf("1", "2", "4"), null),
            P2MapRoomInfo("4", geometry = mapPolygonArr[3], "Room 4", null, null, listOf("3"), null),
    )
    // The keep-out zone uses the fifth polygon, the rectangle from (-0.25, 8.3) to (2.2, 10);
    // index 4 needs at least five parsed entries.
    val mapKeepOutZones : List<P2MapKeepOutZoneInfo> = listOf(P2MapKeepOutZoneInfo("fake1", mapPolygonArr[4]))
    // The no-mop zone uses the sixth polygon, the rectangle from (-0.8, 0) to (0.6, 2). Its x and
    // y ranges overlap those of room 2's ring, which spans x -1.0065 to 2.4281 and y -0.1820 to
    // 4.3128.
    val mapNoMopZones : List<P2MapNoMopZoneInfo> = listOf(P2MapNoMopZoneInfo("fake2", mapPolygonArr[5]))
    // A single dock built as a Point at the origin, passed with 0.0 as its second constructor
    // argument.
    val mapDockInfos : List<P2MapDockInfo> = listOf(P2MapDockInfo(Point(Position(0.0, 0.0)), 0.0))
    // The identifier is built from two fixed strings, so every sample produced here has the same
    // identifier.
    val mapID = P2MapIdentifier("foo","bar")

    // Only identifier is named; the arguments after it bind by position, so they must keep the
    // constructor's parameter order.
    return P2PersistentMap(
            identifier = mapID,
            mapBorderInfo,
            mapDockInfos,
            mapRoomInfo,
            mapKeepOutZones,
            mapNoMopZones
            )
}
