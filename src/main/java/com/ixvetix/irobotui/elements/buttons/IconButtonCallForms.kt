package com.ixvetix.irobotui.elements.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The other call form of [IconButton] that the map controls use: the icon as resourceId, the
 * start and end paddings as startPadding and endPadding, the top and bottom paddings as
 * contentPadding, and iconPadding as padding inside the given modifier.
 */
@Composable
fun IconButton(
    resourceId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: Dp = 20.dp,
    iconPadding: Dp = 0.dp,
    startPadding: Dp = 20.dp,
    endPadding: Dp = 20.dp,
    variant: ButtonVariant = ButtonVariant.primary,
) = IconButton(
    modifier = modifier.padding(iconPadding),
    icon = resourceId,
    paddingStart = startPadding,
    paddingEnd = endPadding,
    paddingTop = contentPadding,
    paddingBottom = contentPadding,
    onClick = onClick,
    variant = variant,
)
