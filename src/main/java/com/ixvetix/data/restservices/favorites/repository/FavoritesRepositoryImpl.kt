/*
 * Wraps the favorites REST endpoints in suspend calls that each run on the IO dispatcher and
 * return a Result instead of throwing. Every method builds a request object, sends it through the
 * inherited httpClient, and checks the status code. Create, fetch and update accept one exact code
 * and then decode the JSON body with the shared json instance. Delete and order leave the status
 * check to ResponseUtil and ignore any body. Any Exception along the way, whether transport,
 * status or decoding, ends up as Result.failure.
 */
package com.ixvetix.data.restservices.favorites.repository

import com.ixvetix.data.restservices.RESTService
import com.ixvetix.data.restservices.favorites.datamodels.CreateFavoriteRequest
import com.ixvetix.data.restservices.favorites.datamodels.DeleteFavoriteRequest
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteIdResponse
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.data.restservices.favorites.datamodels.FetchFavoriteRequest
import com.ixvetix.data.restservices.favorites.datamodels.OrderFavoriteRequest
import com.ixvetix.data.restservices.favorites.datamodels.UpdateFavoriteRequest
import com.ixvetix.data.restservices.utils.ResponseError
import com.ixvetix.data.restservices.utils.ResponseUtil
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.foundation.http.HTTPResponse

import java.io.ByteArrayInputStream

import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

internal class FavoritesRepositoryImpl(
    httpClient: HTTPClient,
    val json: Json = Json { ignoreUnknownKeys = true },
) : RESTService(httpClient), FavoritesRepository {

    override suspend fun createFavorite(favorite: FavoriteV1): Result<FavoriteIdResponse> = withContext(Dispatchers.IO) {
        try {
            val request = CreateFavoriteRequest(favorite)
            val response: HTTPResponse = httpClient.perform(request)
            // Only 201 counts as success here, so a server answering 200 to a create still yields
            // a ResponseError built from that response.
            if (response.responseCode !in listOf(201)) {
                throw ResponseError.fromResponse(response)
            }

            // Missing body or parse failure is reported as a ResponseError
            val result = try {
                response.data?.let { json.decodeFromStream<FavoriteIdResponse>(ByteArrayInputStream(it)) }
                    ?: throw IllegalStateException("Map response data is null, responseCode: ${response.responseCode} text:${response.text}")
            } catch (e: Exception) {
                // The stack trace is printed before the exception is wrapped, and the original
                // exception becomes the cause of the ResponseError.
                e.printStackTrace()
                throw ResponseError.fromResponse(response, e)
            }
            Result.success(result)
        } catch (e: Exception) {
            // This outer catch also receives the ResponseErrors thrown above, so every failure
            // path reaches the caller as a Result rather than as an exception.
            Result.failure(e)
        }
    }

    override suspend fun fetchFavorites(): Result<List<FavoriteV1>> = withContext(Dispatchers.IO) {
        try {
            val request = FetchFavoriteRequest()
            val response: HTTPResponse = httpClient.perform(request)

            // Unlike create, fetch accepts only 200.
            if (response.responseCode !in listOf(200)) {
                throw ResponseError.fromResponse(response)
            }

            val result = try {
                // The body must be a JSON array. An empty array decodes to an empty list and
                // succeeds, while a missing body fails.
                response.data?.let { json.decodeFromStream<List<FavoriteV1>>(ByteArrayInputStream(it)) }
                    ?: throw IllegalStateException("Map response data is null, responseCode: ${response.responseCode} text:${response.text}")
            } catch (e: Exception) {
                e.printStackTrace()
                throw ResponseError.fromResponse(response, e)
            }
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun updateFavorite(favoriteId: String, favorite: FavoriteV1): Result<FavoriteIdResponse> = withContext(Dispatchers.IO) {
        try {
            val request = UpdateFavoriteRequest(favoriteId, favorite)
            val response: HTTPResponse = httpClient.perform(request)
            // Update also requires exactly 200 and decodes the same id response as create.
            if (response.responseCode !in listOf(200)) {
                throw ResponseError.fromResponse(response)
            }

            val result = try {
                response.data?.let { json.decodeFromStream<FavoriteIdResponse>(ByteArrayInputStream(it)) }
                    ?: throw IllegalStateException("Map response data is null, responseCode: ${response.responseCode} text:${response.text}")
            } catch (e: Exception) {
                e.printStackTrace()
                throw ResponseError.fromResponse(response, e)
            }
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun deleteFavorite(favoriteId: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val request = DeleteFavoriteRequest(favoriteId)
            val response: HTTPResponse = httpClient.perform(request)
            // ResponseUtil decides which codes count as success, and no body is read, so a
            // successful delete carries only Unit.
            ResponseUtil.checkSuccessfulResponseCode(response)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun orderFavorite(
        favoriteId: String,
        insertAt: Int?,
        insertBefore: String?,
        insertAfter: String?
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // The three position arguments are passed through unchanged; this method does not
            // check how many of them are non-null or whether they agree.
            val request = OrderFavoriteRequest(favoriteId, insertAt, insertBefore, insertAfter)
            val response: HTTPResponse = httpClient.perform(request)
            // As with delete, only the status code decides the outcome; any response body is
            // discarded.
            ResponseUtil.checkSuccessfulResponseCode(response)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
