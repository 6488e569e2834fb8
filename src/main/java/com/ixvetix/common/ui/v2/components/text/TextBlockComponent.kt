/*
 * Renders a text block on a surface tinted with the data's background color, stacking an optional
 * title, subtitle, body and clickable link top-down in a full-width column with 20dp side and
 * bottom padding. The column's top padding depends on which field comes first, so the first
 * visible line sits the same distance from the top. When nothing is supplied, a fallback error
 * line is drawn instead. The preview functions below render the component with various field
 * combinations.
 */
package com.ixvetix.common.ui.v2.components.text

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.common.ui.v2.theme.IRobotColor
import com.ixvetix.common.ui.v2.theme.IRobotType

@Composable
fun TextBlockComponent(textBlockData: TextBlockData) {
    Surface(color = textBlockData.backgroundColor) {

        // Destructuring is positional, so these four names bind to TextBlockData's first four
        // components in declaration order. Reordering that class's properties would silently swap
        // them here.
        val (title, subtitle, body, linkData) = textBlockData

        // The first matching branch pairs with that field's own top padding to give 20dp overall.
        // For example, subtitle first gives 0 + 20, body first 8 + 12, and link first 12 + 8. With
        // no text at all the error line, which has no padding of its own, gets the full 20.
        val topPadding = when {
            !title.isNullOrEmpty() -> 20.dp
            !subtitle.isNullOrEmpty() -> 0.dp
            !body.isNullOrEmpty() -> 8.dp
            // This is true only when linkData exists and its text is non-empty. A null linkData
            // yields null, which is not equal to false.
            linkData?.text?.isNullOrEmpty() == false -> 12.dp
            else -> 20.dp
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = topPadding,
                    end = 20.dp,
                    bottom = 20.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The fields are drawn when they are non-null, so an empty string still produces a
            // Text. That empty string is treated as absent when the top padding is chosen.
            title?.let {
                Text(
                    text = it,
                    color = IRobotColor.textDark,
                    style = IRobotType.heading2
                )
            }

            subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 20.dp),
                    color = IRobotColor.textDark,
                    style = IRobotType.compactHeavy
                )
            }

            body?.let {
                Text(
                    modifier = Modifier.padding(top = 12.dp),
                    text = it,
                    color = IRobotColor.textLight,
                    style = IRobotType.compact
                )
            }

            // The clickable modifier comes before padding, so the 8dp gap above the link is part
            // of its touch target. Role.Button lets accessibility services announce it as a
            // button.
            linkData?.let {
                Text(
                    modifier = Modifier.clickable(role = Role.Button, onClick = it.onClick)
                        .padding(top = 8.dp),
                    text = it.text,
                    color = IRobotColor.textPrimary,
                    style = IRobotType.compactHeavy
                )
            }

            // This check tests linkData against null rather than its text. A link with empty text
            // therefore hides this error, while the top padding still falls through to the else
            // branch.
            if (title.isNullOrEmpty()
                && subtitle.isNullOrEmpty()
                && body.isNullOrEmpty()
                && linkData == null
            ) {
                //show design support error
                Text(
                    text = "ERROR: No text provided",
                    color = IRobotColor.textLight,
                    style = IRobotType.compact
                )
            }
        }
    }
}

/**
 * This preview uses all-default data, which shows the error fallback.
 */
@Preview(name = "TextBlock / null", showBackground = true)
@Composable
private fun PreviewTextBlockComponentNull() {
    TextBlockComponent(TextBlockData())
}

@Preview(name = "TextBlock / link", showBackground = true)
@Composable
private fun PreviewTextBlockComponentLink() {
    // Here the link is the only field, so the column's 12dp plus the link's 8dp place its text
    // 20dp from the top.
    TextBlockComponent(TextBlockData(linkData = HyperlinkData("Learn more", {})))
}

@Preview(name = "TextBlock / title, body, link", showBackground = true)
@Composable
private fun PreviewTextBlockComponentTitleBodyLink() {
    TextBlockComponent(
        TextBlockData(
            title = "Lorem ipsum dolor",
            body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum.",
            linkData = HyperlinkData("Learn more", {})
        )
    )
}

@Preview(name = "TextBlock / title, body", showBackground = true)
@Composable
private fun PreviewTextBlockComponentTitleBody() {
    TextBlockComponent(
        TextBlockData(
            title = "Lorem ipsum dolor",
            body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum."
        )
    )
}

@Preview(name = "TextBlock / subtitle, body, link", showBackground = true)
@Composable
private fun PreviewTextBlockComponentSubtitleBodyLink() {
    // With subtitle first, the column adds no top padding and the subtitle's own 20dp supplies the
    // offset.
    TextBlockComponent(
        TextBlockData(
            subtitle = "Lorem ipsum dolor",
            body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum.",
            linkData = HyperlinkData("Learn more", {})
        )
    )
}

@Preview(name = "TextBlock / title", showBackground = true)
@Composable
private fun PreviewTextBlockComponentTitle() {
    // The single positional argument fills the title, the first constructor parameter.
    TextBlockComponent(TextBlockData("Lorem ipsum dolor"))
}

@Preview(name = "TextBlock / title, subtitle", showBackground = true)
@Composable
private fun PreviewTextBlockComponentTitleSubtitle() {
    TextBlockComponent(TextBlockData("Lorem ipsum dolor", "Lorem ipsum dolor"))
}

@Preview(name = "TextBlock / title, subtitle, body", showBackground = true)
@Composable
private fun PreviewTextBlockComponentTitleSubtitleBody() {
    TextBlockComponent(TextBlockData(
        "Lorem ipsum dolor",
        "Lorem ipsum dolor",
        "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum.")
    )
}

@Preview(name = "TextBlock / title, subtitle, body, link", showBackground = true)
@Composable
private fun PreviewTextBlockComponentTitleSubtitleBodyLink() {
    // The positional arguments follow the order title, subtitle, body, link.
    TextBlockComponent(TextBlockData(
        "Lorem ipsum dolor",
        "Lorem ipsum dolor",
        "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum.",
        HyperlinkData("Learn more", { })))
}
