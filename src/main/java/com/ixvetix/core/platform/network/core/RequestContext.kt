/*
 * Per-request record: createdAt defaults to construction time in epoch milliseconds, while
 * fullUrl, startTime and endTime start null and stay mutable.
 */
package com.ixvetix.core.platform.network.core

internal data class RequestContext(
    val template: String,
    var fullUrl: String? = null,
    val screenName: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    var startTime: Long? = null,
    var endTime: Long? = null
)
