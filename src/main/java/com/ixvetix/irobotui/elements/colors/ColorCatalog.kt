/*
 * Defines a fixed set of Compose colors and offers them in three ways: as named properties grouped
 * into tonal ramps and role objects, as flat string-keyed maps for light and dark themes, and as
 * whole ColorScheme instances built by lightColorScheme and darkColorScheme. String lookups go
 * from colorArgbFromName to colorFromName(name) to colorFromName(name, isDark). The one-argument
 * form reads the shared isDarkTheme state at the moment of the call. LocalColorScheme falls back
 * to the light scheme when no value is provided. The remaining composables only draw swatches of
 * these values, for IDE previews and a scrollable catalogue screen, and they change no state.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme

/**
 * Every color here is an immutable val. The nested Action, Border, Content and Surface objects
 * pair each role with a _light and a _dark value. Misc and the two ColorScheme builders below draw
 * on these roles and on the tonal ramps, so an edit here flows into every consumer that reads the
 * same field.
 */
@Deprecated("Use ColorScheme instead")
object ColorCatalog {
    /**
     * Computed once, when ColorCatalog is first initialised. Each group's allLight map is
     * flattened into keys of the form "group.role", so "action.primary" maps to
     * Action.primary_light and "border.error" maps to Border.error_light. The four prefixes
     * differ, so toMap never sees a duplicate key; if two prefixes were equal, the later group's
     * entries would replace the earlier ones without any error. Misc, and any value left out of a
     * group's allLight, gets no key, so looking it up returns null.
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
     * Built the same way from the allDark maps, so its keys match the light map's and only the
     * values differ: "action.primary" yields Action.primary_dark here. Both maps are initialised
     * before the palette fields declared below them. That order is harmless because they read only
     * the nested objects. Reading an outer field declared further down would see it before it is
     * set.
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
     * Tonal ramps: the numeric suffix orders the steps. The preview lists at the end of the file
     * read them from the lowest suffix upward, so a new step appears in the previews only if it is
     * also added to the matching list.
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
     * brand200 repeats the literal of brand90, and brand700 repeats that of brand40, as separate
     * values rather than references. Misc reads brand700 and brand200, so editing brand90 or
     * brand40 leaves the progress-bar colors unchanged.
     */
    val brand200 = Color(0xFFDDEDE1)
    val brand80 = Color(0xFFB8E0CC)
    val brand70 = Color(0xFF90D5BE)
    val brand60 = Color(0xFF5CD6AE)
    val brand50 = Color(0xFF3FBE94)
    val brand40 = Color(0xFF339966)
    val brand700 = Color(0xFF339966)
    val brand800 = Color(0xFF366341)
    val brand20 = Color(0xFF194C26)
    val brand10 = Color(0xFF03300E)
    val brand0 = Color(0xFF000000)

    /**
     * The red and orange ramps use the same two-name pattern: red200 and red90 share a literal, as
     * do red600 and red50, orange200 and orange90, and orange600 and orange50. Misc uses the 200
     * and 600 names, so each twin must be edited on its own.
     */
    val red90 = Color(0xFFF9D2DF)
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

    /**
     * The hue ramps hold five steps, 20 to 90, and each is mirrored in a five-entry list below
     * that feeds the Personas preview.
     */
    val blue90 = Color(0xFFCFE4FC)
    val blue70 = Color(0xFF6AADFB)
    val blue50 = Color(0xFF0F72E6)
    val blue30 = Color(0xFF0F488A)
    val blue20 = Color(0xFF0F3057)

    /**
     * indigo200 and indigo90 share one literal. indigoColors ends with indigo200, and
     * lightColorScheme uses it for spinner1.
     */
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

    /**
     * Only Misc uses these three values, for the complex cleaning-mode pair. None of them is in a
     * preview list.
     */
    val breen200 = Color(0xFFD5EFF6)
    val breen90 = Color(0xFFD5EFF6)
    val breen900 = Color(0xFF124755)

    /**
     * Each action role has a light and a dark value. all, allLight and allDark are getters, so
     * every read builds a new list or map. The ColorCatalog lookup maps capture their content only
     * once, at initialisation.
     */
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

        // Both link entries point at the positive entries rather than holding their own literal.
        // Editing positive_light or positive_dark therefore changes link in the matching theme.
        val link_light = positive_light
        val link_dark = positive_dark

        // Sixteen entries, eight roles times two themes. Even positions are light values and odd
        // positions are dark values, so DesignSystemPreview shows each role's pair side by side.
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

