package com.ixvetix.irobotui.components.toggles

/**
 * Immutable configuration class for defining a row of toggles.
 *
 * @property toggleItems The list of individual [ToggleItem] elements to display.
 * @property variant Defines the visual dimension and shape of the toggles.
 * @property style Defines the layout and interaction behavior of the row.
 * @property isChangeable Whether the selection can be changed by the user.
 */
data class TogglesRowSettings(
    val toggleItems: List<ToggleItem>,
    val variant: ToggleVariant,
    val style: ToggleStyle,
    val isChangeable: Boolean = true
)
