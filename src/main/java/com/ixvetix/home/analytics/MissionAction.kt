/*
 * Enum of four mission actions, each paired with a lowercase string in its value property.
 */
package com.ixvetix.home.analytics

enum class MissionAction(val value: String) {
    PAUSE("pause"),
    RESUME("resume"),
    SKIP("skip"),
    CANCEL("cancel");
}
