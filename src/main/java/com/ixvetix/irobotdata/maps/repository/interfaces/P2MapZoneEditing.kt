package com.ixvetix.irobotdata.maps.repository.interfaces

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap

/**
 * There are four kinds of region. Keep-out and no-mop zones are polygons, virtual walls are line
 * strings, and clean zones are named polygons. Each kind has its own add, update and delete
 * methods, so callers must pass an id to the method that matches its kind. Add calls take no id,
 * so a new region's id must be read from the returned map. Update calls replace the geometry, and
 * for clean zones also the name, of the region with that id. Every call returns the whole updated
 * map, and after a delete the region is absent from it.
 */
interface P2MapZoneEditing {

    /**
     * Add a no-go zone to a map.
     * @return If the [mapId] is valid, the function returns a result that contains the updated
     * [P2PersistentMap] with the no-go zone. On a failure the method might return an Error.
     */
    suspend fun addKeepOutZone(mapId: String, geometry: Polygon): Result<P2PersistentMap>

    /**
     * Add a virtual wall to a map.
     * @return If the [mapId] is valid, the function returns a result that contains the updated
     * [P2PersistentMap] with the virtual wall. On a failure the method might return an Error.
     */
    suspend fun addVirtualWall(mapId: String,geometry: LineString): Result<P2PersistentMap>

    /**
     * Add a no-mop zone to a map.
     * @return If the [mapId] is valid, the function returns a result that contains the updated
     * [P2PersistentMap] with the no-mop zone. On a failure the method might return an Error.
     */
    suspend fun addNoMopZone(mapId: String,geometry: Polygon): Result<P2PersistentMap>

    /**
     * Add a named zone to a map.
     * @return If the [mapId] is valid, the function returns a result that contains the updated
     * [P2PersistentMap] with the clean zone. On a failure the method might return an Error.
     */
    suspend fun addCleanZone(mapId: String, name: String, geometry: Polygon): Result<P2PersistentMap>

    /**
     * Update a no-go zone.
     * @return If the [mapId] and the [id] are valid, the function returns a result that contains
     * the updated [P2PersistentMap] with the updated keepout zone. On a failure the method might
     * return an Error.
     */
    suspend fun updateKeepOutZone(mapId: String,id: String, geometry: Polygon): Result<P2PersistentMap>

    /**
     * Update a virtual wall in a map.
     * @return If the [mapId] and [id] are valid, the function returns a Result that contains the
     * updated [P2PersistentMap] with the updated virtual wall. On a failure the method might
     * return an Error.
     */
    suspend fun updateVirtualWall(mapId: String,id: String, geometry: LineString): Result<P2PersistentMap>

    /**
     * Update a no-mop zone in a map.
     * @return If the [mapId] and [id] are valid, the function returns a Result that contains
     * the updated [P2PersistentMap] with the updated no-mop zone. On failure the method might
     * return an Error.
     */
    suspend fun updateNoMopZone(mapId: String,id: String, geometry: Polygon): Result<P2PersistentMap>

    /**
     * Update a named zone in a map.
     * @return If the [mapId] and the [id] are valid, the function returns a Result that
     * contains the updated [P2PersistentMap] with updated clean zone. On a failure the method might
     * return an Error.
     */
    suspend fun updateCleanZone(
        mapId: String,
        id: String,
        name: String,
        geometry: Polygon
    ): Result<P2PersistentMap>

    /**
     * Removes a no-go zone from a map.
     * @return If the [mapId] and the [id] are valid, the function returns a result that contains the
     * updated [P2PersistentMap] without the keepout zone. On a failure the method might return an Error.
     */
    suspend fun deleteKeepOutZone(mapId: String, id: String): Result<P2PersistentMap>

    /**
     * Deletes a virtual wall from a map.
     * @return If the [mapId] and the [id] are valid, the function returns a result that contains
     * the updated [P2PersistentMap] without the virtual wall. On a failure the method might return
     * an Error.
     */
    suspend fun deleteVirtualWall(mapId: String, id: String): Result<P2PersistentMap>

    /**
     * Deletes a no-mop zone from a map.
     * @return If the [mapId] and the [id] are valid, the function returns a result that contains
     * the updated [P2PersistentMap] without the no-mop zone. On a failure the method might return
     * an Error.
     */
    suspend fun deleteNoMopZone(mapId: String, id: String): Result<P2PersistentMap>

    /**
     * Deletes a clean zone from a map.
     * @return If the [mapId] and the [id] are valid, the function returns a result that contains
     * the updated [P2PersistentMap] without the clean zone. On a failure the method might return
     * an Error.
     */
    suspend fun deleteCleanZone(mapId: String, id: String): Result<P2PersistentMap>
}
