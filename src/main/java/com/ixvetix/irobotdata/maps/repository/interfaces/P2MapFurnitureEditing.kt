package com.ixvetix.irobotdata.maps.repository.interfaces

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap

/**
 * Each edit returns the whole updated P2PersistentMap, not just the piece. A newly added piece has
 * no id until it is read from that returned map, and update and delete need that id. The
 * orientation unit is not stated here.
 */
interface P2MapFurnitureEditing {

    /**
     * Add a piece of furniture to a map.
     * @return If the [mapId] is valid, the function returns a result that contains
     * the updated [P2PersistentMap] with the furniture. On a failure the method might return
     * an Error.
     */
    suspend fun addFurniture(
        mapId: String,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap>

    /**
     * Update a piece of furniture on a map.
     * @return If the [mapId] and the [id] is valid, the function returns a result that contains
     * the updated [P2PersistentMap] with the furniture. On a failure the method might return
     * an Error.
     */
    suspend fun updateFurniture(
        mapId: String,
        id: String,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap>

    /**
     * Removes a piece of furniture from a map.
     * @return If the [mapId] and the [id] is valid, the function returns a result that contains
     * the updated [P2PersistentMap] without the furniture. On a failure the method might return
     * an Error.
     */
    suspend fun deleteFurniture(
        mapId: String,
        id: String
    ): Result<P2PersistentMap>
}
