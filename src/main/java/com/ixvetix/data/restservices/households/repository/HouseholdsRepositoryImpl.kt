/*
 * Sends household-setting update and fetch requests through the inherited HTTP client and turns
 * each reply into a Result. Both methods run on the IO dispatcher and follow the same path. They
 * perform the request and reject any status other than 200 as a ResponseError. They then decode
 * the body bytes with the shared lenient Json and return any thrown exception as a failure instead
 * of letting it escape.
 */
package com.ixvetix.data.restservices.households.repository

import com.ixvetix.data.restservices.RESTService
import com.ixvetix.data.restservices.households.datamodels.FetchHouseholdSettingRequest
import com.ixvetix.data.restservices.households.datamodels.HouseholdSetting
import com.ixvetix.data.restservices.households.datamodels.HouseholdSettingForUpdate
import com.ixvetix.data.restservices.households.datamodels.UpdateHouseholdSettingRequest
import com.ixvetix.data.restservices.utils.ResponseError
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

@OptIn(ExperimentalSerializationApi::class)
class HouseholdsRepositoryImpl(
    httpClient: HTTPClient,
    val json: Json = Json { ignoreUnknownKeys = true }
) : RESTService(httpClient), HouseholdsRepository {

    override suspend fun updateHouseholdSetting(
        householdId: String,
        setting: HouseholdSettingForUpdate
    ): Result<HouseholdSetting> = withContext(Dispatchers.IO) {
        try {
            val request = UpdateHouseholdSettingRequest(householdId, setting)
            val response = httpClient.perform(request)
            // Only status 200 counts as success; any other code, including other 2xx codes,
            // becomes a ResponseError built from the response.
            val success = listOf(200)
            if (!success.contains(response.responseCode)) {
                throw ResponseError.fromResponse(response)
            }

            // Decoding errors and a null body are both rethrown as a ResponseError that keeps the
            // response and the original exception as its cause.
            val result = try {
                // A null body skips decoding and reaches the elvis branch, whose
                // IllegalStateException is caught below and wrapped like a parse error.
                response.data?.let { json.decodeFromStream<HouseholdSetting>(ByteArrayInputStream(it)) }
                    ?: throw IllegalStateException(
                        "Map response data is null, responseCode: ${response.responseCode} text:${response.text}"
                    )
            } catch (error: Exception) {
                error.printStackTrace()
                throw ResponseError.fromResponse(response, error)
            }
            Result.success(result)
        } catch (error: Exception) {
            // Catches the ResponseErrors thrown above as well as errors from perform itself, so
            // the caller receives a Result rather than an exception.
            Result.failure(error)
        }
    }

    // Same flow as updateHouseholdSetting, but the body is decoded as a list of settings.
    override suspend fun fetchHouseholdSetting(householdId: String): Result<List<HouseholdSetting>> =
        withContext(Dispatchers.IO) {
            try {
                val request = FetchHouseholdSettingRequest(householdId)
                val response = httpClient.perform(request)
                if (!listOf(200).contains(response.responseCode)) {
                    throw ResponseError.fromResponse(response)
                }

                val result = try {
                    // Expects a JSON array; a single object or a null body ends as a failed Result
                    // through the catch below.
                    response.data?.let { json.decodeFromStream<List<HouseholdSetting>>(ByteArrayInputStream(it)) }
                        ?: throw IllegalStateException(
                            "Map response data is null, responseCode: ${response.responseCode} text:${response.text}"
                        )
                } catch (error: Exception) {
                    error.printStackTrace()
                    throw ResponseError.fromResponse(response, error)
                }
                Result.success(result)
            } catch (error: Exception) {
                Result.failure(error)
            }
        }
}
