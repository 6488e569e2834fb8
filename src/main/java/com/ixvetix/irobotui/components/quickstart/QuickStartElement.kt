/*
 * Draws a quick-start tile: a mode icon above a centered title and subtitle. It also draws a
 * placeholder with the same width and layout for use while loading. QuickStartElement takes
 * everything from QuickStartData. The style sets the column width, icon size, emoji font size and
 * text styles, and enabled picks normal or disabled colors. Each label gets one or two lines, as
 * decided by shouldSplitLines. QuickStartElementStub uses the same style-to-width mapping, so
 * replacing the stub with real content does not change the column's width.
 */
package com.ixvetix.irobotui.components.quickstart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.components.AnimatedStub
import com.ixvetix.irobotui.components.AnimatedStubForContent
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.NoFontScale
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * Column widths in dp for the Default and Small styles. Both the real tile and its stub read
 * these, so changing one value resizes both together.
 */
const val QUICK_START_ELEMENT_WIDTH = 80
const val QUICK_START_ELEMENT_SMALL_WIDTH = 68

@Composable
fun QuickStartElement(
    data: QuickStartData,
    modifier: Modifier = Modifier
) {
    // This when expression has no else branch, so adding another QuickStartStyle subtype stops it
    // compiling until that subtype is given a width here and in the stub.
    val width = when (data.style) {
        is QuickStartStyle.Default -> QUICK_START_ELEMENT_WIDTH.dp
        is QuickStartStyle.Small -> QUICK_START_ELEMENT_SMALL_WIDTH.dp
    }

    Column(
        modifier = modifier.width(width = width),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The arguments are positional: type, modifier, enabled, icon size and emoji font size.
        // The bottom padding sets the gap between the icon and the title.
        QuickStartMode(
            data.type,
            Modifier.padding(bottom = Sizes.Spacing.xs),
            data.enabled,
            data.style.size,
            data.style.emojiStyle().fontSize
        )
        val colorScheme = LocalColorScheme.current
        NoFontScale {
            // The line count below is measured on this resolved string, so it follows the text
            // actually shown for the current locale.
            val titleStr = text(res = data.title)
            // Examples of the line count: "Clean" has 5 characters and gets maxLines 1, "Deep
            // Clean" has 10 and gets 1, and "Gentle Cleaning" has 15 and gets 2.
            StyledText(
                text = titleStr,
                style = data.style.textStyle(),
                modifier = Modifier,
                textAlign = TextAlign.Center,
                color = if (data.enabled) colorScheme.content.primary else colorScheme.content.disabled,
                maxLines = if (shouldSplitLines(titleStr)) 2 else 1,
                autoSize = true
            )
            val subtitleStr = text(res = data.subtitle)
            // The subtitle follows the same rule: "Standard" has 8 characters and gets one line,
            // while "More Power, Less Noise" has 22 and gets two.
            StyledText(
                text = subtitleStr,
                style = data.style.subtextStyle(),
                modifier = Modifier,
                textAlign = TextAlign.Center,
                color = if (data.enabled) colorScheme.content.secondary else colorScheme.content.disabled,
                maxLines = if (shouldSplitLines(subtitleStr)) 2 else 1,
                autoSize = true
            )
        }
    }
}

// Labels longer than 12 characters or containing a line break get two lines.
fun shouldSplitLines(text: String): Boolean {
    // Length counts UTF-16 chars, so a label of exactly 12 still gets one line. An empty string
    // returns false and gets one line.
    return text.length > 12 || text.contains('\n')
}

@Composable
fun QuickStartElementStub(
    modifier: Modifier = Modifier,
    style: QuickStartStyle = QuickStartStyle.Default
) {
    val width = when (style) {
        is QuickStartStyle.Default -> QUICK_START_ELEMENT_WIDTH.dp
        is QuickStartStyle.Small -> QUICK_START_ELEMENT_SMALL_WIDTH.dp
    }
    Column(
        modifier = modifier.width(width = width),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A circle sized by style.size with the icon's bottom padding, so the placeholder sits
        // where the icon would be.
        AnimatedStub(
            modifier = Modifier
                .padding(bottom = Sizes.Spacing.xs)
                .size(style.size),
            shape = CircleShape,
        )
        // The content passed here is what the animated placeholder is drawn over. With
        // useContentWidth false, the block does not take its width from that text.
        AnimatedStubForContent(useContentWidth = false) {
            NoFontScale {
                val colorScheme = LocalColorScheme.current
                // The text "\n" renders as two lines in the title style, which makes the
                // placeholder as tall as a two-line title. There is no subtitle placeholder.
                StyledText(
                    text = "\n",
                    textStyle = style.textStyle(),
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    color = colorScheme.content.primary,
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Shows an enabled Default tile next to a disabled Small tile, for comparing widths and
    // colors.
    OasisPreviewTheme {
        Row(
            modifier = Modifier
                .background(LocalColorScheme.current.surface.l1)
                .padding(24.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            QuickStartElement(
                data = QuickStartData(
                    type = QuickStartType.vacuumOnly,
                    title = StringResource.Value("Clean"),
                    subtitle = StringResource.Value("Standard"),
                    enabled = true,
                    style = QuickStartStyle.Default,
                ),
            )

            QuickStartElement(
                data = QuickStartData(
                    type = QuickStartType.vacAndMop,
                    title = StringResource.Value("Deep Clean"),
                    subtitle = StringResource.Value("More Power, Less Noise"),
                    enabled = false,
                    style = QuickStartStyle.Small,
                ),
            )
        }
    }
}

/**
 * Both previews are 320dp wide, and one uses the "ar" locale. The titles are longer than 12
 * characters, so the two-line rule is visible in each.
 */
@Preview(widthDp = 320, locale = "ar")
@Preview(widthDp = 320)
@Composable
private fun PreviewPolishWrapping() {
    OasisPreviewTheme {
        Column(
            modifier = Modifier
                .background(LocalColorScheme.current.surface.l1)
                .padding(24.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            QuickStartElement(
                data = QuickStartData(
                    type = QuickStartType.vacuumOnly,
                    title = StringResource.Value("Gentle Cleaning"),
                    subtitle = StringResource.Value("Standard"),
                    enabled = true,
                    style = QuickStartStyle.Default,
                ),
            )

            QuickStartElement(
                data = QuickStartData(
                    type = QuickStartType.vacAndMop,
                    title = StringResource.Value("Deep Cleaning"),
                    subtitle = StringResource.Value("More Power, Less Noise"),
                    enabled = false,
                    style = QuickStartStyle.Small,
                ),
            )
        }
    }
}
