/*
 * Renders a list row with an optional leading image beside a stacked title and body text, in three
 * overloads. The resource-id overload wraps the id in ImageResource.Id and delegates to the
 * ImageResource overload. The Painter overload builds the same Row and Column itself, so any
 * layout change must be made in both places. In each overload, a null image source leaves the
 * Image out entirely rather than reserving its space.
 */
package com.ixvetix.irobotui.components.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter

/**
 * Presentation: List item with an optional picture next to a title and content text
 */

@Composable
fun PictureListItem(
    resource: ImageResource?,
    imageDescription: String,
    modifier: Modifier = Modifier,
    imageSize: Dp = 64.dp,
    title: String,
    content: String,
    hasDivider: Boolean = false
) {
    // Top alignment keeps the image and the title on the same top edge, whatever their heights.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.m),
        verticalAlignment = Alignment.Top
    ) {
        // With a null resource no Image is emitted, so the Column becomes the Row's first child
        // and sits at the start edge with no m spacing before it, since spacedBy only adds gaps
        // between children.
        if (resource != null) {
            // The painter is obtained from the resource through the imported painter() extension,
            // and imageSize sets both width and height, giving a 64 dp square by default.
            Image(
                painter = resource.painter(),
                contentDescription = imageDescription,
                modifier = Modifier.size(imageSize)
            )
        }

        // The title sits above the content with the xs gap between them, both aligned to the start
        // edge.
        Column(
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.xs),
            horizontalAlignment = Alignment.Start
        ) {
            StyledText(
                text = title,
                textStyle = MaterialTheme.typography.labelLarge,
            )
            StyledText(
                text = content,
                textStyle = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}


@Composable
fun PictureListItem(
    imageId: Int,
    imageDescription: String,
    modifier: Modifier = Modifier,
    imageSize: Dp = 64.dp,
    title: String,
    content: String,
    hasDivider: Boolean = false
) {
    // A non-null ImageResource is always passed here, so this overload always shows an image.
    PictureListItem(
        resource = ImageResource.Id(imageId),
        imageDescription = imageDescription,
        modifier = modifier,
        imageSize = imageSize,
        title = title,
        content = content,
        hasDivider = hasDivider
    )
}

@Composable
fun PictureListItem(
    painter: Painter?,
    imageDescription: String,
    modifier: Modifier = Modifier,
    imageSize: Dp = 64.dp,
    title: String,
    content: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.m),
        verticalAlignment = Alignment.Top
    ) {
        // A null painter drops the image the same way as a null resource does in the overload
        // above.
        if (painter != null) {
            Image(
                painter = painter,
                contentDescription = imageDescription,
                modifier = Modifier.size(imageSize)
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.xs),
            horizontalAlignment = Alignment.Start
        ) {
            StyledText(
                text = title,
                textStyle = MaterialTheme.typography.labelLarge,
            )
            StyledText(
                text = content,
                textStyle = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewPartHealthBar() {
    OasisAppTheme {
        // The 90 dp imageSize makes the preview's image square larger than the 64 dp default.
        PictureListItem(
            resource = ImageResource.Id(R.drawable.ic_sideclean),
            imageDescription = "Image Description",
            imageSize = 90.dp,
            title = "Some Title",
            content = "Some content",
            hasDivider = true
        )
    }
}
