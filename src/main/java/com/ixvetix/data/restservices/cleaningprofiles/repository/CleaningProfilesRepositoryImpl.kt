package com.ixvetix.data.restservices.cleaningprofiles.repository

import com.ixvetix.data.restservices.RESTService
import com.ixvetix.data.restservices.cleaningprofiles.datamodels.CleaningProfile
import com.ixvetix.data.restservices.cleaningprofiles.datamodels.CleaningProfileRequest
import com.ixvetix.data.restservices.utils.ResponseError
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection

/**
 * Repository implementation for handling cleaning profiles data operations.
 *
 * Handles fetching cleaning profiles for a given asset and map.
 */
class CleaningProfilesRepositoryImpl(
    // An HTTPClient to handle low-level HTTP operations.
    httpClient: HTTPClient,
    val json: Json = Json { ignoreUnknownKeys = true }
) : RESTService(httpClient), CleaningProfilesRepository {

    /**
     * Fetches cleaning profiles available for the given map.
     *
     * @param assetId The asset identifier.
     * @param mapId The map identifier.
     * @return A `Result` containing a list of `CleaningProfile` or an error.
     */
    override suspend fun fetchCleaningProfiles(
        assetId: String,
        mapId: String
    ): Result<List<CleaningProfile>> = withContext(Dispatchers.IO) {
        // The outer catch turns every exception here, including the ResponseError thrown below,
        // into Result.failure, so callers never see a throw.
        return@withContext try {
            val request = CleaningProfileRequest(assetId, mapId)
            val response = httpClient.perform(request)
            // Only 200 is success; any other code, even another 2xx, is raised as a ResponseError
            // built from the response.
            if (response.responseCode !in listOf(HttpURLConnection.HTTP_OK)) {
                throw ResponseError.fromResponse(response)
            } else {
                try {
                    // A null body throws inside this try, so it reaches the caller wrapped in a
                    // ResponseError, just like a JSON decoding failure.
                    val fileContent = json.decodeFromStream<List<CleaningProfile>>(
                        ByteArrayInputStream(
                            response.data ?: throw IllegalStateException(
                                "Map response data is null, responseCode: ${response.responseCode} text:${response.text}"
                            )
                        )
                    )
                    return@withContext Result.success(fileContent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Keeps the response alongside the original cause.
                    throw ResponseError.fromResponse(response, e)
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
