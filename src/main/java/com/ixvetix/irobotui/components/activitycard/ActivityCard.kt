/*
 * Renders a tappable activity card for one area, with a header row above a week strip built from
 * the data's days. ActivityCard styles the outer container and places two children:
 * ActivityCardHeader gets the section title and the variant's subtitle, and ActivityWeek gets the
 * days. The header changes its vertical alignment and icon offset depending on whether a subtitle
 * exists. The previews show the card with NoHistory, Cleaned and InProgress variants, all using
 * one shared week from defaultActivityWeek.
 */
package com.ixvetix.irobotui.components.activitycard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.activity
import com.ixvetix.irobotui.elements.icons.vectors.tinyArrow
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.extentions.shadow
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.asStringResource

/**
 * The activity icon and the chevron use the same spacing token but are separate constants, so
 * changing one size does not change the other.
 */
private val ActivityCardIconSize = Sizes.Spacing.M
private val ChevronSize = Sizes.Spacing.M

/**
 * onClick defaults to an empty lambda, but clickable is still applied, so the card is always
 * touchable and shows press feedback even when no handler is passed.
 */
@Composable
fun ActivityCard(
    data: ActivityCardData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val colors = LocalColorScheme.current
    val shape = RoundedCornerShape(Sizes.Radius.Round)

    // Modifier order matters here. The caller's modifier comes first, so its constraints apply
    // outside the card. The shadow comes before clip so the clip does not cut it off. Clip comes
    // before background and clickable, so the fill and the press ripple follow the rounded shape.
    // Padding comes last, so it insets the content while the whole card stays clickable.
    val containerModifier = modifier
        .fillMaxWidth()
        .shadow(
            color = colors.shadowColor,
            borderRadius = Sizes.Radius.Round,
            blurRadius = Sizes.Radius.Small,
            offsetY = 2.dp,
            offsetX = 2.dp
        )
        .clip(shape)
        .background(colors.special.neutral.bg)
        .border(Sizes.Border.Subtle, colors.borderSecondary, shape)
        .clickable(onClick = onClick)
        .padding(Sizes.Spacing.M)


    // spacedBy places a gap of Sizes.Spacing.S between the header and the week strip only, with no
    // gap before or after them.
    Column(
        modifier = containerModifier,
        verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.S)
    ) {
        ActivityCardHeader(data.sectionTitle, data.variant.subtitle)
        // The extra start padding indents the week strip past the card's own Sizes.Spacing.M
        // padding.
        ActivityWeek(data.days, modifier = Modifier.padding(start = Sizes.Spacing.L))
    }
}

/**
 * With a subtitle, the header is two text lines and its parts align to the top. The icon gets a
 * 2dp top pad so it sits level with the title. Without a subtitle, the icon, title and chevron are
 * centered vertically on one line.
 */
@Composable
private fun ActivityCardHeader(
    sectionTitle: StringResource,
    subtitle: StringResource?,
) {
    val colors = LocalColorScheme.current

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = if (subtitle != null) Alignment.Top else Alignment.CenterVertically
    ) {
        // weight(1f) gives this row all the width the chevron does not use, so a long title is
        // squeezed here instead of pushing the chevron off the card.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
            verticalAlignment = if (subtitle != null) Alignment.Top else Alignment.CenterVertically
        ) {
            Icon(
                imageVector = ComposeVectors.FeatureIcons.activity,
                contentDescription = null,
                modifier = Modifier
                    .size(ActivityCardIconSize)
                    .then(if (subtitle != null) Modifier.padding(top = 2.dp) else Modifier),
                tint = colors.contentSecondary
            )

            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                StyledText(
                    text = sectionTitle,
                    textStyle = StyledTypography.Label.S,
                    color = colors.contentSecondary
                )

                // When the subtitle is null, only the label-sized section title is shown, and the
                // column is a single line.
                if (subtitle != null) {
                    StyledText(
                        text = subtitle,
                        textStyle = StyledTypography.Label.L,
                        color = colors.contentPrimary
                    )
                }
            }
        }

        // Both icons are decorative with a null contentDescription. The card's text is the only
        // content that screen readers can announce.
        Icon(
            imageVector = ComposeVectors.TinyIcons.tinyArrow,
            contentDescription = null,
            modifier = Modifier.size(ChevronSize),
            tint = colors.contentSecondary
        )
    }
}

// region Preview

@Preview(
    showBackground = true,
    name = "Activity Cards",
    device = "spec:width=1080px,height=1421px,dpi=440"
)
/**
 * Stacks three cards to compare them: two NoHistory cards with different titles and one Cleaned
 * card that carries a duration string.
 */
@Composable
private fun PreviewActivityCardNoHistory() {
    OasisPreviewTheme {
        Column(
            modifier = Modifier.padding(Sizes.Spacing.M),
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.M)
        ) {
            ActivityCard(
                data = ActivityCardData(
                    sectionTitle = "Floor 1".asStringResource(),
                    variant = ActivityCardVariant.NoHistory,
                    days = previewWeek
                )
            )
            ActivityCard(
                data = ActivityCardData(
                    sectionTitle = "Floor 2".asStringResource(),
                    variant = ActivityCardVariant.NoHistory,
                    days = previewWeek
                )
            )
            ActivityCard(
                data = ActivityCardData(
                    sectionTitle = "Basement".asStringResource(),
                    variant = ActivityCardVariant.Cleaned("1h 02m".asStringResource()),
                    days = previewWeek
                )
            )
        }
    }
}

@Preview(
    showBackground = true,
    name = "Cleaned Today Card",
    device = "spec:width=1080px,height=1421px,dpi=440"
)
@Composable
private fun PreviewActivityCardCleaned() {
    OasisPreviewTheme {
        Column(modifier = Modifier.padding(Sizes.Spacing.M)) {
            ActivityCard(
                data = ActivityCardData(
                    sectionTitle = "Basement".asStringResource(),
                    variant = ActivityCardVariant.Cleaned("1h 02m".asStringResource()),
                    days = previewWeek
                )
            )
        }
    }
}

@Preview(
    showBackground = true,
    name = "Planned Card",
    device = "spec:width=1080px,height=1421px,dpi=440"
)
@Composable
private fun PreviewActivityCardPlanned() {
    OasisPreviewTheme {
        Column(modifier = Modifier.padding(Sizes.Spacing.M)) {
            ActivityCard(
                data = ActivityCardData(
                    sectionTitle = "Floor 2".asStringResource(),
                    variant = ActivityCardVariant.NoHistory,
                    days = previewWeek
                )
            )
        }
    }
}

@Preview(
    showBackground = true,
    name = "InProgress Card",
    device = "spec:width=1080px,height=1421px,dpi=440"
)
@Composable
private fun PreviewActivityCardInProgress() {
    OasisPreviewTheme {
        Column(modifier = Modifier.padding(Sizes.Spacing.M)) {
            // The data is passed by position in the order sectionTitle, variant, days, the same
            // order the other previews use with named arguments.
            ActivityCard(
                data = ActivityCardData("Floor 1".asStringResource(), ActivityCardVariant.InProgress("Cleaning".asStringResource()), previewWeek)
            )
        }
    }
}

/**
 * Built once when the file is initialized and shared by every preview, so all cards show the same
 * days.
 */
private val previewWeek = defaultActivityWeek()

// endregion
