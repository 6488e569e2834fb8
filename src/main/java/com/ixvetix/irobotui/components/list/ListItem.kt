/*
 * Draws a list row with an optional leading image next to a column that holds an optional title
 * and a body text. If extendedParagraphTopMargin is set and the body has line breaks, the body
 * goes through addParagraphInBetweenSpace. That function builds an annotated string that gives
 * each break a small line height. Otherwise the body is shown as plain text.
 */
package com.ixvetix.irobotui.components.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

@Composable
fun ListItemIcon(
    painter: Painter?,
    imageDescription: String,
    modifier: Modifier = Modifier,
    imageSize: Dp = 24.dp,
    title: String?,
    content: String,
    extendedParagraphTopMargin : Boolean = false
) {
    Row(
        modifier =
        modifier,
        horizontalArrangement = Arrangement.spacedBy(space = Sizes.Spacing.m),
        verticalAlignment = Alignment.Top,
    ) {
        // With a null painter no image is drawn, so the column starts at the row's leading edge.
        if (painter != null) {
            Image(
                painter = painter,
                contentDescription = imageDescription,
                modifier =
                Modifier.size(
                    imageSize
                ),
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(space = Sizes.Spacing.xs),
            horizontalAlignment = Alignment.Start,
        ) {
            title?.let {
                StyledText(it, MaterialTheme.typography.labelLarge)
            }
            // Both conditions must hold. Text without a newline would split into one paragraph and
            // gain nothing, so it goes to the plain Text branch.
            if(extendedParagraphTopMargin && content.contains("\n")) {
            Text(
                addParagraphInBetweenSpace(content),
                style = MaterialTheme.typography.bodyMedium
            )} else {
                Text(
                    text = content,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

// Styles each line break between paragraphs with a small line height to add spacing.
private fun addParagraphInBetweenSpace(text: String) = buildAnnotatedString {

    text.split("\n").forEachIndexed { index, paragraph ->
        append(paragraph)
        // The newline is appended only between paragraphs. For "a\nb" the split gives indices 0
        // and 1, so only "a" is followed by a newline.
        if (index < text.split("\n").lastIndex) {
            append("\n")
            // The range length - 1 to length covers only the newline just appended, so the 2.sp
            // line height applies to that break alone.
            addStyle(
                style = ParagraphStyle(lineHeight = 2.sp),
                start = length - 1,
                end = length
            )
        }
    }
}


@Preview
@Composable
private fun ListItemPreview() {
    // Renders OasisAppTheme with an empty content lambda, so no ListItemIcon appears in the
    // preview.
    OasisAppTheme {}
}
