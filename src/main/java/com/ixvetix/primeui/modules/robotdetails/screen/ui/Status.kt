/*
 * Renders a product status string as centered, full-width title text clamped to two lines with an
 * ellipsis, with previews for an overridden color, the default color, null input and a longer
 * string.
 */
package com.ixvetix.primeui.modules.robotdetails.screen.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.colors.override
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

/**
 * A null status becomes an empty string, and fillMaxWidth is chained onto the caller's modifier so
 * TextAlign.Center centers across the whole available width rather than within the text's own
 * bounds.
 */
@Composable
fun Status(
    productStatus: String?,
    textColor: Color = localColorScheme.current.contentBrandAccent,
    modifier: Modifier = Modifier,
) {
    StyledText(
        productStatus.orEmpty(),
        MaterialTheme.typography.titleSmall,
        modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        color = textColor,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

@Preview
@Composable
fun PreviewStatusWithOverride() {
    OasisAppTheme {
        // Passes the overridden contentPrimary rather than contentBrandAccent, so this preview
        // shows the text in a color other than the default.
        Status(
            "Rosie",
            textColor = localColorScheme.override(
                contentPrimary = Color(0, 0, 0x55),
                contentBrandAccent = Color(0, 0x77, 0x55),
            ).contentPrimary,
        )
    }
}

@Preview
@Composable
fun PreviewStatusWithoutOverride() {
    OasisAppTheme {
        Status("Rosie")
    }
}

@Preview
@Composable
fun PreviewStatusEmpty() {
    OasisAppTheme {
        // Exercises the null path, which renders an empty line through orEmpty.
        Status(null)
    }
}

@Preview
@Composable
fun PreviewLongStatus() {
    OasisAppTheme {
        Status("Ai Think Dunk Lol")
    }
}
