/*
 * Runs the DND and schedule repositories against an in-process HttpServer on a free port of
 * 127.0.0.1. A small HTTPClient prefixes each request path with the server's address and sends it
 * with HttpURLConnection. The server handler records the method, path and body into received and
 * answers with whatever pair reply holds. Each test sets reply before calling a repository, then
 * checks the recorded request and the decoded result or ResponseError. JUnit builds a new
 * instance, and so a new server, for each test, and stopServer closes it afterwards.
 */
package com.ixvetix.data.restservices

import com.ixvetix.data.maps.datamodels.automations.ScheduleFrequency
import com.ixvetix.data.maps.datamodels.mission.RoutineCommandBuilder
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.restservices.dndsettings.datamodels.DNDSchedule
import com.ixvetix.data.restservices.dndsettings.repository.DNDSettingsRepositoryImpl
import com.ixvetix.data.restservices.schedules.datamodels.ScheduleOptions
import com.ixvetix.data.restservices.schedules.datamodels.ScheduleTime
import com.ixvetix.data.restservices.schedules.repository.SchedulesRepositoryImpl
import com.ixvetix.data.restservices.utils.ResponseError
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.foundation.http.HTTPResponse
import com.ixvetix.irobotdata.foundation.http.Request
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The repositories against an HTTP server on 127.0.0.1: each test queues the server's reply and
 * checks the request the repository sent and what it made of the reply.
 */
class RestServicesTest {

    /**
     * One recorded request; the body is read in full so the test can parse it as JSON.
     */
    private class Received(val method: String, val path: String, val body: String)

    private val received = mutableListOf<Received>()
    /**
     * Status code and body for the next reply; tests change it between calls, and the handler
     * reads it when each request arrives.
     */
    private var reply: Pair<Int, String> = 200 to "{}"

    /**
     * Port 0 picks a free port, read later from server.address; the server starts inside the
     * property initialiser, before any test method runs.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            received += Received(
                exchange.requestMethod,
                exchange.requestURI.path,
                exchange.requestBody.readBytes().decodeToString()
            )
            val bytes = reply.second.encodeToByteArray()
            // The length must match the bytes written; HttpServer treats a length of 0 as chunked,
            // so an empty reply string would not go out as a plain empty body.
            exchange.sendResponseHeaders(reply.first, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /** Sends each request to the local server, the way the app's client sends it to its domain. */
    private val client = object : HTTPClient {
        override suspend fun perform(request: Request): HTTPResponse {
            // urlString holds only the path, such as /v1/households/h1/settings/dnd, so the
            // scheme, host and port are prepended here.
            val url = "http://127.0.0.1:${server.address.port}${request.urlString}"
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = request.httpMethod
            // Only requests with a body get doOutput and a JSON content type; a GET goes out with
            // neither.
            request.httpBody?.let { body ->
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.encodeToByteArray()) }
            }
            val code = connection.responseCode
            // HttpURLConnection throws from inputStream for status 400 and above, so error bodies
            // are read from errorStream. That stream can be null when there is no body, and the
            // response then carries null bytes.
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            return HTTPResponse(url, code, null, stream?.use { it.readBytes() }, null)
        }
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun dndScheduleIsPutToTheHouseholdAndTheStatusIsRead() = runBlocking {
        // The reply includes an extra key the model does not declare, so the repository's decoding
        // must ignore unknown keys for getOrThrow to succeed.
        reply = 200 to """{"endsAt":1700000000,"dailyStart":22,"dailyEnd":7,"status":{"r1":{"on":true}},"extra":1}"""

        val status = DNDSettingsRepositoryImpl(client)
            .setDnd("h1", DNDSchedule(dailyStart = 22, dailyEnd = 7))
            .getOrThrow()

        // single() fails if the repository sent any number of requests other than one.
        val sent = received.single()
        assertEquals("PUT", sent.method)
        assertEquals("/v1/households/h1/settings/dnd", sent.path)
        val body = Json.parseToJsonElement(sent.body).jsonObject
        assertEquals(22, body["dailyStart"]!!.jsonPrimitive.int)
        assertEquals(7, body["dailyEnd"]!!.jsonPrimitive.int)
        // endsAt is read as a Long, here 1700000000.
        assertEquals(1700000000L, status.endsAt)
        assertEquals(setOf("r1"), status.status.keys)
    }

    @Test
    fun schedulesAreCreatedWithTheirCommandsAndTheListIsRead() = runBlocking {
        reply = 200 to """{"household_schedule_id":"hs1","schedules":[{"schedule_id":"s1",
            "options":{"robot_id":"r1","frequency":"Weekly","commands":[{"command":"start","robot_id":"r1"}]}}]}"""
        // The map id given to the builder should reach the server as p2map_id inside the
        // schedule's command.
        val command = RoutineCommandBuilder(CommandType.START, "r1", null).setMapId("m1").build()

        val list = SchedulesRepositoryImpl(client).createSchedules(
            "h1",
            listOf(
                ScheduleOptions(
                    assetId = "r1",
                    frequency = ScheduleFrequency.Weekly,
                    commands = listOf(command),
                    start = ScheduleTime(day = listOf(1, 3), hour = 9, min = 30)
                )
            )
        ).getOrThrow()

        val sent = received.single()
        assertEquals("POST", sent.method)
        assertEquals("/v1/households/h1/settings/schedule", sent.path)
        // The request wraps the options in a schedules array, so the options object of the first
        // entry is read.
        val options = Json.parseToJsonElement(sent.body).jsonObject["schedules"]!!.jsonArray[0]
            .jsonObject["options"]!!.jsonObject
        assertEquals("Weekly", options["frequency"]!!.jsonPrimitive.content)
        val sentCommand = options["commands"]!!.jsonArray[0].jsonObject
        assertEquals("start", sentCommand["command"]!!.jsonPrimitive.content)
        assertEquals("m1", sentCommand["p2map_id"]!!.jsonPrimitive.content)
        assertEquals("hs1", list.householdScheduleId)
        val schedule = list.schedules!!.single()
        assertEquals("s1", schedule.scheduleId)
        // The lower-case "start" in the reply decodes to CommandType.START.
        assertEquals(CommandType.START, schedule.options!!.commands!!.single().type)
    }

    @Test
    fun errorRepliesAndUnreadableBodiesBecomeResponseErrors() = runBlocking {
        val repository = DNDSettingsRepositoryImpl(client)

        reply = 404 to """{"error":{"code":404,"message":"no such household"}}"""
        // A 404 reply must come back as a failed Result whose ResponseError carries the code and
        // message from the error body.
        val notFound = repository.getDndStatus("h2").exceptionOrNull() as ResponseError
        // last() is used because received keeps growing across both calls in this test.
        assertEquals("GET", received.last().method)
        assertEquals(404, notFound.code)
        assertEquals("no such household", notFound.message)

        // A 200 reply that is not JSON still fails: the ResponseError keeps the 200 code and has
        // the parse failure as its cause.
        reply = 200 to "not json"
        val unreadable = repository.getDndStatus("h2").exceptionOrNull()
        assertTrue(unreadable is ResponseError)
        assertEquals(200, (unreadable as ResponseError).code)
        assertNotNull(unreadable.cause)
    }
}
