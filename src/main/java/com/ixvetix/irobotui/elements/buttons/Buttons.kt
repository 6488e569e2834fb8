/*
 * Builds reusable Jetpack Compose buttons that take their colors from LocalColorScheme, keyed by
 * the ButtonStyle of a ButtonVariant, unless the variant supplies an override color. StyledButton
 * resolves its label and its color targets, then passes colors, border, shape and padding to
 * AnimatedButton and fills the Row content with an optional spinner, a start icon, the label or
 * loading text, a subtext and an end icon. AnimatedButton wraps a Material3 Surface and animates
 * the container, content and solid border colors over 300 ms whenever the enabled state or the
 * target colors change. IconButton is a separate circular Material Button that shows up to four
 * icons at a fixed size and applies the loadingAnimation modifier. The private previews render
 * these combinations under OasisPreviewTheme.
 */
package com.ixvetix.irobotui.elements.buttons

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.extentions.loadingAnimation
import com.ixvetix.irobotui.testId
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text

/**
 * A non-empty label always wins over labelRes. Loading disables clicks, hides the start icons and
 * the subtext, and moves every color to its disabled target. The default modifier adds 20dp of
 * padding, and that padding is lost as soon as a caller passes its own modifier (for example
 * Modifier.padding(horizontal = XS)).
 */
