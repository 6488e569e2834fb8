/*
 * Renders theme-styled cards from a CardData. CardItem wraps CardView in a SwipeToDismissBox only
 * when the data carries a swipe-to-delete action. CardView passes the data's modifier, style, tap
 * action and content to BaseCardView, which turns the CardStyle into a modifier chain around a
 * Column. The card's corner radius, shadow, border, background and clickability come only from the
 * style, the tap action and the modifiers passed in. The private previews render sample cards in
 * OasisAppTheme with different styles, contents and modifiers.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

/**
 * Card Item C
 * @param cardData CardData object with info for the Card
 * @param modifier Modifier
 */
@Composable
fun CardItem(
    cardData: CardData,
    modifier: Modifier = Modifier,
) {
    // A null swipeToDeleteAction skips the swipe container entirely, so such a card cannot be
    // swiped whatever swipeDirections holds.
    val action = cardData.swipeToDeleteAction
    if (action == null) CardView(cardData, modifier) else {

        // The confirm lambda is remembered with action as its key, so a new action instance builds
        // a new lambda. Returning true accepts the proposed dismiss value and returning false
        // vetoes it.
        var swipeState = rememberSwipeToDismissBoxState(confirmValueChange = remember(action) {
            {
                when (it) {
                    // A start-to-end swipe is accepted but runs no callback. It can only happen
                    // when swipeDirections contains StartToEnd.
                    SwipeToDismissBoxValue.StartToEnd -> {
                        true
                    }
                    // Only an end-to-start swipe calls action. The call runs inside the confirm
                    // check, so the dismissal is accepted only after action has returned.
                    SwipeToDismissBoxValue.EndToStart -> {
                        action()
                        true
                    }
                    SwipeToDismissBoxValue.Settled -> false
                }
            }
        })

        // Each direction is enabled only if swipeDirections contains it. The caller's modifier
        // goes to the inner CardView, not to the swipe box, so padding or size set by the caller
        // applies to the card and not to the area that reveals DismissBackground.
        SwipeToDismissBox(
            swipeState,
            backgroundContent = { DismissBackground(swipeState) },
            enableDismissFromStartToEnd = cardData.swipeDirections.contains(
                SwipeToDismissBoxValue.StartToEnd
            ),
            enableDismissFromEndToStart = cardData.swipeDirections.contains(
                SwipeToDismissBoxValue.EndToStart,
            ),
        ) { CardView(cardData, modifier) }
    }
}

/**
 * Full-width card with shadow, optional border, rounded clip and background taken from [cardStyle];
 * clickable only when [tapAction] is set.
 */
@Composable
fun BaseCardView(
    modifier: Modifier = Modifier,
    cardStyle: CardStyle = CardStyle.primaryBoldRoundStyle,
    tapAction: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Round and Small both map to Sizes.Radius.small, and only RoundBig uses Sizes.Radius.round.
    // The same radius feeds the shadow, border, clip and background shapes below, so their
    // outlines match.
    val cornerRadius = when (cardStyle.cornersShape) {
        CardShape.Round -> Sizes.Radius.small
        CardShape.RoundBig -> Sizes.Radius.round
        CardShape.Small -> Sizes.Radius.small
    }



    // The inner with(cardStyle) makes cardStyle the receiver for the shadow(cornerRadius) call.
    // The shadow is added after fillMaxWidth and before the clip further down, so the clip does
    // not cut it off.
    val modifierWithStyle = with(with(cardStyle) { modifier.fillMaxWidth().shadow(cornerRadius) }) {
        // PrimaryBold gets a Sizes.Border.bold stroke, and Primary and Error get a
        // Sizes.Border.subtle stroke, both in borderSecondary. Any other CardType gets no border.
        // The border also comes before the clip, so its stroke is drawn unclipped.
        when (cardStyle.type) {
            CardType.PrimaryBold -> {
                this.border(
                    BorderStroke(Sizes.Border.bold, LocalColorScheme.current.borderSecondary),
                    RoundedCornerShape(cornerRadius)
                )
            }
            CardType.Primary, CardType.Error -> {
                this.border(
                    BorderStroke(Sizes.Border.subtle, LocalColorScheme.current.borderSecondary),
                    RoundedCornerShape(cornerRadius)
                )
            }
            else -> this
        }
    }.clip(RoundedCornerShape(cornerRadius))
        .background(
            color = LocalColorScheme.current.surfaceInvert,
            shape = RoundedCornerShape(cornerRadius)
        )
        .run { tapAction?.let { clickable(onClick = it) } ?: this }


    // The chain ends with clip, then background, then clickable when tapAction is set, in that
    // order, so the tap ripple stays inside the rounded corners. With a null tapAction the run
    // block returns the chain unchanged and the Column takes no clicks. Content is stacked from
    // the top and aligned to the start edge.
    Column(
        modifier = modifierWithStyle,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content
    )
}


