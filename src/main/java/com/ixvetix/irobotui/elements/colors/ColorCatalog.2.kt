package com.ixvetix.irobotui.elements.colors

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

/** Design System components use the LocalColorScheme CompositionLocal to access the design system's colors. */
internal val LocalColorScheme = staticCompositionLocalOf { lightColorScheme() }

// Selects the light or dark name-to-color map used by colorFromName(name)
var isDarkTheme = mutableStateOf(false)

/**
 * A null name returns null before any lookup, and an unknown name also returns null, so callers
 * can't tell the two cases apart. A found color is packed by toArgb into a 32-bit ARGB Int.
 */
fun colorArgbFromName(name: String?): Int? {
    return name?.let { colorFromName(it) }?.toArgb()
}

/**
 * Reads the global isDarkTheme state, not the theme in the current composition, so the result
 * follows whoever last set that flag. A read inside a composable subscribes the caller to
 * recomposition when the flag flips. A read anywhere else is a one-off snapshot.
 */
fun colorFromName(name: String): Color? {
    return colorFromName(name, isDarkTheme.value)
}

/**
 * The lookup stays in the chosen map. A name that exists only in the other theme's map yields
 * null, and there is no fallback.
 */
fun colorFromName(name: String, isDark: Boolean): Color? {
    return if (isDark) {
        ColorCatalog.nameToColorMapDark
    } else {
        ColorCatalog.nameToColorMapLight
    }[name]
}

/**
 * This is the default for LocalColorScheme, so any component that reads it outside a providing
 * theme gets these light values. The surfaceGray, shadow, map runs, map effects, progress bar,
 * bubbles and cleaning mode entries use the same catalog entries as darkColorScheme. Editing one
 * of those catalog entries changes both themes at once.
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
 * Mirrors lightColorScheme field for field. The action, content, surface and border groups swap
 * each _light entry for its _dark counterpart. The groups shared with the light scheme stay
 * identical, so the two functions need to be edited together when a field is added.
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
 * Row order in DesignSystemAllPreview follows list order, so reordering entries here reorders the
 * swatches. The neutral and brand lists have thirteen steps each.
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
 * The hue scales have five steps, against thirteen for the neutral and brand lists, so their
 * preview rows are shorter.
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
 * Recursive renderer. A Palette draws one labeled row per entry and descends into that entry's
 * nested palette. A Value ends the recursion with a single rounded swatch, so the nesting depth of
 * the palette sets the recursion depth.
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

                    // Children get a fresh Modifier, so the caller's modifier applies only at the
                    // outermost level and isn't applied again at each depth.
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

@Preview(name = "Colors in Light/Dark", showBackground = true)
@Composable
private fun PreviewDsColor() {
    OasisPreviewTheme {
        DesignSystemPreview()
    }
}

@Preview(name = "Color Swatches", showBackground = true)
@Composable
fun DesignSystemPreview() {
    // Draws catalog constants directly instead of reading LocalColorScheme. The swatches therefore
    // don't change with the surrounding theme or with isDarkTheme, and the theme wrapped around it
    // in PreviewDsColor can't alter any swatch color.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("Action_All")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each all list holds bare Colors, while allLight and allDark hold name and color
            // pairs, hence the two loop shapes in this preview.
            ColorCatalog.Action.all.forEach {
                // Swatches are a fixed 20.dp with no spacing between them, so adjacent equal
                // colors read as one wider block.
                Box(Modifier.size(20.dp).background(it))
            }
        }

        Text("Action_Light")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Destructuring drops the name, and only the color is drawn.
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

@Preview(name = "Personas", showBackground = true)
@Composable
fun DesignSystemAllPreview() {
    // Reads the internal lists directly rather than the color scheme. Without a theme wrapper, the
    // labels render with default text styling while the swatch colors stay fixed.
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
