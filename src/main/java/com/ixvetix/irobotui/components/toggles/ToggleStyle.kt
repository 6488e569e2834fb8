/*
 * Holds palette entries for the default, selected and disabled toggle states, and the companion
 * offers three preset styles. The presets are built once and returned by public getters. Colours
 * resolve only when an entry is invoked with a ColorScheme.
 */
package com.ixvetix.irobotui.components.toggles

data class ToggleStyle(
    val defaultColors: ToggleColors,
    val selectedColors: ToggleColors,
    val disabledColors: ToggleColors
) {
    companion object {

        val filled: ToggleStyle
            get() = Filled

        val filled2: ToggleStyle
            get() = Filled2

        val outlined: ToggleStyle
            get() = Outlined

        private val Filled = ToggleStyle(
            defaultColors = ToggleColors(Pallete.Background, Pallete.Border, Pallete.Primary),
            selectedColors = ToggleColors(Pallete.Primary, Pallete.Primary, Pallete.Background),
            disabledColors = ToggleColors(Pallete.Background, Pallete.Border, Pallete.Disabled),
        )

        /**
         * Unlike Filled, this uses the brand border in the default and selected states and a
         * positive-action background when selected.
         */
        private val Filled2 = ToggleStyle(
            defaultColors = ToggleColors(Pallete.Background, Pallete.Selection, Pallete.Primary),
            selectedColors = ToggleColors(Pallete.Selection2, Pallete.Selection, Pallete.Background),
            disabledColors = ToggleColors(Pallete.Background, Pallete.Border, Pallete.Disabled),
        )

        /**
         * Keeps a surface background in every state and shows a border only when selected.
         */
        private val Outlined = ToggleStyle(
            defaultColors = ToggleColors(Pallete.Background, Pallete.None, Pallete.Primary),
            selectedColors = ToggleColors(Pallete.Background, Pallete.Selection, Pallete.Primary),
            disabledColors = ToggleColors(Pallete.Background, Pallete.None, Pallete.Disabled),
        )
    }
}
