package com.ixvetix.irobotdata.maps.repository.v2

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapRoomMetadata
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.P2MapAPIEditRequestor
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v1.requests.EditMapV1Request
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPIFetching
import kotlinx.serialization.json.Json
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Edits V1 and V2 maps through the P2MapAPIEditRequestor defaults. The default Json ignores
 * unknown keys, so response fields the model lacks don't fail decoding.
 */
class P2MapV2Editor(
    override val httpClient: HTTPClient,
    val mapFetcher: P2MapAPIFetching,
    override val json: Json = Json { ignoreUnknownKeys = true }
) : P2MapAPIEditRequestor {

    // Logger name is the prefix plus at most the first 10 characters of the class name
    private val logger: Logger = LoggerFactory.getLogger("irbt-data-" + P2MapV2Editor::class.java.simpleName.take(10))

    // Edit responses are unpacked with the fetcher's unpacker, the same one used for fetched maps.
    override val mapUnpacker: P2MapAPI.MapUnpacker = mapFetcher.mapUnpacker

    /** @see P2MapAPIEditRequestor.requestEditV1 **/
    override suspend fun requestEditV1(mapId: String, command: EditMapV1Request.Command): Result<P2PersistentMap> {
        return super.requestEditV1(mapId, command)
    }

    /** @see P2MapAPIEditRequestor.requestEditV2 **/
    override suspend fun requestEditV2(mapId: String, command: EditMapV2Request.CommandV2): Result<P2PersistentMap> {
        return super.requestEditV2(mapId, command)
    }

    /**
     * Split the room specified by [roomId] along the line specified by [along] a [LineString].
     *
     * @see requestEditV2
     */
    suspend fun splitRoom(mapId: String, roomId: String, along: LineString) : Result<P2PersistentMap> {
        logger.info("Starting split room. mapId=$mapId roomId=$roomId along=$along")

        try {
            val command = when {
                // Only a two-point line with distinct ends is accepted. For example, [(0,0),(0,0)]
                // or a three-point line returns InvalidRoomSplit without sending any request.
                along.coordinates.size == 2 && (along.coordinates[0] != along.coordinates[1]) -> {
                    val start = along.coordinates.first()
                    val end = along.coordinates.last()
                    EditMapV2Request.CommandV2.SplitRoom(roomId, start, end)
                }
                else -> {
                    logger.error("Unable to split room with provided geometry.")
                    // This return is inside the try, so the finally block still logs "Finished
                    // split room." for rejected geometry.
                    return Result.failure(P2MapAPI.P2MapEditingError.InvalidRoomSplit())
                }
            }

            return requestEditV2(mapId, command)
        } finally {
            // Runs whether requestEditV2 returns or throws.
            logger.info("Finished split room.")
        }
    }

    /**
     * Merge the specified rooms of [roomIds] into a single room.
     *
     * @see requestEditV2
     */
    suspend fun mergeRooms(mapId: String, roomIds: List<String>): Result<P2PersistentMap> {
        logger.info("Starting merge rooms. mapId=$mapId roomIds=$roomIds")

        try {
            return requestEditV2(mapId, EditMapV2Request.CommandV2.MergeRooms(roomIds))
        } finally {
            logger.info("Finished merge rooms.")
        }
    }

    /**
     * Update the name and/or type of the room specified by [metadata].
     *
     * @see requestEditV2
     */
    suspend fun setRoomMetadata(mapId: String, metadata: P2MapRoomMetadata): Result<P2PersistentMap> {
        // A missing name or type logs as an empty string, so a name-only update leaves a trailing
        // blank in the log line.
        val nameLog = metadata.name?.let { "name:$it" } ?: ""
        val typeLog = metadata.type?.let { "type:${it.name}" } ?: ""

        logger.info("Starting set room metadata. mapId=$mapId roomId=${metadata.id} $nameLog $typeLog")

        try {
            return requestEditV2(mapId, EditMapV2Request.CommandV2.SetRoomMetadata(metadata))
        } finally {
            logger.info("Finished set room metadata.")
        }
    }

    /**
     * Add a clean zone with [geometry] and [name] to the map associated with the
     * given [mapId]. Exceptions raised while editing are returned as a failed [Result].
     *
     * @see requestEditV2
     */
    suspend fun addCleanZone(mapId: String, name: String, geometry: Polygon): Result<P2PersistentMap> {
        logger.info("Starting add clean zone. mapId=$mapId name=$name geometry=$geometry")

        return try {
            val command = EditMapV2Request.CommandV2.AddCleanZones(
                name = name,
                geometry = geometry
            )
            requestEditV2(mapId, command)
        } catch (error: Exception) {
            // Unlike the other edit methods, an exception thrown while building or sending the
            // command comes back as a failed Result instead of propagating to the caller.
            Result.failure(error)
        } finally {
            logger.info("Finished add clean zone.")
        }
    }

}
