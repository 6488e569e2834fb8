/*
 * The four looks a ButtonData can ask for; Primary is the default.
 */
package com.ixvetix.common.ui.v2.components.button

enum class ButtonStyle {
    Primary,
    Secondary,
    Tertiary,
    Destructive
}