        // These keys become the part after "action." in the lookup maps. Renaming a key breaks
        // every string lookup that uses the old name. A key added here alone would resolve in the
        // light theme and return null in the dark one.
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

    /**
     * The darkmode_enhance pair is passed to the ColorScheme builders but appears in none of all,
     * allLight or allDark. It is therefore neither previewed nor reachable through colorFromName.
     */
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
         * The role order matches all, so this map's swatches line up with the even positions of
         * that list in the preview.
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

    /**
     * Content roles follow the Action pattern. shadow_color has no theme pair: both schemes
     * receive it as shadow, and it is absent from the lists and maps.
     */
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
         * "onLight" and "onDark" are role names, and the _light or _dark suffix picks the theme.
         * For example, "content.onDark" resolves to onDark_light when isDarkTheme is false.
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
     * Misc is initialised on first access and reads palette fields from ColorCatalog. It has no
     * light or dark split, so both ColorScheme builders receive the same Misc values. It has no
     * entry in the lookup maps.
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

        /**
         * Only a foreground value exists for this mode. Both builders pass it as the scheme's
         * cleaningModeVacOnly.
         */
        val cleaningModeVacOnlyFg = brand20

        val specialBlueFg = blue30
        val specialBlueBg = blue90

        val specialIndigoFg = indigo20
    }

    /**
     * white_* and black_* each keep one literal across both themes, while invert_* differs between
     * them. surface_gray has no pair and is shared by both schemes.
     */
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

        /**
         * Ten entries, five roles times two themes, interleaved light and dark. surface_gray is
         * not included.
         */
        val all: List<Color>
            get() = listOf(
                bg_light, bg_dark,
                l1_light, l1_dark,
                invert_light, invert_dark,
                white_light, white_dark,
                black_light, black_dark
            )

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

/** Design System components use the LocalColorScheme CompositionLocal to access the design system's colors. */
internal val LocalColorScheme = staticCompositionLocalOf { lightColorScheme() }

// Selects the light or dark name-to-color map used by colorFromName(name)
var isDarkTheme = mutableStateOf(false)

/**
 * Returns null when the name is null or has no entry in the selected map. Otherwise it returns the
 * color packed into an ARGB Int by toArgb. For example, "surface.bg" with isDarkTheme false gives
 * the Int of Surface.bg_light, and "misc.cautionFg" gives null.
 */
fun colorArgbFromName(name: String?): Int? {
    return name?.let { colorFromName(it) }?.toArgb()
}

/**
 * Reads isDarkTheme.value when called. Inside composition that read subscribes the caller, so
 * flipping the flag recomposes it and the name resolves against the other map. Outside composition
 * the result reflects only the flag's value at that moment.
 */
fun colorFromName(name: String): Color? {
    return colorFromName(name, isDarkTheme.value)
}

/**
 * The lookup is an exact, case-sensitive key match. "Action.primary" or "action.primary_light"
 * both return null; only "action.primary" resolves. isDark = true selects the dark map, and false
 * selects the light map.
 */
fun colorFromName(name: String, isDark: Boolean): Color? {
    return if (isDark) {
        ColorCatalog.nameToColorMapDark
    } else {
        ColorCatalog.nameToColorMapLight
    }[name]
}

/**
 * Builds a new ColorScheme on each call from role values, ramp entries, Misc and the Day palettes.
 * Many fields use the same source in darkColorScheme, including surfaceGray, shadow,
 * selectedAreaBorder, every map-run field, warmMapEffectLow, the progress-bar, bubble and
 * cleaning-mode fields. Changing one of those sources changes both themes.
 */
