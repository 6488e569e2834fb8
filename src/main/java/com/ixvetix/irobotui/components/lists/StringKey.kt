package com.ixvetix.irobotui.components.lists

/** Tab titles of the lists filter. */
object StringKey {
    const val ALL_LISTS = "All lists"
    const val QUICK_LISTS = "Quick lists"
    const val MY_LISTS = "My lists"
}
