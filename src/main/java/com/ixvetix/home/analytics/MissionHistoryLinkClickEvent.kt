/*
 * Click analytics record holding the clicked element plus pmapId and assetId, which may be null
 * but have no defaults.
 */
package com.ixvetix.home.analytics

data class MissionHistoryLinkClickEvent(
    override val clickElement: ClickElement,
    val pmapId: String?,
    val assetId: String?
) : ClickAnalyticsEvent
