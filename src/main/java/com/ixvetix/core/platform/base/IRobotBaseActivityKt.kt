@file:JvmName("IRobotBaseActivityKt")

package com.ixvetix.core.platform.base

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController

/**
 * The flow navigator of an activity; null unless it is an IRobotBaseActivity that has one.
 */
fun Activity.getNavigator(): FlowNavigationController? = (this as? IRobotBaseActivity)?.navigator

/**
 * Request to dismiss the keyboard from an activity
 *
 * @return Boolean True if the keyboard was dismissed
 */
fun Activity.dismissKeyboard(): Boolean {
    val focused = currentFocus ?: window?.decorView ?: return false
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
    return imm.hideSoftInputFromWindow(focused.windowToken, 0)
}
