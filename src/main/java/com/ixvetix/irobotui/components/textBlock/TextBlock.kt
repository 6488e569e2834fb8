/*
 * Turns an ordered list of TextBlockItem values into a padded vertical column of Material 3 texts,
 * text buttons and spacers. TextBlock wraps the list, and TextBlockView walks it in order and
 * picks a style for each item type, so list order is screen order. An item whose nullable text is
 * null emits nothing, so it adds no height and no extra gap. The preview builds one item of every
 * type except Spacer.
 */
package com.ixvetix.irobotui.components.textBlock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Holds the blocks in drawing order; an empty list yields only the padded, empty column.
 */
data class TextBlock(
    val blocks: List<TextBlockItem>
)

/**
 * Vertical stack of titles, paragraphs, and links with uniform spacing.
 *
 * @param textBlock        Ordered text blocks.
 * @param modifier         Modifier applied to the column.
 */
@Composable
fun TextBlockView(
    textBlock: TextBlock,
    modifier: Modifier = Modifier,
) {
    /**
     * The column shrinks to its widest child, and the 16dp padding sits inside that width; every
     * emitted child is separated from the next by 12dp.
     */
    Column(
        modifier = modifier
            .wrapContentWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The when covers every subtype of the sealed TextBlockItem, so each kind has its own
        // rendering branch.
        textBlock.blocks.forEach { block ->
            when (block) {
                is TextBlockItem.Title -> {
                    // A null title emits no composable, so the column leaves no 12dp gap for it.
                    block.title?.let {
                        Text(text = it, style = MaterialTheme.typography.titleMedium)
                    }
                }
                is TextBlockItem.Subtitle -> {
                    block.subtitle?.let {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.fillMaxWidth().wrapContentHeight()
                        )
                    }
                }
                is TextBlockItem.Error -> {
                    // The error string is not nullable, so this branch always draws text, in red
                    // with labelMedium.
                    Text(
                        text = block.error,
                        style = MaterialTheme.typography.labelMedium,
                        color = androidx.compose.ui.graphics.Color.Red
                    )
                }
                is TextBlockItem.Detail -> {
                    block.detail?.let {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.bodyMedium,
                            color = androidx.compose.ui.graphics.Color.Gray,
                            modifier = Modifier.fillMaxWidth().wrapContentHeight()
                        )
                    }
                }
                is TextBlockItem.Link -> {
                    // The item's lambda is used directly as the click handler, and the link string
                    // becomes the button label.
                    TextButton(onClick = block.action) {
                        Text(text = block.link)
                    }
                }
                is TextBlockItem.Spacer -> {
                    // A Spacer is itself a child of the column, so it also gets the 12dp gaps on
                    // both sides; between two texts that makes 12 + 16 + 12 = 40dp.
                    Spacer(modifier = Modifier.height(16.dp))
                }
                is TextBlockItem.TextIcon -> {
                    // Only the text is drawn, and the item's name is not read, so this Row holds a
                    // single Text.
                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = block.text,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
                else -> {}
            }
        }
    }
}


/**
 * Preview for [TextBlockView].
 */
@Preview
@Composable
fun PreviewTextBlock() {
    // The sample covers every subtype except Spacer, with a Link that prints a line to standard
    // output when clicked.
    val items = listOf(
        TextBlockItem.Title(title = "Lorem ipsum dolor"),
        TextBlockItem.Subtitle(subtitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum."),
        TextBlockItem.Error(error = "Lorem ipsum dolor"),
        TextBlockItem.Detail(detail = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum."),
        TextBlockItem.Link(link = "Learn More", action = { println("link clicked") }),
        TextBlockItem.TextIcon(text = "Lorem ipsum dolor", name = "icon_name")
    )

    TextBlockView(
        textBlock = TextBlock(blocks = items)
    )
}
