/*
 * Sends map-settings edit commands through the injected HTTPClient and turns each reply into
 * P2MapMetadata wrapped in a Result. Both public methods take the same path: build an
 * EditMapSettingsRequest, perform it, reject a non-200 status as a P2MapError, decode the body
 * into P2MapData with the shared Json, then wrap it. Exceptions are caught, logged and returned as
 * Result.failure instead of being thrown.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.foundation.http.HTTPResponse
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapData
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapError
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapMetadataEditing
import com.ixvetix.irobotdata.maps.requests.p2mapsettingsedit.EditMapSettingsRequest

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

import org.slf4j.Logger
import org.slf4j.LoggerFactory

public class P2MapAPIMetadataEditing(
    public val httpClient: HTTPClient,
    public val json: Json = Json { ignoreUnknownKeys = true }
) : P2MapMetadataEditing {
    // Only the first ten characters of the simple class name are used, so the logger is named
    // "irbt-data-P2MapAPIMe".
    private val logger: Logger = LoggerFactory.getLogger("irbt-data-${P2MapAPIMetadataEditing::class.java.simpleName.take(10)}")

    public override suspend fun setMapName(mapId: String, name: String): Result<P2MapMetadata> {
        try {
            logger.info("Starting set map name. mapId=$mapId name=$name")
            val response: HTTPResponse = httpClient.perform(EditMapSettingsRequest(mapId, EditMapSettingsRequest.Command.SetName(name)))
            // A non-200 status throws here, so parsing is skipped and control goes straight to the
            // catch block.
            response.isValid()
            val p2MapData = parseP2MapData(response)
            val p2MapMetadata = P2MapMetadata(p2MapData)
            return Result.success(p2MapMetadata)
        } catch (e: Exception) {
            logger.error("Failed set map name with error: $e")
            return Result.failure(e)
        } finally {
            // Runs after the return value is chosen, so the finish message is logged on success
            // and on failure.
            logger.info("Finished set map name.")
        }
    }

    public override suspend fun setMapOrientation(mapId: String, orientation: Double): Result<P2MapMetadata> {
        try {
            logger.info("Starting set map orientation. mapId=$mapId orientation=$orientation")
            // The orientation is forwarded unchanged, with no range check.
            val response: HTTPResponse = httpClient.perform(EditMapSettingsRequest(mapId, EditMapSettingsRequest.Command.SetUserPreferredOrientation(orientation)))
            response.isValid()
            val p2MapData = parseP2MapData(response)
            val p2MapMetadata = P2MapMetadata(p2MapData)
            return Result.success(p2MapMetadata)
        } catch (e: Exception) {
            logger.error("Failed set map orientation with error: $e")
            return Result.failure(e)
        } finally {
            logger.info("Finished set map orientation.")
        }
    }

    private fun HTTPResponse.isValid() {
        // Only exactly 200 passes; a 201 or 204 is also treated as an error.
        if (responseCode != 200) {
            throw P2MapError.fromResponse(this)
        }
    }

    // Any failure while reading the body, including a missing body, is reported as a P2MapError
    private fun parseP2MapData(response: HTTPResponse): P2MapData {
        return try {
            // A null body falls through the elvis operator to the IllegalStateException, which the
            // catch below then wraps.
            response.data?.let { json.decodeFromStream<P2MapData>(it.inputStream()) }
                ?: throw IllegalStateException("Map response data is null, responseCode: ${response.responseCode} text:${response.text}")
        } catch (e: Exception) {
            e.printStackTrace()
            throw P2MapError.fromResponse(response, e)
        }
    }
}