internal fun lightColorScheme() = ColorScheme(
    // action
    primary = ColorCatalog.Action.primary_light,
    secondary = ColorCatalog.Action.secondary_light,
    tertiary = ColorCatalog.Action.tertiary_light,
    disabled = ColorCatalog.Action.disabled_light,
    positive = ColorCatalog.Action.positive_light,
    alert = ColorCatalog.Action.alert_light,
    danger = ColorCatalog.Action.danger_light,
    link = ColorCatalog.Action.link_light,

    // content
    primaryCon = ColorCatalog.Content.primary_light,
    secondaryCon = ColorCatalog.Content.secondary_light,
    disabledCon = ColorCatalog.Content.disabled_light,
    onLight = ColorCatalog.Content.onLight_light,
    onDark = ColorCatalog.Content.onDark_light,
    accentCon = ColorCatalog.Content.brandAccent_light,
    dangerCon = ColorCatalog.Content.danger_light,

    // surface
    bg = ColorCatalog.Surface.bg_light,
    l1 = ColorCatalog.Surface.l1_light,
    invert = ColorCatalog.Surface.invert_light,
    white = ColorCatalog.Surface.white_light,
    black = ColorCatalog.Surface.black_light,
    surfaceGray = ColorCatalog.Surface.surface_gray,

    // border
    primaryBorder = ColorCatalog.Border.primary_light,
    secondaryBorder = ColorCatalog.Border.secondary_light,
    disabledBorder = ColorCatalog.Border.disabled_light,
    brand = ColorCatalog.Border.brand_light,
    error = ColorCatalog.Border.error_light,
    darkmodeEnhance = ColorCatalog.Border.darkmode_enhance_light,

    maseratiRed = ColorCatalog.red90,
    cleaningButtonInactive = ColorCatalog.brand80,
    shadow = ColorCatalog.Content.shadow_color,
    spinner1 = ColorCatalog.indigo200,

    // maps
    bgMap = ColorCatalog.red90,
    mapIce = ColorCatalog.red90,
    selectedAreaBorder = ColorCatalog.brand90,

    // map runs
    brandAccentDark = ColorCatalog.Content.brandAccent_dark,
    mapWater = ColorCatalog.orange50,
    dangerDark = ColorCatalog.Action.danger_dark,
    brandMapEraLow = ColorCatalog.brand800,
    orangeMapEra = ColorCatalog.orange20,
    dangerLightEditionFlag = ColorCatalog.Action.danger_light,
    brandMapEraPriority = ColorCatalog.brand800,

    // map effects
    warmMapEffectLow = ColorCatalog.warm90,

    // progressbar
    progressBarFg = ColorCatalog.Misc.progressBarFg,
    progressBarBg = ColorCatalog.Misc.progressBarBg,

    // bubbles
    bubbleCautionFg = ColorCatalog.Misc.cautionFg,
    bubbleCautionBg = ColorCatalog.Misc.cautionBg,
    bubbleReplaceFg = ColorCatalog.Misc.replaceFg,
    bubbleReplaceBg = ColorCatalog.Misc.replaceBg,

    // dkn
    specialColors = Special.Day,
    actionColors = Action.Day,
    contentColors = Content.Day,
    surfaceColors = Surface.Day,
    borderColors = Border.Day,
    mapColors = Maps.Day,
    mapEffectColors = Effects.Day,

    // cleaning mode
    cleaningModeComplex = ColorCatalog.Misc.cleaningModeComplexBg,
    cleaningModeComplexFg = ColorCatalog.Misc.cleaningModeComplexFg,
    cleaningModeVacOnly = ColorCatalog.Misc.cleaningModeVacOnlyFg,
)

/**
 * Mirrors lightColorScheme argument by argument, taking _dark role values and the Night palettes.
 * Beyond the roles, it also differs in maseratiRed, cleaningButtonInactive, spinner1, bgMap and
 * mapIce. A field added to ColorScheme needs a deliberate value in both builders.
 */
