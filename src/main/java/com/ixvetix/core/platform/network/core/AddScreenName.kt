/*
 * Message pairing a REST API type with a screen name.
 */
package com.ixvetix.core.platform.network.core

internal data class AddScreenName(val apiType: RestApiType, val screenName: String) : AnalyticsMsg
