/*
 * Click event data: the clicked element, an optional card type, pmapId and assetId.
 */
package com.ixvetix.home.analytics

data class AddRobotCardClickEvent(
    override val clickElement: ClickElement,
    val cardType: CardType? = null,
    val pmapId: String?,
    val assetId: String?,
) : ClickAnalyticsEvent
