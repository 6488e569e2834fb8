package com.ixvetix.irobotui.elements.text

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.ixvetix.irobotui.testId
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.safeDivide
import com.ixvetix.irobotui.util.text
import com.ixvetix.irobotui.util.StringResource

/**
 * Composable function to display a styled text element.
 *
 * This composable allows the application of custom text styling options like text case transformations,
 * alignments, colors, decorations, and size adjustments. It also supports testing and accessibility
 * through a `testId` and `contentDescription`.
 *
 * @param text The text content to display. The content is processed according to the specified text style.
 * @param textStyle The base text style for the text. Additional customizations can be applied via other parameters.
 * @param modifier The `Modifier` to apply to this component. Default is an empty modifier.
 * @param textCase The case transformation to apply to the text. Default is `null`.
 * @param textAlign The alignment of the text. Default is `null`.
 * @param color The color of the text. Default is `Color.Unspecified`.
 * @param textDecoration The decoration to apply to the text, such as underline or strikethrough.
 * @param maxLines The maximum number of lines to display. Default is `Int.MAX_VALUE`.
 * @param overflow Defines how to handle overflowing text. Default is `TextOverflow.Clip`.
 * @param fontWeight Overrides the font weight of the text if provided.
 * @param fontStyle Overrides the font style (e.g., normal, italic) of the text if provided.
 * @param contentDescription Optional semantic description for accessibility. Default is the provided text.
 * @param fitSize Whether the text size should dynamically adjust to fit within bounds. Default is `false`.
 * @param customParagraphSpacing Custom spacing between paragraphs for multi-paragraph text. Default is `null`.
 * @param minFontSize The minimum font size allowed when resizing text dynamically. Default is `Sizes.Spacing.xs` in sp.
 * @param stepGranularity Granularity for adjusting text size in steps. Default is `0.5.sp`.
 */
@Composable
fun StyledText(
    text: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    textCase: TextCase? = null,
    textAlign: TextAlign? = null,
    color: Color = Color.Unspecified,
    textDecoration: TextDecoration? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    contentDescription: String? = null,
    fitSize: Boolean = false,
    customParagraphSpacing: TextUnit? = null,
    minFontSize: TextUnit = Sizes.Spacing.xs.value.sp,
    stepGranularity: TextUnit = 0.5.sp
) {
    // Process the text (e.g., apply custom spacing or transformations)
    val processedText = remember(
        text,
        textCase,
        customParagraphSpacing
    ) {
        // The case transform runs before paragraph splitting. The testId below still uses the raw,
        // untransformed text.
        val textToProcess = when (textCase) {
            TextCase.UPPERCASE -> text.uppercase()
            TextCase.LOWERCASE -> text.lowercase()
            // Only the first character is changed; the rest keeps its original case.
            TextCase.CAPITALIZE -> text.replaceFirstChar { it.uppercase() }
            else -> text
        }
        AnnotatedString.Builder().apply {
            if (customParagraphSpacing != null) {
                formatCustomParagraphSpacing(this, textToProcess, customParagraphSpacing)
            } else {
                append(textToProcess)
            }
        }.toAnnotatedString()
    }

    // Merge the provided text style with additional overrides (e.g., bold, italic)
    val finalTextStyle = remember(textStyle, fontWeight, fontStyle) {
        textStyle.merge(
            TextStyle(
                fontWeight = fontWeight,
                fontStyle = fontStyle
            )
        )
    }

    // Accessibility text is replaced by contentDescription when it is given; otherwise the
    // processed text, which has case applied, is announced.
    val semanticsProperties: SemanticsPropertyReceiver.() -> Unit = {
        this.text = contentDescription?.let { AnnotatedString(it) } ?: processedText
    }

    // The search bounds come from fontSize.value, so fitting is skipped when the style has no font
    // size.
    if (fitSize && finalTextStyle.fontSize != TextUnit.Unspecified) {
        // Use BoxWithConstraints to measure available space and adjust font size if needed
        BoxWithConstraints(modifier = modifier) {
            val adjustedFontSizeStyle = fitTextIntoConstraints(
                boxConstraints = this,
                baseStyle = finalTextStyle,
                annotatedString = processedText,
                maxLines = maxLines,
                overflow = overflow,
                minFontSize = minFontSize,
                stepGranularity = stepGranularity
            )

            // The caller's modifier is on the surrounding box. The text fills that box's width so
            // it is measured against the same width as the constraints.
            Text(
                text = processedText,
                modifier = Modifier
                    .fillMaxWidth()
                    .testId("StyledText:$text")
                    .semantics(
                        properties = semanticsProperties,
                        mergeDescendants = false
                    ),
                // Forward arguments not included in [TextStyle]. For example, [color] overrides [adjustedFontSizeStyle] default values
                color = color,
                // Forward [textDecoration], [textAlign] and [overflow] to [Text] as well
                textDecoration = textDecoration,
                textAlign = textAlign,
                overflow = overflow,
                maxLines = maxLines,
                style = adjustedFontSizeStyle
            )
        }
    } else {
        // Directly render the text without adjusting the font size
        Text(
            text = processedText,
            modifier = modifier
                .testId("StyledText:$text")
                .semantics(
                    properties = semanticsProperties,
                    mergeDescendants = false
                ),
            color = color,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            style = finalTextStyle
        )
    }
}

