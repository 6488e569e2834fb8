/*
 * Message telling the tracker actor that a request to this URL has started.
 */
package com.ixvetix.core.platform.network.core

/**
 * The actor binds fullUrl to the first unstarted entry with a matching template, or else adds a
 * new entry.
 */
data class StartRequest(
    val fullUrl: String
) : AnalyticsMsg
