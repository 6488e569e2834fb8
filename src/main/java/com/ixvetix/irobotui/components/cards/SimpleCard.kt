/*
 * Builds a tappable card row with a label, variant-specific supporting content and optional
 * leading and trailing icons. The two public StringResource overloads wrap their Row in a
 * CardData, whose style is picked by isError and whose tap action is onClick, and then hand it to
 * CardItem. The Row's height comes from the variant. Both overloads delegate the text column to
 * ContentColumn, which shows the label and then chooses the secondary content from the variant.
 * The deprecated Int-drawable overload draws its own Row with fixed sizes and has no tap handling.
 */
package com.ixvetix.irobotui.components.cards

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.ArrowForward
import com.ixvetix.irobotui.elements.icons.vectors.Delete
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text

import kotlin.ReplaceWith

/**
 * Preview with unlimited label lines, the default style and a forward-arrow end icon.
 */
@Preview
@Composable
private fun PreviewSimpleCard() {
    OasisAppTheme {
        SimpleCard(
            label = StringResource("Happy Dog"),
            maxLines = Int.MAX_VALUE,
            variant = SimpleCardVariant.Icon(
                StringResource("Tap the dots to find more customization options"),
            ),
            endIcon = ImageResource.Vector(ComposeVectors.GeneralIcons.ArrowForward),
            onClick = {},
    modifier = Modifier,
    showEndIcon = true,
    isError = false
    )
    }
}

/**
 * Preview of the error style, which isError = true switches to CardStyle.errorRoundBigStyle, with
 * the label capped at two lines.
 */
@Preview
@Composable
private fun PreviewSimpleCardContent() {
    OasisAppTheme {
        SimpleCard(
            label = StringResource("Happy Dog"),
            maxLines = 2,
            variant = SimpleCardVariant.Icon(
                StringResource("Tap the dots to find more customization options"),
            ),
            endIcon = ImageResource.Vector(ComposeVectors.GeneralIcons.Delete),
            onClick = {},
    modifier = Modifier,
    showEndIcon = true,
    isError = true
    )
    }
}

/**
 * Preview with a long label and maxLines = 1. The default TextOverflow.Clip cuts the text at the
 * edge rather than showing an ellipsis.
 */
@Preview
@Composable
private fun PreviewSimpleCardOneLineContent() {
    OasisAppTheme {
        SimpleCard(
            label = StringResource("Clean times per day: 3 / Clean times per day: 3 / Clean times per day: 3"),
            maxLines = 1,
            variant = SimpleCardVariant.Icon(
                StringResource("Tap the dots to find more customization options"),
            ),
            endIcon = ImageResource.Vector(ComposeVectors.GeneralIcons.Delete),
            onClick = {},
    modifier = Modifier,
    showEndIcon = true,
    isError = false
    )
    }
}

/**
 * Card with a label, variant content and a configurable trailing icon but no leading icon. The
 * caller's modifier goes to CardItem, not to the inner Row, so it sizes and positions the whole
 * card. overflow and maxLines apply only to the label, not to the subtext.
 */
@Composable
fun SimpleCard(
    label: StringResource,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    variant: SimpleCardVariant,
    endIcon: ImageResource = ImageResource.Vector(ComposeVectors.GeneralIcons.Delete),
    showEndIcon: Boolean = true,
    isError: Boolean = false,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Only the style and tap action differ between the normal and error states; the content lambda
    // is the same in both.
    val cardData = CardData(
        cardStyle = if (isError) CardStyle.errorRoundBigStyle else CardStyle.primaryBoldRoundBigStyle,
        tapAction = onClick
    ) {
        // variant.height fixes the row height, so a label allowed many lines can be clipped
        // vertically by this bound.
        Row(
            Modifier
                .height(variant.height)
                .padding(horizontal = Sizes.Spacing.L),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ContentColumn(
                label = label,
                variant = variant,
                overflow = overflow,
                maxLines = maxLines
            )
            // The end icon is decorative, so it has a null contentDescription, and it is tinted
            // with the theme's primary action colour whatever endIcon is passed.
            if (showEndIcon) {
                Icon(
                    painter = painter(endIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Sizes.Spacing.L)
                        .align(Alignment.CenterVertically),
                    tint = LocalColorScheme.current.action.primary
                )
            }
        }
    }
    CardItem(cardData = cardData, modifier = modifier)
}

/**
 * Card with a leading icon whose form depends on the variant, and a fixed forward-arrow trailing
 * icon. The label is passed with ContentColumn's defaults, which are Clip and unlimited lines.
 */
