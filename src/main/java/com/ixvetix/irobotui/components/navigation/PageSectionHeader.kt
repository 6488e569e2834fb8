/*
 * Builds a section header row: a full-width, fixed-height box with the title at the start in the
 * secondary content colour and, if given, a trailing slot at the end. LearnMoreButton is a
 * clickable icon sized to fit that slot. The preview stacks one header with the button and one
 * without.
 */
package com.ixvetix.irobotui.components.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.learnMoreFAQ
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text
import com.ixvetix.irobotui.util.StringResource

@Composable
fun PageSectionHeader(
    title: StringResource,
    modifier: Modifier = Modifier,
    trailingButton: @Composable (() -> Unit)? = null
) {
    // Padding is applied after height, so the bottom xs comes out of the xl − xs total. Both
    // children are then centred in the remaining xl − 2·xs band.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxWidth()
            .height(Sizes.Spacing.xl - Sizes.Spacing.xs)
            .padding(bottom = Sizes.Spacing.xs)
    ) {
        StyledText(
            title.text(),
            StyledTypography.bodyL,
            Modifier.align(Alignment.CenterStart),
            color = LocalColorScheme.current.contentSecondary
        )

        // A null trailingButton emits no end box at all, so the title is the only child. The slot
        // is fixed at Spacing.l, which constrains whatever the lambda draws to that square.
        if (trailingButton != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(Sizes.Spacing.l)
            ) {
                trailingButton()
            }
        }

    }
}

@Composable
fun LearnMoreButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val learnMoreIcon: Painter = painter(ImageResource.Vector(ComposeVectors.GeneralIcons.learnMoreFAQ))

    // The icon is Spacing.l square and the unbounded ripple has radius Spacing.l. The ripple
    // therefore spreads to twice the icon's width, past its edges. The remembered interaction
    // source survives recomposition. onClick defaults to a no-op.
    Image(
        painter = learnMoreIcon,
        contentDescription = "",
        modifier = modifier
            .size(Sizes.Spacing.l)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, radius = Sizes.Spacing.l),
                onClick = { onClick() }
            ),
    )
}

@Preview
@Composable
private fun PageSectionHeaderPreview() =
    OasisPreviewTheme {
        Column(verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.xs)) {
            // Only the first header passes a trailing button, so the preview shows both the
            // slotted and empty layouts.
            PageSectionHeader(title = "Scheduled clean".text, trailingButton = { LearnMoreButton() })
            PageSectionHeader(title = "Region and room settings".text)
        }
    }
