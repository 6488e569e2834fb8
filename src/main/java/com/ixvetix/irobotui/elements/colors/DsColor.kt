/*
 * Defines named color palettes as packed ARGB Long constants and exposes each palette as a
 * name-keyed map for lookup by string. Each nested object keeps its shades as compile-time
 * constants, and its nameToPalette getter wraps each constant in a Compose Color and then in
 * ColorPalette.Value. The outer object's nameToPalette maps palette names to the nested objects,
 * so a caller can look up a palette and then a shade. Every getter rebuilds its map on each
 * access, so no state is shared or cached between calls.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color

/**
 * Silences the naming inspections that a lowercase object name such as iOS would otherwise
 * trigger.
 */
@Suppress("ClassName", "EnumEntryName")
object DsColor : ColorPalette.Palette{

    /**
     * Holds one shade under the key "l200". It has no entry in the outer nameToPalette, so it is
     * reached only through a direct reference to this object.
     */
    object iOS : ColorPalette.Palette{
        /**
         * The L suffix is required because 0xFFFF383C is above Int.MAX_VALUE, so without it the
         * literal would not fit the Long that Color(Long) expects.
         */
        const val red = 0xFFFF383CL

        /**
         * The getter runs mapOf and mapValues on every read, so each access creates new Color and
         * Value objects. Callers that read it often may want to keep the result.
         */
        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l200" to Color(red),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * Grays with equal red, green and blue bytes, stepping down from white through l50 to l1000
     * and then black. For example, l500 has 0x99 in each channel.
     */
    object NeutralAchromatic : ColorPalette.Palette{
        /**
         * Every constant here and in the other palettes puts 0xFF in the top byte, which
         * Color(Long) reads as alpha, so all shades are fully opaque.
         */
        const val white = 0xFFFFFFFFL
        const val l50 = 0xFFFDFDFDL
        const val l100 = 0xFFF2F2F2L
        const val l200 = 0xFFE5E5E5L
        const val l300 = 0xFFCCCCCCL
        const val l400 = 0xFFB3B3B3L
        const val l500 = 0xFF999999L
        const val l600 = 0xFF808080L
        const val l700 = 0xFF666666L
        const val l800 = 0xFF4D4D4DL
        const val l900 = 0xFF333333L
        const val l1000 = 0xFF1A1A1AL
        const val black = 0xFF000000L

        /**
         * mapOf keeps insertion order and mapValues preserves it, so iterating this map gives
         * white, l50 … l1000, black in source order.
         */
        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "white" to Color(white),
            "l50" to Color(l50),
            "l100" to Color(l100),
            "l200" to Color(l200),
            "l300" to Color(l300),
            "l400" to Color(l400),
            "l500" to Color(l500),
            "l600" to Color(l600),
            "l700" to Color(l700),
            "l800" to Color(l800),
            "l900" to Color(l900),
            "l1000" to Color(l1000),
            "black" to Color(black),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * Has the same eleven keys as NeutralCool and Brand, l50 to l1000, but no white or black
     * entries, unlike NeutralAchromatic.
     */
    object NeutralWarm : ColorPalette.Palette{
        const val l50 = 0xFFFFFEFAL
        const val l100 = 0xFFF7F5EDL
        const val l200 = 0xFFECE9DFL
        const val l300 = 0xFFD6D1C2L
        const val l400 = 0xFFBAB6ABL
        const val l500 = 0xFF9F9C93L
        const val l600 = 0xFF84827BL
        const val l700 = 0xFF696763L
        const val l800 = 0xFF4F4E4AL
        const val l900 = 0xFF343432L
        const val l1000 = 0xFF1A1A19L

