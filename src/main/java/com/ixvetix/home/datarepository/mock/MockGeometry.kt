/*
 * Holds fixed map geometry for mock data: three adjoining room polygons, a 10 by 10 square, two
 * dock points, a furniture outline, a clean zone and a list of furniture records. The room, dock,
 * furniture and zone shapes are written in one raw coordinate space and passed through scale()
 * once, when the object is first initialised, so every reader gets the same converted values.
 * Corners are shared between shapes, so moving one corner usually means moving it in every shape
 * that uses it.
 */
package com.ixvetix.home.datarepository.mock

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LinearRing
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo

object MockGeometry {

    /**
     * Single closed ring whose last position repeats the first; its corners (453.0, 93.6) and
     * (425.7, 197.1) also appear in room3Geometry, so the two rooms meet along that edge.
     */
    val room1Geometry: Polygon = Polygon(
        listOf<LinearRing>(
            LinearRing(
                listOf<Position>(
                    Position(453.0, 93.6),
                    Position(618.6, 108.9),
                    Position(628.5, 183.6),
                    Position(726.0, 252.2),
                    Position(484.0, 252.2),
                    Position(466.0, 212.1),
                    Position(425.7, 197.1),
                    Position(453.0, 93.6)
                )
            )
        )
    ).scale()
    /**
     * Sits on the other side of room3Geometry and shares its corners (273.0, 93.6) and (300.1,
     * 197.0); its x values mirror room1Geometry around x 363, e.g. 453.0 pairs with 273.0 and
     * 726.0 with 0.0.
     */
    val room2Geometry: Polygon = Polygon(
        listOf<LinearRing>(
            LinearRing(
                listOf<Position>(
                    Position(300.1, 197.0),
                    Position(259.9, 212.0),
                    Position(242.0, 252.2),
                    Position(0.0, 252.2),
                    Position(97.5, 183.6),
                    Position(107.5, 108.9),
                    Position(273.0, 93.6),
                    Position(300.1, 197.0)
                )
            )
        )
    ).scale()
    /**
     * Middle room bounded by both neighbours: the ring runs from room1's corners through the apex
     * (363.0, 0.0) to room2's corners. The points between x 334.9 and 390.9 cut a notch into its
     * lower edge that reaches down to y 243.4, and the ring is traced in list order, so reordering
     * points changes the outline.
     */
    val room3Geometry: Polygon = Polygon(
        listOf<LinearRing>(
            LinearRing(
                listOf<Position>(
                    Position(425.7, 197.1),
                    Position(390.9, 197.8),
                    Position(387.7, 225.4),
                    Position(384.9, 243.4),
                    Position(381.8, 229.8),
                    Position(378.0, 216.2),
                    Position(348.0, 216.2),
                    Position(344.0, 229.8),
                    Position(341.0, 243.4),
                    Position(338.1, 225.4),
                    Position(334.9, 197.7),
                    Position(300.1, 197.0),
                    Position(273.0, 93.6),
                    Position(363.0, 0.0),
                    Position(453.0, 93.6),
                    Position(425.7, 197.1)
                )
            )
        )
    ).scale()
    /**
     * Built by rect() instead of from raw positions, and not passed through scale(), unlike the
     * rooms above.
     */
    val squareRoomGeometry: Polygon = rect(0.0, 0.0, 10.0, 10.0)
    /**
     * Each record is built by genFurniture from a type and four numbers; four entries also pass a
     * fifth argument of Math.PI or Math.PI / 3, and the others omit it. The first two numbers
     * range from 0.1 to 8.5, and adding the third to the first or the fourth to the second never
     * goes past 9.4, so all values stay within the 0 to 10 range of squareRoomGeometry.
     */
    val furnitureShowcase = listOf<P2MapFurnitureInfo>(
        genFurniture( P2MapFurnitureInfo.FurnitureType.BED, 0.1, 0.1, 2.1, 1.2, Math.PI),
        genFurniture( P2MapFurnitureInfo.FurnitureType.BED, 0.1, 1.4, 2.1, 1.4),
        genFurniture( P2MapFurnitureInfo.FurnitureType.BED, 0.1, 2.9, 2.3, 1.9),
        genFurniture( P2MapFurnitureInfo.FurnitureType.SOFA, 0.1, 4.9, 1.0,1.35, Math.PI),
        genFurniture( P2MapFurnitureInfo.FurnitureType.SOFA, 0.1, 6.35, 1.0, 2.2, Math.PI),
        genFurniture( P2MapFurnitureInfo.FurnitureType.SOFA, 1.4, 4.9, 1.0, 3.0),
        genFurniture( P2MapFurnitureInfo.FurnitureType.LEFT_L_SOFA, 3.0, 0.1, 1.8, 3.0),
        genFurniture( P2MapFurnitureInfo.FurnitureType.RIGHT_L_SOFA, 3.0, 3.2, 1.8, 3.0),
        genFurniture( P2MapFurnitureInfo.FurnitureType.DINING_TABLE, 5.0, 0.1, 1.4, 1.2),
        genFurniture( P2MapFurnitureInfo.FurnitureType.DINING_TABLE, 5.0, 1.7, 1.6, 1.5),
        genFurniture( P2MapFurnitureInfo.FurnitureType.DINING_TABLE, 5.0, 3.5, 1.8, 2.2),
        genFurniture( P2MapFurnitureInfo.FurnitureType.DINING_TABLE, 7.5, 4.1, 1.1, 1.1),
        genFurniture( P2MapFurnitureInfo.FurnitureType.DINING_TABLE, 7.5, 5.7, 1.5, 1.5),
        genFurniture( P2MapFurnitureInfo.FurnitureType.DINING_TABLE, 7.5, 7.5, 1.7, 1.7),
        genFurniture( P2MapFurnitureInfo.FurnitureType.COFFEE_TABLE, 5.0, 6.0, 0.6, 0.6),
        genFurniture( P2MapFurnitureInfo.FurnitureType.COFFEE_TABLE, 5.0, 6.8, 1.0, 1.0),
        genFurniture( P2MapFurnitureInfo.FurnitureType.UNKNOWN, 5.0, 8.0, 0.5, 0.8),
        genFurniture( P2MapFurnitureInfo.FurnitureType.TVCABINET, 3.0, 6.5, 0.4, 1.4),
        genFurniture( P2MapFurnitureInfo.FurnitureType.CABINET, 4.0, 6.5, 0.56, 0.5),
        genFurniture( P2MapFurnitureInfo.FurnitureType.REFRIGERATOR, 3.0, 8.5, 0.78, 0.9),
        genFurniture( P2MapFurnitureInfo.FurnitureType.WASHINGMACHINEORDRYER, 1.5, 8.5, 0.6, 0.6),
        genFurniture( P2MapFurnitureInfo.FurnitureType.TOILET, 7.5, 1.1, 0.6, 0.36, Math.PI/3),
        genFurniture( P2MapFurnitureInfo.FurnitureType.LIVING_CHAIR, 7.5, 3.1, 1.2, 1.0)
    )

