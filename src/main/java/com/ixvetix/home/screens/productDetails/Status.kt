/*
 * Renders a product's status headline, choosing between an override message, the product status
 * and a preview placeholder. The text sits in a full-width row inside a top-start column and is
 * clipped to two lines with an ellipsis; the preview functions below exercise the override, long
 * text and empty cases.
 */
package com.ixvetix.home.screens.productDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

/**
 * Displays a status headline string using [StyledText]
 *
 * @param productStatus The primary status to display.
 * @param overrideHeadline Optional override status or error message string.
 */
@Composable
fun Status(
    productStatus: String?,
    overrideHeadline: String? = null,
    modifier: Modifier = Modifier,
) {
    // True only when rendered by preview or inspection tooling, which enables the placeholder
    // below.
    val isPreview = LocalInspectionMode.current

    // Override wins over productStatus; the placeholder applies only when both are null, so an
    // empty productStatus shows as blank even in preview.
    val statusText =
        overrideHeadline
            ?: productStatus
            ?: if (isPreview) "Robot status" else ""

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) lets the text take the row's remaining width; anything past two lines is
            // cut with an ellipsis.
            StyledText(
                text = statusText,
                style = MaterialTheme.typography.displaySmall,
                modifier = Modifier.weight(1f),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Preview(showBackground = true, name = "Status with Override")
@Composable
fun PreviewStatusWithOverride() {
    OasisAppTheme {
        // Shows "Cleaning kitchen", since the override replaces "Charging".
        Status(
            productStatus = "Charging",
            overrideHeadline = "Cleaning kitchen",
        )
    }
}

@Preview(showBackground = true, name = "Status without Override")
@Composable
fun PreviewStatusWithoutOverride() {
    OasisAppTheme {
        Status(productStatus = "Charging")
    }
}

@Preview(showBackground = true, name = "Status with Long Status")
@Composable
fun PreviewStatusWithLongStatus() {
    OasisAppTheme {
        Status(
            productStatus = "Robot is currently cleaning the main living area and will return to the dock shortly",
        )
    }
}

@Preview(showBackground = true, name = "Status with Long Override")
@Composable
fun PreviewStatusWithLongOverride() {
    OasisAppTheme {
        Status(
            productStatus = "Ready",
            overrideHeadline = "Cleaning in progress - kitchen zone",
        )
    }
}

@Preview(showBackground = true, name = "Status Empty")
@Composable
fun PreviewStatusEmpty() {
    OasisAppTheme {
        // An empty string is not null, so no placeholder: the headline renders blank.
        Status(productStatus = "")
    }
}