/**
 * Card Item C
 * @param cardData CardData object with info for the Card
 */
@Composable
fun CardView(
    cardData: CardData,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and cardData.modifier is chained after it. BaseCardView
    // then appends fillMaxWidth, shadow and border, so padding in either modifier insets the whole
    // styled card. Only the style, tap action, content and modifier of cardData are read here.
    BaseCardView(
        modifier = modifier.then(cardData.modifier),
        cardStyle = cardData.cardStyle,
        tapAction = cardData.tapAction,
        content = cardData.content
    )

}

/*========================================================
Preview
========================================================*/
@IrobotPreview
@Composable
private fun PreviewCard3TextsBigIconClickable() {
    // Uses the default primaryBoldRoundStyle, which gets the bold border and the small radius. The
    // item has left and right icons and an empty footnote.
    OasisAppTheme {
        CardView(
            cardData = CardData(
                tapAction = { },
                content = {
                    ItemCard1(
                        itemData = ItemData(
                            infoTexts = InfoTextsData(
                                title = "Card title",
                                subtitle = "Card subtitle",
                                footnote = "",
                            ),
                            leftIcon = LeftIconData(Icons.External.Wifi),
                            rightIcon = RightIconData(Icons.Secondary.RefreshOns),
                        ),
                    )
                },
                swipeToDeleteAction = { },
            )
        )
    }
}

@IrobotPreview
@Composable
private fun PreviewCard3TextsBigIconDisabled() {
    // ItemCard1 gets enabled = false and the card uses CardStyle.primaryStyleNoShadow. With no
    // tapAction, BaseCardView adds no clickable modifier.
    OasisAppTheme {
        CardView(
            cardData = CardData(
                content = {
                    ItemCard1(
                        enabled = false,
                        itemData = ItemData(
                            infoTexts = InfoTextsData(
                                title = "Card title",
                                subtitle = "Card subtitle",
                                footnote = "",
                            ),
                            leftIcon = LeftIconData(Icons.External.Wifi),
                            rightIcon = RightIconData(Icons.Secondary.RefreshOns),
                        ),
                    )
                },
                cardStyle = CardStyle.primaryStyleNoShadow
            )
        )
    }
}


@IrobotPreview
@Composable
private fun PreviewCard4TextsBigIconClickable() {
    // Chevron variant whose overText and footnote are empty strings, in the default bold round
    // style with a tap action.
    OasisAppTheme {
        CardView(
            cardData = CardData(
                tapAction = { },
                content = {
                    ItemCard1(
                        itemData = ItemData(infoTexts = InfoTextsData(
                            title = "Card title",
                            subtitle = "Card subtitle",
                            overText = "",
                            footnote = ""
                        ),
                            leftIcon = LeftIconData(Icons.External.CleaningRoutine),
                            rightIcon = RightIconData(Icons.Secondary.Chevron))
                    )
                },
                swipeToDeleteAction = { },
            )
        )
    }
}

