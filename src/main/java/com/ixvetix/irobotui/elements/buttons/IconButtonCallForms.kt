package com.ixvetix.irobotui.elements.buttons

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.util.ImageResource

/**
 * The other call forms of [IconButton] that the screens use: the icon as an [ImageResource] (icon) or
 * a drawable id (iconId or resourceId), the variant as backgroundVariant, the outer padding as horizontalPadding /
 * verticalPadding or contentPadding, startPadding / endPadding / topPadding / bottomPadding or margin, the room between
 * circle and icon as iconPadding or padding (or the icon's own iconSize), the label as text, minWidth / minHeight,
 * enabled and loading.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    icon: ImageResource = ImageResource.None,
    iconId: Int? = null,
    resourceId: Int? = null,
    variant: ButtonVariant? = null,
    backgroundVariant: ButtonVariant? = null,
    size: Dp = 40.dp,
    margin: Dp? = null,
    horizontalPadding: Dp? = null,
    verticalPadding: Dp? = null,
    contentPadding: Dp? = null,
    startPadding: Dp? = null,
    endPadding: Dp? = null,
    topPadding: Dp? = null,
    bottomPadding: Dp? = null,
    iconPadding: Dp? = null,
    iconSize: Dp? = null,
    text: String = "",
    padding: Dp? = null,
    minWidth: Dp = Dp.Unspecified,
    minHeight: Dp = Dp.Unspecified,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) = IconButton(
    modifier = modifier.defaultMinSize(minWidth, minHeight),
    icon = iconId ?: resourceId,
    iconResource = icon,
    size = size,
    iconSize = iconSize ?: (iconPadding ?: padding)?.let { size - it * 2 } ?: 24.dp,
    label = text,
    paddingStart = startPadding ?: horizontalPadding ?: margin ?: 20.dp,
    paddingEnd = endPadding ?: horizontalPadding ?: margin ?: 20.dp,
    paddingTop = topPadding ?: verticalPadding ?: contentPadding ?: margin ?: 20.dp,
    paddingBottom = bottomPadding ?: verticalPadding ?: contentPadding ?: margin ?: 20.dp,
    isEnabled = enabled,
    isLoading = loading,
    onClick = onClick,
    variant = variant ?: backgroundVariant ?: ButtonVariant.primary,
)
