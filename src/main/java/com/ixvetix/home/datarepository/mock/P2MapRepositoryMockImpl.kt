/*
 * Serves canned map data through the repository interface so screens and previews can run without
 * a robot or a backend, with switches that turn each fetch into a failure. A single shared
 * repository is created through the companion's getInstance, which also narrows the shared
 * identifier source and wires the management and editing mocks. Every fetch first suspends for
 * requestDelay, then builds its result from the top-level builders and lists. Those builders
 * compose in layers: identifiers, borders, docks and rooms feed the mission and persistent map
 * builders, and rect and the scale helpers produce the geometry. fetchActiveVersions refills a
 * companion-level identifier list, so its contents depend on when that call last ran.
 */
package com.ixvetix.home.datarepository.mock

import com.ixvetix.home.previewContent.mocks.P2MapRepositoryMock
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
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.repository.P2MapEditing
import com.ixvetix.irobotdata.maps.repository.P2MapRepository
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapManaging
import kotlin.math.PI
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Instant

/**
 * P2MapRepositoryMockImpl provides mock data for P2Map repository in various scenarios.
 *
 * Mock data are located in [getMockMapIdentifierList] => [mockIdentifierSrc].
 * By default, up to 3 maps are returned, customizable by setting [mapsAmount]
 *
 * Editing or Deleting Maps is left only available through [management] and [editing]
 */
