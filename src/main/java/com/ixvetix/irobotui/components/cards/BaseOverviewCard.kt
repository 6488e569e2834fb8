/*
 * Lays out an overview card with an optional image tile on the left and a text column on the
 * right. The column holds a title, an optional sub label and an optional icon-and-text line.
 * Whether each optional part appears depends only on whether its argument is null, so callers turn
 * sections on or off by passing null instead of using flags. Colors come from localColorScheme and
 * spacing from Sizes.Spacing, so the card follows whatever theme wraps it, as the preview does
 * with OasisAppTheme.
 */
package com.ixvetix.irobotui.components.cards

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

/**
 * The icon is drawn only when secondaryLabel is non-null, so with a null secondaryLabel the icon
 * resource is never loaded. imageSize has no default, and it takes effect only when image is
 * given.
 */
@Composable
fun BaseOverviewCard(
    label: String,
    subLabel: String?,
    secondaryLabel: String?,
    @DrawableRes icon: Int,
    @DrawableRes image: Int?,
    iconSize: Dp = Sizes.Spacing.L,
    imageSize: Dp,
) {
    // Clip comes before padding, so the rounded corners follow the full card bounds and the
    // padding sits inside them.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(Sizes.Spacing.S))
            .padding(Sizes.Spacing.M)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Row (
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // With a null image, both the tile and its trailing spacer are skipped, so the text
            // column starts at the card's inner padding.
            if (image != null) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(Sizes.Spacing.S))
                        .background(localColorScheme.current.surfaceBg)
                        .padding(Sizes.Spacing.M)
                ) {
                    Image(
                        painter = painterResource(image),
                        contentDescription = label + subLabel.orEmpty(),
                        modifier = Modifier.size(imageSize),

                    )
                }

                Spacer(modifier = Modifier.width(Sizes.Spacing.M))
            }

            Column {
                StyledText(
                    text = label,
                    textStyle = StyledTypography.titleM,
                    modifier = Modifier.padding(bottom = Sizes.Spacing.Xs)
                )
                if (subLabel != null) {
                    StyledText(
                        text = subLabel,
                        textStyle = StyledTypography.bodyM,
                        modifier = Modifier.padding(top = Sizes.Spacing.Xs),
                        color = localColorScheme.current.contentSecondary
                    )
                }
                if (secondaryLabel != null) {
                    // This spacer sits inside the null check, so the Sizes.Spacing.M gap below the
                    // labels appears only when the secondary row is shown.
                    Spacer(modifier = Modifier.height(Sizes.Spacing.M))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The icon reuses secondaryLabel as its description, and iconSize defaults
                        // to Sizes.Spacing.L unless the caller overrides it.
                        Image(
                            painter = painterResource(icon),
                            contentDescription = secondaryLabel,
                            modifier = Modifier.size(iconSize)
                        )
                        StyledText(text = secondaryLabel, textStyle = StyledTypography.labelL)
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun PreviewBaseOverviewCardContent() {
    // The two calls cover both branches: the first has no image but a secondary row, and the
    // second has an image tile but no secondary row.
    OasisAppTheme {
        BaseOverviewCard(
            label = "base",
            subLabel = "sub label",
            secondaryLabel = "aux",
            icon = R.drawable.ic_success_24dp,
            image = null,
            imageSize = Sizes.Spacing.L
        )
        BaseOverviewCard(
            label = "base",
            subLabel = "sub label",
            secondaryLabel = null,
            icon = R.drawable.ic_success_24dp,
            image = R.drawable.ic_battery_24dp,
            imageSize = Sizes.Spacing.L
        )
    }
}
