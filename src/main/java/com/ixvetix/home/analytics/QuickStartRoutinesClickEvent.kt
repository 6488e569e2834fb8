/*
 * Click analytics record with an optional quickStart choice that defaults to null, and required
 * but nullable pmapId and assetId.
 */
package com.ixvetix.home.analytics

data class QuickStartRoutinesClickEvent(
    override val clickElement: ClickElement,
    val quickStart: QuickStart? = null,
    val pmapId: String?,
    val assetId: String?
) : ClickAnalyticsEvent
