/*
 * Draws a drawable resource at full width on the primary background surface, with optional side
 * padding and rounded corners chosen by bits in the style mask. The resId and contentDescription
 * from the passed ImageData go to the Image. Each set flag adds one modifier to a chain that
 * starts at full width. The previews show all four flag combinations with the same drawable.
 */
package com.ixvetix.common.ui.v2.components.media

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.v2.theme.IRobotColor

// style is a bit mask of PADDING and ROUNDED
@Composable
fun ImageComponent(imageData: ImageData, style: Int = 0) {
    Surface(color = IRobotColor.backgroundPrimary) {
        var imageModifier = Modifier
            .fillMaxWidth()

        // Infix and binds tighter than >, so this tests whether the PADDING bit is set; with style
        // = ROUNDED or PADDING, both checks pass.
        if (style and PADDING > 0) {
            imageModifier = imageModifier
                .padding(start = 20.dp, end = 20.dp)
        }

        if (style and ROUNDED > 0) {
            // Clipping after the padding rounds the corners of the image inside the 20.dp inset,
            // not the corners of the outer padded bounds.
            imageModifier = imageModifier
                .clip(RoundedCornerShape(12.dp))
        }

        // FillWidth scales the drawable to the modifier's width and takes the height from its
        // aspect ratio.
        Image(
            painter = painterResource(imageData.resId),
            contentDescription = imageData.contentDescription,
            modifier = imageModifier,
            contentScale = ContentScale.FillWidth
        )
    }
}

@Preview
@Composable
private fun PreviewImageComponentImage() {
    ImageComponent(
        imageData = ImageData(
            R.drawable.addproduct_roomba,
            ""
        )
    )
}

@Preview
@Composable
private fun PreviewImageComponentImageRounded() {
    ImageComponent(
        imageData = ImageData(
            R.drawable.addproduct_roomba,
            ""
        ),
        style = ROUNDED
    )
}

@Preview
@Composable
private fun PreviewImageComponentImagePadded() {
    ImageComponent(
        imageData = ImageData(
            R.drawable.addproduct_roomba,
            ""
        ),
        style = PADDING
    )
}

@Preview
@Composable
private fun PreviewImageComponentImageRoundedPadded() {
    ImageComponent(
        imageData = ImageData(
            R.drawable.addproduct_roomba,
            ""
        ),
        style = ROUNDED or PADDING
    )
}
