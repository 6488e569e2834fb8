/*
 * Deletes a P2 map by id through the HTTP client on the IO dispatcher, mapping an HTTP 200 to a
 * successful Result and any other status to a failure carrying the response text.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests.DeleteMapRequest
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapManaging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

import org.slf4j.Logger
import org.slf4j.LoggerFactory

//--------------------------------------------------------------------------------------------------

class P2MapAPIManaging(val httpClient: HTTPClient, val json: Json = Json { ignoreUnknownKeys = true }) : P2MapManaging {

    // The simple name "P2MapAPIManaging" is cut to its first 10 characters, so the logger is named
    // "irbt-data-P2MapAPIMa".
    private val logger: Logger = LoggerFactory.getLogger("irbt-data-${P2MapAPIManaging::class.java.simpleName.take(10)}")

    override suspend fun delete(mapId: String): Result<Unit> = withContext(Dispatchers.IO) {
        logger.info("Starting map delete. mapId=$mapId")
        try {
            val deleteMapRequest = DeleteMapRequest(p2mapId = mapId)
            val response = httpClient.perform(deleteMapRequest)
            // Only exactly 200 counts as success, so a 204 or any other 2xx status becomes a
            // failure.
            return@withContext if (response.responseCode == 200) {
                Result.success(Unit)
            } else {
                logger.error("Failed map delete with error: ${response.text}")
                Result.failure(Exception(response.text))
            }
        } finally {
            // There is no catch, so an exception thrown by perform reaches the caller instead of
            // becoming Result.failure, though this line still logs.
            logger.info("Finished map delete.")
        }
    }

//--------------------------------------------------------------------------------------------------
}
