package com.ixvetix.common.ui.navigation.stack

/** A screen that handles the back button itself; false lets the flow pop it. */
interface OnBackPressed {
    fun onBackPressed(): Boolean
}
