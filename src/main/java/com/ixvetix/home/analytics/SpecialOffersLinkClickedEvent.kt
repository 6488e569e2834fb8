/*
 * Holds a special offers link click; clickElement defaults to SPECIAL_OFFERS, so callers may omit
 * it.
 */
package com.ixvetix.home.analytics

data class SpecialOffersLinkClickedEvent(
    override val clickElement: ClickElement = ClickElement.SPECIAL_OFFERS,
    val event: String? = null,
    val screen: String? = null,
    val campaignID: String? = null,
    val assetId: String?
) : ClickAnalyticsEvent
