/*
 * Holds a toast's style, optional title, message, duration (15000.0 by default) and optional
 * action.
 */
package com.ixvetix.irobotui.elements.errorHandling

data class Toast(
    val type: ToastStyle,
    val title: String?,
    val message: String = "",
    val duration: Double = 15000.0,
    val action: (() -> Unit)? = null
)