class P2MapRepositoryMockImpl private constructor(override val management: P2MapManaging,
                               override var editing: P2MapEditing,
                               private var mapsAmount: Int,
                               private var fineFetchActiveVersion: Boolean,
                               private var fineFetchMissionMap: Boolean,
                               private var fineFetchEditableMap: Boolean,
                               private var requestDelay: Long
) : P2MapRepositoryMock(), P2MapRepository {

    /**
     * Built once from the constructor's mapsAmount, so later changes to the shared identifier
     * source never reach the metadata lookups.
     */
    private val mapMetaList = getMockMapMetaList(mapsAmount)


    /**
     * Generates mock [mapsAmount] [P2MapIdentifier]
     *
     * Fails if [fineFetchActiveVersion] is false
     */
    override suspend fun fetchActiveVersions(assetId: String): Result<List<P2MapIdentifier>> {
        // A requestDelay of zero makes delay return at once, which is the default.
        delay(requestDelay)
        return if (fineFetchActiveVersion) {
            // Clearing before refilling keeps repeated calls from piling up duplicates in the
            // companion list that getInstance hands to the management mock by default.
            mapIdentifierList.clear()
            mapIdentifierList.addAll(getMockMapIdentifierList(mapsAmount))
            // toList returns a snapshot, so a caller's list does not change when a later call
            // clears the shared one.
            val mapIDsList = mapIdentifierList.toList()
            Result.success(mapIDsList)
        } else {
            Result.failure(Exception("AssetID '$assetId' not found"))
        }
    }

    /**
     * Generates mock [P2MissionMap]
     *
     * Fails if [fineFetchMissionMap] is false
     */
    override suspend fun fetchMissionMap(mapId: String, mapVersion: String): Result<P2MissionMap> {
        delay(requestDelay)
        return if (fineFetchMissionMap) {
            Result.success(buildMockP2MissionMap(
                identifier = buildMockP2MapIdentifier(mapId, mapVersion),
                borderInfo = buildMockP2MapBorderInfo(),
                coverageInfo = buildMockP2MapCoverageInfo(),
                dockInfo = p2MapDockInfos(),
                furnitureInfo = listOf(P2MapFurnitureInfo(
                    "fur-1",
                    MockGeometry.furnitureGeometry,
                    P2MapFurnitureInfo.FurnitureType.SOFA,
                    false,
                    0.0,
                    MockGeometry.furnitureGeometry))))
        } else {
            Result.failure(Exception("MapVersion '$mapVersion' not found"))
        }
    }

    /**
     * Returns required [P2MapMetadata] from the mock metadata list
     *
     * Fails if [fineFetchEditableMap] is false or no item has the given id
     */
    override suspend fun fetchMapMetadata(mapId: String): Result<P2MapMetadata> {
        delay(requestDelay)
        if (fineFetchEditableMap) {
            // The early return inside let leaves the function on a match; only a missed id reaches
            // the not-found failure below.
            mapMetaList.find { it.id == mapId }?.let { return Result.success(it) }
            return Result.failure(Exception("Fetch Map meta data. Item with id '$mapId' not found"))
        }
        return Result.failure(Exception("Fetch Map meta data with id '$mapId' error"))
    }

    /**
     * Returns required [P2PersistentMap] from the mock persistent map list
     *
     * Fails if [fineFetchEditableMap] is false or no item has the given id
     */
    override suspend fun fetchPersistentMap(mapId: String, mapVersion: String): Result<P2PersistentMap> {
        delay(requestDelay)
        return if (fineFetchEditableMap) {
            // Searches every mock persistent map, not just the first mapsAmount, so an id beyond
            // that count is still found.
            val indoorMap = getMockPersistentMapList().find { it.identifier.id == mapId}
            indoorMap?.let { Result.success(it) }
                ?: Result.failure(Exception("Fetch EditableMap. Item with id '$mapId' not found"))
        } else {
            Result.failure(Exception("Fetch EditableMap with id '$mapId' error"))
        }
    }

    override suspend fun fetchLatestPersistentMap(mapId: String): Result<P2PersistentMap> {
        // Ignores all the success switches and always succeeds, using a fixed version string
        // whatever map is asked for.
        delay(requestDelay)
        return Result.success(buildMockP2PersistentMap(
            identifier = buildMockP2MapIdentifier(mapId, "mapVersion"),
            borderInfo = buildMockP2MapBorderInfo(),
            dockInfo = p2MapDockInfos()
        ))
    }

    override suspend fun observeLiveMap(assetId: String): Flow<P2LiveMap> {
        // Cold and endless: each collector gets its own provider and loop, and the stream ends
        // only when the collecting coroutine is cancelled.
        return flow {
            // The first emission is a static map with only border, docks, the first room and
            // hazards filled in; every later emission comes from the provider.
            var map = P2LiveMap(
                    "01",
                    null,
                    0.0f,
                    ActiveMapListDataMock().p2MapBorderData,
                    ActiveMapListDataMock().p2MapDockData,
                    ActiveMapListDataMock().p2MapRoomInfo.take(1),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ActiveMapListDataMock().hazardInfo,
                    null,
                    null,
                )

            val mockLiveMapInfoProvider = MockLiveDataProvider()
            // Emits the initial map, then a new update from the provider every second
            while (true) {
                emit(map)

                delay(1000L)

                map = mockLiveMapInfoProvider.createNextMapUpdate()
            }
        }
    }

    /**
     * Holds the single repository and the identifier state it shares with the top-level helpers
     * and the management mock.
     */
    companion object{

        /**
         * Read by getMockMapIdentifierList; getInstance replaces it on every call, even when the
         * shared instance already exists.
         */
        var commonIdentifier: List<P2MapIdentifier> = mockIdentifierSrc


        /**
         * Volatile lets the unlocked first read in getInstance see an instance published by
         * another thread.
         */
        @Volatile
        private var sharedInstance: P2MapRepositoryMockImpl? = null

        /**
         * Empty until the first successful fetchActiveVersions fills it.
         */
        private val mapIdentifierList = mutableListOf<P2MapIdentifier>()


        /**
         * [mapsAmount] sets the number of returned map ids
         * [fineFetchActiveVersion] lets control success of fetching Active(most recent) Map IDs
         * [fineFetchMissionMap] lets control success of fetching a Mission Map
         * [fineFetchEditableMap] lets control success of fetching specific Map Metadata and Persistent Maps by id
         *
         * [requestDelay] lets you customize request delay
         *
         * Only the first call creates the shared instance; later calls return it unchanged
         */
        fun getInstance(mapsAmount: Int = 3,
                        fineFetchActiveVersion: Boolean = true,
                        fineDelete: Boolean = true,
                        fineFetchMissionMap: Boolean = true,
                        fineFetchEditableMap: Boolean = true,
                        requestDelay: Long = 0,
                        management: P2MapManaging = P2MapManagingMockImpl.getInstance(mapIdentifierList, fineDelete, requestDelay),
                        editing: P2MapEditing = P2MapEditingMockImpl.getInstance(
                            metadata = P2MapMetadataEditingMockImpl.getInstance(persistentMetadataList,true, true, requestDelay),
                            rooms = P2MapRoomEditingMockImpl.getInstance(getMockPersistentMapList(),true, requestDelay),
                            zones = P2MapZoneEditingMockImpl.getInstance(getMockPersistentMapList(), true, requestDelay),
                            furniture = P2MapFurnitureEditingMockImpl.getInstance(getMockPersistentMapList(), true, requestDelay),
                        )
        ): P2MapRepositoryMockImpl {
            // Runs before the instance check, so a later getInstance(mapsAmount = 2) makes the
            // existing repository's fetchActiveVersions return two identifiers even though it was
            // built with three.
            commonIdentifier = mockIdentifierSrc.take(mapsAmount)

            // Double-checked locking: the fast path skips the lock once an instance exists, and
            // the second check inside synchronized stops two racing threads from each building
            // one. Default management and editing arguments are still evaluated on every call.
            return sharedInstance ?:
            synchronized(this) {
                sharedInstance ?: P2MapRepositoryMockImpl(
                    management = management,
                    editing = editing,
                    mapsAmount,
                    fineFetchActiveVersion,
                    fineFetchMissionMap,
                    fineFetchEditableMap,
                    requestDelay
                ).also { sharedInstance = it }
            }
        }
    }
}

/**
 * Entries are taken in order, so a mapsAmount of 3 yields the first three identifiers and their
 * metadata.
 */
