@file:JvmName("IRobotBaseFragmentKt")

package com.ixvetix.core.platform.base

import androidx.fragment.app.Fragment

/**
 * Request to dismiss the keyboard from a fragment
 *
 * @return Boolean True if the keyboard was dismissed
 */
fun Fragment.dismissKeyboard(): Boolean = activity?.dismissKeyboard() ?: false
