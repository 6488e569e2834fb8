/*
 * Describes a button's look as a value: a style, a size and three optional colour overrides, from
 * which padding, a full-width flag, and colours and borders are derived. The companion object
 * holds ready-made combinations, and several of its names point at the same instance. The colour
 * and border getters are @Composable because they read localColorScheme.current, so they can only
 * be read during composition. Any non-null override wins over the colour the style would pick from
 * the scheme.
 */
package com.ixvetix.irobotui.elements.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme

/**
 * As a data class, equality and copy() cover only the five constructor fields. contentPadding and
 * isBodyMaxWidth are computed once from size at construction, so copy(size = ...) recomputes them.
 */
data class ButtonVariant(
    val style: ButtonStyle = ButtonStyle.Primary,
    val size: ButtonSize = ButtonSize.Normal,
    val overrideTextColor: Color? = null,
    val overrideBackgroundColor: Color? = null,
    val overrideStrokeColor: Color? = null
) {
    /**
     * Tiny gets Sizes.Spacing.m on the left and right, and every other size gets xl. Vertical
     * padding is zero in both cases.
     */
    val contentPadding: PaddingValues = when (size) {
        ButtonSize.Tiny -> PaddingValues(Sizes.Spacing.m, 0.dp, Sizes.Spacing.m, 0.dp)
        else -> PaddingValues(Sizes.Spacing.xl, 0.dp, Sizes.Spacing.xl, 0.dp)
    }

    val isBodyMaxWidth: Boolean = size == ButtonSize.MaxWidth

    companion object {
        val primaryMaxWidth = ButtonVariant(
            ButtonStyle.Primary,
            ButtonSize.MaxWidth
        )
        val primary = ButtonVariant(
            ButtonStyle.Primary,
            ButtonSize.Normal
        )
        val primaryTiny = ButtonVariant(
            ButtonStyle.Primary,
            ButtonSize.Tiny
        )
        val secondaryMaxWidth = ButtonVariant(
            ButtonStyle.Secondary,
            ButtonSize.MaxWidth
        )
        val secondary = ButtonVariant(
            ButtonStyle.Secondary,
            ButtonSize.Normal
        )
        val secondaryTiny = ButtonVariant(
            ButtonStyle.Secondary,
            ButtonSize.Tiny
        )
        val deleteMaxWidth = ButtonVariant(
            ButtonStyle.Delete,
            ButtonSize.MaxWidth
        )
        val tertiaryMaxWidth = ButtonVariant(
            ButtonStyle.Tertiary,
            ButtonSize.MaxWidth
        )
        val tertiary = ButtonVariant(
            ButtonStyle.Tertiary,
            ButtonSize.Normal
        )
        val tertiaryTiny = ButtonVariant(
            ButtonStyle.Tertiary,
            ButtonSize.Tiny
        )
        val linkTiny = ButtonVariant(
            ButtonStyle.Link,
            ButtonSize.Tiny
        )
        val transparent = ButtonVariant(
            ButtonStyle.Transparent,
            ButtonSize.Normal
        )
        /**
         * Unlike primary and secondary, both error presets use the Tiny size.
         */
        val errorPrimary = ButtonVariant(
            ButtonStyle.ErrorPrimary,
            ButtonSize.Tiny
        )
        val errorSecondary = ButtonVariant(
            ButtonStyle.ErrorSecondary,
            ButtonSize.Tiny
        )
        /**
         * These names share the same instances, so under data-class equality, secondarySmall,
         * secondarySmallIcon and secondaryTiny compare equal and cannot be told apart.
         */
        val secondarySmall = secondaryTiny
        val secondarySmallIcon = secondaryTiny
        val secondarySmallIconEdit = secondaryTiny
        val secondarySmallIconTrash = secondaryTiny
        val secondaryLargeIcon = secondary
        val close = tertiary
        val closeSmall = tertiaryTiny
        val closeTiny = tertiaryTiny

        // The same presets under the capitalised names that part of the code uses
        @get:JvmName("getPrimaryAlias")
        val Primary: ButtonVariant get() = primary
        /**
         * The JVM names are needed because PrimaryMaxWidth and primaryMaxWidth would otherwise
         * both compile to a getter named getPrimaryMaxWidth and clash.
         */
        @get:JvmName("getPrimaryMaxWidthAlias")
        val PrimaryMaxWidth: ButtonVariant get() = primaryMaxWidth
        @get:JvmName("getSecondaryAlias")
        val Secondary: ButtonVariant get() = secondary
        @get:JvmName("getSecondaryMaxWidthAlias")
        val SecondaryMaxWidth: ButtonVariant get() = secondaryMaxWidth
        @get:JvmName("getSecondaryTinyAlias")
        val SecondaryTiny: ButtonVariant get() = secondaryTiny
        @get:JvmName("getTransparentAlias")
        val Transparent: ButtonVariant get() = transparent
    }

    /**
     * The when has no else branch, so adding a ButtonStyle value breaks compilation until this
     * getter and the three below map it. For example, Link with no override gives contentOnDark.
     */
    val textColor: Color
        @Composable
        get() = overrideTextColor ?: when (style) {
            ButtonStyle.Link,
            ButtonStyle.ErrorPrimary,
            ButtonStyle.Primary -> localColorScheme.current.contentOnDark

            ButtonStyle.Secondary,
            ButtonStyle.Tertiary,
            ButtonStyle.Transparent -> localColorScheme.current.contentOnLight

            ButtonStyle.ErrorSecondary,
            ButtonStyle.Delete -> localColorScheme.current.content.danger
        }

    /**
     * ErrorSecondary and Delete share the secondary background and differ from Secondary only in
     * their danger text colour. Transparent skips the scheme entirely.
     */
    val backgroundColor: Color
        @Composable
        get() = overrideBackgroundColor ?: when (style) {
            ButtonStyle.Link -> localColorScheme.current.actionLink
            ButtonStyle.ErrorPrimary -> localColorScheme.current.actionDanger
            ButtonStyle.Primary -> localColorScheme.current.actionPrimary
            ButtonStyle.Secondary,
            ButtonStyle.ErrorSecondary,
            ButtonStyle.Delete -> localColorScheme.current.actionSecondary

            ButtonStyle.Tertiary -> localColorScheme.current.actionTertiary
            ButtonStyle.Transparent -> Color.Transparent
        }

    /**
     * The stroke width is always Sizes.Border.bold. For Link, ErrorPrimary and Primary, the stroke
     * uses the same scheme colour as the background. overrideBackgroundColor does not reach the
     * border, so overriding only the background of primary leaves its stroke at actionPrimary.
     */
    val border: BorderStroke
        @Composable
        get() = BorderStroke(
            Sizes.Border.bold,
            overrideStrokeColor ?: when (style) {
                ButtonStyle.Link -> localColorScheme.current.actionLink
                ButtonStyle.ErrorPrimary -> localColorScheme.current.actionDanger
                ButtonStyle.Primary -> localColorScheme.current.actionPrimary
                ButtonStyle.Secondary,
                ButtonStyle.Delete -> localColorScheme.current.borderSecondary

                ButtonStyle.Tertiary -> localColorScheme.current.borderSecondary
                ButtonStyle.Transparent -> Color.Transparent
                ButtonStyle.ErrorSecondary -> localColorScheme.current.borderError
            }
        )

    /**
     * Compared with border, Primary, ErrorPrimary and ErrorSecondary switch to borderSecondary,
     * and Tertiary uses actionTertiary instead of borderSecondary. overrideStrokeColor still wins
     * here, so an overridden stroke looks the same whether the button is enabled or disabled.
     */
    val borderDisabled: BorderStroke
        @Composable
        get() = BorderStroke(
            Sizes.Border.bold,
            overrideStrokeColor ?: when (style) {
                ButtonStyle.Link -> localColorScheme.current.actionLink
                ButtonStyle.ErrorPrimary,
                ButtonStyle.Primary,
                ButtonStyle.Secondary,
                ButtonStyle.ErrorSecondary,
                ButtonStyle.Delete -> localColorScheme.current.borderSecondary
                ButtonStyle.Tertiary -> localColorScheme.current.actionTertiary
                ButtonStyle.Transparent -> Color.Transparent
            }
        )
}
