package com.ixvetix.irobotui.components.cards

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes

/**
 * Overview Card used on the home screen.
 *
 * @param modifier Card modifier
 * @param label Card label
 * @param subText Card subtext
 * @param contentName Name of the shown content
 * @param icon Leading icon, falls back to the maps icon when null
 * @param image Imageview if one has to be rendered
 * @param imageSize if the image view is used what is the size of the imageview, defaults to Sizes.Internal.spacing_12
 * @param cardClick On card click action
 */
@Composable
public fun HomeOverviewCard(
    modifier: Modifier,
    label: String,
    subText: String,
    contentName: String,
    @DrawableRes icon: Int? = null,
    @DrawableRes image: Int? = null,
    imageSize: Dp = Sizes.Internal.spacing_12,
    cardClick: () -> Unit,
) {
    // The caller's modifier and click action belong to the outer card, not the inner overview
    // content.
    BaseCardView(
        modifier =
        modifier,
        tapAction =
        cardClick,
    ) {
        // A null icon is replaced with the maps drawable here, so the inner card always receives a
        // leading icon; image stays nullable and is passed through unchanged.
        BaseOverviewCard(
            label = label,
            subLabel = subText,
            secondaryLabel = contentName,
            icon = icon ?: R.drawable.ic_features_maps,
            image = image,
            imageSize = imageSize,
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0x000000)
@Composable
internal fun PreviewHomeOverviewCardImage() {
    HomeOverviewCard(
        modifier = Modifier,
        label = "Robot Name",
        subText = "Ready to clean",
        contentName = "Map Name",
        icon = R.drawable.ic_support_online,
        cardClick = {},
    )
}

@Preview(showBackground = true, backgroundColor = 0x000000)
@Composable
internal fun PreviewHomeOverviewCardEmptyImage() {
    // Leaves icon null to preview the maps fallback icon.
    HomeOverviewCard(
        modifier = Modifier,
        label = "Robot Name",
        subText = "Ready to clean",
        contentName = "Map Name",
        cardClick = {},
    )
}
