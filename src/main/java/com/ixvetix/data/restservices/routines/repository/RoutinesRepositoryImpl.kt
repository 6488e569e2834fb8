/*
 * Fetches the default routines for a map id over HTTP on the IO dispatcher and decodes the JSON
 * body into RoutinesDefaultsResponse. A non-200 status, a missing body, a decode error or an
 * exception from the request becomes a failed Result rather than being thrown.
 */
package com.ixvetix.data.restservices.routines.repository

import com.ixvetix.data.restservices.RESTService
import com.ixvetix.data.restservices.routines.datamodels.FetchDefaultRoutinesRequest
import com.ixvetix.data.restservices.routines.datamodels.RoutinesDefaultsResponse
import com.ixvetix.data.restservices.utils.ResponseError
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/**
 * The opt-in is needed because decodeFromStream is an experimental kotlinx.serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
class RoutinesRepositoryImpl @Inject constructor(
    httpClient: HTTPClient,
    val json: Json = Json { ignoreUnknownKeys = true },
) : RESTService(httpClient), RoutinesRepository {

    override suspend fun fetchRoutinesDefaultSetting(p2mapId: String): Result<RoutinesDefaultsResponse> =
        withContext(Dispatchers.IO) {
            try {
                val fetchDefaultRoutinesRequest = FetchDefaultRoutinesRequest(p2mapId)
                val response = httpClient.perform(fetchDefaultRoutinesRequest)
                // Only status 200 counts as success; for example, 201 or 204 becomes a
                // ResponseError and a failed Result.
                if (!listOf(200).contains(response.responseCode)) throw ResponseError.fromResponse(response)
                // The inner try turns a null body or any decode failure into a ResponseError built
                // from the response, with the original exception as its cause.
                val routinesDefaultsResponse = try {
                    response.data?.let {
                        json.serializersModule
                        json.decodeFromStream(RoutinesDefaultsResponse.serializer(), it.inputStream())
                    } ?: throw IllegalStateException("Map response data is null, responseCode: ${response.responseCode} text:${response.text}")
                } catch (ex: Exception) {
                    // Logs the trace before rethrowing; the outer catch then wraps the
                    // ResponseError in Result.failure.
                    ex.printStackTrace()
                    throw ResponseError.fromResponse(response, ex)
                }
                Result.success(routinesDefaultsResponse)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
}
