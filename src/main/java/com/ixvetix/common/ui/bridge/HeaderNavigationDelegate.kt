package com.ixvetix.common.ui.bridge

import android.app.Activity

/** Starts the screen that a header action names. */
fun interface HeaderNavigationDelegate {
    fun navigate(activity: Activity, action: String)
}
