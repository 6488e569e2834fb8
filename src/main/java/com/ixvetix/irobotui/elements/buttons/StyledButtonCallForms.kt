package com.ixvetix.irobotui.elements.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

/**
 * The other call forms of [StyledButton] that the screens use: the label as text, buttonText or
 * title (or as a string resource: value, buttonLabel, content, textResource), the variant as
 * buttonVariant, type or widthMode, enabled or isEnabled, the loading state as loading, isInProgress or
 * isIconLoading, the icon as iconRes, startIcon or leadingImage.
 */
@Composable
fun StyledButton(
    text: String? = null,
    modifier: Modifier = Modifier.padding(20.dp),
    buttonText: String? = null,
    title: String? = null,
    value: StringResource? = null,
    buttonLabel: StringResource? = null,
    content: StringResource? = null,
    textResource: StringResource? = null,
    variant: ButtonVariant? = null,
    buttonVariant: ButtonVariant? = null,
    type: ButtonVariant? = null,
    widthMode: ButtonVariant? = null,
    enabled: Boolean = true,
    isEnabled: Boolean? = null,
    isLoading: Boolean? = null,
    loading: Boolean? = null,
    isInProgress: Boolean? = null,
    isIconLoading: Boolean? = null,
    icon: Int? = null,
    iconRes: Int? = null,
    startIcon: Int? = null,
    leadingImage: ImageResource = ImageResource.None,
    iconSize: Dp = Sizes.Spacing.L,
    contentDescription: String? = null,
    onClick: () -> Unit = {},
) = StyledButton(
    modifier = contentDescription?.let { description -> modifier.semantics { this.contentDescription = description } }
        ?: modifier,
    icon = icon ?: iconRes ?: startIcon,
    iconSize = iconSize,
    iconResource = leadingImage,
    label = text ?: buttonText ?: title ?: "",
    labelRes = value ?: buttonLabel ?: content ?: textResource ?: StringResource.None,
    isEnabled = isEnabled ?: enabled,
    variant = variant ?: buttonVariant ?: type ?: widthMode ?: ButtonVariant.primaryMaxWidth,
    isLoading = isLoading ?: loading ?: isInProgress ?: isIconLoading ?: false,
    onClick = onClick,
)
