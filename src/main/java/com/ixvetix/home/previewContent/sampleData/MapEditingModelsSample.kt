/*
 * Builds one fixed sample room model and one fixed virtual-wall model for previews, both drawn
 * from unit-square coordinates. Each list function wraps its single sample builder. Every call
 * constructs new model objects rather than sharing instances across calls.
 */
package com.ixvetix.home.previewContent.sampleData

import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.mapEdit.models.VirtualWallModel
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position

fun RoomEditingModelSamples() = listOf(
    RoomEditingModelSample1(),
)

fun RoomEditingModelSample1(): RoomModel {

    // A closed ring of five positions for the four corners of the unit square; the last position
    // repeats the first to close it.
    val geometry1 = Geometry.Polygon(
            coordinates = listOf(
                    listOf(
                            Position(0.0, 0.0),
                            Position(1.0, 0.0),
                            Position(1.0, 1.0),
                            Position(0.0, 1.0),
                            Position(0.0, 0.0),
                    )
            )
    )

    // The simplified geometry and the geometry are the same object.
    return RoomModel(
            id = "sample1",
            name = StringResource.Value("Room 1"),
            simplifiedGeometry = geometry1,
            geometry = geometry1,
            adjacentRoomIds = listOf("sample2", "sample3")
    )
}

fun VirtualWallEditingModelSamples() = listOf(
        VirtualWallEditingModelSample1(),
)

fun VirtualWallEditingModelSample1(): VirtualWallModel {

    // The same five positions as a LineString, so the wall runs along the square's edges and ends
    // back at its starting point.
    val geometry1 = Geometry.LineString(
            listOf(
                    Position(0.0, 0.0),
                    Position(1.0, 0.0),
                    Position(1.0, 1.0),
                    Position(0.0, 1.0),
                    Position(0.0, 0.0),
            )
    )

    return VirtualWallModel(
            id = "sample1",
            geometry = geometry1,
    )
}
