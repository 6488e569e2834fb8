package com.ixvetix.irobotui.components.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The base row view for iRobot SDS components.
 *
 * `RowView` displays content in a row, with support for an optional icon,
 * title, subtitle, badge, accessory icon, and a tap action.
 *
 *  - Parameters:
 *    - modifier: The modifier applied to the outer container of the row.
 *    - icon: An optional icon to display at the beginning of the row.
 *    - afterIconPadding: The horizontal padding to add after the icon, if an icon is used.
 *    - iconName: An optional icon name.
 *    - title: An optional title string displayed as a `Text` composable.
 *    - subtitle: An optional subtitle string displayed as a `Text` composable.
 *    - badge: An optional painter for a badge on the row.
 *    - accessoryIcon: An optional icon to display at the end of the row.
 *    - alignment : The vertical alignment of the row, defaults to `CenterVertically`
 *    - accessoryAction: An optional function to perform when the accessory icon is tapped.
 *
 */
data class RowView(
    val modifier: Modifier = Modifier,
    val icon: Painter? = null,
    val afterIconPadding: Dp = 0.dp,
    val iconName: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val badge: Painter? = null,
    val accessoryIcon: Painter? = null,
    val alignment: Alignment.Vertical = Alignment.CenterVertically,
    val accessoryAction: (() -> Unit)? = null
) {
    /**
     * Chooses the stacked layout only when horizontalSizeClass is 1 and dynamicTypeSize is above
     * 3. For example, class 1 with size 4 stacks, while class 1 with size 3, or class 2 with any
     * size, uses the horizontal Row.
     */
    @Composable
    fun Body(
        isEnabled: Boolean,
        dynamicTypeSize: Int,
        horizontalSizeClass: Int
    ) {
        // The 16.dp padding is chained after the caller's modifier, so it adds inset inside
        // whatever size or background the caller set.
        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Check for the condition under which the view should be stacked vertically.
            if (horizontalSizeClass == 1 && dynamicTypeSize > 3) {
                // A disabled row draws at half opacity in both layouts, and its accessory button
                // takes no taps. This stacked branch applies neither afterIconPadding nor alignment.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(if (isEnabled) 1.0f else 0.5f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Display the icon if available.
                    if (icon != null) {
                        Icon(painter = icon, contentDescription = "Icon")
                    }

                    // Display the title if available.
                    if (title != null) {
                        Text(
                            text = title,
                            style = MaterialTheme.typography.labelLarge
                        )
                    }

                    // Display the subtitle if available.
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    // Display the badge if available.
                    if (badge != null) {
                        Icon(painter = badge, contentDescription = "Icon")
                    }

                    // Display the accessory icon if available, in a button when it has an action.
                    if (accessoryIcon != null) {
                        if (accessoryAction != null) {
                            Button(onClick = accessoryAction, enabled = isEnabled) {
                                Icon(accessoryIcon, contentDescription = "Icon")
                            }
                        } else {
                            Icon(painter = accessoryIcon, contentDescription = "Icon")
                        }
                    }
                }
            } else {
                Row(
                    modifier = Modifier.alpha(if (isEnabled) 1.0f else 0.5f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = alignment
                ) {
                    // Display the icon if available.
                    if (icon != null) {
                        // This pins the icon to the top regardless of the row's alignment, so it
                        // stays level with the title when the text wraps onto several lines.
                        Icon(
                            painter = icon,
                            contentDescription = "Icon",
                            modifier = Modifier.align(Alignment.Top)
                        )
                    }

                    // displays title and subtitle vertically
                    Column(
                        modifier = Modifier.padding(start = afterIconPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // When both title and subtitle are null, this column stays empty but still
                        // takes afterIconPadding of width.
                        if (title != null) {
                            Text(
                                text = title,
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                        if (subtitle != null) {
                            Text(
                                text = subtitle,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }

                    // This pushes the badge to the trailing edge.
                    Spacer(modifier = Modifier.weight(1f))

                    // Display the badge if available.
                    if (badge != null) {
                        // The spacer before this takes all leftover width, so the badge and
                        // accessory sit together at the trailing edge.
                        Icon(painter = badge, contentDescription = "Icon")
                    }

                    // Decide if the accessory has an action.
                    if (accessoryAction != null) {
                        // The button is tappable whenever accessoryAction is set and the row is
                        // enabled, even if accessoryIcon is null and the button has no content.
                        Button(onClick = accessoryAction, enabled = isEnabled) {
                            if (accessoryIcon != null) {
                                Icon(accessoryIcon, contentDescription = "Icon")
                            }
                        }
                    } else {
                        // If no action is provided, display the accessory icon normally.
                        if (accessoryIcon != null) {
                            Icon(painter = accessoryIcon, contentDescription = "Icon")
                        }
                    }
                }
            }
        }
    }
}
