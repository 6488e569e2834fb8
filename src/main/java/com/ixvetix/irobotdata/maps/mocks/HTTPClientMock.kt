/*
 * Test double for HTTPClient. Each perform call is counted and recorded, then either throws the
 * configured exception or returns a response. That response comes from performClosure, or is built
 * from the configured code, text, data and headers. Tests set the perform* fields before the call
 * and read the counters and received requests afterwards.
 */
package com.ixvetix.irobotdata.maps.mocks

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.foundation.http.HTTPResponse
import com.ixvetix.irobotdata.foundation.http.Request

class HTTPClientMock() : HTTPClient {
    val performCalled: Boolean
        get() {
            return performCallsCount > 0
        }
    var performCallsCount = 0
    var performReceivedRequest: Request? = null
    var performClosure: (Request.() -> HTTPResponse?)? = null
    var performReceivedInvocations: MutableList<Request> = mutableListOf()
    var performReturnResponseCode: Int = 200
    var performReturnException: Exception? = null
    var performReturnDataValue: ByteArray? = null
    var performReturnStringValue: String? = null
    var performReturnResponseHeadersValue: Map<String, String>? = null
    var performResponse: HTTPResponse? = null
    var unauthedResponse: ByteArray? = null
    override suspend fun perform(request: Request): HTTPResponse {
        performCallsCount += 1
        // The throw comes after counting but before recording, so failing calls raise
        // performCallsCount but never reach performReceivedRequest or performReceivedInvocations.
        performReturnException?.let { throw it }
        this.performReceivedRequest = request
        this.performReceivedInvocations.add(request)

        // A closure result of null falls back to the configured response
        return this.performClosure?.invoke(request) ?: HTTPResponse(
            urlString = request.urlString,
            responseCode = this.performReturnResponseCode,
            text = this.performReturnStringValue,
            data = this.performReturnDataValue,
            headers = this.performReturnResponseHeadersValue
        ).apply {
            // Only the built fallback response is kept here; a non-null closure result leaves
            // performResponse as it was.
            performResponse = this
        }
    }

    override suspend fun performUnauthenticated(urlString: String): ByteArray {
        // When no canned bytes are set, the call falls back to the interface's default
        // implementation.
        return unauthedResponse ?: super.performUnauthenticated(urlString)
    }

}
