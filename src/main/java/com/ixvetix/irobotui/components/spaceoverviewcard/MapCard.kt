/*
 * Draws a full-width rounded card that hosts a room map, sized to a share of the screen height and
 * optionally capped by the caller. The height is computed on each composition from the current
 * configuration. A single Box then applies border, shadow and clip in that order and places the
 * caller's content at its top-left corner.
 */
package com.ixvetix.irobotui.components.spaceoverviewcard

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.extentions.shadow
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import kotlin.comparisons.minOf

/** Доля высоты экрана, выделяемая под карту. */
private const val MAP_CARD_HEIGHT = 0.48f

/** Сдвиг тени по Y. */
private val SHADOW_OFFSET_Y = 2.dp

/**
 * Карточка с картой помещения.
 * Скругленный контейнер с тенью и границей.
 *
 * @param modifier Модификатор для настройки внешнего вида.
 * @param maxHeight Максимальная высота контейнера в [Dp].
 * @param content Контент для отображения внутри контейнера.
 */
@Composable
fun MapCard(
    modifier: Modifier = Modifier,
    maxHeight: Dp? = null,
    content: @Composable BoxScope.() -> Unit = {}
) = with(localColorScheme.current) {
    // Reading the configuration here makes the card recompose and resize when the screen height
    // changes, for example on rotation.
    val configuration = LocalConfiguration.current
    val screenHeightDp = configuration.screenHeightDp

    // A null cap becomes Dp.Infinity, so the screen share decides alone. For example, an 800 dp
    // screen gives 384 dp, and a 300 dp cap would shrink that to 300 dp.
    val height = minOf(maxHeight ?: Dp.Infinity, screenHeightDp.dp * MAP_CARD_HEIGHT)

    // Clip is the last modifier, so it trims the children to the rounded shape without cutting the
    // border drawn before it.
    Box(
        modifier = modifier.fillMaxWidth()
            .height(height)
            .border(
                width = Sizes.Border.bold,
                color = border.secondary,
                shape = RoundedCornerShape(Sizes.Radius.round)
            )
            .shadow(
                color = effects.shadowColor,
                blurRadius = Sizes.Radius.round,
                borderRadius = Sizes.Radius.small,
                offsetY = SHADOW_OFFSET_Y,
                spread = Sizes.Spacing.xs
            )
            .clip(RoundedCornerShape(Sizes.Radius.round)),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}

@Preview(showBackground = true)
@Composable
private fun MapCardPreview() {
    OasisPreviewTheme {
        MapCard(Modifier)
    }
}
