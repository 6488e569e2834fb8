/*
 * Describes one floor-type entry whose area comes either from a polygon or from a room id, and
 * converts it to the edit-request floor type that matches that backing.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request

data class FloorTypeEntry(
    val id: String,
    val type: String,
    val userModified: Boolean,
    val name: String,
    val enabled: Boolean,
    val backing: Backing,
) {
    sealed class Backing {
        data class Geometry(val polygon: Polygon): Backing()
        /**
         * This id is passed on as the room id, separate from the entry's own id field.
         */
        data class Room(val id: String): Backing()
    }

    internal fun toCommandEntry(): EditMapV2Request.FloorType {
        // The sealed Backing makes this when exhaustive, and the other five fields pass through
        // unchanged in both branches.
        return when(val b = backing) {
            is Backing.Geometry -> EditMapV2Request.FloorType.WithGeometry(
                id,
                type,
                userModified,
                name,
                enabled,
                b.polygon
            )

            is Backing.Room -> EditMapV2Request.FloorType.WithRoomId(
                id,
                type,
                userModified,
                name,
                enabled,
                b.id
            )
        }
    }
}
