/*
 * Renders a card prompting the user to review a newly created map. A CardItem wraps an XLCard
 * whose body text embeds the asset name and whose primary button calls the caller's review
 * callback. The caller's modifier is extended with wrap-content height, the given padding and full
 * width, then applied to the outer card.
 */
package com.ixvetix.home.spacecreatemap.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.cards.CardData
import com.ixvetix.irobotui.components.cards.CardItem
import com.ixvetix.irobotui.components.cards.CardStyle
import com.ixvetix.irobotui.components.cards.XLCard
import com.ixvetix.irobotui.elements.atoms.Sizes

/**
 * Basic layout for reviewing a newly created map
 */
@Composable
fun ReadyForReviewMapCard(
    goToMapReview: () -> Unit,
    modifier: Modifier = Modifier,
    assetName: String,
    padding: PaddingValues = PaddingValues(
        horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.S,
    ),
) {
    // Padding comes before fillMaxWidth in the chain, so the card fills the width left inside that
    // padding rather than the parent's full width.
    val modifierWithPadding = modifier
        .wrapContentHeight()
        .padding(padding)
        .fillMaxWidth()

    // Only the outer CardItem gets the caller's modifier; the inner XLCard starts from a fresh
    // Modifier with fixed L/M padding.
    CardItem(
        cardData = CardData(
            cardStyle = CardStyle.primarySmallStyle,
            content = {
                XLCard(
                    modifier = Modifier
                        .padding(
                            horizontal = Sizes.Spacing.L,
                            vertical = Sizes.Spacing.M,
                        ),
                    imageId = R.drawable.map_review_xl_card,
                    imageDescription = "",
                    title = stringResource(R.string.review_your_new_map),
                    content = stringResource(R.string.review_your_new_map_content, assetName),
                    primaryButtonLabel = stringResource(R.string.review_map),
                    primaryButtonAction = goToMapReview,
                )
            },
        ),
        modifier = modifierWithPadding,
    )
}
