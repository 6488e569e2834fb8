@file:JvmName("IRobotBaseFragmentKt")

package com.ixvetix.core.platform.base

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Request to dismiss the keyboard from a fragment
 *
 * @return Boolean True if the keyboard was dismissed
 */
fun Fragment.dismissKeyboard(): Boolean = activity?.dismissKeyboard() ?: false

/**
 * Request to dismiss the keyboard from an activity
 *
 * @return Boolean True if the keyboard was dismissed
 */
fun Activity.dismissKeyboard(): Boolean {
    val view = currentFocus ?: return false
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
    return inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
