/*
 * Declares zone editing on a map in memory: keep-out zones, no-mop zones, virtual walls and clean
 * zones, each with add, update and delete. Every operation takes a map id, plus a geometry and/or
 * an element id, and returns a Result that wraps a P2PersistentMap. The instance holds a map list,
 * a success flag and a request delay, and callers get a single shared instance through the
 * companion's getInstance.
 */
package com.ixvetix.home.datarepository.mock

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapZoneEditing

/**
 * The constructor takes the same three values as the room-editing mock, so both can be built from
 * one map list.
 */
internal class P2MapZoneEditingMockImpl(
    private val persistentMapList: List<P2PersistentMap>,
    private var isSuccessful: Boolean,
    private var requestDelay: Long
) : P2MapZoneEditing {

    override suspend fun addKeepOutZone(
        mapId: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun updateKeepOutZone(
        mapId: String,
        id: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun deleteKeepOutZone(
        mapId: String,
        id: String
    ): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun addNoMopZone(mapId: String, geometry: Polygon): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun updateNoMopZone(
        mapId: String,
        id: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun deleteNoMopZone(mapId: String, id: String): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun addVirtualWall(mapId: String, geometry: LineString): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun updateVirtualWall(
        mapId: String,
        id: String,
        geometry: LineString
    ): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun deleteVirtualWall(mapId: String, id: String): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun addCleanZone(
        mapId: String,
        name: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun updateCleanZone(
        mapId: String,
        id: String,
        name: String,
        geometry: Polygon
    ): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun deleteCleanZone(mapId: String, id: String): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    companion object {
        @Volatile
        private var instance: P2MapZoneEditingMockImpl? = null

        /**
         * Only the first successful call builds the instance, and later calls get it back with
         * their arguments ignored.
         */
        fun getInstance(
            persistentMapList: List<P2PersistentMap>,
            isSuccessful: Boolean,
            requestDelay: Long = 300L
        ): P2MapZoneEditingMockImpl =
            instance ?: synchronized(this) {
                // The check is repeated under the lock so that two threads racing past the first
                // null check still create only one instance.
                instance ?: P2MapZoneEditingMockImpl(persistentMapList, isSuccessful, requestDelay).also { instance = it }
            }
    }
}
