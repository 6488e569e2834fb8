/*
 * Turns the account service's HttpCallback into a resumed coroutine continuation by building an
 * HTTPResponse from either outcome. A failure resumes normally with the status code and the error
 * message as text, so callers must check responseCode rather than catch an exception.
 */
package com.ixvetix.core.platform.nativenetworking

import com.ixvetix.common.logging.Log
import com.ixvetix.core.Error
import com.ixvetix.core.HttpCallback
import com.ixvetix.core.HttpResponse
import com.ixvetix.irobotdata.foundation.http.HTTPResponse

import kotlinx.coroutines.CancellableContinuation

internal class HttpCallbackDelegate<T>(
    private val continuation: CancellableContinuation<T>,
    private val originalUrl: String,
) : HttpCallback() {

    private val TAG = "HTTPClientDelegate"

    override fun onFailure(statusCode: Int, error: Error?) {
        val response = HTTPResponse(
            urlString = originalUrl,
            responseCode = statusCode,
            text = error?.message(),
            data = null,
            headers = emptyMap()
        )
        // The cancellation handler only logs when the continuation has been cancelled and the
        // response is dropped.
        continuation.resume(response as T) { cause ->
            Log.getGlobalLogger().e(TAG, " $originalUrl: ${cause.message}")
        }
    }

    override fun onSuccess(response: HttpResponse?) {
        Log.getGlobalLogger().d(TAG, "Success response for $originalUrl}")
        // A null response resumes the caller with null, and the unchecked cast lets that through.
        val convertedResponse = response?.let {
            // The JSON string is encoded as UTF-8 into data, and text is left null on success.
            HTTPResponse(
                urlString = originalUrl,
                responseCode = it.statusCode(),
                text = null,
                data = it.json().toByteArray(Charsets.UTF_8),
                headers = it.headers(),
            )
        }
        continuation.resume(convertedResponse as T) { cause ->
            Log.getGlobalLogger().e(TAG, "$originalUrl: ${cause.message}")
        }
    }
}