val mockIdentifierSrc =
    listOf(
        buildMockP2MapIdentifier(id = "0001", version = "01"),
        buildMockP2MapIdentifier(id = "0002", version = "05"),
        buildMockP2MapIdentifier(id = "", version = ""),
        buildMockP2MapIdentifier(id = "0003", version = "42"),
    )

/**
 * Names are matched to identifiers by position in getMockMapMetaList.
 */
private val mapNames = listOf(
    "Batman Cave", "Furniture showcase",
    "Learning in progress",
    "3 Oaks", "Sherwood Forest", "Narnia",
    "Pooh's Corner", "Treasure Map",
    "Treasure Island", "Azkaban",
    "Space Station", "Tall oak tree",
    "221B Baker Street", "Cabin in the Woods"
)

/**
 * Passed as the metadata list for the metadata editing mock in getInstance.
 */
val persistentMetadataList : List<P2MapMetadata> = listOf()

/**
 * Built once at load time from all four identifiers. Map "0002" gets no docks, the single
 * furniture showcase room and its furniture set; the others get the three-room layout, two docks
 * and the default sofa.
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
 * take never exceeds the source size, so a count above the available identifiers returns them all;
 * each call returns a fresh mutable copy.
 */
fun getMockMapIdentifierList(count: Int = 3) = P2MapRepositoryMockImpl.commonIdentifier.take(count).toMutableList()

/**
 * Pairs each identifier with the name at the same index. With count 3 the indices are 0 to 2, and
 * since at most four identifiers exist, the index always stays within mapNames.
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
    // Returns the shared list itself rather than a copy.
    return mapNames
}

fun getMockPersistentMapList() = mockPersistentMapList

fun buildMockP2MapIdentifier(
    id: String = "mock-id",
    version: String = "mock-map-ver"
) = P2MapIdentifier(id, version)

/**
 * The instant is fixed, so every build carries the same createdAt.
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
    createdAt = Instant.parse("2025-01-01T00:00:00Z")
)

/**
 * Uses the first two room shapes as the border, the same default used for coverage below.
 */
fun buildMockP2MapBorderInfo(
    geometry: MultiPolygon = MultiPolygon(
        listOf(
            MockGeometry.room1Geometry,
            MockGeometry.room2Geometry
        )
    )
) = P2MapBorderInfo(geometry)

/**
 * Wraps the geometry in a single coverage entry marked as vacuumed.
 */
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
 * floorPlanInfo is derived from roomInfo, one plan per room, and stays null when no rooms are
 * given, as in fetchMissionMap.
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
    floorPlanInfo = roomInfo?.map { it.toFloorPlan() }
)

/**
 * The three positional nulls fill the slots between roomInfo and the named arguments. A null
 * furnitureInfo falls back to one sofa, and every map gets the same single clean zone.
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
            userEdited = false,
            orientation = 0.0,
            cleaningArea = MockGeometry.furnitureGeometry
        )
    ),
    cleanZoneInfo = listOf(
        P2MapCleanZoneInfo(
            id = "cleanzone-1",
            "Clean Zone",
            MockGeometry.cleanZoneGeometry
        )
    ),
    floorPlanInfo = roomInfo?.map { it.toFloorPlan() }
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
 * Both docks share the same orientation of a quarter turn, given in radians.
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
 * Multiplies each axis by the factor; with the default 0.02, Position(100, 50) becomes about (2,
 * 1). A null z stays null.
 */
fun Position.scale(factor: Float = 0.02f): Position {
    return Position(
        x = x * factor,
        y = y * factor,
        z = z?.times(factor)
    )
}

/**
 * Scales each point and keeps the point order, so a closed ring stays closed.
 */
fun LinearRing.scale(factor: Float = 0.02f): LinearRing {
    return LinearRing(coordinates.map { it.scale(factor) })
}

/**
 * Scales every ring of the polygon, holes included, by the same factor.
 */
fun Polygon.scale(factor: Float = 0.02f): Polygon {
    return Polygon(coordinates.map { it.scale(factor) })
}

/**
 * Keeps the repeated closing point, so the line string traces the whole loop.
 */
fun LinearRing.toLineString(): LineString {
    return LineString(coordinates)
}

/**
 * One line string per ring, so a polygon with an outer ring and one hole gives two strings.
 */
fun Polygon.toMultiLineString(): MultiLineString {
    return MultiLineString(coordinates.map { it.toLineString() })
}

/**
 * Marks the whole room outline as an exterior segment and reuses the room id to tie the plan back
 * to its room.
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
    // For rect(0, 0, 4, 2) the points run (0,0), (4,0), (4,2), (0,2) and back to (0,0),
    // counter-clockwise.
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
    // The id joins the enum name with a random Int, which may be negative, so ids are not
    // repeatable between runs.
    val id = "$type${Random.nextInt()}"
    // The bounds and the cleaning area are built as two separate rectangles with the same corners.
    val boundPoly = rect(blcx, blcy, width, height)
    return P2MapFurnitureInfo(
        id,
        boundPoly,
        type,
        false,
        orientation,
        rect(blcx, blcy, width, height)

    )
}
