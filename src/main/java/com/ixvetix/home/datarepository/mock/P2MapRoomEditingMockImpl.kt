/*
 * Simulates editing a room's name and type on maps kept in memory, so callers get real-looking
 * results without a backend. setRoomMetadata waits for the configured delay, finds the map and
 * room by id, puts a rebuilt room record in place of the old one and returns the same map object
 * inside a Result. Because the map's room list is reassigned in place, later calls and anyone else
 * holding these map objects see earlier edits. The companion keeps one shared instance, so the map
 * list, success flag and delay passed on the first getInstance call apply to every later caller.
 */
package com.ixvetix.home.datarepository.mock

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapRoomEditing
import kotlinx.coroutines.delay

/**
 * persistentMapList is searched and its maps are changed in place, and isSuccessful decides
 * whether any lookup happens at all.
 */
internal class P2MapRoomEditingMockImpl(
    private val persistentMapList: List<P2PersistentMap>,
    private var isSuccessful: Boolean,
    private var requestDelay: Long
) : P2MapRoomEditing {

    @Deprecated("Use setRoomMetadata(mapId,metadata) instead.", ReplaceWith("setRoomMetadata(mapId, metadata)"))
    override suspend fun setRoomName(mapId: String, roomId: String, name: String): Result<P2PersistentMap> {
        TODO("Deprecated")
    }

    override suspend fun setRoomMetadata(mapId: String, metadata: P2MapRoomMetadata): Result<P2PersistentMap> {
        // The delay runs before the success flag is checked, so failures take as long as
        // successes.
        delay(requestDelay)

        // The mock returns the updated map after applying the update.
        return if (isSuccessful) {
            // Only the first map whose identifier id matches is edited, so duplicate ids after it
            // are never touched.
            val map = persistentMapList.find { it.identifier.id == mapId }
            // The room is looked up by metadata.id, not by a separate room id, and the also block
            // rebuilds the list only when that room exists.
            val updatedRoom = map
                ?.roomInfo
                ?.find { it.id == metadata.id }
                ?.also { roomInfo ->
                    val updatedRoomInfoList = map
                        .roomInfo
                        .orEmpty()
                        .mapNotNull { currentRoom ->
                            if (currentRoom.id == roomInfo.id) {
                                roomInfo.run {
                                    // The new record keeps id, geometry and adjacency from the old
                                    // room and takes name and raw type from metadata, so a null
                                    // metadata.type gives a null type.
                                    P2MapRoomInfo(
                                        id,
                                        geometry,
                                        metadata.name,
                                        metadata.type?.raw,
                                        null,
                                        adjacentRoomIdentifiers,
                                        null
                                    )
                                }
                            } else {
                                currentRoom
                            }
                        }
                    // Writing the list back to the shared map is what keeps the edit for later
                    // reads.
                    map.roomInfo = updatedRoomInfoList
                }
            // For example, with map "a" holding room "r1", metadata id "r1" gives success with map
            // "a", while metadata id "r9" or map "b" gives the failure below.
            if (updatedRoom != null && map != null) {
                Result.success(map)
            } else {
                Result.failure(Exception("MapRename: Map with ID '$mapId' error"))
            }
        } else {
            // With isSuccessful false, every call fails with the same message, whatever the ids.
            Result.failure(Exception("MapRename: Map with ID '$mapId' error"))
        }
    }

    override suspend fun splitRoom(
        mapId: String,
        roomId: String,
        along: LineString
    ): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    override suspend fun mergeRooms(
        mapId: String,
        roomIds: List<String>
    ): Result<P2PersistentMap> {
        TODO("Not yet implemented")
    }

    @Deprecated("Use setRoomMetadata(mapId,metadata) instead.", ReplaceWith("setRoomMetadata(mapId, metadata)"))
    override suspend fun setRoomType(
        mapId: String,
        roomId: String,
        type: P2MapRoomInfo.RoomType.Value
    ): Result<P2PersistentMap> {
        TODO("Deprecated")
    }

    companion object {
        @Volatile
        private var instance: P2MapRoomEditingMockImpl? = null

        /**
         * Arguments count only on the first call that creates the instance, and later calls get
         * that same object whatever they pass.
         */
        fun getInstance(
            persistentMapList: List<P2PersistentMap>,
            isSuccessful: Boolean,
            requestDelay: Long = 300L
        ): P2MapRoomEditingMockImpl =
            instance ?: synchronized(this) {
                // A second check inside the lock stops two threads that both saw null from each
                // building an instance.
                instance ?: P2MapRoomEditingMockImpl(persistentMapList, isSuccessful, requestDelay).also { instance = it }
            }
    }
}
