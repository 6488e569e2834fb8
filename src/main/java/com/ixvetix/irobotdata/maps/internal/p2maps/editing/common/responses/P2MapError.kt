/*
 * Turns map-editing HTTP error responses into exceptions that carry a numeric code and a message.
 * fromResponse first decodes a body wrapped as {"error": {...}}, then a {"Message": ...} body,
 * then falls back to the raw response text. The secondary constructors default the code to -1.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses

import com.ixvetix.irobotdata.foundation.http.HTTPResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Serializable
open class P2MapError(
    val code: Int,
    override val message: String? = null
) : Exception(message) {

    constructor() : this(-1)
    constructor(message: String) : this(-1, message)
    constructor(code: Int, message: String?, cause: Throwable?) : this(code, message) {
        initCause(cause)
    }
    constructor(cause: Throwable?) : this(-1, null, cause)

    @Serializable
    private class ErrorContainer(
        val error: P2MapError? = null
    )

    @Serializable
    private class MessageContainer(
        @SerialName("Message")
        val message: String
    )

    companion object {
        // Unknown keys are ignored so that error bodies with extra fields still decode.
        val json = Json { ignoreUnknownKeys = true }
        fun fromResponse(response: HTTPResponse, exception: Exception? = null): P2MapError {
            try {
                // A body that parses but lacks an error object yields null here, so the HTTP
                // status code and raw text are used instead.
                return json.decodeFromString<ErrorContainer>(response.text).error?.apply {
                    initCause(exception)
                } ?: P2MapError(response.responseCode, response.text, exception)
            } catch (e: Exception) {
                // Fall back to a plain {"Message": ...} body, then to the raw response text
                var message: String? = null
                try {
                    message = json.decodeFromString<MessageContainer>(response.text).message
                } catch (_: Exception) { }
                // The decoding failure becomes the cause only when no exception was passed in and
                // no Message was found.
                return P2MapError(
                    response.responseCode,
                    message ?: response.text,
                    exception ?: if (message != null) null else e
                )
            }
        }
    }

    override fun toString(): String =
        this::class.java.simpleName + "(code=$code, message=$message, cause=$cause)" +
                cause?.stackTraceToString().orEmpty()
}
