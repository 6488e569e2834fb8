/*
 * Checks that performAndDecode decodes a response body into the serializer's type.
 */
package com.ixvetix.irobotdata.foundation.http

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import org.junit.Assert.assertEquals
import org.junit.Test

class HTTPResponseTest {
    @Serializable
    data class Robot(val name: String)

    @Test
    fun aResponseBodyDecodesIntoTheTypeAsked() {
        val client = object : HTTPClient {
            // The body carries an extra "sku" key that Robot lacks, so decoding must skip unknown
            // keys to yield Robot("Rosie").
            override suspend fun perform(request: Request) =
                HTTPResponse(request.urlString, 200, """{"name":"Rosie","sku":"j7"}""", null, null)
        }
        val request = object : Request { override val urlString = "https://robots.example/1" }

        assertEquals(Robot("Rosie"), runBlocking { client.performAndDecode(request, Robot.serializer()) })
    }
}
