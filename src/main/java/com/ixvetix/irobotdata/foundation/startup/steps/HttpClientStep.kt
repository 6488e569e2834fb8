/*
 * Startup step that logs a trace line and returns the HTTPClient it is given unchanged;
 * ServiceDiscoveryStep reads it back through getResult.
 */
package com.ixvetix.irobotdata.foundation.startup.steps

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.foundation.startup.steps.base.ConfigurationStep
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object HttpClientStep :
    ConfigurationStep<HTTPClient, HTTPClient>() {

    /**
     * The logger name is the class's simple name cut to ten characters, which gives "HttpClient".
     */
    private val logger: Logger = LoggerFactory.getLogger(HttpClientStep::class.java.simpleName.take(10))

    override suspend fun performExecution(input: HTTPClient): HTTPClient {
        logger.trace("Creating HTTPClient...")

        return input
    }

}
