package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color

/**
 * Callers get a compiler warning pointing them to ColorScheme.
 */
@Deprecated("Use ColorScheme instead")
object ColorCatalog {
    /**
     * Flattens each group's light map into keys of the form "group.key", e.g. "action.primary"
     * maps to Action.primary_light. The group prefixes keep keys from different groups from
     * colliding in toMap. This map is built once when ColorCatalog is first touched, unlike the
     * group getters, which rebuild on every read.
     */
    val nameToColorMapLight = listOf(
        "action" to Action.allLight,
        "content" to Content.allLight,
        "surface" to Surface.allLight,
        "border" to Border.allLight
    ).flatMap { (name, colors) ->
        colors.map { (key, value) -> "$name.$key" to value }
    }.toMap()

    /**
     * Same build as the light map but from the dark sets. Each group's allLight and allDark share
     * one key set, so any name found in the light map also resolves here.
     */
    val nameToColorMapDark = listOf(
        "action" to Action.allDark,
        "content" to Content.allDark,
        "surface" to Surface.allDark,
        "border" to Border.allDark
    ).flatMap { (name, colors) ->
        colors.map { (key, value) -> "$name.$key" to value }
    }.toMap()

    val background = Color(0xFFFEFEFE)
    val background_secondary = Color(0xFFE6E6E6)
    val background_primary = Color(0xFFF4F5F6)

    /**
     * Tone scale runs from 100 down to 0, with 100 as pure white and 0 as pure black. The warm,
     * cool and brand ramps follow the same ends.
     */
    val achromatic100 = Color(0xFFFFFFFF)
    val achromatic99 = Color(0xFFFDFDFD)
    val achromatic95 = Color(0xFFF2F2F2)
    val achromatic90 = Color(0xFFE5E5E5)
    val achromatic80 = Color(0xFFCCCCCC)
    val achromatic70 = Color(0xFFB3B3B3)
    val achromatic60 = Color(0xFF999999)
    val achromatic50 = Color(0xFF808080)
    val achromatic40 = Color(0xFF666666)
    val achromatic30 = Color(0xFF4D4D4D)
    val achromatic20 = Color(0xFF333333)
    val achromatic10 = Color(0xFF1A1A1A)
    val achromatic0 = Color(0xFF000000)

    val warm100 = Color(0xFFFFFFFF)
    val warm99 = Color(0xFFFFFEFA)
    val warm95 = Color(0xFFF7F5ED)
    val warm90 = Color(0xFFECE9DF)
    val warm80 = Color(0xFFD6D1C2)
    val warm70 = Color(0xFFBAB6AB)
    val warm60 = Color(0xFF9F9C93)
    val warm50 = Color(0xFF84827B)
    val warm40 = Color(0xFF696763)
    val warm30 = Color(0xFF4F4E4A)
    val warm20 = Color(0xFF343432)
    val warm10 = Color(0xFF1A1A19)
    val warm0 = Color(0xFF000000)

    val cool100 = Color(0xFFFFFFFF)
    val cool99 = Color(0xFFFAFDFF)
    val cool95 = Color(0xFFE8F3FC)
    val cool90 = Color(0xFFD4E6F7)
    val cool80 = Color(0xFFA3CEF5)
    val cool70 = Color(0xFF75B4F0)
    val cool60 = Color(0xFF4C9BE5)
    val cool50 = Color(0xFF1383EC)
    val cool40 = Color(0xFF2E689E)
    val cool30 = Color(0xFF2E4D6B)
    val cool20 = Color(0xFF1C344A)
    val cool10 = Color(0xFF0F1A24)
    val cool0 = Color(0xFF000000)

    val brand100 = Color(0xFFFFFFFF)
    val brand99 = Color(0xFFFBFEFC)
    val brand95 = Color(0xFFEFF6F1)
    val brand90 = Color(0xFFDDEDE1)
    /**
     * brand200 holds the same value as brand90, and Misc.progressBarBg reads it. Changing one of
     * the two does not change the other.
     */
    val brand200 = Color(0xFFDDEDE1)
    val brand80 = Color(0xFFB8E0CC)
    val brand70 = Color(0xFF90D5BE)
    val brand60 = Color(0xFF5CD6AE)
    val brand50 = Color(0xFF3FBE94)
    val brand40 = Color(0xFF339966)
    /**
     * brand700 holds the same value as brand40 and backs Misc.progressBarFg.
     */
    val brand700 = Color(0xFF339966)
    val brand800 = Color(0xFF366341)
    val brand20 = Color(0xFF194C26)
    val brand10 = Color(0xFF03300E)
    val brand0 = Color(0xFF000000)

    val red90 = Color(0xFFF9D2DF)
    /**
     * red200 and red600 repeat red90 and red50, and Misc reads the 200/600 names. The same pattern
     * holds for orange, indigo and breen.
     */
    val red200 = Color(0xFFF9D2DF)
    val red70 = Color(0xFFEC799F)
    val red50 = Color(0xFFDF2060)
    val red600 = Color(0xFFDF2060)
    val red30 = Color(0xFF8E0B37)
    val red20 = Color(0xFF660022)

