/*
 * Click analytics record holding the clicked element, an optional card type that defaults to null,
 * and two nullable identifiers.
 */
package com.ixvetix.home.analytics

data class MapReviewClickEvent(
    override val clickElement: ClickElement,
    val cardType: CardType? = null,
    val pmapId: String?,
    val assetId: String?
) : ClickAnalyticsEvent
