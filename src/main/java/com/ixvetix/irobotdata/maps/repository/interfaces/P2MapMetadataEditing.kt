package com.ixvetix.irobotdata.maps.repository.interfaces

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

/**
 * Unlike the other editing interfaces, these return P2MapMetadata rather than the persistent map.
 * Orientation is given in degrees.
 */
interface P2MapMetadataEditing {

    /**
     * Set [name] as the [mapId] maps new name.
     * @return If the mapId is valid, the function returns a result that contains the updated
     * [P2MapMetadata] with the new name. On a failure the method might return an Error.
     */
    suspend fun setMapName(mapId: String, name: String): Result<P2MapMetadata>

    /**
     * Set [orientation] as the [mapId] maps new direction (in degrees).
     * @return If the mapId is valid, the function returns a result that contains the updated
     * [P2MapMetadata] with the new orientation. On a failure the method might return an Error.
     */
    suspend fun setMapOrientation(mapId: String, orientation: Double): Result<P2MapMetadata>
}
