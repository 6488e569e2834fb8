/*
 * Click analytics record holding the clicked element and two nullable identifiers, both of which
 * must be passed explicitly.
 */
package com.ixvetix.home.analytics

data class MapWidgetClickEvent(
    override val clickElement: ClickElement,
    val pmapId: String?,
    val assetId: String?
) : ClickAnalyticsEvent