    val orange90 = Color(0xFFFFE7CC)
    val orange200 = Color(0xFFFFE7CC)
    val orange70 = Color(0xFFF7B76E)
    val orange50 = Color(0xFFF98906)
    val orange600 = Color(0xFFF98906)
    val orange30 = Color(0xFF995200)
    val orange20 = Color(0xFF613605)

    val yellow90 = Color(0xFFFFF9CC)
    val yellow80 = Color(0xFFFFF399)
    val yellow70 = Color(0xFFFFED66)
    val yellow50 = Color(0xFFFFE100)
    val yellow30 = Color(0xFF998700)
    val yellow20 = Color(0xFF665A00)

    val green90 = Color(0xFFEDFCCF)
    val green80 = Color(0xFFC7F075)
    val green70 = Color(0xFFC7F075)
    val green50 = Color(0xFFA4EC13)
    val green30 = Color(0xFF576B2E)
    val green20 = Color(0xFF394521)
    val green = Color(0xFF00A87A)

    val blue90 = Color(0xFFCFE4FC)
    val blue70 = Color(0xFF6AADFB)
    val blue50 = Color(0xFF0F72E6)
    val blue30 = Color(0xFF0F488A)
    val blue20 = Color(0xFF0F3057)

    val indigo200 = Color(0xFFCCCCFF)
    val indigo90 = Color(0xFFCCCCFF)
    val indigo70 = Color(0xFF6666FF)
    val indigo50 = Color(0xFF3333CC)
    val indigo30 = Color(0xFF1F1F7A)
    val indigo20 = Color(0xFF19194C)

    val violet90 = Color(0xFFE6CFFC)
    val violet70 = Color(0xFFB370F5)
    val violet50 = Color(0xFF8010EF)
    val violet30 = Color(0xFF4D0A8F)
    val violet20 = Color(0xFF33085E)

    val breen200 = Color(0xFFD5EFF6)
    val breen90 = Color(0xFFD5EFF6)
    val breen900 = Color(0xFF124755)

    object Action {
        val primary_light = Color(0xFF1A1A19)
        val primary_dark = Color(0xFF000000)

        val secondary_light = Color(0xFFFFFFFF)
        val secondary_dark = Color(0xFFFAFDFF)

        val tertiary_light = Color(0xFFF2F2F2)
        val tertiary_dark = Color(0xFFD4E6F7)

        val disabled_light = Color(0xFFE5E5E5)
        val disabled_dark = Color(0xFF4D4D4D)

        val positive_light = Color(0xFF366341)
        val positive_dark = Color(0xFF339966)

        val alert_light = Color(0xFF8010EF)
        val alert_dark = Color(0xFFB370F5)

        val danger_light = Color(0xFF8E0B37)
        val danger_dark = Color(0xFFDF2060)

        // Both link entries point at positive_light rather than holding their own literal. Editing
        // positive_light therefore changes link in both themes.
        val link_light = positive_light
        val link_dark = positive_light

        // Interleaves each token as light then dark, so even indices are light and odd indices are
        // dark. Being a getter, it builds a new list on every read.
        val all: List<Color>
            get() = listOf(
                primary_light, primary_dark,
                secondary_light, secondary_dark,
                tertiary_light, tertiary_dark,
                disabled_light, disabled_dark,
                positive_light, positive_dark,
                alert_light, alert_dark,
                danger_light, danger_dark,
                link_light, link_dark
            )

        // The keys become the suffix after "action." in nameToColorMapLight. Renaming a key here
        // without renaming it in allDark breaks the match between the two themes. mapOf keeps
        // insertion order, so iteration follows this listing.
        val allLight: Map<String, Color>
            get() = mapOf(
                "primary" to primary_light,
                "secondary" to secondary_light,
                "tertiary" to tertiary_light,
                "disabled" to disabled_light,
                "positive" to positive_light,
                "alert" to alert_light,
                "danger" to danger_light,
                "link" to link_light,
            )

        val allDark: Map<String, Color>
            get() = mapOf(
                "primary" to primary_dark,
                "secondary" to secondary_dark,
                "tertiary" to tertiary_dark,
                "disabled" to disabled_dark,
                "positive" to positive_dark,
                "alert" to alert_dark,
                "danger" to danger_dark,
                "link" to link_dark,
            )
    }

    object Border {
        val primary_light = Color(0xFF9F9C93)
        val primary_dark = Color(0xFF2E689E)

        val secondary_light = Color(0xFFD6D1C2)
        val secondary_dark = Color(0xFF2E4D6B)

        val disabled_light = Color(0xFFD6D1C2)
        val disabled_dark = Color(0xFF1C344A)

        val brand_light = Color(0xFF339966)
        val brand_dark = Color(0xFF3FBE94)

        val error_light = Color(0xFF8E0B37)
        val error_dark = Color(0xFFDF2060)

