/*
 * Analytics event for a failed load; code, message and asset optional.
 */
package com.ixvetix.home.analytics

data class LoadErrorEvent(
    val request: String,
    val screen: String,
    val errorCode: Int?,
    val errorMsg: String?,
    val assetId: String?
): AnalyticsEvent
