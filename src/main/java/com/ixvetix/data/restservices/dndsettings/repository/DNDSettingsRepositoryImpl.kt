/*
 * Implements the DND settings repository over HTTP: each call builds a request object, runs it
 * through the inherited httpClient on the IO dispatcher, and decodes the JSON body into a
 * DNDStatusResponse. Both methods share the same status check and decoding path. Exceptions are
 * returned as a failed Result rather than thrown, with non-200 codes and decode problems wrapped
 * as ResponseError.
 */
package com.ixvetix.data.restservices.dndsettings.repository

import com.ixvetix.data.restservices.RESTService
import com.ixvetix.data.restservices.dndsettings.datamodels.DNDGetRequest
import com.ixvetix.data.restservices.dndsettings.datamodels.DNDPutRequest
import com.ixvetix.data.restservices.dndsettings.datamodels.DNDSchedule
import com.ixvetix.data.restservices.dndsettings.datamodels.DNDStatusResponse
import com.ixvetix.data.restservices.utils.ResponseError
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/**
 * The default json ignores unknown keys, so extra fields in the status body do not fail decoding;
 * callers may pass another configuration.
 */
class DNDSettingsRepositoryImpl(
    httpClient: HTTPClient,
    val json: Json = Json { ignoreUnknownKeys = true }
) : RESTService(httpClient), DNDSettingsRepository {

    override suspend fun setDnd(
        householdId: String,
        schedule: DNDSchedule
    ): Result<DNDStatusResponse> =
        withContext(Dispatchers.IO) {
            // The outer try turns every Exception thrown below, including the ResponseError for a
            // bad status code, into Result.failure.
            try {
                val request = DNDPutRequest(householdId, schedule)
                val response = httpClient.perform(request)
                // Only 200 counts as success, so a 201 or 204 is thrown as a ResponseError before
                // the body is read.
                if (!listOf(200).contains(response.responseCode)) {
                    throw ResponseError.fromResponse(response)
                }
                // Decode failures are reported as a ResponseError carrying the cause
                val status = try {
                    // A null body raises IllegalStateException, so the catch below wraps it in a
                    // ResponseError just like a parse error.
                    response.data?.let { data ->
                        json.decodeFromStream<DNDStatusResponse>(ByteArrayInputStream(data))
                    } ?: throw IllegalStateException(
                        "Map response data is null, responseCode: ${response.responseCode} text:${response.text}"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw ResponseError.fromResponse(response, e)
                }
                Result.success(status)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    // Follows the same path as setDnd, but sends a DNDGetRequest that carries only the household
    // id.
    override suspend fun getDndStatus(householdId: String): Result<DNDStatusResponse> =
        withContext(Dispatchers.IO) {
            try {
                val request = DNDGetRequest(householdId)
                val response = httpClient.perform(request)
                if (!listOf(200).contains(response.responseCode)) {
                    throw ResponseError.fromResponse(response)
                }
                // Decode failures are reported as a ResponseError carrying the cause
                val status = try {
                    response.data?.let { data ->
                        json.decodeFromStream<DNDStatusResponse>(ByteArrayInputStream(data))
                    } ?: throw IllegalStateException(
                        "Map response data is null, responseCode: ${response.responseCode} text:${response.text}"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw ResponseError.fromResponse(response, e)
                }
                Result.success(status)
            } catch (e: Exception) {
                // Exceptions thrown by perform itself also end up here and are returned as a
                // failure instead of propagating.
                Result.failure(e)
            }
        }
}
