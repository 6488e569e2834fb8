package com.ixvetix.irobotdata.maps.repository.interfaces

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata

/**
 * Split and merge return the whole updated map, which is the only place callers can read the
 * resulting rooms. The contract does not say what happens when roomIds is empty or holds
 * duplicates.
 */
interface P2MapRoomEditing {

    /**
     * Split a room in two, divided along a given segment.
     * @return If the [mapId] and the [roomId] is valid, the function returns a result that
     * contains the updated [P2PersistentMap] with a split in the [roomId] room. On a failure
     * the method might return an Error.
     */
    suspend fun splitRoom(
        mapId: String,
        roomId: String,
        along: LineString
    ): Result<P2PersistentMap>

    /**
     * Merge a group of rooms together into one room.
     * @return If the [mapId] and the [roomIds] are valid, the function returns a result that
     * contains the updated [P2PersistentMap] with the list of rooms. On a failure the method might
     * return an Error.
     */
    suspend fun mergeRooms(mapId: String, roomIds: List<String>): Result<P2PersistentMap>


    /**
     * @deprecated Use [setRoomMetadata(mapId,metadata)] instead.
     */
    @Deprecated(
        message = "Use setRoomMetadata(mapId,metadata) instead.",
        replaceWith = ReplaceWith("setRoomMetadata(mapId, metadata)")
    )
    /**
     * The replacement takes a P2MapRoomMetadata object instead of a separate roomId and name.
     */
    suspend fun setRoomName(mapId: String, roomId: String, name: String): Result<P2PersistentMap>

    /**
     * @deprecated Use [setRoomMetadata(mapId,metadata)] instead.
     */
    @Deprecated(
        message = "Use setRoomMetadata(mapId,metadata) instead.",
        replaceWith = ReplaceWith("setRoomMetadata(mapId, metadata)")
    )
    /**
     * The replacement takes a P2MapRoomMetadata object instead of a separate roomId and type.
     */
    suspend fun setRoomType(
        mapId: String,
        roomId: String,
        type: P2MapRoomInfo.RoomType.Value
    ): Result<P2PersistentMap>

    /**
     * Set the [metadata] on the room.
     * @return If the [mapId] and the [metadata] is valid, the function returns a result that
     * contains the updated [P2PersistentMap] with the updated metadata. On a failure the method
     * might return an Error.
     */
    suspend fun setRoomMetadata(mapId:String, metadata: P2MapRoomMetadata): Result<P2PersistentMap>
}
