/*
 * Shows a product-details resources block as a two-column grid of article cards, or as four blank
 * placeholder cards while the data is null or too short. ResourcesSection picks the state and
 * wraps each resource in a CardData whose content is ResourceContent. Both branches share
 * GridCollection, which lays the cards out in a box whose height follows its width.
 */
package com.ixvetix.home.screens.productDetails

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.components.FadeInContent
import com.ixvetix.irobotui.components.cards.ArticleCard
import com.ixvetix.irobotui.components.cards.CardData
import com.ixvetix.irobotui.components.cards.CardItem
import com.ixvetix.irobotui.components.cards.CardStyle
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

@Composable
fun ResourcesSection(cardsCollection: List<ProductDetailsResourcesData>?, modifier: Modifier = Modifier) {
    // Fewer than three items counts as loading: an empty list or a list of 2 shows the stub, while
    // 3 or more render real cards.
    val isLoading = cardsCollection == null || cardsCollection.size < 3
    Column(modifier = modifier) {
        FadeInContent(
            modifier = Modifier.padding(bottom = Sizes.Spacing.xs)
        ) {
        }
        CrossfadeLoadingStub(
            modifier = Modifier.fillMaxWidth(),
            isLoading = isLoading,
            content = {
                val cards = (cardsCollection ?: emptyList()).map { resourceCard ->
                    CardData(CardStyle.primaryBoldRoundBigStyle, resourceCard.tapAction) {
                        ResourceContent(resourceCard.title, resourceCard.backgroundImage)
                    }
                }
                GridCollection(cardsList = cards, columns = 2)
            },
            stub = {
                val mockCards = List(4) {
                    CardData(CardStyle.noBorderNoShadowStyle, {}) {
                        // Empty content for loading state
                    }
                }
                GridCollection(cardsList = mockCards, columns = 2)
            }
        )
    }
}

@Composable
fun ResourceContent(@StringRes title: Int, @DrawableRes backgroundImage: Int? = null) {
    // The title is resolved from its string resource before it reaches the card.
    ArticleCard(
        "",
        stringResource(title),
        backgroundImage = backgroundImage
    )
}


@Composable
private fun GridCollection(
    columns: Int,
    cardsList: List<CardData>,
    modifier: Modifier = Modifier,
) {
    val cellsArrangement = Arrangement.spacedBy(Sizes.Spacing.s)
    // An aspect ratio of 184/170 (about 1.08) fixes the box height from its width, so the lazy
    // grid inside has a bounded height.
    Box(modifier = modifier.aspectRatio(184 / 170f), contentAlignment = Alignment.TopStart) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            contentPadding = PaddingValues(vertical = Sizes.Spacing.s),
            verticalArrangement = cellsArrangement,
            horizontalArrangement = cellsArrangement
        ) {
            // The index-based items() call reads each card from the list by position; each cell is
            // 200/170 as wide as it is tall.
            items(cardsList.size) { i ->
                CardItem(modifier = Modifier.fillMaxWidth().aspectRatio(200 /170f), cardData = cardsList[i])
            }
        }
    }
}


@Preview
@Composable
fun PreviewResourcesSectionLoaded() {
    OasisAppTheme() {
        // An empty list hits the size check above, so this preview renders the stub grid.
        ResourcesSection(emptyList())
    }
}

@Preview
@Composable
fun PreviewResourcesSectionLoading() {
    OasisAppTheme() {
        ResourcesSection(null)
    }
}
