/*
 * Talks to the household schedules REST endpoints. Each of the four suspend methods builds a
 * request object, hands it to the inherited httpClient on the IO dispatcher, and wraps the outcome
 * in a Result instead of throwing. Create, fetch and update accept only status 200 and decode the
 * body with the injected Json, which by default ignores unknown keys so extra server fields do not
 * fail decoding. For those three, a non-200 status, a null body or a decoding failure all become a
 * ResponseError built from the response, and any exception caught along the way ends up as
 * Result.failure. Delete reads no body and leaves the status check to ResponseUtil.
 */
package com.ixvetix.data.restservices.schedules.repository

import com.ixvetix.data.restservices.RESTService
import com.ixvetix.data.restservices.schedules.datamodels.CreateSchedulesRequest
import com.ixvetix.data.restservices.schedules.datamodels.DeleteSchedulesRequest
import com.ixvetix.data.restservices.schedules.datamodels.FetchSchedulesRequest
import com.ixvetix.data.restservices.schedules.datamodels.HouseholdSchedule
import com.ixvetix.data.restservices.schedules.datamodels.ScheduleOptions
import com.ixvetix.data.restservices.schedules.datamodels.SchedulesList
import com.ixvetix.data.restservices.schedules.datamodels.SchedulesResponse
import com.ixvetix.data.restservices.schedules.datamodels.UpdateSchedulesRequest
import com.ixvetix.data.restservices.utils.ResponseError
import com.ixvetix.data.restservices.utils.ResponseUtil
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/**
 * Implementation of the SchedulesRepository using HTTPClient.
 * This class is responsible for sending requests and parsing responses.
 */
class SchedulesRepositoryImpl(
    httpClient: HTTPClient,
    val json: Json = Json { ignoreUnknownKeys = true }
) : RESTService(httpClient), SchedulesRepository {

    // Returns the saved SchedulesList decoded from the response body, so callers inspect the
    // Result rather than catching exceptions.
    override suspend fun createSchedules(
        householdId: String,
        schedules: List<ScheduleOptions>
    ): Result<SchedulesList> = withContext(Dispatchers.IO){
        try {
            // Create the request
            val request = CreateSchedulesRequest(householdId, schedules)

            // Send the request
            val response = httpClient.perform(request)

            // Only exactly 200 counts as success; any other code, such as 201, goes to the error
            // branch.
            if(response.responseCode in listOf(200)) {
                val result: SchedulesList = try {
                    // A null body is thrown here so the catch below turns it into a ResponseError
                    // carrying both the response and this cause, the same path a malformed JSON
                    // body takes.
                    val data = response.data ?: throw IllegalStateException("Map response data is null, responseCode: ${response.responseCode} text:${response.text}")
                    json.decodeFromStream<SchedulesList>(
                        ByteArrayInputStream(data)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw ResponseError.fromResponse(response, e)
                }
                Result.success(result)
            } else {
                //send error
                throw ResponseError.fromResponse(response)
            }
        } catch (e: Exception) {
            // Catches the ResponseError thrown above as well as failures from building or
            // performing the request, so the method returns rather than throws.
            Result.failure(e)
        }
    }

    // Unlike create and update, the body decodes as a SchedulesResponse wrapper and only its
    // schedules list is returned.
    override suspend fun fetchSchedules(householdId: String): Result<List<SchedulesList>> {
        return withContext(Dispatchers.IO) {
            try {
                // Create the request
                val request = FetchSchedulesRequest(householdId)

                // Send the request
                val response = httpClient.perform(request)

                if(response.responseCode in listOf(200)) {
                    val result: SchedulesResponse = try {
                        val data = response.data ?: throw IllegalStateException("Map response data is null, responseCode: ${response.responseCode} text:${response.text}")
                        json.decodeFromStream<SchedulesResponse>(
                            ByteArrayInputStream(data)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        throw ResponseError.fromResponse(response, e)
                    }
                    // A missing schedules field yields an empty list, so a 200 with no schedules
                    // is a success with zero items, not an error.
                    val schedules = result.schedules ?: emptyList<SchedulesList>()
                    Result.success(schedules)
                } else {
                    //send error
                    throw ResponseError.fromResponse(response)
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    // Sends the edited HouseholdSchedule entries for one household schedule id and decodes the
    // returned SchedulesList the same way createSchedules does.
    override suspend fun updateSchedules(
        householdId: String,
        householdScheduleId: String,
        schedules: List<HouseholdSchedule>
    ): Result<SchedulesList> = withContext(Dispatchers.IO){
        try {
            // Create the request
            val request = UpdateSchedulesRequest(householdId, householdScheduleId, schedules)

            // Send the request
            val response = httpClient.perform(request)

            if(response.responseCode in listOf(200)) {
                val result: SchedulesList = try {
                    val data = response.data ?: throw IllegalStateException("Map response data is null, responseCode: ${response.responseCode} text:${response.text}")
                    json.decodeFromStream<SchedulesList>(
                        ByteArrayInputStream(data)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw ResponseError.fromResponse(response, e)
                }
                Result.success(result)
            } else {
                //send error
                throw ResponseError.fromResponse(response)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // The Result carries no value; success only means the request completed and passed the status
    // check.
    override suspend fun deleteSchedule(
        householdId: String,
        householdScheduleId: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // Create the request
            val request = DeleteSchedulesRequest(householdId, householdScheduleId)

            // Send the request
            val response = httpClient.perform(request)

            // Throws for a status it rejects, which the catch below turns into Result.failure; no
            // response body is read.
            ResponseUtil.checkSuccessfulResponseCode(response)

            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
