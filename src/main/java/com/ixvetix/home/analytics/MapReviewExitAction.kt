/*
 * Enum that pairs each exit action with the lowercase string held in its value property.
 */
package com.ixvetix.home.analytics

enum class MapReviewExitAction(val value: String) {
    DELETE("delete"),
    SAVE("save"),
    EDIT("edit"),
    BACK("back");
}
