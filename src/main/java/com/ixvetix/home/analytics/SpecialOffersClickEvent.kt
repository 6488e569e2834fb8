/*
 * Holds a special offers click with optional campaignID, pmapId and assetId.
 */
package com.ixvetix.home.analytics

data class SpecialOffersClickEvent(
    override val clickElement: ClickElement,
    val campaignID: String? = null,
    val pmapId: String?,
    val assetId: String?
) : ClickAnalyticsEvent
