package com.ixvetix.irobotdata.foundation.http

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * The response from the http lilbrary plugin
 * Implemented for Vendor provided to iRobot JSON API's
 */
class HTTPResponse(
    val urlString: String,
    val responseCode: Int,
    text: String?,
    val data: ByteArray?,
    val headers: Map<String, String>?
) {
    /**
     * Holds the given text, or the text decoded from data on its first read.
     */
    private var _text: String? = text

    val text: String
        get() {
            // Given text wins over data, and data is decoded as UTF-8 only once. With neither,
            // text is empty, never null.
            return _text ?: data?.let {
                _text = String(it, Charsets.UTF_8)
                _text
            }
            ?: ""
        }

    val contentType: String
        get() {
            return contentTypeFromHeaders(headers)
        }

    companion object {
        fun contentTypeFromHeaders(headers: Map<String, String>?): String {
            // Only these two exact casings are matched; any other casing falls back to "none".
            return headers?.get("Content-Type") ?: headers?.get("content-type") ?: "none"
        }
    }

    /**
     * Maps a text result from HTTPResponse, using Kotlinx JSON serialization, to an instance that the
     * given deserializer reads.
     */
    fun <T> mapToSerializable(deserializer: DeserializationStrategy<T>): T {
        val json =
            Json { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = false }

        return try {
            json.decodeFromString(deserializer, text)
        } catch (e: Exception) {
            // Any decoding failure becomes a SerializationException that keeps the original as its
            // cause.
            throw SerializationException("Unknown HTTP response text", e)
        }
    }
}
