package com.ixvetix.home.datarepository.mock

import com.ixvetix.irobotdata.maps.domainmodels.common.P2MapOperatingModes
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LinearRing
import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiLineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiPolygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapBorderInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCleanZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCoverageInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapDockInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFloorPlanInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapHazardInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

import kotlin.math.PI
import kotlin.random.Random

import kotlinx.datetime.Instant

/**
 * Order matters: getMockMapMetaList takes entries from the front, and "0002" is the one
 * mockPersistentMapList builds differently.
 */
val mockIdentifierSrc =
    listOf(
        buildMockP2MapIdentifier(id = "0001", version = "01"),
        buildMockP2MapIdentifier(id = "0002", version = "05"),
        buildMockP2MapIdentifier(id = "", version = ""),
        buildMockP2MapIdentifier(id = "0003", version = "42"),
    )

private val mapNames = listOf(
    "Batman Cave", "Furniture showcase",
    "Learning in progress",
    "3 Oaks", "Sherwood Forest", "Narnia",
    "Pooh's Corner", "Treasure Map",
    "Treasure Island", "Azkaban",
    "Space Station", "Tall oak tree",
    "221B Baker Street", "Cabin in the Woods"
)

val persistentMetadataList : List<P2MapMetadata> = listOf()

/**
 * Map "0002" gets no docks, one square room and the furniture showcase. Every other map gets two
 * docks, three rooms and, with furnitureInfo null, the single default sofa.
 */
private val mockPersistentMapList = mockIdentifierSrc.map {
    val id = it.id
    val version = it.version
    buildMockP2PersistentMap(
        identifier = buildMockP2MapIdentifier(id = id, version = version),
        borderInfo = buildMockP2MapBorderInfo(),
        dockInfo = if (id== "0002") null else p2MapDockInfos(),
        roomInfo = if (id== "0002") getMockFurnitureRoomInfo()  else getMockP2MapRoomInfo(),
        furnitureInfo = if (id== "0002") MockGeometry.furnitureShowcase else null,
    )
}

/**
 * take(count) returns fewer items when the source is shorter and throws on a negative count. The
 * result is a fresh mutable list.
 */
fun getMockMapIdentifierList(count: Int = 3) = P2MapRepositoryMockImpl.commonIdentifier.take(count).toMutableList()

/**
 * The name at index i is mapNames[i], so "0002" is named "Furniture showcase". Since
 * mockIdentifierSrc has only four entries, index never passes 3 and the name lookup stays in
 * range.
 */
fun getMockMapMetaList(count: Int = 3): List<P2MapMetadata> = mockIdentifierSrc
    .take(count)
    .mapIndexed { index, mapId ->
        buildMockP2MapMetadata(
            id = mapId.id,
            version = mapId.version,
            name = mapNames.take(count)[index]
        )
    }

fun getMapNames():List<String>{
    return mapNames
}

fun getMockPersistentMapList() = mockPersistentMapList

fun buildMockP2MapIdentifier(
    id: String = "mock-id",
    version: String = "mock-map-ver"
) = P2MapIdentifier(id, version)

/**
 * The instant is fixed, so every build carries the same lastUpdated.
 */
fun buildMockP2MapMetadata(
    id: String = "mock-id",
    version: String = "mock-map-ver",
    name: String? = null,
    orientation: Double? = null
) = P2MapMetadata(
    id = id,
    version = version,
    name = name,
    orientation = orientation,
    lastUpdated = Instant.parse("2025-01-01T00:00:00Z")
)

fun buildMockP2MapBorderInfo(
    geometry: MultiPolygon = MultiPolygon(
        listOf(
            MockGeometry.room1Geometry,
            MockGeometry.room2Geometry
        )
    )
) = P2MapBorderInfo(geometry)

fun buildMockP2MapCoverageInfo(
    geometry: MultiPolygon = MultiPolygon(
        listOf(
            MockGeometry.room1Geometry,
            MockGeometry.room2Geometry
        )
    )
) = listOf(
    P2MapCoverageInfo(
        geometry,
        setOf(P2MapOperatingModes.OperatingMode.VACUUMING)
    )
)

/**
 * floorPlan is derived from roomInfo, one entry per room. Null rooms give a null floor plan, and
 * an empty list gives an empty one.
 */
fun buildMockP2MissionMap(
    identifier: P2MapIdentifier = buildMockP2MapIdentifier(),
    borderInfo: P2MapBorderInfo = buildMockP2MapBorderInfo(),
    coverageInfo: List<P2MapCoverageInfo>? = null,
    dockInfo: List<P2MapDockInfo>? = null,
    roomInfo: List<P2MapRoomInfo>? = null,
    furnitureInfo: List<P2MapFurnitureInfo>? = null,
    hazardInfo: List<P2MapHazardInfo>? = null
) = P2MissionMap(
    identifier = identifier,
    borderInfo = borderInfo,
    coverageInfo = coverageInfo,
    dockInfo = dockInfo,
    roomInfo = roomInfo,
    furnitureInfo = furnitureInfo,
    hazardInfo = hazardInfo,
    floorPlan = roomInfo?.map { it.toFloorPlan() }
)

