package com.ixvetix.common.ui.v2.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.v2.components.button.ButtonData
import com.ixvetix.common.ui.v2.components.button.ButtonSheetComponent
import com.ixvetix.common.ui.v2.components.header.HeaderComponent
import com.ixvetix.common.ui.v2.components.header.HeaderData
import com.ixvetix.common.ui.v2.components.media.ImageComponent
import com.ixvetix.common.ui.v2.components.media.ImageData
import com.ixvetix.common.ui.v2.components.text.HyperlinkData
import com.ixvetix.common.ui.v2.components.text.TextBlockComponent
import com.ixvetix.common.ui.v2.components.text.TextBlockData
import com.ixvetix.common.ui.v2.theme.IRobotColor

/**
 * Setup intro page template that shows a header image at the bottom, header data and text block data at the top of the
 * screen, along with a primary CTA.
 *
 * @param headerData data to display the title and icon button on the top left of the screen.
 * @param textBlockData data to display the text block used for the title description.
 * @param imageData data to display the product/sticker image at the bottom of the template.
 * @param buttonData data to display the primary CTA at the bottom of the template.
 * @param backgroundColor background color to differentiate between different setup flows. See IRobotColor for options.
 */
@Composable
fun SetupIntroTemplate(
    headerData: HeaderData,
    textBlockData: TextBlockData,
    imageData: ImageData,
    buttonData: ButtonData,
    backgroundColor: Color = IRobotColor.backgroundPrimary
) {
    // Children of this Box are drawn in declaration order, so later ones paint over earlier ones:
    // the image sits at the back, then the text column, then the button sheet. fillMaxHeight lets
    // the BottomCenter children reach the bottom of the available height, and the background
    // covers the whole area behind all three.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .background(backgroundColor)
    ) {
        // Setup intro image.
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            // Shares BottomCenter with the button sheet declared later, so the sheet draws over
            // the lower part of the image.
            ImageComponent(imageData = imageData)
        }
        // Header title and text block data
        Column(modifier = Modifier.align(Alignment.TopCenter)) {
            // Column keeps the header above the text block; on short heights this column can
            // overlap the image.
            HeaderComponent(headerData = headerData)
            TextBlockComponent(textBlockData = textBlockData)
        }
        // Primary CTA button sheet
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            // The sheet takes a list, so the single primary CTA is wrapped in a one-item list.
            ButtonSheetComponent(buttonData = listOf(buttonData), gradientBackground = false)
        }
    }
}

@Preview
@Composable
private fun PreviewSetupIntroTemplateTall() {
    // 640dp shows the roomy layout; compare with the 360dp preview below.
    Box(modifier = Modifier.height(640.dp)) {
        val imageData = ImageData(R.drawable.addproduct_roomba, contentDescription = "")
        SetupIntroTemplate(
            headerData = HeaderData(
                text = "Page Title",
                startImageData = ImageData(R.drawable.ic_arrow_back, contentDescription = ""),
            ),
            textBlockData = TextBlockData(
                title = "Lorem ipsum dolor",
                subtitle = "Lorem ipsum dolor",
                body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum.",
                linkData = HyperlinkData("Learn more") {},
            ),
            imageData = imageData,
            buttonData = ButtonData(onClick = {}, title = "Primary"),
        )
    }
}

@Preview
@Composable
private fun PreviewSetupIntroTemplateTallColor() {
    Box(modifier = Modifier.height(640.dp)) {
        val imageData = ImageData(R.drawable.addproduct_roomba, contentDescription = "")
        // Passes a backgroundColor in place of the IRobotColor.backgroundPrimary default.
        SetupIntroTemplate(
            headerData = HeaderData(
                backgroundColor = Color(0xFFCCDDD2)
            ),
            textBlockData = TextBlockData(
                title = "Lorem ipsum dolor",
                subtitle = "Lorem ipsum dolor",
                body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum.",
                linkData = HyperlinkData("Learn more") {},
                backgroundColor = Color(0xFFCCDDD2)
            ),
            imageData = imageData,
            buttonData = ButtonData(onClick = {}, title = "Primary"),
            backgroundColor = Color(0xFFCCDDD2)
        )
    }
}

@Preview
@Composable
private fun PreviewSetupIntroTemplateShort() {
    // 360dp squeezes the layout so overlap between the top column, image and button sheet is
    // visible.
    Box(modifier = Modifier.height(360.dp)) {
        val imageData = ImageData(R.drawable.addproduct_roomba, contentDescription = "")
        SetupIntroTemplate(
            headerData = HeaderData(
                startImageData = ImageData(R.drawable.ic_arrow_back, contentDescription = ""),
            ),
            textBlockData = TextBlockData(
                title = "Lorem ipsum dolor",
                subtitle = "Lorem ipsum dolor",
                body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum.",
                linkData = HyperlinkData("Learn more") {},
            ),
            imageData = imageData,
            buttonData = ButtonData(onClick = {}, title = "Primary"),
        )
    }
}
