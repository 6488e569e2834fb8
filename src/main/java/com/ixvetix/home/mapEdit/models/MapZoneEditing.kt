/*
 * Declares add, update and delete operations for virtual walls, drawn as line strings, and for
 * no-mop and keep-out zones, drawn as polygons. Add takes only geometry, while update and delete
 * identify the element by id.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

interface MapZoneEditing {

    suspend fun addVirtualWall(geometry: Geometry.LineString)

    suspend fun updateVirtualWall(id: String, geometry: Geometry.LineString)

    suspend fun deleteVirtualWall(id: String)

    suspend fun addNoMopZone(geometry: Geometry.Polygon)

    suspend fun updateNoMopZone(id: String, geometry: Geometry.Polygon)

    suspend fun deleteNoMopZone(id: String)

    suspend fun addKeepOutZone(geometry: Geometry.Polygon)

    suspend fun updateKeepOutZone(id: String, geometry: Geometry.Polygon)

    suspend fun deleteKeepOutZone(id: String)

}
