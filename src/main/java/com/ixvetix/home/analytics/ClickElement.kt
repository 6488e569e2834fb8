/*
 * Clickable elements, each with the string used as its analytics value.
 */
package com.ixvetix.home.analytics

enum class ClickElement(val value: String) {
    CARD("card"),
    ROBOT_DETAILS("robotDetails"),
    VIEW_MAP("viewMap"),
    QUICK_START("quickStart"),
    MISSION_ACTION("missionAction"),
    HISTORY("history"),
    SPECIAL_OFFERS("specialOffers")
}