        /**
         * Looking up a key outside this list, such as "white", returns null from Map.get rather
         * than a fallback shade.
         */
        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l50" to Color(l50),
            "l100" to Color(l100),
            "l200" to Color(l200),
            "l300" to Color(l300),
            "l400" to Color(l400),
            "l500" to Color(l500),
            "l600" to Color(l600),
            "l700" to Color(l700),
            "l800" to Color(l800),
            "l900" to Color(l900),
            "l1000" to Color(l1000),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * The constants are public, so code can use NeutralCool.l600 directly as a Long without
     * building the map.
     */
    object NeutralCool : ColorPalette.Palette{
        const val l50 = 0xFFFAFDFFL
        const val l100 = 0xFFE8F3FCL
        const val l200 = 0xFFD4E6F7L
        const val l300 = 0xFFA3CEF5L
        const val l400 = 0xFF75B4F0L
        const val l500 = 0xFF4C9BE5L
        const val l600 = 0xFF1383ECL
        const val l700 = 0xFF2E689EL
        const val l800 = 0xFF2E4D6BL
        const val l900 = 0xFF1C344AL
        const val l1000 = 0xFF0F1A24L

        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l50" to Color(l50),
            "l100" to Color(l100),
            "l200" to Color(l200),
            "l300" to Color(l300),
            "l400" to Color(l400),
            "l500" to Color(l500),
            "l600" to Color(l600),
            "l700" to Color(l700),
            "l800" to Color(l800),
            "l900" to Color(l900),
            "l1000" to Color(l1000),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * A complete l50 to l1000 scale like the neutral palettes, so "Brand" resolves any step from
     * l50 to l1000.
     */
    object Brand : ColorPalette.Palette{
        const val l50 = 0xFFFBFEFCL
        const val l100 = 0xFFEFF6F1L
        const val l200 = 0xFFDDEDE1L
        const val l300 = 0xFFB8E0CCL
        const val l400 = 0xFF90D5BEL
        const val l500 = 0xFF5CD6AEL
        const val l600 = 0xFF3FBE94L
        const val l700 = 0xFF339966L
        const val l800 = 0xFF366341L
        const val l900 = 0xFF194C26L
        const val l1000 = 0xFF03300EL

        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l50" to Color(l50),
            "l100" to Color(l100),
            "l200" to Color(l200),
            "l300" to Color(l300),
            "l400" to Color(l400),
            "l500" to Color(l500),
            "l600" to Color(l600),
            "l700" to Color(l700),
            "l800" to Color(l800),
            "l900" to Color(l900),
            "l1000" to Color(l1000),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * Shows a sparse scale: only five steps exist, so keys such as "l300" or "l700" are absent and
     * return null.
     */
    object Red : ColorPalette.Palette{
        const val l200 = 0xFFF9D2DFL
        const val l400 = 0xFFEC799FL
        const val l600 = 0xFFDF2060L
        const val l800 = 0xFF8E0B37L
        const val l900 = 0xFF660022L

