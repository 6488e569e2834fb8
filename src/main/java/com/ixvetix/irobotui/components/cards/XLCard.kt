/*
 * Renders a large card: a full-width image cropped to a 4:3 box on top, then a title row with an
 * optional learn-more icon, body text, and a primary button handed to ButtonSheet. The caller's
 * modifier applies only to the lower text-and-button column, so padding passed in indents the text
 * and button but leaves the image edge to edge.
 */
package com.ixvetix.irobotui.components.cards

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.components.bottomsheet.ButtonSheet
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

@Composable
fun XLCard(
    modifier: Modifier = Modifier,
    imageId: Int,
    imageDescription: String,
    title: String = "",
    content: String = "",
    learnMoreAction: (() -> Unit)? = null,
    @DrawableRes primaryIcon: Int? = null,
    primaryIconSize: Dp = Sizes.Spacing.L,
    primaryButtonLabel: String? = null,
    isEnabledPrimaryButton: Boolean = true,
    primaryButtonAction: (() -> Unit)? = null,
) {

    // The outer column always fills the width and sizes its height to its children. It ignores the
    // caller's modifier, so width constraints must come from the parent layout.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
    ) {

        // With fillMaxWidth, aspectRatio sets the height to three quarters of the width. For
        // example, a 400dp-wide card gets a 300dp-tall image box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(4f / 3),
            contentAlignment = Alignment.TopStart,
        ) {
            // Crop scales the image until it covers the whole 4:3 box and cuts off whatever
            // overflows. The image is never letterboxed.
            Image(
                painter = painterResource(id = imageId),
                contentDescription = imageDescription,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
        ) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                StyledText(
                    text = title,
                    textStyle = StyledTypography.titleS,
                )
                // The weighted spacer takes the row's leftover width, which pushes the learn-more
                // icon to the trailing edge.
                Spacer(modifier = Modifier.weight(1f))
                // The icon appears only when an action is supplied. Because clickable comes before
                // size(24.dp), the tap target is exactly the 24dp icon.
                if(learnMoreAction != null) {
                    Icon(
                        painter = Icons.LearnMore.learnMore,
                        contentDescription = "",
                        modifier = Modifier
                            .clickable(onClick = learnMoreAction)
                            .size(24.dp)
                            .align(Alignment.CenterVertically),
                    )
                }
            }

            StyledText(
                text = content,
                textStyle = StyledTypography.bodyM,
            )

            // This spacer can only add height when the column has spare height to share. That
            // pushes the button toward the bottom.
            Spacer(modifier = Modifier.weight(1f))

            // All button settings pass through unchanged. How a null label or action is shown is
            // decided by ButtonSheet.
            ButtonSheet(
                primaryButtonLabel = primaryButtonLabel,
                isEnabledPrimaryButton = isEnabledPrimaryButton,
                primaryButtonAction = primaryButtonAction,
                primaryIcon = primaryIcon,
                primaryIconSize = primaryIconSize
            )
        }
    }


}

@Preview
@Composable
private fun PreviewXLCard() {
    OasisAppTheme {

    }
}
