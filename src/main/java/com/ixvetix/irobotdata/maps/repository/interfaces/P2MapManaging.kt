package com.ixvetix.irobotdata.maps.repository.interfaces

/**
 * Success carries Unit, so the result only tells callers whether deletion worked.
 */
interface P2MapManaging {

    /**
     * Remove a map from the system.
     * @return Returns whether the deletion was successful.
     */
    suspend fun delete(mapId: String): Result<Unit>
}
