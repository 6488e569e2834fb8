/*
 * Lists the three size options a button can take.
 */
package com.ixvetix.irobotui.elements.buttons

enum class ButtonSize { MaxWidth, Normal, Tiny }
