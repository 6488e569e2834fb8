/*
 * Renders a strip of map controls whose layout depends on the MapIconsType variant: quick start
 * tiles in a row (or one list item for a lone vacuum-only tile), a row of music icon buttons, a Do
 * Not Disturb list item, or a pair of icon buttons. QS and Dnd clicks are routed through the
 * type's own onClick, while Music and TwoButtons hand each IconButtonData's onClick directly to
 * its button. The only state kept is the remembered click lambdas. The internal mock values hold
 * sample data for each variant.
 */
package com.ixvetix.irobotui.components.spaceoverviewcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.components.lists.ListItemForward
import com.ixvetix.irobotui.components.lists.ListItemForwardData
import com.ixvetix.irobotui.components.quickstart.QuickStartData
import com.ixvetix.irobotui.components.quickstart.QuickStartElement
import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.closeX
import com.ixvetix.irobotui.elements.icons.vectors.pause
import com.ixvetix.irobotui.elements.icons.vectors.skip
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

/**
 * Zero is passed to all four padding parameters of every IconButton drawn here.
 */
private val ICON_BUTTON_PADDING = 0.dp

/**
 * Sample QS value with three quick starts; because it holds more than one entry it takes the Row
 * branch rather than the single-item list branch, and its second tile is disabled.
 */
internal val mapIconsMockQS = MapIconsType.QS(
    listOf(
        QuickStartData(
            type = QuickStartType.mopOnly, title = StringResource.Value("Light"), subtitle = StringResource.Value("All Rooms")
        ), QuickStartData(
            type = QuickStartType.vacuumOnly,
            title = StringResource.Value("Standard"),
            subtitle = StringResource.Value("All Rooms"),
            enabled = false
        ), QuickStartData(
            type = QuickStartType.addNew, title = StringResource.Value("New\nRoutine"), subtitle = StringResource.None
        )
    )
)

/**
 * Sample Music value: the first button (pause) gets the primary variant and the other two
 * secondary, with skip disabled.
 */
internal val mapIconsMockMusic = MapIconsType.Music(
    listOf(
        IconButtonData(icon = ImageResource.Vector(ComposeVectors.GeneralIcons.pause), onClick = {}),
        IconButtonData(icon = ImageResource.Vector(ComposeVectors.GeneralIcons.skip), enabled = false, onClick = {}),
        IconButtonData(icon = ImageResource.Vector(ComposeVectors.GeneralIcons.closeX), onClick = {})
    )
)

/**
 * Sample Dnd value wrapping a quick start list item.
 */
internal val mapIconsMockDnd = MapIconsType.Dnd(
    ListItemForwardData.QuickStart(
        title = StringResource.Value("Do Not Disturb"),
        subtitle = StringResource.Value("22 min remaining"),
        type = QuickStartType.dnd
    )
)

/**
 * Sample TwoButtons value; the trailing lambda on each IconButtonData supplies its onClick.
 */
internal val mapIconsMockTwoButtons = MapIconsType.TwoButtons(
    IconButtonData(ImageResource.Vector(ComposeVectors.GeneralIcons.pause)) {},
    IconButtonData(ImageResource.Vector(ComposeVectors.GeneralIcons.closeX)) {})

/**
 * The caller's modifier goes to the outer container of each branch: the Box, the Row, or the Dnd
 * list item.
 */
