package com.ixvetix.irobotui.elements.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.text.StyledText

/**
 * A basic building block for single type one-purpose views.
 * Has a header, a footer and space for dynamic content.
 *
 * @param modifier    [Modifier] to apply to this view.
 * @param title       Header - Text Block 1st Row
 * @param subtitle    Header - Text Block 2nd Row
 * @param buttonTitle Button title
 * @param action      Button action
 * @param content     Content
 */
@Composable
fun HeaderFooterView(
    modifier: Modifier = Modifier.fillMaxSize(),
    title: String,
    subtitle: String? = null,
    buttonTitle: String,
    action: () -> Unit,
    content: @Composable () -> Unit
) = Column(
    modifier = modifier
) {
    // A null subtitle is skipped by TextBlock, so only the title row shows.
    TextBlock(listOf(title, subtitle))
    content()
    // Weighted spacer takes the leftover height, keeping content under the header and pushing the
    // button row to the bottom.
    Spacer(Modifier.weight(1f))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The centered Row places the button mid-width; its own 16dp padding keeps it off the
        // edges.
        BottomButton(buttonTitle, action)
    }
}

/**
 * A Composable function whose job is to render a button at the bottom with
 * 16dp horizontal padding.
 *
 * @param buttonTitle Button title
 * @param action      Button action
 */
@Composable
fun BottomButton(buttonTitle: String, action: () -> Unit) = Button(
    modifier = Modifier.padding(horizontal = 16.dp),
    onClick = action
) {
    StyledText(buttonTitle, MaterialTheme.typography.bodySmall)
}

/**
 * A Composable function whose job is to render each non-null text of a list.
 *
 * @param texts List of texts to be displayed; null entries are skipped.
 */
@Composable
fun TextBlock(texts: List<String?>) {
    // Texts render in list order and emit straight into the caller's layout, so they stack only
    // because the caller is a Column.
    texts.forEach { text ->
        if (text != null) {
            StyledText(text, MaterialTheme.typography.bodySmall)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewHeaderFooterView() {
    // A passed modifier replaces the fillMaxSize default, so it must repeat fillMaxSize.
    HeaderFooterView(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        title = "Lorem ipsum dolor",
        subtitle = "Lorem ipsum dolor",
        buttonTitle = "Lorem ipsum dolor",
        action = { println("pressed") },
        content = {},
    )
}