        val darkmode_enhance_light = Color(0xFF1A1A19)
        val darkmode_enhance_dark = Color(0xFF2E689E)

        val all: List<Color>
            get() = listOf(
                primary_light, primary_dark,
                secondary_light, secondary_dark,
                disabled_light, disabled_dark,
                brand_light, brand_dark,
                error_light, error_dark
            )

        /**
         * Key set must stay equal to allDark's so that "border.<key>" resolves in both themes.
         */
        val allLight: Map<String, Color>
            get() = mapOf(
                "primary" to primary_light,
                "secondary" to secondary_light,
                "disabled" to disabled_light,
                "brand" to brand_light,
                "error" to error_light,
            )

        val allDark: Map<String, Color>
            get() = mapOf(
                "primary" to primary_dark,
                "secondary" to secondary_dark,
                "disabled" to disabled_dark,
                "brand" to brand_dark,
                "error" to error_dark,
            )
    }

    object Content {
        val primary_light = Color(0xFF1A1A19)
        val primary_dark = Color(0xFFFFFFFF)

        val secondary_light = Color(0xFF696763)
        val secondary_dark = Color(0xFFD4E6F7)

        val disabled_light = Color(0xFF84827B)
        val disabled_dark = Color(0xFFB3B3B3)

        val onLight_light = Color(0xFF1A1A19)
        val onLight_dark = Color(0xFF1C344A)

        val onDark_light = Color(0xFFFFFEFA)
        val onDark_dark = Color(0xFFFAFDFF)

        val brandAccent_light = Color(0xFF366341)
        val brandAccent_dark = Color(0xFF3FBE94)

        val danger_light = Color(0xFF8E0B37)
        val danger_dark = Color(0xFFDF2060)

        /**
         * Compose reads this literal as ARGB, so the top byte 0x1A gives an alpha of 26/255, about
         * 10% opacity. Every other literal in this file starts with 0xFF and is fully opaque.
         */
        val shadow_color = Color(0x1A3A331F)

        val all: List<Color>
            get() = listOf(
                primary_light, primary_dark,
                secondary_light, secondary_dark,
                disabled_light, disabled_dark,
                onLight_light, onLight_dark,
                onDark_light, onDark_dark,
                brandAccent_light, brandAccent_dark,
                danger_light, danger_dark
            )

        /**
         * Key set must stay equal to allDark's so that "content.<key>" resolves in both themes.
         */
        val allLight: Map<String, Color>
            get() = mapOf(
                "primary" to primary_light,
                "secondary" to secondary_light,
                "disabled" to disabled_light,
                "onLight" to onLight_light,
                "onDark" to onDark_light,
                "brandAccent" to brandAccent_light,
                "danger" to danger_light,
            )

        val allDark: Map<String, Color>
            get() = mapOf(
                "primary" to primary_dark,
                "secondary" to secondary_dark,
                "disabled" to disabled_dark,
                "onLight" to onLight_dark,
                "onDark" to onDark_dark,
                "brandAccent" to brandAccent_dark,
                "danger" to danger_dark,
            )
    }

    /**
     * These colors alias palette entries of the outer object by name and appear in neither name
     * map. They can only be reached through Misc directly.
     */
    object Misc {
        val progressBarFg = brand700
        val progressBarBg = brand200

        val cautionFg = orange600
        val cautionBg = orange200

        val replaceFg = red600
        val replaceBg = red200

        val cleaningModeComplexFg = breen900
        val cleaningModeComplexBg = breen200

        val cleaningModeVacOnlyFg = brand20

        val specialBlueFg = blue30
        val specialBlueBg = blue90

        val specialIndigoFg = indigo20
    }

    object Surface {
        val bg_light = Color(0xFFF7F5ED)
        val bg_dark = Color(0xFF0F1A24)

        val l1_light = Color(0xFFFFFEFA)
        val l1_dark = Color(0xFF000000)

        val invert_light = Color(0xFFFFFFFF)
        val invert_dark = Color(0xFF000000)

        val white_light = Color(0xFFFFFFFF)
        val white_dark = Color(0xFFFFFFFF)

        val black_light = Color(0xFF000000)
        val black_dark = Color(0xFF000000)

        val surface_gray = Color(0xFFE5E5E5)

        val all: List<Color>
            get() = listOf(
                bg_light, bg_dark,
                l1_light, l1_dark,
                invert_light, invert_dark,
                white_light, white_dark,
                black_light, black_dark
            )

        /**
         * Key set must stay equal to allDark's so that "surface.<key>" resolves in both themes.
         */
        val allLight: Map<String, Color>
            get() = mapOf(
                "bg" to bg_light,
                "l1" to l1_light,
                "invert" to invert_light,
                "white" to white_light,
                "black" to black_light,
            )

        val allDark: Map<String, Color>
            get() = mapOf(
                "bg" to bg_dark,
                "l1" to l1_dark,
                "invert" to invert_dark,
                "white" to white_dark,
                "black" to black_dark,
            )
    }
}