@Composable
fun MapIcons(type: MapIconsType, modifier: Modifier = Modifier) {
    when (type) {
        is MapIconsType.QS -> {

            // A single vacuum-only quick start is shown as a list item instead of a row of elements
            if (type.icons.size == 1 && type.icons[0].type == QuickStartType.vacuumOnly) {
                // The Box fills the available space, but the list item inside is aligned TopCenter
                // and inset horizontally by Sizes.Spacing.l on each side.
                Box(
                    modifier = modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Remembered with type as the key, so the lambda is rebuilt only when a
                    // different type instance arrives; it always reports index 0 because this
                    // branch holds exactly one item.
                    val onClick = remember(type) { { type.onClick(0) } }
                    // The item's title, subtitle and type are copied into a
                    // ListItemForwardData.QuickStart, and its enabled flag is passed separately.
                    val icon = type.icons[0]
                    ListItemForward(
                        data = ListItemForwardData.QuickStart(
                            title = icon.title, subtitle = icon.subtitle, type = icon.type
                        ),
                        modifier = Modifier.padding(horizontal = Sizes.Spacing.l)
                            .align(Alignment.TopCenter).clickable(onClick = onClick),
                        enabled = icon.enabled,
                        forwardIcon = ImageResource.None,
                    )
                }
            } else {
                // Tiles are spaced by Sizes.Spacing.s; an empty icons list yields an empty Row.
                Row(
                    modifier = modifier,
                    horizontalArrangement = Arrangement.Absolute.spacedBy(Sizes.Spacing.s),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each tile gets its own lambda bound to its index, keyed on type and index;
                    // for example, tapping the third tile calls type.onClick(2).
                    type.icons.forEachIndexed { index, data ->
                        val onClick = remember(type, index) { { type.onClick(index) } }
                        QuickStartElement(data, modifier = Modifier.clickable(onClick = onClick))
                    }
                }
            }
        }

        is MapIconsType.Music -> Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Absolute.spacedBy(Sizes.Spacing.m),
            verticalAlignment = Alignment.Top
        ) {
            // Only index 0 gets the primary variant, so for the music mock pause is primary while
            // skip and closeX are secondary; every button has size Sizes.Spacing.xl4.
            type.icons.forEachIndexed { index, data ->

                com.ixvetix.irobotui.elements.buttons.IconButton(
                    iconResource = data.icon,
                    paddingStart = ICON_BUTTON_PADDING,
                    paddingEnd = ICON_BUTTON_PADDING,
                    paddingTop = ICON_BUTTON_PADDING,
                    paddingBottom = ICON_BUTTON_PADDING,
                    variant = if (index == 0) ButtonVariant.primary else ButtonVariant.secondary,
                    onClick = data.onClick,
                    isEnabled = data.enabled,
                    size = Sizes.Spacing.xl4
                )
            }
        }

        is MapIconsType.Dnd -> {
            // Dnd taps call type.onClick with no arguments; the lambda is remembered per type
            // instance.
            val onClick = remember(type) { { type.onClick() } }
            ListItemForward(
                data = type.item, modifier = modifier.clickable(onClick = onClick), forwardIcon = ImageResource.None
            )
        }

        is MapIconsType.TwoButtons -> {
            // The first button is always primary and the second always secondary, using the same m
            // spacing and xl4 size as the Music branch.
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Absolute.spacedBy(Sizes.Spacing.m),
                verticalAlignment = Alignment.Top
            ) {
                IconButton(
                    iconResource = type.first.icon,
                    paddingStart = ICON_BUTTON_PADDING,
                    paddingEnd = ICON_BUTTON_PADDING,
                    paddingTop = ICON_BUTTON_PADDING,
                    paddingBottom = ICON_BUTTON_PADDING,
                    variant = ButtonVariant.primary,
                    size = Sizes.Spacing.xl4,
                    onClick = type.first.onClick,
                    isEnabled = type.first.enabled,
                )
                IconButton(
                    iconResource = type.second.icon,
                    paddingStart = ICON_BUTTON_PADDING,
                    paddingEnd = ICON_BUTTON_PADDING,
                    paddingTop = ICON_BUTTON_PADDING,
                    paddingBottom = ICON_BUTTON_PADDING,
                    variant = ButtonVariant.secondary,
                    size = Sizes.Spacing.xl4,
                    onClick = type.second.onClick,
                    isEnabled = type.second.enabled,
                )
            }
        }
    }
}

/**
 * Preview with a single disabled mop-only quick start; since it is not vacuumOnly, it takes the
 * Row branch and shows one tile.
 */
@Composable
private fun MapIconsPreview() = OasisPreviewTheme {
    MapIcons(
        type = MapIconsType.QS(
            listOf(
                QuickStartData(
                    type = QuickStartType.mopOnly,
                    title = StringResource.Value("Few Areas"),
                    subtitle = StringResource.Value("2 selected"),
                    enabled = false,
                )
            )
        )
    )
}
