/*
 * Defines two fixed size presets for a quick-start element, each giving an emoji style, a subtext
 * style, a text style and a size. Callers pick Default or Small and must call the style lambdas
 * inside composition, because they read the shared typography. Small starts from the same
 * typography entries and copies them with smaller font sizes and line heights, so all other text
 * attributes stay the same.
 */
package com.ixvetix.irobotui.components.quickstart

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledTypography

sealed interface QuickStartStyle {
    /**
     * Each style is a composable lambda rather than a stored TextStyle, so the typography is read
     * each time it is called.
     */
    val emojiStyle: @Composable () -> TextStyle

    val subtextStyle: @Composable () -> TextStyle

    val textStyle: @Composable () -> TextStyle

    val size: Dp

    data object Default : QuickStartStyle {
        override val emojiStyle: @Composable () -> TextStyle = { StyledTypography.Title.m }

        override val subtextStyle: @Composable () -> TextStyle = { StyledTypography.Label.s }

        override val textStyle: @Composable () -> TextStyle = { StyledTypography.Label.m }

        override val size: Dp = Sizes.Spacing.xl4

    }

    data object Small : QuickStartStyle {
        override val emojiStyle: @Composable () -> TextStyle =
            { StyledTypography.Title.m.copy(fontSize = 20.4.sp, lineHeight = 27.2.sp) }

        override val subtextStyle: @Composable () -> TextStyle =
            { StyledTypography.Label.s.copy(fontSize = 10.2.sp, lineHeight = 13.6.sp) }

        /**
         * Small builds its main text from Label.s rather than Label.m as Default does, so its
         * weight and family follow the small label.
         */
        override val textStyle: @Composable () -> TextStyle =
            { StyledTypography.Label.s.copy(fontSize = 11.9.sp, lineHeight = 13.6.sp) }

        override val size: Dp = 47.6.dp

    }
}
