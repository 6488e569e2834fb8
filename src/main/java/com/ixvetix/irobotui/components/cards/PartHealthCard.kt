/*
 * Renders a part-wear card: a header row, a colored wear bar with an optional label, and then
 * either a detail view with a picture item and a button sheet or a compact row of tiny buttons.
 * PartHealthCard unpacks a PartHealthData into PartHealthContent inside BaseCardView.
 * PartHealthContent keeps the expanded flag as remembered state and hands the bar to
 * PartHealthBar, which picks a bar style from the level. The flag is seeded from expandedOnStart
 * on first composition only, and after that only a tap on the header changes it.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.components.bottomsheet.ButtonSheet
import com.ixvetix.irobotui.components.controls.ProgressBar
import com.ixvetix.irobotui.components.controls.ProgressBarStyle
import com.ixvetix.irobotui.components.list.PictureListItem
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.ImageResource

/**
 * Copies every PartHealthData field into PartHealthContent one to one, adding medium padding, so a
 * new field on the data class must also be passed here to take effect.
 */
@Composable
fun PartHealthCard(data: PartHealthData, modifier: Modifier = Modifier) {
    BaseCardView(modifier) {
        PartHealthContent(
            header = data.header,
            level = data.level,
            label = data.label,
            image = data.image,
            imageDescription = data.imageDescription,
            title = data.title,
            content = data.content,
            modifier = Modifier.padding(Sizes.Spacing.M),
            primaryButtonLabel = data.primaryButtonLabel,
            secondaryButtonLabel = data.secondaryButtonLabel,
            primaryButtonAction = data.primaryButtonAction,
            secondaryButtonAction = data.secondaryButtonAction,
            expandedOnStart = data.expandedOnStart,
            collapsable = data.collapsable
        )
    }
}

@Composable
fun PartHealthContent(
    header: String,
    level: Int,
    label: String?,
    image: ImageResource?,
    imageDescription: String,
    title: String,
    content: String,
    modifier: Modifier = Modifier,
    primaryButtonLabel: String? = null,
    secondaryButtonLabel: String? = null,
    primaryButtonAction: (() -> Unit)? = null,
    secondaryButtonAction: (() -> Unit)? = null,
    expandedOnStart: Boolean = true,
    collapsable: Boolean = true
) {
    // remember has no key, so a later change to expandedOnStart does not reset the flag, while the
    // user's toggle survives recomposition.
    val expanded = remember { mutableStateOf(expandedOnStart) }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.S), horizontalAlignment = Alignment.Start) {
        // The header is tappable only when collapsable, so a card that is not collapsable stays in
        // whatever state expandedOnStart gave it.
        Row(
            modifier = if(collapsable) Modifier.clickable {
                expanded.value = !expanded.value
            } else {
                Modifier
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            StyledText(header, textStyle = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.weight(1f))
            if (collapsable) {
                // The chevron is drawn only for collapsable cards; it keeps its upward orientation
                // (0°) when expanded and is turned 180° when collapsed.
                Icon(
                    painterResource(id = R.drawable.ic_chevron_up_accent),
                    contentDescription = "",
                    modifier = Modifier.rotate(if (expanded.value) 0f else 180f)
                )
            }
        }
        // The bar and its label show in both the expanded and collapsed states; only the content
        // below them switches.
        PartHealthBar(level, label)
        if (expanded.value) {
            PictureListItem(image, imageDescription, title = title, content = content)
            // The weighted spacer takes any spare vertical height in the column, which pushes the
            // button sheet to the bottom when the column is taller than its content.
            Spacer(Modifier.weight(1f))
            ButtonSheet(
                primaryButtonLabel = primaryButtonLabel,
                primaryButtonAction = primaryButtonAction,
                secondaryButtonLabel = secondaryButtonLabel,
                secondaryButtonAction = secondaryButtonAction
            )
        } else {
            // In the collapsed state each button appears only if its label is non-null; a button
            // with a label but a null action renders and does nothing when clicked.
            Row(horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.M), verticalAlignment = Alignment.Top) {
                primaryButtonLabel?.let {
                    StyledButton(modifier = Modifier.padding(),
                        label = it,
                        variant = ButtonVariant.primaryTiny,
                        onClick = {
                            primaryButtonAction?.invoke()
                        })
                }
                secondaryButtonLabel?.let {
                    StyledButton(modifier = Modifier.padding(),
                        label = it,
                        variant = ButtonVariant.secondaryTiny,
                        onClick = {
                            secondaryButtonAction?.invoke()
                        })
                }
            }
        }
    }
}

/**
 * Maps the level to a bar style: for example, 85 falls in 80..89 and gives Caution, 95 gives
 * Replace, and 79 still gives Progress.
 */
@Composable
fun PartHealthBar(level: Int, label: String?, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.S), horizontalAlignment = Alignment.Start) {
        ProgressBar(
            percentage = level,
            // Bar style by wear level; values outside 0..100 fall back to Progress
            style = when (level) {
                in (0..79) -> ProgressBarStyle.Progress
                in (80..89) -> ProgressBarStyle.Caution
                in (90..100) -> ProgressBarStyle.Replace
                else -> ProgressBarStyle.Progress
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
        )
        // With a null label, only the bar is drawn and no extra spacing is added below it.
        label?.let {
            StyledText(it, textStyle = MaterialTheme.typography.labelLarge, color = localColorScheme.current.contentSecondary)
        }
    }
}

/**
 * The previews render on a landscape 2340x1080 device spec inside the app theme.
 */
@Preview(device = "spec:width=2340px,height=1080px,orientation=landscape,navigation=buttons", showBackground = true)
@Composable
private fun PreviewPartHealth() {
    OasisAppTheme {
    }
}

@Preview(device = "spec:width=2340px,height=1080px,orientation=landscape,navigation=buttons", showBackground = true)
@Composable
private fun PreviewPartHealthCollapsed() {
    OasisAppTheme {
    }
}

@Preview(device = "spec:width=2340px,height=1080px,orientation=landscape,navigation=buttons", showBackground = true)
@Composable
private fun PreviewPartHealthBar() {
    OasisAppTheme {
    }
}
