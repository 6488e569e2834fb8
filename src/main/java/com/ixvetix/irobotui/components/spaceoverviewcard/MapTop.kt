/*
 * Draws a fixed-height header row: a title of up to two lines, then a small spacer and an optional
 * trailing icon. The whole row sits over a vertical gradient that fades the secondary border
 * colour from partial alpha at the top to transparent at the bottom. Passing ImageResource.None
 * hides the icon, but the spacer stays. Two previews render a short title and an overflowing one.
 */
package com.ixvetix.irobotui.components.spaceoverviewcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.arrowForward
import com.ixvetix.irobotui.elements.text.NoFontScale
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text

/**
 * Alpha at the top edge of the gradient; the bottom edge is always fully transparent.
 */
private const val GRADIENT_START_ALPHA = 0.6f
private val MAP_TOP_HEIGHT = 144.dp

@Composable
fun MapTop(
    title: StringResource,
    modifier: Modifier = Modifier,
    icon: ImageResource = ImageResource.Vector(ComposeVectors.GeneralIcons.arrowForward),
) {
    // Read once, so the gradient and the icon tint come from the same scheme.
    val scheme = LocalColorScheme.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(MAP_TOP_HEIGHT)
            // Fades the secondary border colour out towards the bottom
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        scheme.border.secondary.copy(alpha = GRADIENT_START_ALPHA),
                        scheme.border.secondary.copy(alpha = 0f),
                    )
                )
            )
            .padding(Sizes.Spacing.L),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        NoFontScale {
            // weight(1f) gives the title all the width left after the spacer and icon, so a long
            // title wraps within two lines instead of pushing the icon out of the row.
            StyledText(
                text = title.text(),
                textStyle = StyledTypography.Label.L,
                modifier = Modifier.weight(1f),
                maxLines = 2
            )
        }
        // The spacer sits outside the icon check, so with no icon the title still stops S short of
        // the end padding.
        Spacer(modifier = Modifier.width(Sizes.Spacing.S))
        // Only ImageResource.None skips the icon; any other value is painted at size L,
        // top-aligned and tinted with the primary content colour.
        if (icon != ImageResource.None) {
            Icon(
                painter = icon.painter(),
                null,
                modifier = Modifier
                    .size(Sizes.Spacing.L)
                    .align(Alignment.Top),
                tint = scheme.content.primary
            )
        }
    }
}

@Preview
@Composable
private fun MapTopPreview(){
    OasisPreviewTheme {
        // Relies on the default arrowForward icon.
        MapTop(StringResource("Some text"))
    }
}

@Preview
@Composable
private fun MapTopLongTextPreview(){
    OasisPreviewTheme {
        // Exercises weight together with maxLines: the title is held to two lines while the icon
        // keeps its place at the end.
        MapTop(StringResource("Some text with long name to overflow area after arrow icon"))
    }
}