@MultiPreview
@Composable
private fun PreviewSmallCard1TextsClickable() {
    // cardData.modifier pads top, start and end by Dimensions.paddingM and clips to
    // Sizes.Radius.small. Because it sits before BaseCardView's chain, the shadow, border and
    // background are all drawn inside that padding.
    OasisAppTheme {
        CardView(
            cardData = CardData(
                content = {
                    ItemCard2(
                        itemData = ItemData(infoTexts = InfoTextsData(title = "Card title"),
                            rightIcon = RightIconData(Icons.Secondary.Chevron))
                    )
                },
                tapAction = {},
                swipeToDeleteAction = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimensions.paddingM, start = Dimensions.paddingM,
                        end = Dimensions.paddingM)
                    .clip(RoundedCornerShape(Sizes.Radius.small)),
                cardStyle = CardStyle.primaryBoldStyle
            ))

    }
}

@IrobotPreview
@Composable
private fun PreviewCard1DisabledTextsClickable() {
    // Disabled item in CardStyle.errorStyle, which BaseCardView draws with the subtle border.
    // enabled reaches only ItemCard1, so the non-null tapAction still makes the card clickable.
    OasisAppTheme {
        CardView(
            cardData = CardData(
                content = {
                    ItemCard1(
                        itemData =
                            ItemData(
                                infoTexts = InfoTextsData(
                                    overText = "Over text",
                                    title = "Card title",
                                    footnote = "Footnote"
                                ),
                                leftIcon = LeftIconData(Icons.External.Wifi),
                                rightIcon = RightIconData(Icons.Secondary.LoadingIos)
                            ),
                        enabled = false
                    )
                },
                tapAction = {},
                swipeToDeleteAction = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimensions.paddingM, start = Dimensions.paddingM,
                        end = Dimensions.paddingM)
                    .clip(RoundedCornerShape(Sizes.Radius.small)),
                cardStyle = CardStyle.errorStyle
            ))
    }

}


@IrobotPreview
@Composable
private fun PreviewCard1TextsClickable() {
    // All four info texts in primaryBoldStyle, with the same inset-and-clip modifier as the
    // previews above.
    OasisAppTheme {
        CardView(
            cardData = CardData(
                content = {
                    ItemCard1(
                        itemData =
                            ItemData(
                                infoTexts = InfoTextsData(
                                    overText = "Over text",
                                    subtitle = "Card subtitle",
                                    title = "Card title",
                                    footnote = "Footnote"
                                ),
                                leftIcon = LeftIconData(Icons.External.Wifi),
                                rightIcon = RightIconData(Icons.Secondary.LoadingIos)
                            ),
                    )
                },
                tapAction = {},
                swipeToDeleteAction = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimensions.paddingM, start = Dimensions.paddingM,
                        end = Dimensions.paddingM)
                    .clip(RoundedCornerShape(Sizes.Radius.small))
                  ,
                cardStyle = CardStyle.primaryBoldStyle))
    }
}

@IrobotPreview
@Composable
private fun PreviewCard2TextsClickable() {
    // cardData.modifier here pads without clipping, so the card's rounded outline comes only from
    // BaseCardView's own clip. With no cardStyle given, it uses the default primaryBoldRoundStyle.
    OasisAppTheme {
        CardView(
            cardData = CardData(
                content = {
                    ItemCard1(
                        itemData =
                            ItemData(
                                infoTexts = InfoTextsData(
                                    title = "Card title",
                                    subtitle = "Card subtitle"
                                ),
                                leftIcon = LeftIconData(Icons.External.Wifi),
                                rightIcon = RightIconData(Icons.Secondary.Chevron)
                            ),
                    )
                },
                tapAction = {},
                swipeToDeleteAction = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimensions.paddingM, start = Dimensions.paddingM,
                        end = Dimensions.paddingM),
            ))
    }
}
