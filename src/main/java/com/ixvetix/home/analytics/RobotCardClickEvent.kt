/*
 * Holds a robot card click with optional status, pmapId and assetId.
 */
package com.ixvetix.home.analytics

data class RobotCardClickEvent(
    override val clickElement: ClickElement,
    val robotStatus: String? = null,
    val pmapId: String?,
    val assetId: String?
) : ClickAnalyticsEvent