internal fun darkColorScheme() = ColorScheme(
    // action
    primary = ColorCatalog.Action.primary_dark,
    secondary = ColorCatalog.Action.secondary_dark,
    tertiary = ColorCatalog.Action.tertiary_dark,
    disabled = ColorCatalog.Action.disabled_dark,
    positive = ColorCatalog.Action.positive_dark,
    alert = ColorCatalog.Action.alert_dark,
    danger = ColorCatalog.Action.danger_dark,
    link = ColorCatalog.Action.link_dark,

    // content
    primaryCon = ColorCatalog.Content.primary_dark,
    secondaryCon = ColorCatalog.Content.secondary_dark,
    disabledCon = ColorCatalog.Content.disabled_dark,
    onLight = ColorCatalog.Content.onLight_dark,
    onDark = ColorCatalog.Content.onDark_dark,
    accentCon = ColorCatalog.Content.brandAccent_dark,
    dangerCon = ColorCatalog.Content.danger_dark,

    // surface
    bg = ColorCatalog.Surface.bg_dark,
    l1 = ColorCatalog.Surface.l1_dark,
    invert = ColorCatalog.Surface.invert_dark,
    white = ColorCatalog.Surface.white_dark,
    black = ColorCatalog.Surface.black_dark,
    surfaceGray = ColorCatalog.Surface.surface_gray,

    // border
    primaryBorder = ColorCatalog.Border.primary_dark,
    secondaryBorder = ColorCatalog.Border.secondary_dark,
    disabledBorder = ColorCatalog.Border.disabled_dark,
    brand = ColorCatalog.Border.brand_dark,
    error = ColorCatalog.Border.error_dark,
    darkmodeEnhance = ColorCatalog.Border.darkmode_enhance_dark,

    maseratiRed = ColorCatalog.red70,
    cleaningButtonInactive = ColorCatalog.brand70,
    shadow = ColorCatalog.Content.shadow_color,
    spinner1 = ColorCatalog.indigo50,

    // maps
    bgMap = ColorCatalog.orange90,
    mapIce = ColorCatalog.Surface.l1_light,
    selectedAreaBorder = ColorCatalog.brand90,

    // map runs
    brandAccentDark = ColorCatalog.Content.brandAccent_dark,
    mapWater = ColorCatalog.orange50,
    dangerDark = ColorCatalog.Action.danger_dark,
    brandMapEraLow = ColorCatalog.brand800,
    orangeMapEra = ColorCatalog.orange20,
    dangerLightEditionFlag = ColorCatalog.Action.danger_light,
    brandMapEraPriority = ColorCatalog.brand800,

    // map effects
    warmMapEffectLow = ColorCatalog.warm90,

    // progressbar
    progressBarFg = ColorCatalog.Misc.progressBarFg,
    progressBarBg = ColorCatalog.Misc.progressBarBg,

    // bubbles
    bubbleCautionFg = ColorCatalog.Misc.cautionFg,
    bubbleCautionBg = ColorCatalog.Misc.cautionBg,
    bubbleReplaceFg = ColorCatalog.Misc.replaceFg,
    bubbleReplaceBg = ColorCatalog.Misc.replaceBg,

    // dkn
    specialColors = Special.Night,
    actionColors = Action.Night,
    contentColors = Content.Night,
    surfaceColors = Surface.Night,
    borderColors = Border.Night,
    mapColors = Maps.Night,
    mapEffectColors = Effects.Night,

    // cleaning mode
    cleaningModeComplex = ColorCatalog.Misc.cleaningModeComplexBg,
    cleaningModeComplexFg = ColorCatalog.Misc.cleaningModeComplexFg,
    cleaningModeVacOnly = ColorCatalog.Misc.cleaningModeVacOnlyFg,
)

/**
 * Ordered from suffix 0 to 100, so the Personas preview draws this ramp left to right by
 * increasing suffix. The warm, cool and brand lists below follow the same 13-step pattern.
 */
internal val achromaticColors = listOf(
    ColorCatalog.achromatic0,
    ColorCatalog.achromatic10,
    ColorCatalog.achromatic20,
    ColorCatalog.achromatic30,
    ColorCatalog.achromatic40,
    ColorCatalog.achromatic50,
    ColorCatalog.achromatic60,
    ColorCatalog.achromatic70,
    ColorCatalog.achromatic80,
    ColorCatalog.achromatic90,
    ColorCatalog.achromatic95,
    ColorCatalog.achromatic99,
    ColorCatalog.achromatic100,
)

internal val neutralWarmColors = listOf(
    ColorCatalog.warm0,
    ColorCatalog.warm10,
    ColorCatalog.warm20,
    ColorCatalog.warm30,
    ColorCatalog.warm40,
    ColorCatalog.warm50,
    ColorCatalog.warm60,
    ColorCatalog.warm70,
    ColorCatalog.warm80,
    ColorCatalog.warm90,
    ColorCatalog.warm95,
    ColorCatalog.warm99,
    ColorCatalog.warm100,
)

internal val neutralCoolColors = listOf(
    ColorCatalog.cool0,
    ColorCatalog.cool10,
    ColorCatalog.cool20,
    ColorCatalog.cool30,
    ColorCatalog.cool40,
    ColorCatalog.cool50,
    ColorCatalog.cool60,
    ColorCatalog.cool70,
    ColorCatalog.cool80,
    ColorCatalog.cool90,
    ColorCatalog.cool95,
    ColorCatalog.cool99,
    ColorCatalog.cool100,
)

internal val brandColors = listOf(
    ColorCatalog.brand0,
    ColorCatalog.brand10,
    ColorCatalog.brand20,
    ColorCatalog.brand800,
    ColorCatalog.brand40,
    ColorCatalog.brand50,
    ColorCatalog.brand60,
    ColorCatalog.brand70,
    ColorCatalog.brand80,
    ColorCatalog.brand90,
    ColorCatalog.brand95,
    ColorCatalog.brand99,
    ColorCatalog.brand100,
)

