/*
 * Implements the suspending HTTPClient contract on top of the account service's callback-based
 * sendRequest. perform gathers the request's headers, method and optional body into a
 * RequestAttribute map. It builds a URI string from the request's URL and query parameters, then
 * suspends. HttpCallbackDelegate later resumes it with the converted response. Failed requests
 * also come back as a normal HTTPResponse rather than as an exception.
 */
package com.ixvetix.core.platform.nativenetworking

import android.net.Uri

import com.ixvetix.common.logging.Log
import com.ixvetix.core.BodyRequestAttribute
import com.ixvetix.core.HeaderRequestAttribute
import com.ixvetix.core.HttpRequestMethodAttribute
import com.ixvetix.core.RegistryService
import com.ixvetix.core.RequestAttribute
import com.ixvetix.core.RequestAttributeKey
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.foundation.http.HTTPResponse
import com.ixvetix.irobotdata.foundation.http.Request

import java.util.HashMap

import kotlinx.coroutines.suspendCancellableCoroutine

class AuthHTTPClientAdapter: HTTPClient {
    private val TAG = "AuthHTTPClient"

    /**
     * The URL is set as the builder's path and no scheme or authority is set. Each value is turned
     * into a string and encoded by Uri.Builder: path "/items" with {"page": 2} gives
     * "/items?page=2".
     */
    private fun buildURI(path: String, params: Map<String, Any>): String {
        val builder = Uri.Builder().path(path)
        params.forEach { (key, value) ->
            builder.appendQueryParameter(key, value.toString())
        }
        return builder.build().toString()
    }

    override suspend fun perform(request: Request): HTTPResponse {

        // Throws IllegalStateException before any network work when the registry gives no account
        // service.
        val accountService = RegistryService
            .getInstance()
            ?.accountService
            ?: throw IllegalStateException("Failed to get Account Service")

        // Missing headers become an empty map, so the Header attribute is always present and is
        // copied into a HashMap.
        val headers = request.additionalHeaders ?: emptyMap<String, String>()

        // Package the needed information in the type the account service expects
        val requestAttributes = mutableMapOf<RequestAttributeKey, RequestAttribute>(
            RequestAttributeKey.Header to HeaderRequestAttribute.create(HashMap(headers)),
            RequestAttributeKey.HttpRequestMethod to HttpRequestMethodAttribute.create(request.httpMethod)
        )

        // The Body attribute is added only when the request has a body.
        request.httpBody?.let {
            requestAttributes[RequestAttributeKey.Body] = BodyRequestAttribute.create(it)
        }

        val url = request.urlString
        val params = request.queryParams ?: emptyMap()

        val builtUri = buildURI(url, params)

        return suspendCancellableCoroutine { continuation ->
            Log.getGlobalLogger().d(TAG, "Requesting $builtUri}")
            // mutableMapOf returns a LinkedHashMap, which is a HashMap, so this cast succeeds. The
            // delegate gets the unbuilt URL, so the responses carry the request's URL without the
            // query string.
            accountService.sendRequest(
                builtUri, requestAttributes as HashMap<RequestAttributeKey, RequestAttribute>, HttpCallbackDelegate(continuation, request.urlString), null
            )
        }
    }
}
