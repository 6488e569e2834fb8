/*
 * Draws one product row from a ProductCardData. It takes one of two layouts, chosen by isAlien.
 * Normal products show an image tile, the name, the status and the location, and a null status or
 * location shows an animated placeholder instead. Alien products show only the name and a notice
 * text. The preview functions at the end render the normal layout with each mix of present and
 * null status and location.
 */
package com.ixvetix.home.views

import com.ixvetix.primeui.modules.robotcard.components.robotcard.ui.ThemePreviews
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvetix.home.R
import com.ixvetix.irobotui.components.AnimatedStub
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

/**
 * The outer Box clips to rounded corners before it adds padding, so the clip uses the Box's full
 * bounds and the content sits inset by Sizes.Spacing.m on every side.
 */
@Composable
fun ProductListItem(data: ProductCardData) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(Sizes.Spacing.s))
            .padding(Sizes.Spacing.m)
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Normal items get a fixed height of 120dp so that the weighted Spacer below has a set
        // height to fill. Alien items wrap their content because they have no bottom-aligned
        // block.
        Row(
            modifier = if (data.isAlien) Modifier.wrapContentHeight()
                       else Modifier.height(120.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The image tile and the gap after it appear only in the normal layout, so alien items
            // start their text at the left edge.
            if (!data.isAlien) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(Sizes.Radius.small))
                        .background(localColorScheme.current.surfaceBg)
                        .size(Sizes.Spacing.xxxl),
                    contentAlignment = Alignment.Center
                ) {
                    // The image is sized Sizes.Spacing.l and centred inside a background tile of
                    // Sizes.Spacing.xxxl, which leaves a coloured margin around it.
                    Image(
                        painter = painterResource(data.imageResId),
                        contentDescription = stringResource(R.string.accessibility_robot_image_description),
                        modifier = Modifier
                            .size(Sizes.Spacing.l)
                    )
                }
                Spacer(Modifier.width(Sizes.Spacing.m))
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name is drawn in both layouts. In the alien layout it is also passed into
                // the notice string.
                StyledText(
                    text = data.name,
                    style = StyledTypography.titleM,
                    modifier = Modifier.padding(bottom = Sizes.Spacing.s)
                )
                if (!data.isAlien) {
                    // A null status is treated as not loaded yet and shows a full-width
                    // placeholder one Sizes.Spacing.l tall. Any non-null status is drawn as given,
                    // including an empty string.
                    if (data.status == null) {
                        AnimatedStub(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(Sizes.Spacing.l),
                            shape = RoundedCornerShape(Sizes.Spacing.s)
                        )
                    } else {
                        StyledText(
                            text = data.status,
                            style = StyledTypography.bodyM,
                            color = localColorScheme.current.contentSecondary
                        )
                    }
                    // This Spacer's weight takes all the height left in the fixed 120dp row. That
                    // pushes the location block to the bottom of the column, with status at the
                    // top and location at the bottom.
                    Spacer(Modifier.weight(1f))
                    // Location has three states. Null shows a placeholder, a blank string shows
                    // nothing, and any other text shows an icon with the text.
                    if (data.location == null) {
                        AnimatedStub(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(Sizes.Spacing.l),
                            shape = RoundedCornerShape(Sizes.Spacing.s),
                        )
                    } else {
                        // With a blank location such as "" or "  ", nothing is drawn below the
                        // weighted Spacer, so the bottom area stays empty.
                        if (data.location.isNotBlank()) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.xs, Alignment.Start),
                                verticalAlignment = Alignment.Top
                            ) {
                                // The map icon's height matches the placeholder's height,
                                // Sizes.Spacing.l, so the row keeps about the same height once the
                                // location loads.
                                Icon(
                                    painter = painterResource(R.drawable.ic_features_maps),
                                    contentDescription = stringResource(R.string.accessibility_location_image_description),
                                    modifier = Modifier.height(Sizes.Spacing.l),
                                    tint = localColorScheme.current.actionPrimary
                                )
                                StyledText(
                                    text = data.location,
                                    style = StyledTypography.labelL
                                )
                            }
                        }
                    }
                } else {
                    // Products only supported by the classic app show a notice instead of status and location
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The formatted resource receives data.name as its argument, so the notice
                        // names the product.
                        StyledText(
                            text = stringResource(R.string.product_is_supported_in_classic_app, data.name),
                            style = StyledTypography.bodyM,
                            color = localColorScheme.current.contentSecondary
                        )
                    }
                }
            }
        }
    }
}

/**
 * No preview passes isAlien, so each one relies on ProductCardData's default for it. This preview
 * shows both fields present.
 */
@ThemePreviews
@Composable
fun ProductListItemWithStatusPreview() {
    OasisAppTheme {
        ProductListItem(
            data = ProductCardData(
                name = "j9",
                imageResId = R.drawable.ic_features_maps,
                status = "Returning home in 12 min",
                location = "First floor",
                id = "1234"
            )
        )
    }
}

/**
 * With status null and location set, the top slot shows a placeholder and the location row shows
 * at the bottom.
 */
@ThemePreviews
@Composable
fun ProductListItemWithoutStatusPreview() {
    OasisAppTheme {
        ProductListItem(
            data = ProductCardData(
                name = "j9",
                imageResId = R.drawable.ic_features_maps,
                status = null,
                location = "First floor",
                id = "1234"
            )
        )
    }
}

/**
 * With status set and location null, the bottom slot shows a placeholder.
 */
@ThemePreviews
@Composable
fun ProductListItemWithoutLocationPreview() {
    OasisAppTheme {
        ProductListItem(
            data = ProductCardData(
                name = "j9",
                imageResId = R.drawable.ic_features_maps,
                status = "Returning home in 12 min",
                location = null,
                id = "1234"
            )
        )
    }
}

/**
 * With both fields null, both slots show placeholders: one at the top and one pushed to the bottom
 * by the weighted Spacer.
 */
@ThemePreviews
@Composable
fun ProductListItemWithoutStatusAndLocationPreview() {
    OasisAppTheme {
        ProductListItem(
            data = ProductCardData(
                name = "j9",
                imageResId = R.drawable.ic_features_maps,
                status = null,
                location = null,
                id = "1234"
            )
        )
    }
}