/**
 * The sofa default applies only when furnitureInfo is null; an empty list stays empty. Every
 * persistent map gets exactly one clean zone.
 */
fun buildMockP2PersistentMap(
    identifier: P2MapIdentifier = buildMockP2MapIdentifier(),
    borderInfo: P2MapBorderInfo = buildMockP2MapBorderInfo(),
    dockInfo: List<P2MapDockInfo>? = null,
    roomInfo: List<P2MapRoomInfo>? = null,
    furnitureInfo: List<P2MapFurnitureInfo>? = null
) = P2PersistentMap(
    identifier,
    borderInfo,
    dockInfo,
    roomInfo,
    null,
    null,
    null,
    furnitureInfo = furnitureInfo ?: listOf(
        P2MapFurnitureInfo(
            "fur-1",
            MockGeometry.furnitureGeometry,
            P2MapFurnitureInfo.FurnitureType.SOFA,
            isNogo = false,
            direction = 0.0,
            bounds = MockGeometry.furnitureGeometry
        )
    ),
    cleanZones = listOf(
        P2MapCleanZoneInfo(
            id = "cleanzone-1",
            "Clean Zone",
            MockGeometry.cleanZoneGeometry
        )
    ),
    floorPlan = roomInfo?.map { it.toFloorPlan() }
)

fun getMockP2MapRoomInfo() = listOf(
    P2MapRoomInfo(id = "1", geometry = MockGeometry.room1Geometry, name = "Kitchen", null, null, null, null),
    P2MapRoomInfo(id = "2", geometry = MockGeometry.room2Geometry, name = "Hall", null, null, null, null),
    P2MapRoomInfo(id = "3", geometry = MockGeometry.room3Geometry, name = "Living Room", null, null, null, null),
)

fun getMockFurnitureRoomInfo() = listOf(
    P2MapRoomInfo(id = "1", geometry = MockGeometry.squareRoomGeometry, name = "Furniture showcase", null, null, null, null)
)

/**
 * Both docks share the same orientation, PI / 2 radians.
 */
fun p2MapDockInfos() = listOf(
    P2MapDockInfo(
        geometry = MockGeometry.dock1Geometry,
        orientation = PI / 2
    ),
    P2MapDockInfo(
        geometry = MockGeometry.dock2Geometry,
        orientation = PI / 2
    )
)

/**
 * Scales x, y and z alike while a null z stays null. With the default factor, (100, 50) becomes
 * (2.0, 1.0).
 */
fun Position.scale(factor: Float = 0.02f): Position {
    return Position(
        x = x * factor,
        y = y * factor,
        z = z?.times(factor)
    )
}

fun LinearRing.scale(factor: Float = 0.02f): LinearRing {
    return LinearRing(coordinates.map { it.scale(factor) })
}

fun Polygon.scale(factor: Float = 0.02f): Polygon {
    return Polygon(coordinates.map { it.scale(factor) })
}

/**
 * The ring's repeated closing point is kept, so the line string ends where it starts.
 */
fun LinearRing.toLineString(): LineString {
    return LineString(coordinates)
}

fun Polygon.toMultiLineString(): MultiLineString {
    return MultiLineString(coordinates.map { it.toLineString() })
}

/**
 * Each ring of the room polygon becomes one line, and every room is tagged EXTERIOR.
 */
fun P2MapRoomInfo.toFloorPlan(): P2MapFloorPlanInfo {
    return P2MapFloorPlanInfo(
        geometry.toMultiLineString(),
        id,
        P2MapFloorPlanInfo.SegmentType.EXTERIOR
    )
}

// Closed rectangular ring starting at the bottom-left corner (blcx, blcy)
fun rect(blcx: Double, blcy: Double, width: Double, height: Double): Polygon {
    // For example, rect(0.0, 0.0, 2.0, 1.0) gives (0,0), (2,0), (2,1), (0,1), (0,0).
    return Polygon(
        listOf(
            LinearRing(
                listOf(
                    Position(blcx, blcy),
                    Position(blcx + width, blcy),
                    Position(blcx + width, blcy + height),
                    Position(blcx, blcy + height),
                    Position(blcx, blcy)
                )
            )
        )
    )
}

fun genFurniture(
    type: P2MapFurnitureInfo.FurnitureType, blcx: Double
    , blcy: Double, width: Double, height: Double
    , orientation: Double = 0.0
): P2MapFurnitureInfo {
    // The random suffix makes ids differ between calls of the same type, but it also means ids are
    // not repeatable across runs.
    val id = "$type${Random.nextInt()}"
    val boundPoly = rect(blcx, blcy, width, height)
    // The geometry and bounds are the same rectangle, built as two separate Polygon instances.
    return P2MapFurnitureInfo(
        id,
        boundPoly,
        type,
        false,
        orientation,
        rect(blcx, blcy, width, height)

    )
}
