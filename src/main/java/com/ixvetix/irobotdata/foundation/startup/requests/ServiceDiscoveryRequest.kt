/*
 * Describes the endpoint discovery HTTP request: a fixed path, a country_code query parameter, and
 * a domain looked up from the resolver.
 */
package com.ixvetix.irobotdata.foundation.startup.requests

import com.ixvetix.irobotdata.foundation.domain.Domain
import com.ixvetix.irobotdata.foundation.domain.DomainResolving
import com.ixvetix.irobotdata.foundation.http.Request

class ServiceDiscoveryRequest constructor(
    val countryCode: String,
    val domainResolver: DomainResolving,
) : Request {

    override val queryParams: Map<String, String> =
        mapOf(
            "country_code" to countryCode
        )

    /**
     * This is a lambda, so Domain.Discovery is resolved each time the domain is invoked, not when
     * the request is built.
     */
    override val domain = {
        domainResolver.resolve(Domain.Discovery)
    }

    override val urlString: String
        get() = "/v1/discover/endpoints"
}
