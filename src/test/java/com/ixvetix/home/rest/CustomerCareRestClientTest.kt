/*
 * Runs the customer care client against a local HttpServer that answers help content for one robot
 * and fails for every other path. Each test gets a fresh server, started in setUp with the
 * client's rootUrl pointed at its port and stopped in tearDown.
 */
package com.ixvetix.home.rest

import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The customer care client against a content server on this machine. */
@RunWith(RobolectricTestRunner::class)
class CustomerCareRestClientTest {

    /**
     * Port 0 lets the system pick a free port, which is read back in setUp.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val client = CustomerCareRestClient_(ApplicationProvider.getApplicationContext())

    @Before
    fun setUp() {
        server.createContext("/help/") { exchange ->
            val body = if (exchange.requestURI.path == "/help/en-US/US/r9") {
                """{"primeStoreUrl":"https://store.test","otherContent":[{"id":"bin","content":"https://bin.test"}]}"""
            } else ""
            exchange.responseHeaders.add("Content-Type", "application/json")
            // Any other path gets 500, and a length of -1 tells HttpServer there is no body.
            exchange.sendResponseHeaders(if (body.isEmpty()) 500 else 200, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        client.rootUrl = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun helpContentIsFetchedForTheRobotAndLanguageAndReadById() {
        // Language, country and robot form the path that the server matches.
        val help = client.getHelpInfo("en-US", "US", "r9")

        assertEquals("https://store.test", help.primeStoreUrl)
        assertEquals("https://bin.test", help.getContentById("bin")?.content)
        assertNull(help.getContentById("dock"))
    }

    @Test
    fun aFailedRequestGoesToTheErrorHandlerAndAnswersNull() {
        var failure: Exception? = null
        client.setRestErrorHandler { failure = it }

        // The unknown robot hits the 500 branch.
        assertNull(client.getHelpInfo("en-US", "US", "unknown"))
        assertNotNull(failure)
    }
}
