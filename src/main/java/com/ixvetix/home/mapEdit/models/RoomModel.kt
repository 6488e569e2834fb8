/*
 * Holds a map room: its polygon, an optional simplified polygon, neighbour ids and a mutable name.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Класс данных модель для отображения на карте
 */
data class RoomModel(
    val id: String,
    var name: StringResource?,
    val geometry: Geometry.Polygon,
    val simplifiedGeometry: Geometry.Polygon?,
    val adjacentRoomIds: List<String>
) {
    /**
     * Matches only another RoomModel whose five fields are all equal; null or any other type gives
     * false.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RoomModel) return false
        return id == other.id && name == other.name &&
            geometry == other.geometry &&
            simplifiedGeometry == other.simplifiedGeometry &&
            adjacentRoomIds == other.adjacentRoomIds
    }

    /**
     * Mixes the five field hashes with the multiplier 31, with a null counting as 0; since name is
     * a var, renaming an instance held in a hashed collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + geometry.hashCode()
        result = 31 * result + (simplifiedGeometry?.hashCode() ?: 0)
        result = 31 * result + adjacentRoomIds.hashCode()
        return result
    }
}
