/*
 * Holds one stored composable lambda that renders a BaseOverviewCard with fixed sample labels, the
 * add-button drawable as both icon and image, and an image size of Sizes.Spacing.L.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.runtime.Composable

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes

object ComposableSingletonsBaseOverviewCard {
    // Start of state lambdas
    internal val lambda852151734: @Composable (() -> Unit) = {
        BaseOverviewCard(
            label = "Label",
            subLabel = "Sub text",
            secondaryLabel = "Product name",
            icon = R.drawable.ic_add_button,
            image = R.drawable.ic_add_button,
            imageSize = Sizes.Spacing.L,
        )
    }
    // End of state lambdas
}
