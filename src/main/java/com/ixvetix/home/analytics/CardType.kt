/*
 * Card kinds, each with the string value used for analytics.
 */
package com.ixvetix.home.analytics

enum class CardType(val value: String) {
    ADD_ROBOT("addRobot"),
    CREATE_MAP("createMap"),
    REVIEW_MAP("reviewMap")
}
