/*
 * Click analytics record where missionAction defaults to null, while pmapId and assetId must
 * always be passed, even when null.
 */
package com.ixvetix.home.analytics

data class MidMissionControlsClickEvent(
    override val clickElement: ClickElement,
    val missionAction: MissionAction? = null,
    val pmapId: String?,
    val assetId: String?
) : ClickAnalyticsEvent
