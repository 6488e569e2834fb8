/*
 * Edits the furniture of a stored map by sending its whole furniture list back as one V1
 * AdjustFurniture edit. Add, update and delete each read the latest persistent map through
 * mapFetcher and build a new list from its furniture. They convert every item with
 * toCommandFurniture, which drops types that have no command code, and pass the result to
 * requestEditV1. Add and update first reorder the corners of the given polygon with orientTo, so
 * that its first edge points within five degrees of the requested orientation. Any exception
 * inside an operation comes back as a failed Result, and the start and finish are logged either
 * way.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v1.requests.EditMapV1Request
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapFurnitureEditing
import kotlinx.serialization.json.Json
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LinearRing
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.ceil

/**
 * An implementation of [P2MapFurnitureEditing] repository; the latest map is read through
 * [mapFetcher] and the edited furniture list is sent as a V1 edit request.
 */
class P2MapAPIFurnitureEditing(override val httpClient: HTTPClient, val mapFetcher: P2MapAPIFetching, override val json: Json = Json { ignoreUnknownKeys = true }) : P2MapAPIEditRequestor, P2MapFurnitureEditing {

    // The simple class name is cut to ten characters, so the logger is named
    // "irbt-data-P2MapAPIFu".
    private val logger: Logger = LoggerFactory.getLogger("irbt-data-" + P2MapAPIFurnitureEditing::class.java.simpleName.take(10))

    // This is reused from mapFetcher rather than built here, so edit responses are unpacked the
    // same way fetched maps are.
    override val mapUnpacker: P2MapAPI.MapUnpacker = mapFetcher.mapUnpacker

    /**
     * Add new furniture item to the latest version of the given map.
     *
     * @param mapId The ID of map where new furniture will be located.
     *
     * @param type The furniture type.
     *
     * @param orientation Orientation of furniture item.
     *
     * @param geometry The location of furniture item; it is oriented to [orientation] before saving.
     *
     * @return The map after modifications.
     */
    override suspend fun addFurniture(mapId: String, type: P2MapFurnitureInfo.FurnitureType, orientation: Double, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting add furniture. mapId=$mapId type=$type orientation=$orientation geometry=$geometry")
        return try {
            // A failed fetch ends the add with that failure; a map without a furniture list
            // counts as a map with no furniture.
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrElse { return Result.failure(it) }
            // The fetch result may hold a null map. In that case the new item is sent alone, and
            // getFurnitureID gives it "1".
            val furnitureInfo = map?.furnitureInfo ?: listOf()

            val id = getFurnitureID(map)
            // This throws when the polygon is not accepted or no edge lies within five degrees of
            // orientation. The catch below turns that into a failed Result.
            val orientedGeometry = geometry.orientTo(orientation)

            val newFurnitureInfo = P2MapFurnitureInfo(id, orientedGeometry, type, true, orientation)
            // The command carries every existing item plus the new one, not only the new item.
            // Items whose type has no command code are left out of what is sent.
            val newFurnitureList = furnitureInfo.toMutableList().apply { add(newFurnitureInfo) }.mapNotNull { it.toCommandFurniture() }

            // Returning from inside try still runs the finally block, so "Finished" is logged on
            // success, on failure and on early returns.
            return requestEditV1(mapId, EditMapV1Request.Command.AdjustFurniture(furnitureList = newFurnitureList))
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished add furniture.")
        }
    }

