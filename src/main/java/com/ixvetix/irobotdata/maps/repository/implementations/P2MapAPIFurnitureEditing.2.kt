package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LinearRing
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v1.requests.EditMapV1Request
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.ceil

//--------------------------------------------------------------------------------------------------

// Five degrees, in radians.
val Polygon.Companion.defaultPolygonOrientationAccuracy: Double
    get() = (5.0 * PI / 180.0)

/**
 * Returns the same rectangle with its corners rotated so the first edge points along orientation,
 * within accuracy. Throws if the polygon is not rectilinear or no corner matches.
 */
fun Polygon.orientTo(orientation: Double, accuracy: Double = Polygon.defaultPolygonOrientationAccuracy): Polygon {
    if(!isRectilinear()) {
        throw Exception("Unexpected polygon data for furniture editing.")
    }
    val four = this.coordinates[0].coordinates.take(4)
    var doorPolygon: Polygon? = null
    for (i in 0 until 4) {
        // Rotates the start corner and closes the ring again: for i = 1, [1, 2, 3] + [0, 1] gives
        // five points that end where they began. The traversal direction never changes.
        val orientedFour = four.slice(i..3) + four.slice(0..i)
        val test = Polygon(listOf(LinearRing(orientedFour)))
        val testOrientation = test.encodedFurnitureOrientation()
        // Both sides are in (-PI, PI], so an orientation of 3PI/2 matches an edge at -PI/2.
        if(Math.abs(testOrientation - orientation.clampRadians()) < accuracy) {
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
 * Angle of the first edge, from corner 0 to corner 1. For example, (0, 0) to (0, 1) gives PI/2.
 */
fun Polygon.encodedFurnitureOrientation(): Double {
    if(!isRectilinear()) {
        throw Exception("Unexpected polygon data for furniture editing.")
    }
    val a = this.coordinates[0].coordinates[0]
    val b = this.coordinates[0].coordinates[1]
    val angle = atan2(b.y - a.y, b.x - a.x)
    return angle.clampRadians()
}

fun Polygon.isRectilinear(): Boolean {
    val ring = coordinates.firstOrNull() ?: return false

    // Requires exactly four corners plus a closing point equal to the first.
    if (ring.coordinates.size != 5 || ring.coordinates[0] != ring.coordinates[4])
        return false

    val a = ring.coordinates[0]
    val b = ring.coordinates[1]
    val c = ring.coordinates[2]
    val d = ring.coordinates[3]

    val accuracy = 0.0001
    // Opposite sides must be parallel: a-b with c-d, and b-c with d-a. Slopes must agree to within
    // 0.0001.
    val pairAlignedCorners = areSegmentsParallel(accuracy, a to b, c to d)
    val pairOrthogonalCorners = areSegmentsParallel(accuracy, b to c, d to a)

    return pairAlignedCorners && pairOrthogonalCorners
}

private fun areSegmentsParallel(accuracy: Double, segment1: Pair<Position, Position>, segment2: Pair<Position, Position>): Boolean {
    // An exact zero x-difference marks a segment as vertical. Vertical cases are settled before
    // slope() runs, because slope() would divide by zero.
    fun Pair<Position, Position>.isVertical(): Boolean = (second.x - first.x == 0.0)
    val bothVertical = segment1.isVertical() && segment2.isVertical()
    val onlyOneVertical = segment1.isVertical() xor segment2.isVertical()
    if (bothVertical) return true
    if (onlyOneVertical) return false
    fun slope(segment: Pair<Position, Position>): Double = (segment.second.y - segment.first.y) / (segment.second.x - segment.first.x)
    val slopeDifference = Math.abs(slope(segment1) - slope(segment2))
    return slopeDifference < accuracy
}

// Normalizes an angle in radians to the range (-PI, PI].
fun Double.clampRadians(): Double {
    // For 3PI/2, ceil(1.25) - 1 = 1 full turn is removed, giving -PI/2. -PI becomes PI, and PI
    // stays PI.
    return this - (2.0 * PI) * (ceil((this + PI) / (2.0 * PI)) - 1.0)
}

//--------------------------------------------------------------------------------------------------

fun P2MapFurnitureInfo.toCommandFurniture(): EditMapV1Request.Furniture? {
    // Furniture whose type has no command code yields null instead of a request entry.
    val furnitureType = this.type.toCommandType()
    return furnitureType?.let { EditMapV1Request.Furniture(id = this.id, type = it, userEdited = this.userEdited, geometry = this.geometry) }
}

/**
 * Types not listed here have no command code and map to null.
 */
fun P2MapFurnitureInfo.FurnitureType.toCommandType(): Int? {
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
