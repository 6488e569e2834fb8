/*
 * Analytics message pairing a full URL with a nullable integer result.
 */
package com.ixvetix.core.platform.network.core

internal data class FinishRequest(val fullUrl: String, val result: Int?) : AnalyticsMsg