    override suspend fun updateFurniture(mapId: String, id: String, type: P2MapFurnitureInfo.FurnitureType, orientation: Double, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting update furniture. mapId=$mapId id=$id type=$type orientation=$orientation geometry=$geometry")
        return try {
            // getOrNull means a failed fetch is reported the same way as a missing map, as
            // FurnitureNotFound below.
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val furnitureInfo = map?.furnitureInfo

            // The return inside let leaves the whole function, so furnitureInfo is non-null from
            // here on. An empty list passes this check and fails at the index search instead.
            furnitureInfo ?: let {
                logger.error("Unable to update furniture. There's no furniture in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            // With duplicate IDs, only the first match is replaced.
            val foundIndex = furnitureInfo.indexOfFirst { it.id == id }
            if (foundIndex == -1) {
                logger.error("Unable to update furniture. Furniture ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            val orientedGeometry = geometry.orientTo(orientation)

            // The ID is kept, while type, geometry and orientation all come from the arguments.
            val newFurnitureInfo = P2MapFurnitureInfo(id, orientedGeometry, type, true, orientation)
            val newFurnitureList = furnitureInfo.toMutableList().apply {
                set(foundIndex, newFurnitureInfo)
            }.mapNotNull { it.toCommandFurniture() }

            return requestEditV1(mapId, EditMapV1Request.Command.AdjustFurniture(furnitureList = newFurnitureList))
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished update furniture.")
        }
    }

    override suspend fun deleteFurniture(mapId: String, id: String): Result<P2PersistentMap> {
        logger.info("Starting delete furniture. mapId=$mapId id=$id")
        return try {
            // As in update, a failed fetch and a missing furniture list both end as
            // FurnitureNotFound.
            val map = mapFetcher.fetchLatestPersistentMap(mapId).getOrNull()
            val furnitureInfo = map?.furnitureInfo

            furnitureInfo ?: let {
                logger.error("Unable to delete furniture. There's no furniture in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            val foundIndex = furnitureInfo.indexOfFirst { it.id == id }
            if (foundIndex == -1) {
                logger.error("Unable to delete furniture. Furniture ID is not found in current map.")
                return Result.failure(P2MapAPI.P2MapEditingError.FurnitureNotFound())
            }

            // The item is replaced by a copy whose ID is "0"
            val newFurnitureInfo = P2MapFurnitureInfo("0",
                furnitureInfo[foundIndex].geometry,
                furnitureInfo[foundIndex].type,
                true,
                furnitureInfo[foundIndex].orientation)

            // The list keeps its length: the deleted item's slot now holds the copy with ID "0",
            // not a gap.
            val newFurnitureList = furnitureInfo.toMutableList().apply {
                set(foundIndex, newFurnitureInfo)
            }.mapNotNull { it.toCommandFurniture() }

            return requestEditV1(mapId, EditMapV1Request.Command.AdjustFurniture(furnitureList = newFurnitureList))
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            logger.info("Finished delete furniture.")
        }
    }

    // Lowest positive number not yet used as a furniture ID in the map, "1" when there is no map.
    private fun getFurnitureID(p2PersistentMap: P2PersistentMap?): String {
        // The set is null when either the map or its furniture list is null. An empty list gives
        // an empty set, which also yields "1".
        val furnitureIds = p2PersistentMap?.furnitureInfo?.map { it.id }?.toSet()

        return furnitureIds?.let {
            // The inner return leaves getFurnitureID directly, and the scan stops at the first
            // unused number. For IDs {"1", "2", "4"} the result is "3". IDs that are not plain
            // numbers never match, so they block nothing.
            return (1..Int.MAX_VALUE).first { sequence ->
                sequence.toString() !in furnitureIds
            }.toString()
        } ?: "1"
    }
}


//--------------------------------------------------------------------------------------------------

// Five degrees, in radians.
val Polygon.Companion.defaultPolygonOrientationAccuracy: Double
    get() = (5.0 * PI / 180.0)

/**
 * Reorders the corners of a four-cornered furniture polygon, without moving them, so that its
 * first edge points in the requested direction. The first start corner whose edge lies within
 * accuracy is used. It throws if the shape is rejected or no edge matches.
 */
fun Polygon.orientTo(orientation: Double, accuracy: Double = Polygon.defaultPolygonOrientationAccuracy): Polygon {
    if(!isRectilinear()) {
        throw Exception("Unexpected polygon data for furniture editing.")
    }
    // Only the four distinct corners are kept; the closing point is added back when each candidate
    // ring is built.
    val four = this.coordinates[0].coordinates.take(4)
    var doorPolygon: Polygon? = null
    for (i in 0 until 4) {
        // This gives a closed ring starting at corner i. For i = 1 it is b, c, d, a, b, and for i
        // = 0 it is a, b, c, d, a. Winding order is unchanged.
        val orientedFour = four.slice(i..3) + four.slice(0..i)
        val test = Polygon(listOf(LinearRing(orientedFour)))
        val testOrientation = test.encodedFurnitureOrientation()
        // Both sides are normalized and the difference is normalized again, so angles near the ±PI
        // seam still match. For a test of 3.1 and an orientation of -3.1, the difference 6.2
        // becomes about -0.083, which is below five degrees (about 0.087).
        if(Math.abs((testOrientation - orientation.clampRadians()).clampRadians()) < accuracy) {
            doorPolygon = test
            break
        }
    }
    if(doorPolygon == null) {
        throw Exception("Unexpected polygon data for furniture editing.")
    }
    return doorPolygon
}

/**
 * The orientation is taken from the first edge alone, from corner 0 to corner 1. For a first edge
 * from (2,0) to (2,1) the result is PI/2.
 */
fun Polygon.encodedFurnitureOrientation(): Double {
    if(!isRectilinear()) {
        throw Exception("Unexpected polygon data for furniture editing.")
    }
    val a = this.coordinates[0].coordinates[0]
    val b = this.coordinates[0].coordinates[1]
    val angle = atan2(b.y - a.y, b.x - a.x)
    // atan2 can return -PI, and clamping turns that into PI so the result stays in (-PI, PI].
    return angle.clampRadians()
}

/**
 * Checks the first ring only; any other rings are ignored. Only opposite sides are compared and
 * corner angles are not, so a parallelogram passes as well.
 */
fun Polygon.isRectilinear(): Boolean {
    val ring = coordinates.firstOrNull() ?: return false

    // The ring must be closed with exactly four corners: five positions, the last equal to the
    // first.
    if (ring.coordinates.size != 5 || ring.coordinates[0] != ring.coordinates[4])
        return false

    val a = ring.coordinates[0]
    val b = ring.coordinates[1]
    val c = ring.coordinates[2]
    val d = ring.coordinates[3]

    val accuracy = 0.0001
    // Opposite sides must be parallel: a-b with c-d, and b-c with d-a. Directions must agree to within
    // about 0.0001 radians.
    val pairAlignedCorners = areSegmentsParallel(accuracy, a to b, c to d)
    val pairOrthogonalCorners = areSegmentsParallel(accuracy, b to c, d to a)

    return pairAlignedCorners && pairOrthogonalCorners
}

/**
 * Opposite sides of a ring run in opposite directions. This test is unaffected by direction, so
 * (1,0) and (-2,0) give a cross product of 0 and count as parallel.
 */
private fun areSegmentsParallel(accuracy: Double, segment1: Pair<Position, Position>, segment2: Pair<Position, Position>): Boolean {
    // The segments are parallel when the sine of the angle between them, taken from their cross
    // product, is within accuracy. This works the same for vertical and nearly vertical segments.
    fun Pair<Position, Position>.dx(): Double = second.x - first.x
    fun Pair<Position, Position>.dy(): Double = second.y - first.y
    val cross = segment1.dx() * segment2.dy() - segment1.dy() * segment2.dx()
    val lengths = Math.hypot(segment1.dx(), segment1.dy()) * Math.hypot(segment2.dx(), segment2.dy())
    // A zero-length segment makes both sides 0, and since 0 < 0 is false it is never parallel.
    return Math.abs(cross) < accuracy * lengths
}

// Normalizes an angle in radians to the range (-PI, PI].
fun Double.clampRadians(): Double {
    // For 3PI/2: ceil((5PI/2) / 2PI) - 1 = 1, so the result is 3PI/2 - 2PI = -PI/2. For -PI the
    // ceil term is 0, giving PI.
    return this - (2.0 * PI) * (ceil((this + PI) / (2.0 * PI)) - 1.0)
}

//--------------------------------------------------------------------------------------------------

fun P2MapFurnitureInfo.toCommandFurniture(): EditMapV1Request.Furniture? {
    val furnitureType = this.type.toCommandType()
    // Returns null when the type has no command code. Callers use mapNotNull, so such items are
    // left out of the request.
    return furnitureType?.let { EditMapV1Request.Furniture(id = this.id, type = it, userModified = this.userEdited, geometry = this.geometry) }
}

fun P2MapFurnitureInfo.FurnitureType.toCommandType(): Int? {
    // Only the listed types get an integer code; every other type falls through to null.
    return when(this) {
        P2MapFurnitureInfo.FurnitureType.BED                  ->  1513
        P2MapFurnitureInfo.FurnitureType.SOFA                 ->  1525
        P2MapFurnitureInfo.FurnitureType.DINING_TABLE         ->  1511
        P2MapFurnitureInfo.FurnitureType.COFFEE_TABLE         ->  1518
        P2MapFurnitureInfo.FurnitureType.TOILET               ->  1514
        P2MapFurnitureInfo.FurnitureType.LIVING_CHAIR         ->  1528
        P2MapFurnitureInfo.FurnitureType.LEFT_L_SOFA          ->  1526
        P2MapFurnitureInfo.FurnitureType.RIGHT_L_SOFA         ->  1527
        P2MapFurnitureInfo.FurnitureType.CABINET              ->  1515
        P2MapFurnitureInfo.FurnitureType.REFRIGERATOR         ->  1516
        P2MapFurnitureInfo.FurnitureType.SIDETABLE            ->  1519
        P2MapFurnitureInfo.FurnitureType.TVCABINET            ->  1520
        P2MapFurnitureInfo.FurnitureType.WASHINGMACHINEORDRYER->  1524
        P2MapFurnitureInfo.FurnitureType.LITTER_BOX           ->  1055
        P2MapFurnitureInfo.FurnitureType.PET_BOWL             ->  1052
        P2MapFurnitureInfo.FurnitureType.PET_BED              ->  1053
        P2MapFurnitureInfo.FurnitureType.PET_FEEDER           ->  1056
        P2MapFurnitureInfo.FurnitureType.CAT_TOWER            ->  1059
        else -> null
    }
}

//--------------------------------------------------------------------------------------------------