/**
 * The hue lists each hold five steps in increasing suffix order, starting at 20.
 */
internal val redColors = listOf(
    ColorCatalog.red20,
    ColorCatalog.red30,
    ColorCatalog.red50,
    ColorCatalog.red70,
    ColorCatalog.red90,
)

internal val orangeColors = listOf(
    ColorCatalog.orange20,
    ColorCatalog.orange30,
    ColorCatalog.orange50,
    ColorCatalog.orange70,
    ColorCatalog.orange90,
)

internal val yellowColors = listOf(
    ColorCatalog.yellow20,
    ColorCatalog.yellow30,
    ColorCatalog.yellow50,
    ColorCatalog.yellow70,
    ColorCatalog.yellow90,
)

internal val greenColors = listOf(
    ColorCatalog.green20,
    ColorCatalog.green30,
    ColorCatalog.green50,
    ColorCatalog.green70,
    ColorCatalog.green90,
)

internal val blueColors = listOf(
    ColorCatalog.blue20,
    ColorCatalog.blue30,
    ColorCatalog.blue50,
    ColorCatalog.blue70,
    ColorCatalog.blue90,
)

internal val indigoColors = listOf(
    ColorCatalog.indigo20,
    ColorCatalog.indigo30,
    ColorCatalog.indigo50,
    ColorCatalog.indigo70,
    ColorCatalog.indigo200,
)

internal val violetColors = listOf(
    ColorCatalog.violet20,
    ColorCatalog.violet30,
    ColorCatalog.violet50,
    ColorCatalog.violet70,
    ColorCatalog.violet90,
)

/**
 * Draws a ColorPalette tree by recursion. A Palette becomes a column with one row per entry, in
 * the map's iteration order, each row holding a text label and a nested preview of that entry. A
 * Value becomes a single rounded swatch. For example, a Palette of "a" → Value and "b" →
 * Palette("c" → Value) draws row "a" with a swatch, then row "b" with a nested column holding row
 * "c" and its swatch.
 */
@Composable
internal fun PreviewPalette(
    palette: ColorPalette,
    modifier: Modifier = Modifier,
) {
    when (palette) {
        is ColorPalette.Palette -> Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            palette.nameToPalette.forEach { (name, colorPalette) ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = name,
                        modifier = Modifier.padding(Sizes.Spacing.s)
                    )

                    // Passes a plain Modifier, so the caller's modifier applies only to the
                    // outermost level and nested levels never inherit it.
                    PreviewPalette(colorPalette, Modifier)
                }
            }
        }

        is ColorPalette.Value -> Box(
            modifier = modifier
                .background(
                    color = palette.color,
                    shape = RoundedCornerShape(Sizes.Radius.full),
                )
                .size(Sizes.Spacing.xl)
        )
    }
}

/**
 * Wraps DesignSystemPreview in OasisPreviewTheme. The swatch colors come straight from
 * ColorCatalog, not from LocalColorScheme, so they look the same under any theme.
 */
@Preview(name = "Colors in Light/Dark", showBackground = true)
@Composable
private fun PreviewDsColor() {
    OasisPreviewTheme {
        DesignSystemPreview()
    }
}

/**
 * For each of the four role groups, draws three rows: all, with light and dark values interleaved,
 * then allLight, then allDark. mapOf keeps insertion order, so the Light row repeats the even
 * positions of the All row and the Dark row repeats the odd ones. Values outside these
 * collections, such as shadow_color, surface_gray or the darkmode_enhance pair, are not shown.
 */
