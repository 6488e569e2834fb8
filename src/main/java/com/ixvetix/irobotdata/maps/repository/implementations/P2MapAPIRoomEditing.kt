/*
 * Edits the rooms of a persisted map by turning each call into one EditMapV1Request command and
 * passing it to requestEditV1 from P2MapAPIEditRequestor, which works with the httpClient,
 * mapUnpacker and json this class supplies. Each method logs a start line, builds its command and
 * returns requestEditV1's Result unchanged. A finally block logs the finish line whether the call
 * returns, returns early or throws. Only splitRoom checks its input itself before sending
 * anything.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v1.requests.EditMapV1Request
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapRoomEditing
import kotlinx.serialization.json.Json
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Silences deprecation warnings across the whole class, which still overrides the deprecated
 * setRoomName and setRoomType.
 */
@Suppress("DEPRECATION")
internal class P2MapAPIRoomEditing(
    override val httpClient: HTTPClient,
    override val mapUnpacker: P2MapAPI.MapUnpacker,
    override val json: Json = Json { ignoreUnknownKeys = true }
): P2MapRoomEditing, P2MapAPIEditRequestor {

    // Keeps only the first ten characters of the class name, so the logger is named
    // "irbt-data-P2MapAPIRo".
    private val logger: Logger = LoggerFactory.getLogger("irbt-data-" + P2MapAPIRoomEditing::class.java.simpleName.take(10))

    // --- P2MapRoomEditing Implementation ---
    @Deprecated("Use setRoomMetadata(mapId,metadata) instead.", ReplaceWith("setRoomMetadata(mapId, metadata)"))
    override suspend fun setRoomName(
        mapId: String,
        roomId: String,
        name: String
    ): Result<P2PersistentMap> {
        logger.info("Starting set room name. mapId=$mapId roomId=$roomId name=$name")
        // The finally block logs "Finished" even when requestEditV1 throws, so every start line
        // gets a matching end line.
        return try {
            val command = EditMapV1Request.Command.RenameRoom(id = roomId, name = name)
            requestEditV1(mapId, command)
        } finally {
            logger.info("Finished set room name.")
        }
    }

    override suspend fun setRoomMetadata(
        mapId: String,
        metadata: P2MapRoomMetadata
    ): Result<P2PersistentMap> {

        // An absent name or type becomes an empty string and drops out of the log. For example,
        // name "Kitchen" with a null type logs "name:Kitchen" followed by a blank.
        val name = metadata.name?.let { "name:$it" } ?: ""
        val type = metadata.type?.let { "type:${it.name}" } ?: ""
        logger.info("Starting set room metadata. mapId=$mapId roomId=${metadata.id} $name $type")
        return try {
            val command = EditMapV1Request.Command.SetRoomMetadata(metadata)
            requestEditV1(mapId, command)
        } finally {
            logger.info("Finished set room metadata.")
        }
    }

    override suspend fun splitRoom(
        mapId: String,
        roomId: String,
        along: LineString
    ): Result<P2PersistentMap> {
        logger.info("Starting split room. mapId=$mapId roomId=$roomId along=$along")
        return try {
            // Split only supports 2 element line strings or else it fails.
            if (along.coordinates.size != 2 || along.coordinates[0] == along.coordinates[1]) {
                logger.error("Unable to split room with provided geometry.")
                return Result.failure(P2MapAPI.P2MapEditingError.InvalidRoomSplit())
            }

            // With exactly two coordinates, first and last are the split line's endpoints, kept in
            // the order the caller gave them.
            val line0: Position = along.coordinates.first()
            val line1: Position = along.coordinates.last()
            val command = EditMapV1Request.Command.SplitRoom(
                id = roomId,
                from = line0,
                to = line1
            )
            requestEditV1(mapId, command)
        } finally {
            logger.info("Finished split room.")
        }
    }

    override suspend fun mergeRooms(
        mapId: String,
        roomIds: List<String>
    ): Result<P2PersistentMap> {
        logger.info("Starting merge rooms. mapId=$mapId roomIds=$roomIds")
        return try {
            // The room ids go into the command unchanged, with no check here on their count or on
            // duplicates.
            val command = EditMapV1Request.Command.MergeRooms(roomIds)
            requestEditV1(mapId, command)
        } finally {
            logger.info("Finished merge rooms.")
        }
    }

    @Deprecated("Use setRoomMetadata(mapId,metadata) instead.", ReplaceWith("setRoomMetadata(mapId, metadata)"))
    override suspend fun setRoomType(
        mapId: String,
        roomId: String,
        type: P2MapRoomInfo.RoomType.Value
    ): Result<P2PersistentMap> {
        logger.info("Starting set room type. mapId=$mapId roomId=$roomId type=$type")
        return try {
            // Converts the room-info type to the V1 request's own room type before the command is
            // built.
            val mappedType = EditMapV1Request.RoomType.mapFromRoomInfoType(type)
            val command = EditMapV1Request.Command.SetRoomType(
                id = roomId,
                type = mappedType
            )
            requestEditV1(mapId, command)
        } finally {
            logger.info("Finished set room type.")
        }
    }
}
