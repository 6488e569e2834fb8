/*
 * Turns a card type, corner shape and shadow flag into the colors, corner radius, shape, border
 * and shadow a card draws with. Each derived property is a composable getter, so it reads the
 * current local color scheme and can only be read during composition. The companion holds
 * ready-made presets. The shadow extension reuses cornerRadius, so the shadow follows the card's
 * corners.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.extentions.errorShadow
import com.ixvetix.irobotui.extentions.shadow

class CardStyle(
    val type: CardType,
    val cornersShape: CardShape,
    val hasShadow: Boolean = true
) {
    companion object {
        val primaryBoldRoundStyle =
            CardStyle(CardType.PrimaryBold, CardShape.Round)
        val primaryBoldRoundBigStyle =
            CardStyle(CardType.PrimaryBold, CardShape.RoundBig)
        val primaryRoundStyle =
            CardStyle(CardType.Primary, CardShape.Round)
        val primaryRoundBigStyle =
            CardStyle(CardType.Primary, CardShape.RoundBig)
        val primarySmallStyle =
            CardStyle(CardType.Primary, CardShape.Small)
        val errorRoundBigStyle =
            CardStyle(CardType.Error, CardShape.RoundBig)
        /**
         * This preset has no border and, through the None type, no shadow, even though hasShadow
         * stays true.
         */
        val noBorderNoShadowStyle = CardStyle(CardType.None, CardShape.RoundBig)
        val primaryStyleNoShadow = CardStyle(CardType.Primary, CardShape.Round, hasShadow = false)
        /**
         * This is an alias holding the same instance as primaryBoldRoundStyle, not a separate
         * style.
         */
        val primaryBoldStyle = primaryBoldRoundStyle
        val errorStyle = CardStyle(CardType.Error, CardShape.Round)
    }

    val color: Color
        @Composable get() = localColorScheme.current.surfaceInvert

    val cornerRadius: Dp
        @Composable get() {
            // Small and Round both resolve to Sizes.Radius.small, and only RoundBig gets the
            // larger round radius.
            return when (cornersShape) {
                CardShape.Small -> Sizes.Radius.small
                CardShape.Round -> Sizes.Radius.small
                CardShape.RoundBig -> Sizes.Radius.round
            }
        }

    val shape: Shape
        @Composable get() = RoundedCornerShape(cornerRadius)

    val border: BorderStroke?
        @Composable get() = when (type) {
            CardType.PrimaryBold -> BorderStroke(
                width = Sizes.Border.bold,
                color = localColorScheme.current.borderSecondary
            )

            CardType.Primary -> BorderStroke(
                width = Sizes.Border.subtle,
                color = localColorScheme.current.borderSecondary
            )

            // None yields null, so the card gets no border. Error uses the same subtle secondary
            // border as Primary.
            CardType.None -> null
            CardType.Error -> BorderStroke(
                width = Sizes.Border.subtle,
                color = localColorScheme.current.borderSecondary
            )
        }

    /**
     * Wrapped in composed so the color scheme and cornerRadius can be read at composition time.
     * Radius is passed on as the blur radius.
     */
    fun Modifier.shadow(radius: Dp): Modifier = composed {
        // A false hasShadow overrides the type and returns the plain Modifier.
        if (hasShadow) {
            when (type) {
                CardType.PrimaryBold,
                CardType.Primary,
                -> {
                    Modifier.shadow(
                        color = localColorScheme.current.shadowColor,
                        blurRadius = radius,
                        borderRadius = cornerRadius,
                        offsetY = 2.dp,
                        spread = 2.dp,
                    )
                }

                CardType.None -> {
                    Modifier
                }

                CardType.Error -> Modifier.errorShadow(radius)
            }
        } else {
            Modifier
        }
    }
}