        /**
         * The keys must match the constant names by hand. Adding a constant without a matching
         * entry leaves it unreachable by string lookup.
         */
        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l200" to Color(l200),
            "l400" to Color(l400),
            "l600" to Color(l600),
            "l800" to Color(l800),
            "l900" to Color(l900),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * Has the same five steps as Red and Blue: l200, l400, l600, l800 and l900.
     */
    object Orange : ColorPalette.Palette{
        const val l200 = 0xFFFFE7CCL
        const val l400 = 0xFFF7B76EL
        const val l600 = 0xFFF98906L
        const val l800 = 0xFF995200L
        const val l900 = 0xFF613605L

        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l200" to Color(l200),
            "l400" to Color(l400),
            "l600" to Color(l600),
            "l800" to Color(l800),
            "l900" to Color(l900),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * Has seven steps: the five shared with Red plus l300 and l700, the same set as Green and
     * Indigo.
     */
    object Yellow : ColorPalette.Palette{
        const val l200 = 0xFFFFF9CCL
        const val l300 = 0xFFFFF4A1L
        const val l400 = 0xFFFFED66L
        const val l600 = 0xFFFFE100L
        const val l700 = 0xFFCCB400L
        const val l800 = 0xFF998700L
        const val l900 = 0xFF665A00L

        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l200" to Color(l200),
            "l300" to Color(l300),
            "l400" to Color(l400),
            "l600" to Color(l600),
            "l700" to Color(l700),
            "l800" to Color(l800),
            "l900" to Color(l900),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * Uses the same key set as Yellow, so code that walks both palettes by the same keys finds a
     * value for each key in both.
     */
    object Green : ColorPalette.Palette{
        const val l200 = 0xFFEDFCCFL
        const val l300 = 0xFFDAF6A1L
        const val l400 = 0xFFC7F075L
        const val l600 = 0xFFA4EC13L
        const val l700 = 0xFF81AB2CL
        const val l800 = 0xFF576B2EL
        const val l900 = 0xFF394521L

        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l200" to Color(l200),
            "l300" to Color(l300),
            "l400" to Color(l400),
            "l600" to Color(l600),
            "l700" to Color(l700),
            "l800" to Color(l800),
            "l900" to Color(l900),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * Has six steps, with l700 but no l300, which differs from both the five-step and the
     * seven-step palettes.
     */
    object Breen : ColorPalette.Palette{
        const val l200 = 0xFFD5EFF6L
        const val l400 = 0xFF80D0E5L
        const val l600 = 0xFF2CB1D3L
        const val l700 = 0xFF238EA9L
        const val l800 = 0xFF1A6B7FL
        const val l900 = 0xFF124755L

        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l200" to Color(l200),
            "l400" to Color(l400),
            "l600" to Color(l600),
            "l700" to Color(l700),
            "l800" to Color(l800),
            "l900" to Color(l900),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * Each entry is wrapped as ColorPalette.Value(Color(l…)), like in every sibling palette, so
     * callers receive Value objects, not raw Longs.
     */
    object Blue : ColorPalette.Palette{
        const val l200 = 0xFFCFE4FCL
        const val l400 = 0xFF6AADFBL
        const val l600 = 0xFF0F72E6L
        const val l800 = 0xFF0F488AL
        const val l900 = 0xFF0F3057L

        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l200" to Color(l200),
            "l400" to Color(l400),
            "l600" to Color(l600),
            "l800" to Color(l800),
            "l900" to Color(l900),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * Seven steps with keys identical to Yellow and Green. l500 is absent here, as it is from
     * every hue palette.
     */
    object Indigo : ColorPalette.Palette{
        const val l200 = 0xFFCCCCFFL
        const val l300 = 0xFF9999FFL
        const val l400 = 0xFF6666FFL
        const val l600 = 0xFF3333CCL
        const val l700 = 0xFF2929A3L
        const val l800 = 0xFF1F1F7AL
        const val l900 = 0xFF19194CL

        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l200" to Color(l200),
            "l300" to Color(l300),
            "l400" to Color(l400),
            "l600" to Color(l600),
            "l700" to Color(l700),
            "l800" to Color(l800),
            "l900" to Color(l900),
        ).mapValues { ColorPalette.Value(it.value) }
    }

    /**
     * Six steps that include l300 but not l700, the reverse of Breen's set.
     */
    object Violet : ColorPalette.Palette{
        const val l200 = 0xFFE6CFFCL
        const val l300 = 0xFFCC9FF9L
        const val l400 = 0xFFB370F5L
        const val l600 = 0xFF8010EFL
        const val l800 = 0xFF4D0A8FL
        const val l900 = 0xFF33085EL

        override val nameToPalette: Map<String, ColorPalette.Value> get() = mapOf(
            "l200" to Color(l200),
            "l300" to Color(l300),
            "l400" to Color(l400),
            "l600" to Color(l600),
            "l800" to Color(l800),
            "l900" to Color(l900),
        ).mapValues { ColorPalette.Value(it.value) }
    }


    /**
     * Lists twelve palettes whose keys match the object names exactly and are case-sensitive. A
     * name that is not listed, including "iOS", returns null.
     */
    override val nameToPalette: Map<String, ColorPalette.Palette> get() = mapOf(
        "NeutralAchromatic" to NeutralAchromatic,
        "NeutralWarm" to NeutralWarm,
        "NeutralCool" to NeutralCool,
        "Brand" to Brand,
        "Red" to Red,
        "Orange" to Orange,
        "Yellow" to Yellow,
        "Green" to Green,
        "Breen" to Breen,
        "Blue" to Blue,
        "Indigo" to Indigo,
        "Violet" to Violet,
    )


}
