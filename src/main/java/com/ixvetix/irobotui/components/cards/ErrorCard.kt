/*
 * Renders an error card from one ErrorCardData. ErrorCard picks the outer modifier, adding an
 * error shadow if asked, and hosts ErrorCardContent inside a BaseCardView. ErrorCardContent stacks
 * three sections: a header row with an optional close icon, a middle area with an optional image
 * above the message, and a ButtonSheet for the buttons. All values pass straight through, and the
 * content holds no state of its own.
 */
package com.ixvetix.irobotui.components.cards

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.components.bottomsheet.ButtonSheet
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.extentions.errorShadow
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

@Composable
fun ErrorCard(
    data: ErrorCardData,
    modifier: Modifier = Modifier,
) {
    // When useErrorShadow is false, takeIf yields null and the elvis falls back to the caller's
    // modifier unchanged. When it is true, the shadow is chained onto that same modifier, so
    // caller modifiers are kept in both cases.
    BaseCardView(
        modifier = data
            .useErrorShadow
            .takeIf { it }
            ?.let {
                modifier.errorShadow(
                    borderRadius = CardStyle.primaryRoundBigStyle.cornersShape.let {
                        when (it) {
                            CardShape.Round -> Sizes.Radius.small
                            CardShape.RoundBig -> Sizes.Radius.round
                            CardShape.Small -> Sizes.Radius.small
                        }
                    }
                )
            } ?: modifier,
        cardStyle = CardStyle.primaryRoundBigStyle
    ) {
        // Spacing.m padding is applied inside the card surface, so the content keeps its distance
        // from the card edge.
        ErrorCardContent(
            header = data.header,
            image = data.image,
            imageDescription = data.imageDescription,
            content = data.content,
            modifier = Modifier
                .padding(Sizes.Spacing.m),
            primaryButtonLabel = data.primaryButtonLabel,
            secondaryButtonLabel = data.secondaryButtonLabel,
            primaryButtonAction = data.primaryButtonAction,
            secondaryButtonAction = data.secondaryButtonAction,
            primaryIcon = data.primaryIcon,
            secondaryIcon = data.secondaryIcon,
            closeAction = data.closeAction,
        )
    }
}

@Composable
private fun ErrorCardContent(
    header: String,
    image: Bitmap?,
    imageDescription: String?,
    content: String,
    modifier: Modifier = Modifier,
    primaryButtonLabel: String? = null,
    secondaryButtonLabel: String? = null,
    primaryButtonAction: (() -> Unit)? = null,
    secondaryButtonAction: (() -> Unit)? = null,
    primaryIcon: Int? = null,
    secondaryIcon: Int? = null,
    closeAction: (() -> Unit)? = null,
) {
    // Sections are separated by Spacing.s. Only the middle section is weighted, so the header and
    // buttons keep their natural height and the middle takes the rest.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.s),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the header all width the close icon does not use. This pushes the
            // icon to the end and lets long titles wrap instead of overlapping it.
            StyledText(
                modifier = Modifier
                    .weight(1f),
                text = header,
                textStyle = MaterialTheme.typography.titleSmall,
            )
            // The close icon is drawn only when closeAction is non-null, and tapping it calls that
            // action directly. closeAction is not handed to ButtonSheet.
            closeAction?.let {
                Icon(
                    painter = Icons.Navigation.close,
                    contentDescription = stringResource(R.string.close),
                    modifier = Modifier
                        .size(Sizes.Spacing.l)
                        .clickable(onClick = it),
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = if (image != null) {
                Arrangement.spacedBy(Sizes.Spacing.xs, Alignment.CenterVertically)
            } else Arrangement.spacedBy(Sizes.Spacing.xs),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            image?.let {
                // weight(1f, true) gives the image all height left after the text.
                // ContentScale.Fit then scales the bitmap into that box without cropping.
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, true),
                    contentDescription = imageDescription,
                    bitmap = image.asImageBitmap(),
                    contentScale = ContentScale.Fit
                )
            }
            StyledText(
                modifier = Modifier
                    .fillMaxWidth(),
                text = content,
                textStyle = MaterialTheme.typography.bodyMedium,
            )
        }
        ButtonSheet(
            secondaryButtonLabel = secondaryButtonLabel,
            primaryButtonLabel = primaryButtonLabel,
            primaryButtonAction = primaryButtonAction,
            secondaryButtonAction = secondaryButtonAction,
            primaryIcon = primaryIcon,
            secondaryIcon = secondaryIcon
        )
    }
}

/**
 * Builds sample data inside the app theme; the empty lambdas make the buttons and close icon
 * appear without doing anything. decodeResource returns a nullable Bitmap, and a null result only
 * leaves out the image.
 */
@Composable
private fun PreviewErrorCard() {
    OasisAppTheme {
        ErrorCard(
            ErrorCardData(
                header = "USB Error",
                imageDescription = "USB error",
                helpContent = "Need help? Contact support.",
                image = BitmapFactory.decodeResource(
                    LocalContext.current.resources,
                    R.drawable.ic_launcher_foreground
                ),
                content = "You have been disconnected from your Cloudpath\n" +
                        "            Manager for over 10 minutes. This could result\n" +
                        "            in a loss of internet or loss of data in the current\n" +
                        "            device. Please plug in a USB-C PD device and\n" +
                        "            press \"Reboot\" to reboot. Office documents\n" +
                        "            and updates may not be saved.",
                primaryButtonLabel = "Reboot simulator",
                secondaryButtonLabel = "Proceed with current configuration",
                primaryButtonAction = {
                },
                secondaryButtonAction = {},
                primaryIcon = R.drawable.wrench,
                secondaryIcon = R.drawable.check,
                closeAction = {}
            )
        )
    }
}
