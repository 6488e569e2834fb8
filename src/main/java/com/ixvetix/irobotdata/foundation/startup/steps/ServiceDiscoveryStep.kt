/*
 * Fetches the service discovery document for a country code and parses it into a
 * DiscoveryResponse. It reuses the results of DomainResolverStep and HttpClientStep, so those
 * steps must have run first.
 */
package com.ixvetix.irobotdata.foundation.startup.steps

import com.ixvetix.irobotdata.foundation.startup.responses.DiscoveryResponse
import com.ixvetix.irobotdata.foundation.startup.requests.ServiceDiscoveryRequest
import com.ixvetix.irobotdata.foundation.startup.steps.base.ThrowingConfigurationStep
import com.ixvetix.irobotdata.foundation.util.commonJson
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object ServiceDiscoveryStep :
    ThrowingConfigurationStep<String, DiscoveryResponse>() {

    /**
     * The simple name cut to ten characters gives the logger name "ServiceDis".
     */
    private val logger: Logger =
        LoggerFactory.getLogger(ServiceDiscoveryStep::class.java.simpleName.take(10))

    override suspend fun performExecution(input: String): DiscoveryResponse {

        // These results come from earlier steps; this step cannot build or send the request
        // without them.
        val domainResolver = DomainResolverStep.getResult()
        val httpClient = HttpClientStep.getResult()

        logger.trace("Setting up discovery with country code: $input ...")
        val request =
            ServiceDiscoveryRequest(
                countryCode = input,
                domainResolver = domainResolver
            )
        logger.trace("Fetching service discovery")
        val response = httpClient.perform(request)
        // Decoding uses the shared commonJson settings; a body that does not match
        // DiscoveryResponse throws, and the exception propagates out of this step.
        val parseResult = commonJson.decodeFromString<DiscoveryResponse>(response.text)

        return parseResult
    }

}
