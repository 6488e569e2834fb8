/*
 * Groups the background, border and text palette entries used for one toggle state.
 */
package com.ixvetix.irobotui.components.toggles

data class ToggleColors(
    val backgroundColor: Pallete,
    val borderColor: Pallete,
    val textColor: Pallete
)
