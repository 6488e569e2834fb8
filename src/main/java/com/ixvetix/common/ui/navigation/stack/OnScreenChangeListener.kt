/*
 * Callback for the fragment now shown, where hasPresentedScreen defaults to false.
 */
package com.ixvetix.common.ui.navigation.stack

import androidx.fragment.app.Fragment

interface OnScreenChangeListener {

    fun onScreenChanged(fragment: Fragment, hasPresentedScreen: Boolean = false)
}
