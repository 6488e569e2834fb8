/*
 * Shows notification-center offers as a horizontally scrolling shelf of tappable cards, and
 * tapping a card hands that offer to the caller's callback. Each card's image comes from an
 * action-payload entry resolved through DynamicResourcesUtils, and its text comes from the offer's
 * headline text id and asset id. wireSpecialOffers stores
 * ComposableSingletons.specialOffersContent into the SpecialOffersComposable slot.
 */
package com.ixvetix.home.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.home.data.getActionPayloadItem
import com.ixvetix.irobotui.components.cards.SpecialOfferCardView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.extentions.shadow
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.modules.specialoffers.screen.ui.SpecialOffersComposable

/**
 * The modifier parameter is applied to every card Box, not to the outer Box, so a caller's size or
 * padding repeats per card.
 */
@Composable
fun SpecialOffersShelf(
    offers: List<NotificationCenterDataItem>,
    offerSelected: (NotificationCenterDataItem) -> Unit,
    modifier: Modifier = Modifier
) {
    val scheme = localColorScheme.current
    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {

            // A single offer takes the full width; several leave room to hint at scrolling
            val itemWidthFraction = if (offers.size == 1) 1f else 0.85f
            // Padding comes after horizontalScroll, so the start and end insets scroll with the
            // cards rather than staying fixed at the viewport edges.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(localColorScheme.current.surfaceBg)
                    .horizontalScroll(rememberScrollState())
                    .padding(start = Sizes.Spacing.l, end = Sizes.Spacing.m),
                verticalAlignment = Alignment.Top
            ) {
                // Cards follow list order, and an empty list leaves an empty, zero-width row of
                // content.
                offers.forEach { offer ->
                    val imageItem = offer.getActionPayloadItem(
                        "image_id",
                        "personalized_template_view"
                    )
                    // When the offer has no matching payload item, the card receives a null image.
                    val image = imageItem?.let {
                        DynamicResourcesUtils.getImage(
                            LocalContext.current,
                            it
                        )
                    }
                    // Padding comes before clip and width, so the Spacing.s gap between cards sits
                    // outside the border and the clickable area. The width sits on top of that
                    // gap: with a 400dp screen and, say, a 32dp xxxl spacing, several offers get
                    // (400 − 32) × 0.85 = 312.8dp each, while a single offer gets 368dp. Clip
                    // precedes border, background and clickable so that all three follow the
                    // rounded shape.
                    Box(
                        modifier = modifier
                            .shadow(
                                localColorScheme.current.shadowColor,
                                Sizes.Radius.round,
                                Sizes.Radius.small,
                                2.dp
                            )
                            .padding(end = Sizes.Spacing.s)
                            .clip(RoundedCornerShape(Sizes.Radius.round))
                            .border(
                                Sizes.Border.subtle,
                                scheme.borderSecondary,
                                RoundedCornerShape(Sizes.Radius.round),
                            )
                            .background(scheme.surfaceInvert)
                            .clickable(onClick = { offerSelected(offer) })
                            .width((LocalConfiguration.current.screenWidthDp.dp - Sizes.Spacing.xxxl) * itemWidthFraction)
                    ) {
                        // Text is passed as an id and asset pair rather than a resolved string, so
                        // the card view resolves it.
                        SpecialOfferCardView(
                            image, StringResource.IdNameAndAsset(
                                offer.headlineTextId,
                                offer.assetId
                            )
                        )
                    }
                }
            }
        }
    }
}

public fun wireSpecialOffers() {
    // This registers the shelf that shows the offers of its params and hands selections on.
    SpecialOffersComposable = ComposableSingletons.specialOffersContent
}
