package com.ixvetix.irobotui.components.cards

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes

/**
 * Clickable card that shows a label with optional sub text, content name, icon and image.
 *
 * - label: Text displayed at the top.
 * - subText: Optional secondary line.
 * - contentName: Optional content name.
 * - icon: Icon resource; the maps icon is used when null.
 * - image: Optional drawable resource for the image.
 * - imageSize: Size of the image.
 * - cardClick: Invoked when the card is tapped.
 */
@Composable
fun ProductOverviewCard(
    modifier: Modifier,
    label: String,
    subText: String? = null,
    contentName: String? = null,
    @DrawableRes icon: Int? = null,
    @DrawableRes image: Int? = null,
    imageSize: Dp = Sizes.Internal.spacing_6,
    cardClick: () -> Unit,
) {
    // The click handler goes to the wrapping card, so a tap anywhere on the card invokes
    // cardClick. The inner overview content is given no click handler of its own.
    BaseCardView(modifier = modifier, tapAction = cardClick) {
        // The icon passed down is never null, because an omitted icon falls back to the maps
        // drawable.
        BaseOverviewCard(
            label = label,
            subLabel = subText,
            secondaryLabel = contentName,
            icon = icon ?: R.drawable.ic_features_maps,
            image = image,
            imageSize = imageSize
        )
    }
}

@Preview
@Composable
internal fun PreviewProductOverviewCard() {
    ProductOverviewCard(
        modifier = Modifier,
        label = "Robot Name",
        subText = "Ready to clean",
        contentName = "Map Name",
        icon = R.drawable.ic_features_maps,
        image = R.drawable.ic_support_online,
        cardClick = {}
    )
}

@Preview
@Composable
internal fun PreviewProductOverviewCardImageSize() {
    // This preview overrides the default image size of spacing_6 with spacing_12.
    ProductOverviewCard(
        modifier = Modifier,
        label = "Robot Name",
        subText = "Ready to clean",
        contentName = "Map Name",
        icon = R.drawable.ic_features_maps,
        image = R.drawable.ic_support_online,
        imageSize = Sizes.Internal.spacing_12,
        cardClick = {}
    )
}

@Preview
@Composable
internal fun PreviewProductOverviewCardContent() {
    // With only a label and sub text, this preview shows the maps icon fallback with no image or
    // content name.
    ProductOverviewCard(
        modifier = Modifier,
        label = "Check the classic app.",
        subText = "Go to the classic app >",
        cardClick = {}
    )
}
