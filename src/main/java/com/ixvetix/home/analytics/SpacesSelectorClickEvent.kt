/*
 * Holds a spaces selector click with optional card type, pmapId and assetId.
 */
package com.ixvetix.home.analytics

data class SpacesSelectorClickEvent(
    override val clickElement: ClickElement,
    val cardType: CardType? = null,
    val pmapId: String?,
    val assetId: String?
) : ClickAnalyticsEvent
