/*
 * Holds one quick-action icon: its image, button variant and click handler, plus a content slot.
 * The default content draws an IconButton at Sizes.Spacing.xl4 with all padding zero. The size is
 * applied after the caller's modifier, so callers can position the icon but not resize it.
 */
package com.ixvetix.irobotui.components.navigation

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.irobotui.util.ImageResource

data class RoutineBuilderQuickIcon(
    val icon: ImageResource,
    val variant: ButtonVariant,
    val onClick: () -> Unit,
    val content: @Composable (Modifier) -> Unit = {
        IconButton(
            modifier = it.size(Sizes.Spacing.xl4),
            iconResource = icon,
            variant = variant,
            onClick = onClick,
            size = Sizes.Spacing.xl4,
            paddingStart = 0.dp,
            paddingEnd = 0.dp,
            paddingTop = 0.dp,
            paddingBottom = 0.dp,
        )
    }
)
