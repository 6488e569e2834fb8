/*
 * Turns an HTTP error response into a serializable exception. The body is first read as an object
 * whose "error" field holds a code and message. If that fails, it is read as an object with a
 * "Message" field. If neither parses, the raw body text is used with the status code. The
 * secondary constructors use code -1 when no status is given.
 */
package com.ixvetix.data.restservices.utils

import com.ixvetix.irobotdata.foundation.http.HTTPResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
class ResponseError(
    val code: Int,
    override val message: String? = null
) : Exception(message) {
    constructor() : this(-1, null)

    constructor(message: String?) : this(-1, message)

    /**
     * The cause is attached after construction because the primary constructor passes only the
     * message on to Exception.
     */
    constructor(code: Int, message: String?, cause: Throwable?) : this(code, message) {
        initCause(cause)
    }

    constructor(cause: Throwable?) : this(-1, null, cause)

    override fun toString(): String {
        // With no cause, the trailing stack trace part renders as the text null.
        return "${javaClass.simpleName}(code=$code, message=$message, cause=$cause)${cause?.stackTraceToString()}"
    }

    companion object {
        val json = Json {
            // Lets error bodies carry fields beyond those declared without failing the decode.
            ignoreUnknownKeys = true
        }

        fun fromResponse(
            response: HTTPResponse,
            exception: Exception? = null
        ): ResponseError {
            return try {
                val error = json
                    .decodeFromString<ErrorContainer>(response.text)
                    .error

                // The decoded error gets the caller's exception, if any, as its cause.
                error.initCause(exception)

                error
            }
            catch (ex: Exception) {
                var message: String? = null
                try {
                    message = json.decodeFromString<MessageContainer>(response.text).message
                }
                catch (_: Exception) {}

                ResponseError(
                    code = response.responseCode,
                    message = message ?: response.text,
                    cause = exception ?: if (message != null) null else ex
                )
            }
        }
    }

    @Serializable
    private class ErrorContainer(
        val error: ResponseError
    )

    @Serializable
    private class MessageContainer(
        @SerialName("Message")
        val message: String
    )
}
