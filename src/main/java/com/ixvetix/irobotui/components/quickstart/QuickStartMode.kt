/*
 * Draws a round quick-start badge whose look depends on a QuickStartType and an enabled flag. The
 * fill comes from the type's bgColor, resolved against the current color scheme, or the scheme's
 * disabled action color when disabled. Only addNew gets a bold circular border. Defined types show
 * a centred tinted icon, while Custom types show centred emoji text wrapped in NoFontScale.
 */
package com.ixvetix.irobotui.components.quickstart

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.NoFontScale
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.painter

@Composable
fun QuickStartMode(
    type: QuickStartType,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: Dp = Sizes.Spacing.xl4,
    emojiSize: TextUnit = Sizes.Spacing.l.value.sp,
) {
    val colorScheme = LocalColorScheme.current

    val bgColor =
        if (enabled) {
            type.bgColor(colorScheme)
        } else {
            colorScheme.action.disabled
        }

    // Only Defined types carry a foreground color lambda, and any other type gets a transparent
    // fallback. The when below calls it only in the Defined branch.
    val fgColor = (type as? QuickStartType.Defined)?.fgColor ?: { Color.Transparent }

    val modifier =
        modifier
            .background(bgColor, CircleShape)
            .then(
                if (type == QuickStartType.addNew) {
                    Modifier.border(
                        Sizes.Border.bold,
                        if (enabled) colorScheme.border.secondary else colorScheme.border.disabled,
                        CircleShape,
                    )
                } else {
                    Modifier
                },
            ).size(size)

    Box(modifier, contentAlignment = Alignment.TopStart) {
        when (type) {
            is QuickStartType.Defined -> {
                // The icon has an empty content description. When disabled, the scheme's disabled
                // content color replaces the type's own tint.
                Icon(
                    painter(type.icon),
                    "",
                    modifier = Modifier.align(Alignment.Center),
                    tint = if (enabled) fgColor(colorScheme) else colorScheme.content.disabled,
                )
            }

            is QuickStartType.Custom -> {
                // A null or blank emoji draws no text, so only the coloured circle shows.
                type.customEmoji?.takeIf { it.isNotBlank() }?.let {
                    NoFontScale {
                        Text(
                            it,
                            modifier = Modifier.align(Alignment.Center),
                            fontSize = emojiSize,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}


@Preview
@Composable
private fun Preview() {
    OasisPreviewTheme {
        QuickStartMode(QuickStartType.Custom({ it.special.red.bg }, "üª∞"))
    }
}
