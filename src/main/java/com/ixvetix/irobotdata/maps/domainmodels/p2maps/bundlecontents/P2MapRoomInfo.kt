/*
 * Models one map room: its id, polygon, optional name, neighbours and simplified outline, plus a
 * room type derived at construction from two raw strings. fromFeature converts a parsed
 * RoomFeature, and the nested enums turn the raw strings into typed values.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.RoomFeature

data class P2MapRoomInfo(
    val id: String,
    val geometry: Polygon,
    val name: String?,
    private val roomTypeValue: String?,
    private val roomTypeSource: String?,
    val adjacentRoomIdentifiers: List<String>?,
    val simplifiedGeometry: Polygon?
) {

    /**
     * Derived in the initializer, so copy() recomputes it; as a body property it is left out of
     * equals, hashCode and toString.
     */
    val type: RoomType? = buildRoomType(roomTypeValue, roomTypeSource)

    // A room type exists only when both its value and its source are recognized
    private fun buildRoomType(value: String?, source: String?): RoomType? {
        // For example value "kitchen" with source "robot" gives RoomType(KITCHEN, ROBOT), but
        // "Kitchen" or a null source gives no type.
        val roomValue = RoomType.Value.valueOfOrNull(value)
        val roomSource = RoomType.Source.valueOfOrNull(source)
        return if (roomValue != null && roomSource != null) {
            RoomType(roomValue, roomSource)
        } else {
            null
        }
    }

    /**
     * Both fields are nullable, yet buildRoomType only ever creates one with both set.
     */
    data class RoomType(
        val value: Value?,
        val source: Source?
    ) {
        enum class Source(val raw: String) {
            USER("user"),
            ROBOT("robot");

            companion object {
                fun valueOfOrNull(value: String?): Source? {
                    try {
                        // Matches raw text exactly and case-sensitively; null or unlisted input
                        // yields null.
                        return Source.values().firstOrNull { it.raw == value }
                    } catch (e: IllegalArgumentException) {
                        return null
                    }
                }
            }
        }
        enum class Value(val raw: String) {
            UNKNOWN("unknown"),
            BEDROOM("bedroom"),
            DINING_ROOM("diningRoom"),
            BATHROOM("bathroom"),
            HALLWAY("hallway"),
            KITCHEN("kitchen"),
            LIVING_ROOM("livingRoom"),
            BALCONY("balcony"),
            OTHER("other");

            companion object {
                fun valueOfOrNull(value: String?): Value? {
                    try {
                        return Value.values().firstOrNull { it.raw == value }
                    } catch (e: IllegalArgumentException) {
                        return null
                    }
                }
            }
        }
    }

    companion object {
        val infoType = P2MapInfoType("rooms", false)

        fun fromFeature(feature: RoomFeature): P2MapRoomInfo? {
            // A feature missing its id or properties is skipped by returning null.
            val id = feature.id ?: return null
            val properties = feature.properties ?: return null
            // Unchecked cast: a geometry that is not a Polygon throws here instead of producing
            // null.
            val geometry = feature.geometry as Polygon
            val name = properties.name
            val type = properties.type
            val typeValue = type?.value
            val typeSource = type?.source
            val adjacentRoomIdentifiers = properties.adjacentRoomIDs
            // The nullable cast lets a missing simplified outline stay null.
            return P2MapRoomInfo(id, geometry, name, typeValue, typeSource, adjacentRoomIdentifiers, properties.simplifiedGeometry as Polygon?)
        }
    }
}
