/*
 * Declares suspend operations to add, update and delete furniture. Add takes a type, an
 * orientation and a polygon outline; update and delete address an item by id.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.common.ui.bridge.MFFurnitureType
import com.ixvetix.maprenderkit.geometry.Geometry

interface MapFurnitureEditing {

    suspend fun addFurniture(type: MFFurnitureType, orientation: Double, geometry: Geometry.Polygon)

    suspend fun updateFurniture(id: String, type: MFFurnitureType, orientation: Double, geometry: Geometry.Polygon)

    suspend fun deleteFurniture(id: String)

}
