/*
 * Fetches a robot's mission history over HTTP on the IO dispatcher and returns it as a Result
 * instead of throwing. The filter arguments are packed into a FetchMissionHistoryRequest and sent
 * through the inherited httpClient. The status code is checked, then the body is decoded as a JSON
 * list of MissionHistory with the configured Json instance. Any failure along the way, whether a
 * non-200 status, a missing body or bad JSON, ends as Result.failure.
 */
package com.ixvetix.data.restservices.missionhistory.repository

import com.ixvetix.data.restservices.RESTService
import com.ixvetix.data.restservices.missionhistory.datamodels.FetchMissionHistoryRequest
import com.ixvetix.data.restservices.missionhistory.datamodels.MissionHistory
import com.ixvetix.data.restservices.utils.ResponseError
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream

class MissionHistoryRepositoryImpl(
    httpClient: HTTPClient,
    val json: Json = Json {
        /**
         * Unknown keys in the response are skipped instead of failing the decode, so extra server
         * fields don't break parsing.
         */
        ignoreUnknownKeys = true
    }
): RESTService(httpClient), MissionHistoryRepository {

    override suspend fun fetchMissionHistory(
        robotId: String,
        maxReports: Int?,
        maxAge: Int?,
        filterType: String?,
        exclusiveStartTimestamp: Long?,
        supportedDoneCodes: List<String>?
    ): Result<List<MissionHistory>> =
        withContext(Dispatchers.IO) {
            try {
                val theRequest = FetchMissionHistoryRequest(
                    robotId,
                    maxReports,
                    maxAge,
                    filterType,
                    exclusiveStartTimestamp,
                    supportedDoneCodes)
                val response = httpClient.perform(theRequest)
                // Only status 200 counts as success; any other code, even 204, becomes a
                // ResponseError.
                if (!arrayOf(200).contains(response.responseCode)) {
                    throw ResponseError.fromResponse(response)
                }
                var result: List<MissionHistory>
                try {
                    // A null body is thrown inside this try so it is wrapped in a ResponseError
                    // like a decode error.
                    result = json.decodeFromStream(
                        ListSerializer(MissionHistory.serializer()),
                        ByteArrayInputStream(
                            response.data ?: throw IllegalStateException(
                                "Map response data is null, responseCode: " +
                                        response.responseCode + " text:" + response.text
                            )
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw ResponseError.fromResponse(response, e)
                }
                Result.success(result)
            } catch (e: Exception) {
                // Every exception thrown above, including the ResponseErrors, becomes a failed
                // Result here.
                Result.failure(e)
            }
        }
}