/**
 * Adjusts the font size of text to fit within the constraints of a given [BoxWithConstraintsScope].
 *
 * This composable function dynamically calculates and applies the optimal font size for the given text
 * so that it fits within the available width and height, while respecting the provided minimum font size
 * and step granularity for adjustments.
 *
 * @param boxConstraints The constraints of the box (used for measuring available space).
 * @param baseStyle The base text style to be adjusted.
 * @param annotatedString The annotated string to calculate the font size for.
 * @param maxLines The maximum number of lines the text is allowed to use.
 * @param overflow Specifies how to handle text overflow.
 * @param minFontSize The minimum font size to use if the text cannot fit in larger sizes.
 * @param stepGranularity The step size for font size adjustments.
 */
@Composable
private fun fitTextIntoConstraints(
    boxConstraints: BoxWithConstraintsScope,
    baseStyle: TextStyle,
    annotatedString: AnnotatedString,
    maxLines: Int,
    overflow: TextOverflow,
    minFontSize: TextUnit,
    stepGranularity: TextUnit
): TextStyle {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current

    val widthPx = with(density) { boxConstraints.maxWidth.roundToPx() }
    val heightPx = with(density) {
        // Unbounded height is mapped explicitly to Int.MAX_VALUE, so only the width and maxLines
        // can cause overflow.
        if (boxConstraints.maxHeight == Dp.Infinity) {
            Int.MAX_VALUE
        } else {
            boxConstraints.maxHeight.roundToPx()
        }
    }

    // Keyed on pixel values, so a new Constraints, and with it a new search, is created only when
    // the available size actually changes.
    val constraints = remember(widthPx, heightPx) {
        Constraints(maxWidth = widthPx, maxHeight = heightPx)
    }

    // Ratio of line height to font size, so that scaled text keeps its proportions. For example, a
    // 24sp line height on a 16sp font gives 1.5, so a 12sp font gets 18sp. Null leaves lineHeight
    // untouched.
    val lineHeightMultiplier = remember(baseStyle) {
        if (baseStyle.lineHeight.isSp) {
            safeDivide(
                baseStyle.lineHeight.value,
                baseStyle.fontSize.value,
                1.0f
            )
        } else {
            null
        }
    }

    // lineHeightMultiplier is not a key because it is derived only from baseStyle, which is.
    return remember(
        baseStyle,
        annotatedString,
        constraints,
        maxLines,
        overflow,
        minFontSize,
        stepGranularity
    ) {
        // Helper: Check if text at given font size overflows constraints
        fun hasOverflowAt(fontSizeInt: Int): Boolean {
            val currentStyle = baseStyle.applySpClamped(
                fontSizeInt * stepGranularity.value.coerceAtLeast(0.1f),
                lineHeightMultiplier
            )
            val result = textMeasurer.measure(
                text = annotatedString,
                style = currentStyle,
                overflow = overflow,
                softWrap = true,
                maxLines = maxLines,
                constraints = constraints
            )
            // True when text is cut by the width or height, or when it is truncated by maxLines.
            return result.hasVisualOverflow
        }

        // Derived font size bounds
        val originalFontSize = baseStyle.fontSize.value
        // Capping the minimum at the base size keeps minInt <= maxInt. A minFontSize above the
        // base size collapses the search to the base size alone.
        val minFontValue = minOf(minFontSize.value, originalFontSize)
        // The granularity is floored at 0.1 to avoid dividing by zero or a negative step.
        // hasOverflowAt applies the same floor so that indices map back to the same sp values.
        val granularity = stepGranularity.value.coerceAtLeast(0.1f)

        // toInt truncates. For example, 12.3sp / 0.5 = 24.6 becomes index 24, which is 12sp,
        // slightly under the requested minimum.
        val minInt = (minFontValue / granularity).toInt()
        val maxInt = (originalFontSize / granularity).toInt()
        var left = minInt
        var right = maxInt
        // Start at the minimum so that, if even the smallest size overflows, the minimum is still
        // returned rather than the base size.
        var bestSize = minInt

        // Binary search for optimal font size
        while (left <= right) {
            val mid = (left + right) ushr 1
            if (hasOverflowAt(mid)) {
                right = mid - 1
            } else {
                bestSize = mid
                left = mid + 1
            }
        }

        // Step down while text still overflows at the best candidate
        while (bestSize > minInt && hasOverflowAt(bestSize)) {
            bestSize--
        }

        // Style at the best fitting font size
        baseStyle.applySpClamped(bestSize * granularity, lineHeightMultiplier)
    }
}

