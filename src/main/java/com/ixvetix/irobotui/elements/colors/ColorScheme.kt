/*
 * Holds one theme's colours in two forms: flat constructor colours and palette objects. The
 * computed getters in the body read the palette objects, not the flat constructor colours with
 * similar names. For example, surfaceBg comes from surfaceColors.bg and not from bg, and
 * contentPrimary comes from contentColors.primary and not from primaryCon. So anyone changing a
 * theme must update the palette that the getters use. The misc getters are the exception and read
 * the flat progress bar and bubble fields. @Immutable tells Compose that an instance does not
 * change after it is built.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

/**
 * The design system's colours for one theme, made by [lightColorScheme] or [darkColorScheme] and
 * handed down through [LocalColorScheme]. The named groups (action, content, surface, border,
 * effects, special, maps) are the theme's palettes; the flat names read from them.
 */
@Immutable
data class ColorScheme(
    // action
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val disabled: Color,
    val positive: Color,
    val alert: Color,
    val danger: Color,
    val link: Color,
    // content
    val primaryCon: Color,
    val secondaryCon: Color,
    val disabledCon: Color,
    val onLight: Color,
    val onDark: Color,
    val accentCon: Color,
    val dangerCon: Color,
    // surface
    val bg: Color,
    val l1: Color,
    val invert: Color,
    val white: Color,
    val black: Color,
    val surfaceGray: Color,
    // border
    val primaryBorder: Color,
    val secondaryBorder: Color,
    val disabledBorder: Color,
    val brand: Color,
    val error: Color,
    val darkmodeEnhance: Color,
    val maseratiRed: Color,
    val cleaningButtonInactive: Color,
    val shadow: Color,
    val spinner1: Color,
    // maps
    val bgMap: Color,
    val mapIce: Color,
    val selectedAreaBorder: Color,
    val brandAccentDark: Color,
    val mapWater: Color,
    val dangerDark: Color,
    val brandMapEraLow: Color,
    val orangeMapEra: Color,
    val dangerLightEditionFlag: Color,
    val brandMapEraPriority: Color,
    val warmMapEffectLow: Color,
    // progress bar and bubbles
    val progressBarFg: Color,
    val progressBarBg: Color,
    val bubbleCautionFg: Color,
    val bubbleCautionBg: Color,
    val bubbleReplaceFg: Color,
    val bubbleReplaceBg: Color,
    // palettes
    val specialColors: Special,
    val actionColors: Action,
    val contentColors: Content,
    val surfaceColors: Surface,
    val borderColors: Border,
    val mapColors: Maps,
    val mapEffectColors: Effects,
    // cleaning mode
    val cleaningModeComplex: Color,
    val cleaningModeComplexFg: Color,
    val cleaningModeVacOnly: Color,
) {
    // These short names are getters without backing fields, so they always return the palette
    // objects given to the constructor.
    val special: Special get() = specialColors
    val action: Action get() = actionColors
    val content: Content get() = contentColors
    val surface: Surface get() = surfaceColors
    val border: Border get() = borderColors
    val maps: Maps get() = mapColors
    val effects: Effects get() = mapEffectColors

    // Action colours come from the Action palette, not from the flat primary, secondary and other
    // action fields.
    val actionPrimary: Color get() = action.primary
    val actionSecondary: Color get() = action.secondary
    val actionTertiary: Color get() = action.tertiary
    val actionDisabled: Color get() = action.disabled
    val actionPositive: Color get() = action.positive
    val actionLink: Color get() = action.link
    val actionDanger: Color get() = action.danger
    val actionAlert: Color get() = action.alert

    // Content colours come from the Content palette. The flat primaryCon, secondaryCon and similar
    // fields are not read here.
    val contentPrimary: Color get() = content.primary
    val contentSecondary: Color get() = content.secondary
    val contentDisabled: Color get() = content.disabled
    val contentOnLight: Color get() = content.onLight
    val contentOnDark: Color get() = content.onDark
    val contentBrandAccent: Color get() = content.brandAccent
    val contentDanger: Color get() = content.danger

    // Surface colours come from the Surface palette, so the theme background is surfaceColors.bg.
    val surfaceBg: Color get() = surface.bg
    val surfaceL1: Color get() = surface.l1
    val surfaceInvert: Color get() = surface.invert
    val surfaceWhite: Color get() = surface.white
    val surfaceBlack: Color get() = surface.black

    // Border colours come from the Border palette, not from the flat primaryBorder, brand and
    // error fields.
    val borderPrimary: Color get() = border.primary
    val borderSecondary: Color get() = border.secondary
    val borderDisabled: Color get() = border.disabled
    val borderBrand: Color get() = border.brand
    val borderError: Color get() = border.error

    // Shadow colours come from the Effects palette passed as mapEffectColors, not from the flat
    // shadow field.
    val shadowColor: Color get() = effects.shadowColor
    val shadowSelect: Color get() = effects.shadowSelect
    val shadowError: Color get() = effects.shadowError

    // Unlike the groups above, these getters read the flat constructor fields directly.
    val miscProgressBarFg: Color get() = progressBarFg
    val miscProgressBarBg: Color get() = progressBarBg
    val miscCautionFg: Color get() = bubbleCautionFg
    val miscCautionBg: Color get() = bubbleCautionBg
    val miscReplaceFg: Color get() = bubbleReplaceFg
    val miscReplaceBg: Color get() = bubbleReplaceBg

    // Each status chip state reads one group of the Special palette: neutral for default, orange
    // for caution, red for empty and green for good. Each group gives the background (bg), the
    // text (copy) and the icon tint (icon).
    val statusChipDefaultBg: Color get() = special.neutral.bg
    val statusChipDefaultText: Color get() = special.neutral.copy
    val statusChipDefaultIconTint: Color get() = special.neutral.icon
    val statusChipCautionBg: Color get() = special.orange.bg
    val statusChipCautionText: Color get() = special.orange.copy
    val statusChipCautionIconTint: Color get() = special.orange.icon
    val statusChipEmptyBg: Color get() = special.red.bg
    val statusChipEmptyText: Color get() = special.red.copy
    val statusChipEmptyIconTint: Color get() = special.red.icon
    // Only the icon tint is given for the good state.
    val statusChipGoodIconTint: Color get() = special.green.icon

    /** Fill of a loading placeholder. */
    val stub: Color get() = surface.l1

    /** Background of a card that stands out from the page, such as the map review's notes. */
    val upcomingBG: Color get() = surface.l1
}

/** The same CompositionLocal as [LocalColorScheme], under the name most callers import. */
val localColorScheme: ProvidableCompositionLocal<ColorScheme> get() = LocalColorScheme
