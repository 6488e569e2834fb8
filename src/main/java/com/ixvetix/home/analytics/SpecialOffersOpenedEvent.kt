/*
 * Holds a special offers opening with the same defaulted fields as the link-click event.
 */
package com.ixvetix.home.analytics

data class SpecialOffersOpenedEvent(
    override val clickElement: ClickElement = ClickElement.SPECIAL_OFFERS,
    val event: String? = null,
    val screen: String? = null,
    val campaignID: String? = null,
    val assetId: String?
) : ClickAnalyticsEvent