/**
 * Helper to apply font size while maintaining line height proportions
 */
private fun TextStyle.applySpClamped(fontSize: Float, lineHeightMultiplier: Float?): TextStyle {
    val sp = fontSize
    return copy(
        fontSize = sp.sp,
        lineHeight = if (lineHeightMultiplier != null) (lineHeightMultiplier * sp).sp else lineHeight
    )
}

private fun formatCustomParagraphSpacing(
    builder: AnnotatedString.Builder,
    src: String,
    customParagraphSpacing: TextUnit
) {
    // Each "\n\n" becomes a single styled "\n". With three newlines in a row, the extra one stays
    // at the start of the next paragraph. Empty input yields one empty part and no separator.
    val parts = src.split("\n\n")
    // Negative or unspecified spacing falls back to 0.sp
    val paragraphSpacing = customParagraphSpacing.takeIf { it.value >= 0.0f } ?: 0.sp

    parts.forEachIndexed { index, paragraph ->
        builder.append(paragraph)

        if (index != parts.lastIndex) {
            // The separator line's height is the paragraph spacing, so 0.sp collapses the gap.
            val paragraphStyle = ParagraphStyle(
                lineHeight = paragraphSpacing,
                // Align the new line height to the center
                // Trim.Both removes extra padding at top/bottom
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.Both,
                    mode = LineHeightStyle.Mode.Tight
                )
            )
            val pushedStyle = builder.pushStyle(paragraphStyle)
            try {
                // The separator line carries the paragraph spacing
                builder.append("\n")
            } finally {
                // Popping in finally keeps the spacing style from leaking onto the following
                // paragraph text.
                builder.pop(pushedStyle)
            }
        }
    }
}

/**
 * Styles a text using [text] function from [StringResource].
 *
 * @param text The resource to style.
 * @param textStyle The base text style for the text.
 * @param modifier [Modifier] to apply.
 * @param textCase The case transformation to apply to the text. Default is `null`.
 * @param textAlign The alignment of the text. Default is `null`.
 * @param color The color of the text.
 * @param textDecoration The decoration to apply to the text, such as underline or strikethrough.
 * @param maxLines The maximum number of lines to display. Default is `Int.MAX_VALUE`.
 * @param overflow Defines how to handle overflowing text. Default is `TextOverflow.Clip`.
 * @param fontWeight Overrides the font weight of the text if provided.
 * @param fontStyle Overrides the font style (e.g., normal, italic) of the text if provided.
 * @param fitSize Whether the text size should dynamically adjust to fit within bounds. Default is `false`.
 * @param customParagraphSpacing Custom spacing between paragraphs for multi-paragraph text. Default is `null`.
 */
@Composable
fun StyledText(
    text: StringResource,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    textCase: TextCase? = null,
    textAlign: TextAlign? = null,
    color: Color = Color.Unspecified,
    textDecoration: TextDecoration? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    fitSize: Boolean = false,
    customParagraphSpacing: TextUnit? = null
) {
    // None renders nothing at all, not even the loading stub.
    if (text == StringResource.None) return

    // Loading shows the crossfade stub instead of resolved text.
    val isLoading = text == StringResource.Loading
    CrossfadeLoadingStub(isLoading, content = {
        // contentDescription, minFontSize and stepGranularity are not forwarded, so their defaults
        // apply here.
        StyledText(
            text = text.text(),
            modifier = modifier,
            textStyle = textStyle,
            textCase = textCase,
            textAlign = textAlign,
            color = color,
            textDecoration = textDecoration,
            maxLines = maxLines,
            overflow = overflow,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fitSize = fitSize,
            customParagraphSpacing = customParagraphSpacing
        )
    })
}

@Composable
fun NoFontScale(content: @Composable () -> Unit) {
    // Forces a font scale of 1 so that sp sizes ignore the user's text-size setting. Density is
    // kept, so dp sizes are unchanged.
    val currentDensity = LocalDensity.current
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = currentDensity.density,
            fontScale = 1F
        )
    ) {
        content()
    }
}

/**
 * Apply a maximum scale for the fontSize.
 */
@Composable
fun LimitedFontScale(maxFontScale: Float, content: @Composable () -> Unit) {
    // Only caps the scale; a user scale below maxFontScale passes through unchanged.
    val currentDensity = LocalDensity.current
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = currentDensity.density,
            fontScale = currentDensity.fontScale.coerceAtMost(maxFontScale)
        )
    ) {
        content()
    }
}

@Composable
fun Preview() {
    OasisAppTheme {
        Text("Preview")
    }
}
