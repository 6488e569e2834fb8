/*
 * Sends map-edit commands to the P2 maps service and turns the HTTP reply into a persistent map or
 * a failure. Both public methods wrap their command in a versioned request and pass it to one
 * shared private routine. That routine performs the call and then tries three reply shapes in a
 * fixed order: a gzip body unpacked directly, a JSON reply with a map link that is then fetched,
 * and a JSON partial-success reply. Implementers supply the HTTP client, unpacker and JSON
 * decoder, and all work runs on the IO dispatcher.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.common

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.foundation.logging.iRobotLoggerImpl
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests.P2MapsRequest
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapEditPartialSuccess
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapEditSuccessFallback
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapError
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v1.requests.EditMapV1Request
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.v2.EditMapV2Request
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI
import com.ixvetix.irobotdata.maps.repository.implementations.mappers.persistentMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

internal interface P2MapAPIEditRequestor {

    val httpClient: HTTPClient
    val mapUnpacker: P2MapAPI.MapUnpacker
    val json: Json

    /**
     * The V1 and V2 entry points differ only in the request type they build, so reply handling
     * stays identical for both.
     */
    suspend fun requestEditV1(
        mapId: String,
        command: EditMapV1Request.Command
    ): Result<P2PersistentMap> = withContext(Dispatchers.IO) {
        val logger = iRobotLoggerImpl(this@P2MapAPIEditRequestor::class.java.name)
        logger.debug("Starting edit request. mapId={} command={}", mapId, command)
        val request = EditMapV1Request(
            p2mapId = mapId,
            command = command
        )
        requestEdit(mapId, request)
    }

    suspend fun requestEditV2(
        mapId: String,
        command: EditMapV2Request.CommandV2
    ): Result<P2PersistentMap> = withContext(Dispatchers.IO) {
        val logger = iRobotLoggerImpl(this@P2MapAPIEditRequestor::class.java.name)
        logger.debug("Starting edit request. mapId={} command={}", mapId, command)
        val request = EditMapV2Request(
            p2mapId = mapId,
            command = command
        )
        requestEdit(mapId, request)
    }
    private suspend fun requestEdit(mapId: String, request: P2MapsRequest): Result<P2PersistentMap> = withContext(Dispatchers.IO) {

        val logger = iRobotLoggerImpl(this@P2MapAPIEditRequestor::class.java.name)

        // The call sits outside the try block, so an exception thrown by perform leaves this
        // method instead of becoming a Result.failure.
        val response = httpClient.perform(request)

        try {
            // This is a substring match, so both "application/gzip" and "application/x-gzip" take
            // the binary path.
            if (response.contentType.contains("gzip")) {
                logger.debug("Got binary response.")
                val data = response.data
                // Without a body, fall through to the JSON response handling.
                if (data != null) {
                    // No identifier is passed, so the unpacker works from the body alone.
                    val contentHolder = mapUnpacker.unpackAndCache(data = data, mapIdentifier = null)
                    return@withContext Result.success(contentHolder.persistentMap())
                }
            }
            // runCatching absorbs decode errors so the next shape can be tried. The return inside
            // onSuccess exits the whole routine, and an exception thrown by the fetch inside
            // onSuccess goes to the outer catch.
            runCatching {
                json.decodeFromString(P2MapEditSuccessFallback.serializer(), response.text)
            }.onSuccess {
                logger.debug("Got link response.")
                val mapIdentifier = P2MapIdentifier(
                    id = it.metadata.mapId,
                    version = it.mapVersion
                )
                val contentHolder = mapUnpacker.fetchMapBundleContentHolder(mapIdentifier, it.mapURL)
                return@withContext Result.success(contentHolder.persistentMap())
            }
            // This is tried only after the link shape fails to decode, so a body matching both is
            // treated as a link reply.
            runCatching {
                json.decodeFromString(P2MapEditPartialSuccess.serializer(), response.text)
            }.onSuccess { partialSuccess ->
                val expectedMapVersion = partialSuccess.mapVersion
                logger.debug("Got partial success response. New version is expected to be $expectedMapVersion.")
                // An applied edit whose map is not ready yet is reported as a failure that carries
                // the expected version.
                val error = P2MapAPI.P2MapEditingError.EditAppliedMapNotReady(
                    mapId = partialSuccess.metadata.mapId,
                    mapVersion = expectedMapVersion
                )
                return@withContext Result.failure(error)
            }
            // This is reached only when neither JSON shape decodes, which includes a gzip reply
            // with no body.
            val error = P2MapError.fromResponse(response)
            logger.error("Got an error: $error")
            Result.failure(error)
        } catch (e: Exception) {
            logger.error("Got an unexpected error: $e")
            Result.failure(e)
        } finally {
            // This runs on every path, including the early returns.
            logger.debug("Finished edit request.")
        }
    }
}