    /**
     * Both docks sit on y 188.0 inside room3Geometry: at that height room3's side edges lie near x
     * 297.7 and x 428, so x 350.0 and 375.0 fall between them. Here scale() is applied to the
     * Position before it is wrapped, while the polygons are scaled as a whole.
     */
    val dock1Geometry = Point(Position(350.0, 188.0).scale())
    val dock2Geometry = Point(Position(375.0, 188.0).scale())
    /**
     * Closed ring starting at room1's corner (453.0, 93.6) and lying inside room1Geometry; for
     * example, (500.0, 100.0) is just below room1's top edge, which is at about y 97.9 for that x.
     */
    val furnitureGeometry: Polygon = Polygon(
        listOf<LinearRing>(
            LinearRing(
                listOf<Position>(
                    Position(453.0, 93.6),
                    Position(500.0, 100.0),
                    Position(490.0, 150.0),
                    Position(453.0, 140.0),
                    Position(453.0, 93.6)
                )
            )
        )
    ).scale()

    /**
     * Ring anchored at room2's corner (273.0, 93.6); its other points stay within x 200.0 to 265.0
     * and y 110.0 to 170.0, which puts the whole zone inside room2Geometry.
     */
    val cleanZoneGeometry: Polygon = Polygon(
        listOf<LinearRing>(
            LinearRing(
                listOf<Position>(
                    Position(273.0, 93.6),
                    Position(220.0, 110.0),
                    Position(200.0, 130.0),
                    Position(210.0, 160.0),
                    Position(235.0, 170.0),
                    Position(240.0, 150.0),
                    Position(260.0, 155.0),
                    Position(265.0, 135.0),
                    Position(250.0, 120.0),
                    Position(273.0, 93.6)
                )
            )
        )
    ).scale()
}
