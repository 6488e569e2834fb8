/*
 * Holds opacity constants and picks full or half opacity from an enabled flag.
 */
package com.ixvetix.irobotui.elements.atoms

object Alpha {
    const val FULL = 1f
    const val DISABLED = 0.5f
    const val NONE = 0f

    fun from(enabled: Boolean): Float = if (enabled) FULL else DISABLED
}