@Composable
fun StyledButton(
    modifier: Modifier = Modifier.padding(20.dp),
    icon: Int? = null,
    iconEnd: Painter? = null,
    iconSize: Dp = Sizes.Spacing.L,
    iconResource: ImageResource = ImageResource.None,
    label: String = "",
    labelRes: StringResource = StringResource.None,
    subText: String = "",
    isEnabled: Boolean = true,
    variant: ButtonVariant = ButtonVariant.primaryMaxWidth,
    isLoading: Boolean = false,
    loadingText: String = "",
    onClick: () -> Unit,
) {
    val colorScheme = LocalColorScheme.current
    // When label is empty, the shown text comes from text(labelRes). For example, label "" with
    // labelRes Settings gives text(Settings). That resolved text also feeds the test id, the
    // semantics description and the icon descriptions.
    val isValidInit: Boolean = label.isNotEmpty()
    val text: String = if (isValidInit) {
        label
    } else {
        text(labelRes)
    }
    // overrideTextColor only applies while the button is enabled and not loading. In both the
    // disabled state and the loading state the target is contentDisabled, even when the variant
    // has an override.
    val textColorTarget =
        if (isEnabled && !isLoading) variant.overrideTextColor ?: when (variant.style) {
            ButtonStyle.Primary -> colorScheme.contentOnDark
            ButtonStyle.Delete -> colorScheme.content.danger
            ButtonStyle.Tertiary -> colorScheme.contentOnLight
            ButtonStyle.Secondary -> colorScheme.contentOnLight
            ButtonStyle.ErrorPrimary -> colorScheme.contentOnDark
            ButtonStyle.ErrorSecondary -> colorScheme.content.danger
            ButtonStyle.Link -> colorScheme.contentOnDark
            ButtonStyle.Transparent -> colorScheme.contentOnLight
        } else colorScheme.contentDisabled
    // The tween is 300 ms, the same as AnimatedButton's animationDuration, so the label color
    // fades together with the container and the border.
    val textColor by animateColorAsState(
        targetValue = textColorTarget,
        animationSpec = tween(300),
        label = "text color"
    )
    // Icons, the spinner and all texts share this animated color, so they always change color
    // together.
    val iconColor = textColor

    val hasEndIcon = iconEnd != null

    val hasEndSubtext = subText.isNotEmpty()

    // hasEndContent decides whether the Row stays centered and whether a trailing spacer is added
    // at the end.
    val hasEndContent = hasEndIcon || hasEndSubtext

    // Loading also passes enabled = false, so clicks are blocked and AnimatedButton switches to
    // its disabled container color. Only ButtonSize.Tiny picks the Xxl height; every other size
    // gets Xl4. When both the label and the labelRes text are empty, the test id is just
    // "StyledButton:".
    AnimatedButton(
        onClick = onClick,
        enabled = isEnabled && !isLoading,
        modifier = modifier
            .testId("StyledButton:$text")
            .height(if (variant.size == ButtonSize.Tiny) Sizes.Spacing.Xxl else Sizes.Spacing.Xl4)
            .semantics {
                this.contentDescription = text
                this.role = Role.Button
            },
        shape = RoundedCornerShape(Sizes.Radius.Full),
        colors = ButtonDefaults.buttonColors(
            containerColor = variant.overrideBackgroundColor ?: when (variant.style) {
                ButtonStyle.Primary -> colorScheme.actionPrimary
                ButtonStyle.Delete -> colorScheme.actionSecondary
                ButtonStyle.Secondary -> colorScheme.actionSecondary
                ButtonStyle.Tertiary -> colorScheme.actionTertiary
                ButtonStyle.ErrorPrimary -> colorScheme.actionDanger
                ButtonStyle.ErrorSecondary -> colorScheme.actionSecondary
                ButtonStyle.Link -> colorScheme.actionLink
                ButtonStyle.Transparent -> Color.Transparent
            },
            disabledContainerColor = colorScheme.actionDisabled,
            disabledContentColor = colorScheme.contentDisabled,
            contentColor = variant.overrideTextColor ?: when (variant.style) {
                ButtonStyle.Primary -> colorScheme.contentOnDark
                ButtonStyle.Delete -> colorScheme.content.danger
                ButtonStyle.Secondary -> colorScheme.contentOnLight
                ButtonStyle.Tertiary -> colorScheme.contentOnLight
                ButtonStyle.ErrorPrimary -> colorScheme.contentOnDark
                ButtonStyle.ErrorSecondary -> colorScheme.content.danger
                ButtonStyle.Link -> colorScheme.contentOnDark
                ButtonStyle.Transparent -> colorScheme.contentOnLight
            },
        ),
        border = BorderStroke(
            width = Sizes.Border.Bold,
            color = variant.overrideStrokeColor
                ?: if (isEnabled && !isLoading) {
                    when (variant.style) {
                        ButtonStyle.Primary -> colorScheme.actionPrimary
                        ButtonStyle.Delete -> colorScheme.borderSecondary
                        ButtonStyle.Secondary -> colorScheme.borderSecondary
                        ButtonStyle.Tertiary -> colorScheme.borderSecondary
                        ButtonStyle.ErrorPrimary -> colorScheme.actionDanger
                        ButtonStyle.ErrorSecondary -> colorScheme.borderError
                        ButtonStyle.Link -> colorScheme.actionLink
                        ButtonStyle.Transparent -> Color.Transparent
                    }
                } else {
                    when (variant.style) {
                        ButtonStyle.Primary -> colorScheme.borderSecondary
                        ButtonStyle.Delete -> colorScheme.borderSecondary
                        ButtonStyle.Secondary -> colorScheme.borderSecondary
                        ButtonStyle.Tertiary -> colorScheme.actionTertiary
                        ButtonStyle.ErrorPrimary -> colorScheme.borderSecondary
                        ButtonStyle.ErrorSecondary -> colorScheme.borderSecondary
                        ButtonStyle.Link -> colorScheme.actionLink
                        ButtonStyle.Transparent -> Color.Transparent
                    }
                }
        ),
        contentPadding = variant.contentPadding,
    ) {
        // With isBodyMaxWidth the Row stretches to the button's full width, which is what lets the
        // weighted spacers further down push content to the far end.
        Row(
            modifier = if (variant.isBodyMaxWidth) Modifier.fillMaxWidth() else Modifier,
            // Label-only and full-width buttons are centered; others keep their content at the start.
            horizontalArrangement = if ((!hasEndContent && icon == null) || variant.isBodyMaxWidth) Arrangement.Center else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spinner box is S of end padding plus M of size. The trailing spacer under
            // hasEndContent reserves the same width.
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .padding(end = Sizes.Spacing.S)
                        .size(Sizes.Spacing.M)
                        .align(Alignment.CenterVertically),
                    contentAlignment = Alignment.TopStart
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = textColor,
                        strokeWidth = Sizes.Border.ExtraBold,
                    )
                }
            }
            // The Int icon is only drawn when iconResource is None, so an iconResource takes
            // precedence over icon. Both kinds of start icon are hidden while loading.
            if (iconResource == ImageResource.None && icon != null && !isLoading) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = (text + subText),
                    modifier = Modifier.size(iconSize),
                    colorFilter = ColorFilter.tint(iconColor)
                )
                Spacer(modifier = Modifier.width(Sizes.Spacing.S))
            }
            if (iconResource != ImageResource.None && !isLoading) {
                // Vector resources are drawn with Icon and tinted to follow the text color. Other
                // resources are drawn with Image and no tint, so they keep their own colors.
                if (iconResource is ImageResource.Vector) {
                    Icon(
                        painter =  com.ixvetix.irobotui.util.painter(iconResource),
                        contentDescription = (text + subText),
                        modifier = Modifier.size(iconSize),
                        tint = iconColor
                    )
                } else {
                    Image(
                        painter = com.ixvetix.irobotui.util.painter(iconResource),
                        contentDescription = (text + subText),
                        modifier = Modifier.size(iconSize)
                    )
                }
                Spacer(modifier = Modifier.width(Sizes.Spacing.S))
            }
            // The text is chosen in this order: loadingText while loading (if it is non-empty),
            // then the resolved text. Loading with an empty loadingText still shows the label next
            // to the spinner. For example, the first progress preview shows the spinner plus
            // "Start". Loading text has no maxLines limit, while the label is cut to one line with
            // an ellipsis.
            if (isLoading && loadingText.isNotEmpty()) {
                StyledText(
                    text = loadingText,
                    textStyle = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
                    color = textColor,
                    modifier = Modifier.defaultMinSize()
                )
            } else if (text.isNotEmpty()) {
                StyledText(
                    text = text,
                    textStyle = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .defaultMinSize()
                        .padding(vertical = Sizes.Spacing.S)
                )
            } else if (labelRes != StringResource.None) {
                StyledText(
                    text = labelRes,
                    textStyle = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .then(
                            if (variant.isBodyMaxWidth && (hasEndContent || icon != null)) Modifier.weight(1f) else Modifier
                        )
                        .defaultMinSize()
                        .padding(vertical = Sizes.Spacing.S)
                )
            }
            // The subtext is hidden while loading. The weight(1f) spacer takes the free width and
            // pushes the subtext to the end of the Row.
            if (!isLoading && subText.isNotEmpty()) {
                Spacer(modifier = Modifier.weight(1f))
                StyledText(
                    text = subText,
                    textStyle = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
                    color = textColor,
                    modifier = Modifier
                        .defaultMinSize()
                        .padding(vertical = Sizes.Spacing.S)
                )
            }
            // The end icon stays visible while loading and is tinted with the same animated color.
            // If a subtext is also present, the two weighted spacers split the free width equally.
            // The subtext then sits mid-way and the icon sits at the end.
            if (iconEnd != null) {
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = iconEnd,
                    contentDescription = (text + subText),
                    modifier = Modifier.size(iconSize),
                    colorFilter = ColorFilter.tint(iconColor)
                )
                Spacer(modifier = Modifier.width(Sizes.Spacing.S))
            }
            // This spacer has the same S + M width as the spinner box, so end content keeps a
            // fixed gap from the rounded edge.
            if (hasEndContent) {
                Spacer(
                    modifier = Modifier
                        .padding(start = Sizes.Spacing.S)
                        .size(Sizes.Spacing.M)
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }
}

