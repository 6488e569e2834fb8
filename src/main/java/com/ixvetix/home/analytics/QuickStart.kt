/*
 * Enum whose value strings are set by hand rather than taken from the constant names, so casing
 * varies: REPLAY, CLEAN_DIRTY and SPOT_CLEAN stay uppercase, while the others use camelCase.
 */
package com.ixvetix.home.analytics

enum class QuickStart(val value: String) {
    QUICK_START("quickStart"),
    REPLAY("REPLAY"),
    NEW_ROUTINE("newRoutine"),
    CLEAN_DIRTY("CLEAN_DIRTY"),
    SPOT_CLEAN("SPOT_CLEAN"),
    FAVORITE("favorite"),
    VIEW_MORE("viewMore")
}
