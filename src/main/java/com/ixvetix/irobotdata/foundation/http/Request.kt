/*
 * Describes a request through overridable properties whose defaults give a GET with no domain,
 * headers, query parameters or body, cached under CachePolicy.CACHE for one hour.
 */
package com.ixvetix.irobotdata.foundation.http

/**
 * A client data request
 */
interface Request {
    val urlString: String
    val domain: (() -> String)?
        get() = null
    val httpMethod: String
        get() = "GET"
    val additionalHeaders: Map<String, String>
        get() = mapOf()
    val queryParams: Map<String, String>
        get() = mapOf()
    val httpBody: String?
        get() = null
    val cachePolicy: CachePolicy
        get() = CachePolicy.CACHE
    /**
     * 3600_000 is 60 × 60 × 1000 milliseconds.
     */
    val expirationTime: Long
        get() = 3600_000L // ms in hr
}
