/*
 * Names an info view animation, with optional background color and looping flag.
 */
package com.ixvetix.common.ui.view.template

data class InfoViewAnimation(val name: String, val backgroundColor: InfoViewColor? = null, val loop: Boolean = false)
