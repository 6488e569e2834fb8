/*
 * Renders a tappable card whose row holds a leading icon, a text column and an optional trailing
 * arrow, all chosen by the sealed SimpleCardVariant. SimpleCardStub picks the card style, wraps
 * the row in CardData and hands it to CardItem. Inside the row, ContentColumn fills the width
 * between the leading and trailing elements. It shows the title and then one element that depends
 * on the variant. SubtextText is that element for both the Icon and Button variants. The preview
 * only opens the app theme.
 */
package com.ixvetix.primeui.modules.myhome.components.missionhistorylink.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.components.AnimatedStubForContent
import com.ixvetix.irobotui.components.cards.CardData
import com.ixvetix.irobotui.components.cards.CardItem
import com.ixvetix.irobotui.components.cards.CardStyle
import com.ixvetix.irobotui.components.cards.DaysIndicator
import com.ixvetix.irobotui.components.cards.CleaningMode
import com.ixvetix.irobotui.components.cards.SimpleCardVariant
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.arrowForward
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text
import com.ixvetix.irobotui.util.StringResource

/**
 * Shared stub for SimpleCard variants.
 * Renders a row with a leading icon (or icon button), a title and subtext, and an optional trailing arrow-forward icon.
 *
 * Uses [CardItem] with the primary bold (or error) round big style.
 *
 * @param icon Icon on the left.
 * @param variant The content variant (WithTime, WithMode, Icon, Button).
 * @param modifier Modifier for the card.
 * @param showArrow Whether to show the trailing arrow-forward icon.
 * @param isError If true, uses error card style.
 * @param onClick Callback when the card is clicked.
 */
@Composable
fun SimpleCardStub(
    icon: ImageResource,
    variant: SimpleCardVariant,
    modifier: Modifier = Modifier,
    showArrow: Boolean = true,
    isError: Boolean = false,
    onClick: () -> Unit = {},
) {
    // An error card replaces the primary bold style entirely; both styles are the round big shape,
    // so only isError changes how the card looks.
    val cardStyle = if (isError) CardStyle.errorRoundBigStyle else CardStyle.primaryBoldRoundBigStyle
    CardItem(
        cardData = CardData(
            cardStyle = cardStyle,
            tapAction = onClick,
            content = {
                Row(
                    modifier = Modifier
                        .height(variant.height)
                        .padding(horizontal = Sizes.Spacing.L, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only the Icon variant gets a plain Image with no click handling. WithTime,
                    // WithMode and Button all get an IconButton with zero padding and zero minimum
                    // size. That button receives the same onClick as the card's tapAction, so both
                    // targets invoke one callback.
                    when (variant) {
                        is SimpleCardVariant.Icon -> {
                            Image(
                                painter = painter(icon),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .size(Sizes.Spacing.L),
                            )
                        }
                        else -> {
                            IconButton(
                                modifier = Modifier,
                                icon = icon,
                                horizontalPadding = 0.dp,
                                verticalPadding = 0.dp,
                                onClick = onClick,
                                variant = ButtonVariant.tertiaryTiny,
                                minWidth = 0.dp,
                                minHeight = 0.dp,
                            )
                        }
                    }
                    // The label is always StringResource.None here. The title text, and whether
                    // the column centres its content, therefore depend only on what text() returns
                    // for None.
                    ContentColumn(
                        label = StringResource.None,
                        variant = variant,
                        modifier = Modifier.padding(start = Sizes.Spacing.M),
                    )
                    // The arrow comes after ContentColumn, which takes weight(1f). The column
                    // absorbs the free width, so the arrow sits at the row's end edge. The colour
                    // scheme is read only when the arrow is actually drawn.
                    if (showArrow) {
                        val colorScheme = LocalColorScheme.current
                        Icon(
                            painter = painter(
                                ImageResource.Vector(vector = ComposeVectors.GeneralIcons.arrowForward),
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(Sizes.Spacing.L)
                                .align(Alignment.CenterVertically),
                            tint = colorScheme.action.primary,
                        )
                    }
                }
            },
        ),
        modifier = modifier,
    )
}

/**
 * The RowScope receiver is required so the column can call weight() and share leftover row width
 * with its siblings.
 */
@Composable
private fun RowScope.ContentColumn(
    label: StringResource,
    variant: SimpleCardVariant,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalColorScheme.current

    // The title is resolved once and reused for two jobs: choosing the vertical arrangement and
    // supplying the StyledText content.
    val titleText = text(label)

    Column(
        modifier = modifier.weight(1f),
        verticalArrangement = if (titleText.isBlank()) {
            Arrangement.Center
        } else {
            Arrangement.spacedBy(Sizes.Spacing.Xs)
        },
        horizontalAlignment = Alignment.Start,
    ) {
        AnimatedStubForContent {
            StyledText(
                text = titleText,
                style = StyledTypography.Label.l,
                modifier = Modifier.padding(end = Sizes.Spacing.L),
                color = colorScheme.content.primary,
            )
        }
        // Each of the four variants decides what sits under the title. WithTime passes its subtext
        // to DaysIndicator, and WithMode passes its data to CleaningMode. Icon and Button both
        // fall back to SubtextText.
        when (variant) {
            is SimpleCardVariant.WithTime -> {
                DaysIndicator(
                    text = variant.subtext,
                    modifier = Modifier,
                )
            }
            is SimpleCardVariant.WithMode -> {
                CleaningMode(
                    data = variant.data,
                    modifier = Modifier,
                )
            }
            is SimpleCardVariant.Icon -> {
                SubtextText(subtext = variant.subtext)
            }
            is SimpleCardVariant.Button -> {
                SubtextText(subtext = variant.subtext)
            }
        }
    }
}

/** Subtext under the title when no [DaysIndicator] or [com.ixvetix.irobotui.components.cards.CleaningMode] is shown. */
@Composable
private fun SubtextText(subtext: StringResource) {
    // The top padding adds to the column's spacedBy gap. With a non-blank title, the space above
    // the subtext is Xs from the arrangement plus Xs from this padding, which is 2×Xs.
    // DaysIndicator and CleaningMode get only the single Xs gap.
    StyledText(
        text = text(subtext),
        style = StyledTypography.Body.s,
        modifier = Modifier.padding(top = Sizes.Spacing.Xs),
        color = LocalColorScheme.current.content.secondary,
    )
}

@Preview
@Composable
private fun PreviewSimpleCardContent() {
    // The theme block has no content, so this preview draws nothing from this file.
    OasisAppTheme {
    }
}