@Preview(name = "Color Swatches", showBackground = true)
@Composable
fun DesignSystemPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("Action_All")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Sixteen 20 dp boxes with no spacing, so each role's light and dark values sit next
            // to each other.
            ColorCatalog.Action.all.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Action_Light")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The destructured key is ignored, so this row draws only colors, eight of them, in
            // allLight's key order.
            ColorCatalog.Action.allLight.forEach { (_, color) ->
                Box(Modifier.size(20.dp).background(color))
            }
        }

        Text("Action_Dark")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ColorCatalog.Action.allDark.forEach { (_, color) ->
                Box(Modifier.size(20.dp).background(color))
            }
        }

        Text("Content_All")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Fourteen boxes: seven content roles times two themes.
            ColorCatalog.Content.all.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Content_Light")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ColorCatalog.Content.allLight.forEach { (_, color) ->
                Box(Modifier.size(20.dp).background(color))
            }
        }

        Text("Content_Dark")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ColorCatalog.Content.allDark.forEach { (_, color) ->
                Box(Modifier.size(20.dp).background(color))
            }
        }

        Text("Surface_All")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Ten boxes. surface_gray does not appear because Surface.all leaves it out.
            ColorCatalog.Surface.all.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Surface_Light")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ColorCatalog.Surface.allLight.forEach { (_, color) ->
                Box(Modifier.size(20.dp).background(color))
            }
        }

        Text("Surface_Dark")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ColorCatalog.Surface.allDark.forEach { (_, color) ->
                Box(Modifier.size(20.dp).background(color))
            }
        }

        Text("Border_All")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Ten boxes. The darkmode_enhance pair does not appear because Border.all leaves it
            // out.
            ColorCatalog.Border.all.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Border_Light")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ColorCatalog.Border.allLight.forEach { (_, color) ->
                Box(Modifier.size(20.dp).background(color))
            }
        }

        Text("Border_Dark")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ColorCatalog.Border.allDark.forEach { (_, color) ->
                Box(Modifier.size(20.dp).background(color))
            }
        }
    }
}

/**
 * Draws one labelled row per tonal list, reading the internal lists directly. The achromatic,
 * warm, cool and brand rows have thirteen swatches each, and the seven hue rows have five each.
 */
@Preview(name = "Personas", showBackground = true)
@Composable
fun DesignSystemAllPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("Achromatic")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            achromaticColors.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Neutral Warm")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            neutralWarmColors.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Neutral Cool")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            neutralCoolColors.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Brand")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Draws brandColors in its list order, so changing which brand field fills a slot
            // changes this row but not the ramp vals above.
            brandColors.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Red")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            redColors.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Orange")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            orangeColors.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Yellow")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            yellowColors.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Green")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            greenColors.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Blue")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            blueColors.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Indigo")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            indigoColors.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Violet")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            violetColors.forEach {
                Box(Modifier.size(20.dp).background(it))
            }
        }
    }
}

/**
 * Katalog, w którym wyświetlane są palety kolorów DS.
 * Każda paleta jest wyświetlana wraz z nagłówkiem z jej nazwą.
 */
@Composable
fun ColorCatalog() {
    // A lazy column of fifteen items: DsColor plus the Day and Night variants of seven palette
    // objects. Each item composes its heading and its whole palette tree together, so a deep
    // palette is built in full as soon as its item scrolls into view.
    LazyColumn {
        // Paleta główna kolorów DS
        item {
            Text("DS Color Palette", modifier = Modifier.padding(Sizes.Spacing.s))
            // Called without a modifier, so the top level of each palette uses the default
            // Modifier and gets no extra padding or size.
            PreviewPalette(DsColor)
        }
        // Paleta specjalna – dzień
        item {
            Text("Special Day", modifier = Modifier.padding(Sizes.Spacing.s))
            // Every later item repeats this heading-and-palette pair, and the headings are plain
            // strings. A renamed palette object needs its label updated by hand.
            PreviewPalette(Special.Day)
        }
        // Paleta specjalna – noc
        item {
            Text("Special Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Special.Night)
        }
        // Paleta akcji – dzień
        item {
            Text("Action Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Action.Day)
        }
        // Paleta akcji – noc
        item {
            Text("Action Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Action.Night)
        }
        // Paleta treści – dzień
        item {
            Text("Content Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Content.Day)
        }
        // Paleta treści – noc
        item {
            Text("Content Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Content.Night)
        }
        // Paleta powierzchni – dzień
        item {
            Text("Surface Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Surface.Day)
        }
        // Paleta powierzchni – noc
        item {
            Text("Surface Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Surface.Night)
        }
        // Paleta obramowań – dzień
        item {
            Text("Border Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Border.Day)
        }
        // Paleta obramowań – noc
        item {
            Text("Border Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Border.Night)
        }
        // Paleta map – dzień
        item {
            Text("Maps Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Maps.Day)
        }
        // Paleta map – noc
        item {
            Text("Maps Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Maps.Night)
        }
        // Paleta efektów wizualnych – dzień
        item {
            Text("Effects Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Effects.Day)
        }
        // Paleta efektów wizualnych – noc
        item {
            Text("Effects Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Effects.Night)
        }
    }
}