@Composable
fun SimpleCard(
    label: StringResource,
    icon: ImageResource,
    variant: SimpleCardVariant,
    modifier: Modifier = Modifier,
    showArrow: Boolean = true,
    isError: Boolean = false,
    onClick: () -> Unit = {}
) {
    val cardData = CardData(
        cardStyle = if (isError) CardStyle.errorRoundBigStyle else CardStyle.primaryBoldRoundBigStyle,
        tapAction = onClick
    ) {
        Row(
            Modifier
                .height(variant.height)
                .padding(horizontal = Sizes.Spacing.L),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Icon variant draws a plain image that carries the label as its accessibility
            // description. Every other variant gets a tappable IconButton instead.
            when (variant) {
                is SimpleCardVariant.Icon -> {
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(Sizes.Spacing.L),
                        painter = painter(icon),
                        contentDescription = text(label)
                    )
                }

                else -> {
                    // The button calls the same onClick as the whole card. A tap on the button and
                    // a tap elsewhere on the card therefore run the same action. All four paddings
                    // are zeroed so the button takes no more space than the plain image would.
                    IconButton(
                        modifier = Modifier,
                        iconResource = icon,
                        paddingStart = 0.dp,
                        paddingEnd = 0.dp,
                        onClick = onClick,
                        variant = ButtonVariant.tertiaryTiny,
                        paddingTop = 0.dp,
                        paddingBottom = 0.dp
                    )
                }
            }
            // The start padding separates the text from the leading icon. The first overload has
            // no leading icon, so it omits this padding.
            ContentColumn(
                label = label,
                variant = variant,
                modifier = Modifier.padding(start = Sizes.Spacing.M)
            )
            // Unlike endIcon in the first overload, the trailing icon here cannot be changed and
            // is always ArrowForward.
            if (showArrow) {
                Icon(
                    painter = painter(
                        ImageResource.Vector(ComposeVectors.GeneralIcons.ArrowForward)
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Sizes.Spacing.L)
                        .align(Alignment.CenterVertically),
                    tint = LocalColorScheme.current.action.primary
                )
            }
        }
    }
    CardItem(cardData = cardData, modifier = modifier)
}


/**
 * Older API that takes raw drawable ids and strings and has no click handler. The ReplaceWith
 * expression maps the calls onto the StringResource overload with the Default variant.
 */
@Composable
@Deprecated(
    message = "Use SimpleCard with StringResource instead",
    replaceWith = ReplaceWith(
        expression = "SimpleCard(label = StringResource(label), icon = ImageResource(icon), variant = SimpleCardVariant.Default, modifier = Modifier, showArrow = true, isError = false, onClick = {})",
        imports = [
            "com.ixvetix.irobotui.util.StringResource",
            "com.ixvetix.irobotui.util.ImageResource",
            "com.ixvetix.irobotui.components.cards.SimpleCardVariant",
            "androidx.compose.ui.Modifier"
        ]
    )
)
fun SimpleCard(
    @DrawableRes icon: Int,
    iconSize: Dp = 24.dp,
    label: String,
    subText: String = "",
    isEnabled: Boolean = true,
    @DrawableRes endIcon: Int? = R.drawable.ic_arrow_forward
) {

    // clip runs before padding, so the rounded 12.dp corners apply to the outer bounds. The height
    // is 56.dp for a label alone and 80.dp when subText is non-empty, which leaves room for the
    // second text line.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .padding(
                horizontal = 24.dp,
            )
            .fillMaxWidth()
            .height(
                if (subText.isEmpty()) 56.dp else 80.dp
            )
        ,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon's content description joins label and subText with no separator. When
            // disabled, the icon is drawn at half opacity.
            Image(
                painter = painterResource(id = icon),
                contentDescription = label + subText,
                modifier = Modifier
                    .size(iconSize)
                    .alpha(
                        if (isEnabled) 1f else .5f
                    )
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Color.Unspecified lets StyledText fall back to its own default colour when
                // enabled. When disabled, the theme's disabled content colour is used.
                StyledText(
                    text = label,
                    textStyle = MaterialTheme.typography.labelLarge,
                    color = if (isEnabled) Color.Unspecified else LocalColorScheme.current.contentDisabled
                )
                if (subText.isNotEmpty()) {
                    StyledText(
                        text = subText,
                        textStyle = MaterialTheme.typography.bodySmall,
                        color = if (isEnabled) LocalColorScheme.current.contentSecondary else LocalColorScheme.current.contentDisabled,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
            // The weighted spacer takes up the width left over, which pushes the end icon to the
            // far end of the row.
            Spacer(modifier = Modifier.weight(1f).fillMaxHeight())
            // Passing null for endIcon drops the trailing icon. The default is the drawable
            // forward arrow, and its tint also follows isEnabled.
            if (endIcon != null) {
                Icon(
                    painter = painterResource(id = endIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (isEnabled) LocalColorScheme.current.actionPrimary else LocalColorScheme.current.contentDisabled
                )
            }
        }
    }
}

/**
 * Extension on RowScope so the column can use weight(1f). It then fills whatever width the leading
 * and trailing icons leave, and the trailing icon stays at the row's end. Any modifier passed in
 * is chained before the weight.
 */
@Composable
private fun RowScope.ContentColumn(
    label: StringResource,
    variant: SimpleCardVariant,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalColorScheme.current
    Column(
        modifier = modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.Xs),
        horizontalAlignment = Alignment.Start
    ) {
        // A label equal to StringResource.None is skipped entirely, so the column shows only the
        // variant content and the Xs spacing leaves no empty gap.
        if(label != StringResource.None) {
            StyledText(
                label,
                StyledTypography.Label.L,
                color = colorScheme.content.primary,
                maxLines=maxLines,
                overflow=overflow
            )
        }

        // WithTime and WithMode render their own composables from the variant's payload. Icon and
        // Button both fall back to a plain secondary-colour subtext line.
        when (variant) {
            is SimpleCardVariant.WithTime -> DaysIndicator(variant.subtext, Modifier)
            is SimpleCardVariant.WithMode -> CleaningMode(variant.data, Modifier)
            is SimpleCardVariant.Icon, is SimpleCardVariant.Button -> SubtextText(variant.subtext)
        }
    }
}

/**
 * Renders nothing when subtext is StringResource.None. Otherwise it resolves the resource to text
 * and draws it in the small body style.
 */
@Composable
private fun SubtextText(subtext: StringResource) {
    if(subtext != StringResource.None) {
        StyledText(
            text(subtext),
            StyledTypography.Body.S,
            color = LocalColorScheme.current.content.secondary
        )
    }
}
