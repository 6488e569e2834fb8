package com.ixvetix.maprenderkit.styling

/**
 * Wraps a single Pair: the light color is first and the dark color second.
 */
@JvmInline
value class ColorSet(
        private val colors: Pair<Color, Color>,
) {
    constructor(lightColor: Color, darkColor: Color): this(Pair(lightColor, darkColor))
    /**
     * One color serves both styles, so colorFor returns it for LIGHT and DARK alike.
     */
    constructor(color: Color): this(color, color)

    /**
     * Parses a CSS-style hex string.
     *
     * @param hexString A hex rgba string, in the form '#FFFFFFFF'.
     */
    constructor(hexString: String): this(Color(hexString))

    /**
     * Parses a CSS-style hex string.
     *
     * @param lightHexString A hex rgba string, in the form '#FFFFFFFF'.
     * @param darkHexString A hex rgba string, in the form '#FFFFFFFF'.
     */
    constructor(lightHexString: String, darkHexString: String): this(Color(lightHexString), Color(darkHexString))

    val lightColor: Color get() = colors.first
    val darkColor: Color get() = colors.second

    /**
     * This when is exhaustive, so a new InterfaceStyle value will not compile until it gets a
     * branch here.
     */
    fun colorFor(interfaceStyle: InterfaceStyle): Color {
        return when(interfaceStyle) {
            InterfaceStyle.LIGHT -> lightColor
            InterfaceStyle.DARK -> darkColor
        }
    }
}