/**
 * Only containerColor, contentColor and their two disabled counterparts are read from colors.
 * Tonal and shadow elevation are forced to 0dp, so the button appears flat whatever the Surface
 * defaults are.
 */
@Composable
fun AnimatedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // The interaction source is remembered, so press state survives recomposition. It is passed to
    // the Surface, which tracks presses through it.
    val interactionSource = remember { MutableInteractionSource() }
    val animationDuration = 300
    val backgroundColor by animateColorAsState(
        targetValue = if (enabled) colors.containerColor else colors.disabledContainerColor,
        animationSpec = tween(durationMillis = animationDuration),
        label = "container color"
    )
    val contentColor by animateColorAsState(
        targetValue = if (enabled) colors.contentColor else colors.disabledContentColor,
        animationSpec = tween(durationMillis = animationDuration),
        label = "content color"
    )
    // Only SolidColor borders are animated; any other brush is passed through unchanged. The
    // animation call sits inside this branch, so its state is kept only while the border stays a
    // SolidColor. A null or non-solid border drops that state, and the next solid color then
    // appears without a fade.
    val animatedBorder = border?.let { originalBorder ->
        val strokeBrush = originalBorder.brush
        if (strokeBrush is SolidColor) {
            val animatedBorderColor by animateColorAsState(
                targetValue = strokeBrush.value,
                animationSpec = tween(durationMillis = animationDuration),
                label = "border color"
            )
            BorderStroke(originalBorder.width, SolidColor(animatedBorderColor))
        } else {
            originalBorder
        }
    }
    // The Surface handles clicks and the enabled flag itself. The semantics here set the Button
    // role, which StyledButton also sets on its own modifier.
    Surface(
        onClick = onClick,
        modifier = modifier.semantics { this.role = Role.Button },
        enabled = enabled,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = animatedBorder,
        interactionSource = interactionSource
    ) {
        // The content padding is applied inside the Surface, so the padded area is part of the
        // clickable, colored shape.
        Row(
            modifier = Modifier
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}

/**
 * Every padding defaults to 20dp and is applied before size, so it sits outside the circle. With
 * the defaults, a 40dp circle takes an 80dp by 80dp slot. The extra icons are plain drawable ids
 * and have no iconResource counterpart.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    iconResource: ImageResource = ImageResource.None,
    size: Dp = 40.dp,
    iconSize: Dp = 24.dp,
    paddingStart: Dp = 20.dp,
    paddingEnd: Dp = 20.dp,
    label: String = "",
    subText: String = "",
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
    secondIcon: Int? = null,
    thirdIcon: Int? = null,
    forthIcon: Int? = null,
    variant: ButtonVariant = ButtonVariant.primary,
    paddingTop: Dp = 20.dp,
    paddingBottom: Dp = 20.dp,
) {
    val colorScheme = LocalColorScheme.current

    // This uses the same text color mapping as StyledButton. It drives the icon tint and falls
    // back to contentDisabled while disabled or loading.
    val textColorTarget =
        if (isEnabled && !isLoading) variant.overrideTextColor ?: when (variant.style) {
            ButtonStyle.Primary -> colorScheme.contentOnDark
            ButtonStyle.Delete -> colorScheme.content.danger
            ButtonStyle.Tertiary -> colorScheme.contentOnLight
            ButtonStyle.Secondary -> colorScheme.contentOnLight
            ButtonStyle.ErrorPrimary -> colorScheme.contentOnDark
            ButtonStyle.ErrorSecondary -> colorScheme.content.danger
            ButtonStyle.Link -> colorScheme.contentOnDark
            ButtonStyle.Transparent -> colorScheme.contentOnLight
        } else colorScheme.contentDisabled
    val iconColor by animateColorAsState(
        targetValue = textColorTarget,
        animationSpec = tween(300),
        label = "icon color"
    )
    // The disabled container is a fixed literal color rather than a scheme color, and
    // disabledContentColor is left at the Material default. The border has no disabled branch, so
    // it keeps its enabled color when the button is disabled.
    Button(
        onClick = onClick,
        enabled = isEnabled && !isLoading,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = variant.overrideBackgroundColor ?: when (variant.style) {
                ButtonStyle.Primary -> colorScheme.actionPrimary
                ButtonStyle.Delete -> colorScheme.actionSecondary
                ButtonStyle.Secondary -> colorScheme.actionSecondary
                ButtonStyle.Tertiary -> colorScheme.actionTertiary
                ButtonStyle.ErrorPrimary -> colorScheme.actionDanger
                ButtonStyle.ErrorSecondary -> colorScheme.actionSecondary
                ButtonStyle.Link -> colorScheme.actionLink
                ButtonStyle.Transparent -> Color.Transparent
            },
            disabledContainerColor = Color(0xFFE5E5E5),
            contentColor = variant.overrideTextColor ?: when (variant.style) {
                ButtonStyle.Primary -> colorScheme.contentOnDark
                ButtonStyle.Delete -> colorScheme.content.danger
                ButtonStyle.Secondary -> colorScheme.contentOnLight
                ButtonStyle.Tertiary -> colorScheme.contentOnLight
                ButtonStyle.ErrorPrimary -> colorScheme.contentOnDark
                ButtonStyle.ErrorSecondary -> colorScheme.content.danger
                ButtonStyle.Transparent -> colorScheme.contentOnLight
                ButtonStyle.Link -> colorScheme.contentOnDark
            },
        ),
        border = BorderStroke(
            width = Sizes.Border.Bold,
            color = variant.overrideStrokeColor ?: when (variant.style) {
                ButtonStyle.Primary -> colorScheme.actionPrimary
                ButtonStyle.Delete -> colorScheme.borderSecondary
                ButtonStyle.Secondary -> colorScheme.borderSecondary
                ButtonStyle.Tertiary -> colorScheme.borderSecondary
                ButtonStyle.Transparent -> Color.Transparent
                ButtonStyle.ErrorPrimary -> colorScheme.actionDanger
                ButtonStyle.ErrorSecondary -> colorScheme.borderError
                ButtonStyle.Link -> colorScheme.actionLink
            }
        ),
        modifier = modifier
            .padding(
                start = paddingStart,
                end = paddingEnd,
                top = paddingTop,
                bottom = paddingBottom
            )
            .size(size)
            .loadingAnimation(isLoading),
        contentPadding = PaddingValues(0.dp),
        content = {
            Row(
                modifier = if (variant.isBodyMaxWidth) Modifier.fillMaxWidth() else Modifier,
                horizontalArrangement = if (subText.isNotEmpty()) Arrangement.Start else Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When both are set, the Int icon wins over iconResource. A disabled button tints
                // this first icon Gray. A button that is loading but enabled uses iconColor, which
                // animates toward contentDisabled.
                if (icon != null || iconResource != ImageResource.None) {
                    // An 8dp spacer is added here and another after the last icon, but only when
                    // secondIcon is set, so the icon group gets equal side margins. For example,
                    // icon plus secondIcon lays out as 8, icon, 8, second, 8.
                    if (secondIcon != null) {
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    val iconPainter = if (icon != null) painterResource(icon) else painter(iconResource)
                    if (isEnabled) {
                        Icon(
                            painter = iconPainter,
                            contentDescription = (label + subText),
                            modifier = Modifier.size(iconSize),
                            tint = iconColor
                        )
                    } else {
                        Icon(
                            painter = iconPainter,
                            contentDescription = (label + subText),
                            modifier = Modifier.size(iconSize),
                            tint = Color.Gray
                        )
                    }
                }
                // Each extra icon is placed after an 8dp gap and uses the same size and animated
                // tint as the first icon.
                if (secondIcon != null) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        painter = painterResource(secondIcon),
                        contentDescription = "secondIcon",
                        modifier = Modifier.size(iconSize),
                        tint = iconColor
                    )
                }
                if (thirdIcon != null) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        painter = painterResource(thirdIcon),
                        contentDescription = "thirdIcon",
                        modifier = Modifier.size(iconSize),
                        tint = iconColor
                    )
                }
                if (forthIcon != null) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        painter = painterResource(forthIcon),
                        contentDescription = "forthIcon",
                        modifier = Modifier.size(iconSize),
                        tint = iconColor
                    )
                }
                if (secondIcon != null) {
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }
    )
}

/**
 * Stacks every preview in one column, spaced by the ExtraBold border width. Each child also wraps
 * itself in its own OasisPreviewTheme.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun ButtonsPreview() {
    OasisPreviewTheme {
        Column(
            modifier = Modifier.padding(Sizes.Spacing.XS) ,
            verticalArrangement = Arrangement.spacedBy(Sizes.Border.ExtraBold)
        ) {
            Preview2Button1Text()
            Preview3Button1Text()
            Preview4DisabledButton1Text()
            Preview5BlackButton2Texts()
            Preview6Button2Texts()
            Preview7SmallButton1Text()
            Preview8SmallButton1Text()
            Preview9SmallButton1Text()
            Preview10SmallButton1Text()
            Preview11TinyButton1Text()
            Preview12TinyButton1Text()
            Preview13TinyButton1Text()
            Preview14TinyButton1Text()
            Preview15TinyButton1Text()
            Preview16IconButton()
            Preview17IconButton()
            Preview18IconButton()
            Preview19IconButton()
            Preview20TinyButton1Text()
            Preview21SmallButtonText()
            Preview22SmallButtonText()
            ProgressButtonPreview()
            PreviewTransparentIconButton()
        }
    }
}

/**
 * The default primaryMaxWidth variant with a leading icon. Because an icon is set, the Row centers
 * the content only because the variant is full width.
 */
@Preview(name = "2 Button 1 Text")
@Composable
private fun Preview2Button1Text() {
    OasisPreviewTheme {
        StyledButton(onClick = {}, label = "Button", icon = R.drawable.ic_plus)
    }
}

@Preview(name = "3 Button 1 Text")
@Composable
private fun Preview3Button1Text() {
    OasisPreviewTheme {
        StyledButton(
            onClick = {},
            label = "Button",
            variant = ButtonVariant.secondary,
            icon = R.drawable.cleaning
        )
    }
}

/**
 * Passing Modifier drops the default 20dp padding. isEnabled = false switches the colors to their
 * disabled values.
 */
@Preview(name = "4 Disabled Button")
@Composable
private fun Preview4DisabledButton1Text() {
    OasisPreviewTheme {
        StyledButton(
            modifier = Modifier,
            onClick = {},
            label = "Button",
            isEnabled = false,
            variant = ButtonVariant.secondary,
            icon = R.drawable.cleaning
        )
    }
}

/**
 * A label plus a subText switches the Row to Start arrangement, and the weighted spacer pushes
 * "text" to the end.
 */
@Preview(name = "5 Black Button 2 Texts")
@Composable
private fun Preview5BlackButton2Texts() {
    OasisPreviewTheme {
        StyledButton(
            onClick = {},
            label = "Button",
            icon = R.drawable.clock,
            subText = "text"
        )
    }
}

@Preview(name = "6 Button 2 Texts")
@Composable
private fun Preview6Button2Texts() {
    OasisPreviewTheme {
        StyledButton(
            onClick = {},
            label = "Button",
            icon = R.drawable.clock,
            subText = "text",
            variant = ButtonVariant.secondary
        )
    }
}

@Preview(name = "7 Small Button 1 Text")
@Composable
private fun Preview7SmallButton1Text() {
    OasisPreviewTheme {
        StyledButton(
            modifier = Modifier.padding(horizontal = Sizes.Spacing.XS),
            onClick = {},
            label = "Action",
            variant = ButtonVariant.secondarySmall
        )
    }
}

@Preview(name = "8 Small Button 1 Text")
@Composable
private fun Preview8SmallButton1Text() {
    OasisPreviewTheme {
        StyledButton(
            modifier = Modifier.padding(horizontal = Sizes.Spacing.XS),
            onClick = {},
            label = "Close",
            variant = ButtonVariant.closeSmall
        )
    }
}

/**
 * No modifier is passed here, so this button keeps the default 20dp padding on every side.
 */
@Preview(name = "9 Small Button 1 Text")
@Composable
private fun Preview9SmallButton1Text() {
    OasisPreviewTheme {
        StyledButton(
            onClick = {},
            label = "Action",
            icon = R.drawable.clock,
            iconSize = Sizes.Spacing.L,
            variant = ButtonVariant.secondaryLargeIcon
        )
    }
}

@Preview(name = "10 Small Button 1 Text")
@Composable
private fun Preview10SmallButton1Text() {
    OasisPreviewTheme {
        StyledButton(
            modifier = Modifier.padding(horizontal = Sizes.Spacing.XS),
            onClick = {},
            label = "Close",
            variant = ButtonVariant.closeSmall
        )
    }
}

/**
 * The secondaryTiny variant, whose size should give the Xxl height if it is ButtonSize.Tiny.
 */
@Preview(name = "11 €50 Tiny Button 1 Text")
@Composable
private fun Preview11TinyButton1Text() {
    OasisPreviewTheme {
        StyledButton(
            modifier = Modifier.padding(horizontal = Sizes.Spacing.XS),
            onClick = {},
            label = "Action",
            variant = ButtonVariant.secondaryTiny
        )
    }
}

@Preview(name = "12 Tiny Button 1 Text")
@Composable
private fun Preview12TinyButton1Text() {
    OasisPreviewTheme {
        StyledButton(
            onClick = {},
            label = "Close",
            variant = ButtonVariant.closeTiny
        )
    }
}

@Preview(name = "13 Tiny Button 1 Text")
@Composable
private fun Preview13TinyButton1Text() {
    OasisPreviewTheme {
        StyledButton(
            modifier = Modifier.padding(horizontal = Sizes.Spacing.XS),
            onClick = {},
            label = "Action",
            variant = ButtonVariant.secondaryTiny
        )
    }
}

@Preview(name = "14 Tiny Button 1 Text")
@Composable
private fun Preview14TinyButton1Text() {
    OasisPreviewTheme {
        StyledButton(
            modifier = Modifier.padding(horizontal = Sizes.Spacing.XS),
            onClick = {},
            label = "Close",
            variant = ButtonVariant.closeTiny
        )
    }
}

/**
 * A small icon variant with a smaller M icon size, showing how iconSize changes only the icon and
 * not the button height.
 */
@Preview(name = "15 żTiny Button 1 Text")
@Composable
private fun Preview15TinyButton1Text() {
    OasisPreviewTheme {
        StyledButton(
            onClick = {},
            label = "Action",
            variant = ButtonVariant.secondarySmallIcon,
            icon = R.drawable.clock,
            iconSize = Sizes.Spacing.M
        )
    }
}

@Preview(name = "16 Icon Button")
@Composable
private fun Preview16IconButton() {
    OasisPreviewTheme {
        IconButton(onClick = { }, icon = R.drawable.edit, paddingStart = Sizes.Spacing.XXS)
    }
}

@Preview(name = "17 More Icon Button")
@Composable
private fun Preview17IconButton() {
    OasisPreviewTheme {
        IconButton(onClick = { }, icon = R.drawable.more_icon)
    }
}

@Preview(name = "18 Close Icon Button")
@Composable
private fun Preview18IconButton() {
    OasisPreviewTheme {
        IconButton(onClick = { }, icon = R.drawable.close, variant = ButtonVariant.close)
    }
}

@Preview(name = "19 Edit Icon Button")
@Composable
private fun Preview19IconButton() {
    OasisPreviewTheme {
        IconButton(onClick = { }, icon = R.drawable.edit,  )
    }
}

/**
 * Only labelRes is given, so the label is resolved through text(labelRes).
 */
@Preview(name = "20 Button 1 Text")
@Composable
private fun Preview20TinyButton1Text() {
    OasisPreviewTheme {
        StyledButton(
            modifier = Modifier.padding(horizontal = Sizes.Spacing.XS),
            onClick = {},
            labelRes = StringResource.Settings,
            variant = ButtonVariant.closeTiny
        )
    }
}

@Preview(name = "21 Small Button with icon")
@Composable
private fun Preview21SmallButtonText() {
    OasisPreviewTheme {
        StyledButton(
            modifier = Modifier.padding(horizontal = Sizes.Spacing.XS),
            onClick = {},
            labelRes = StringResource.Settings,
            variant = ButtonVariant.secondarySmallIcon,
            icon = R.drawable.clock,
            iconSize = Sizes.Spacing.M
        )
    }
}

/**
 * Two icon-and-label buttons sit side by side, each with horizontal XS padding.
 */
@Preview(name = "22 Small Buttons with icons only")
@Composable
private fun Preview22SmallButtonText() {
    OasisPreviewTheme {
        Row {
            StyledButton(
                modifier = Modifier.padding(horizontal = Sizes.Spacing.XS),
                onClick = {},
                variant = ButtonVariant.secondarySmallIconEdit,
                label = "edit",
                icon = R.drawable.edit,
                iconSize = Sizes.Spacing.M
            )
            StyledButton(
                modifier = Modifier.padding(horizontal = Sizes.Spacing.XS),
                onClick = {},
                variant = ButtonVariant.secondarySmallIconTrash,
                label = "Delete",
                icon = R.drawable.trash,
                iconSize = Sizes.Spacing.M
            )
        }
    }
}

/**
 * Covers the loading cases in order: an empty loadingText (the spinner keeps the label),
 * loadingText replacing the label with an icon, the same without an icon, and loadingText with no
 * label at all.
 */
@Preview(name = "Progress Button with text or icon or without them")
@Composable
private fun ProgressButtonPreview() {
    OasisPreviewTheme {
        Column {
            StyledButton(
                onClick = {  },
                label = "Start",
                icon = R.drawable.clock,
                isLoading = true,
                loadingText = "",
            )
            StyledButton(
                onClick = {  },
                label = "Start",
                icon = R.drawable.clock,
                isLoading = true,
                loadingText = "Loading...",
            )
            StyledButton(
                onClick = {  },
                label = "Start",
                isLoading = true,
                loadingText = "Loading..",
            )
            StyledButton(
                onClick = {  },
                isLoading = true,
                loadingText = "Loading..."
            )
        }

    }
}

/**
 * The transparent variant gives a Color.Transparent container and border, so only the tinted icon
 * is visible.
 */
@Preview
@Composable
private fun PreviewTransparentIconButton() {
    OasisPreviewTheme {
        IconButton(
            onClick = {}, variant = ButtonVariant.transparent, icon = R.drawable.ic_back_light)
    }
}
