package com.ixvetix.irobotui.elements.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.ixvetix.irobotui.util.StringResource

/**
 * The other call forms of [StyledText] that the screens use: the text style under the names style,
 * typography, styledTypography, config or variant, the colour as textColor, the weight as weight and
 * the content description as accessibilityLabel. autoSize fits the text to its bounds.
 */
@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle? = null,
    typography: TextStyle? = null,
    styledTypography: TextStyle? = null,
    config: TextStyle? = null,
    variant: TextStyle? = null,
    color: Color = Color.Unspecified,
    textColor: Color? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    fontWeight: FontWeight? = null,
    weight: FontWeight? = null,
    accessibilityLabel: String? = null,
    autoSize: Boolean = false,
    textCase: TextCase? = null,
) = StyledText(
    text = text,
    textCase = textCase,
    textStyle = style ?: typography ?: styledTypography ?: config ?: variant ?: LocalTextStyle.current,
    modifier = modifier,
    textAlign = textAlign,
    color = textColor ?: color,
    maxLines = maxLines,
    overflow = overflow,
    fontWeight = fontWeight ?: weight,
    contentDescription = accessibilityLabel,
    fitSize = autoSize,
)

/**
 * [StyledText] of a [StringResource] in the same call forms, the text also under the names
 * resource, resourceText, textKey, stringRes, content or value.
 */
@Composable
fun StyledText(
    text: StringResource? = null,
    modifier: Modifier = Modifier,
    resource: StringResource? = null,
    resourceText: StringResource? = null,
    textKey: StringResource? = null,
    stringRes: StringResource? = null,
    content: StringResource? = null,
    value: StringResource? = null,
    style: TextStyle? = null,
    typography: TextStyle? = null,
    styledTypography: TextStyle? = null,
    config: TextStyle? = null,
    variant: TextStyle? = null,
    color: Color = Color.Unspecified,
    textColor: Color? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    fontWeight: FontWeight? = null,
    weight: FontWeight? = null,
) = StyledText(
    text = text ?: resource ?: resourceText ?: textKey ?: stringRes ?: content ?: value ?: StringResource.None,
    textStyle = style ?: typography ?: styledTypography ?: config ?: variant ?: LocalTextStyle.current,
    modifier = modifier,
    textAlign = textAlign,
    color = textColor ?: color,
    maxLines = maxLines,
    overflow = overflow,
    fontWeight = fontWeight ?: weight,
)
