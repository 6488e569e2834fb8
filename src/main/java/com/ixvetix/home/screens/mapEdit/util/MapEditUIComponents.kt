/*
 * Supplies stateless Compose pieces for the map-edit screens: two variants of a round-bordered
 * icon button with a caption, a full-width header with a close icon, a confirm/cancel alert dialog
 * and a loading spinner. Callers pass in text and callbacks, and the pieces share only theme
 * values from Sizes, StyledTypography and localColorScheme. The preview functions render sample
 * instances for the IDE.
 */
package com.ixvetix.home.screens.mapEdit.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Popup

import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.learnMoreFAQ
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter

/**
 * Needs both a drawable resource id and a caption. The single shape argument is used for both the
 * background and the border, so the two outlines always line up.
 */
@Composable
fun OutlinedIconButton(
    iconResId: Int,
    onButtonClick:() -> Unit = {},
    shape: Shape = RoundedCornerShape(Sizes.Radius.round),
    label:String,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // wrapContentSize keeps the border tight around the icon. Because padding comes after
        // border and clickable, the icon sits Sizes.Spacing.m inside the outline, and the whole
        // bordered area responds to taps.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .background(color = Color.Transparent, shape = shape)
                .border(
                    width = Sizes.Border.bold,
                    brush = SolidColor(localColorScheme.current.borderSecondary),
                    shape = shape
                )
                .clickable(onClick = { onButtonClick() })
                .padding(Sizes.Spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The icon has no content description, so the caption below is the only text this
            // button exposes.
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = null
            )
        }
        // A Spacer sized by padding takes Sizes.Spacing.xs on every side, so the gap between icon
        // and caption is twice that value.
        Spacer(modifier = Modifier.padding(Sizes.Spacing.xs))
        StyledText(
            text = label,
            textStyle = StyledTypography.labelM
        )
    }
}

/**
 * Previews the resource-id variant with a small corner radius instead of the default round one.
 */
@Preview
@Composable
private fun OutlinedIconButtonPreview(
) {
    OutlinedIconButton(
        iconResId = R.drawable.prime_ic_delete,
        onButtonClick = {},
        shape = RoundedCornerShape(Sizes.Radius.small),
        label = "Delete"
    )
}

/**
 * Previews the header with its default no-op close callback.
 */
@Preview
@Composable
private fun LeftAlignedHeaderPreview() {
    LeftAlignedHeader(text = "Sample")
}

/**
 * This overload takes a Painter and fixes the shape to round. Every parameter has a default, so a
 * call with no arguments resolves here and shows the learnMoreFAQ vector with no caption.
 */
@Composable
fun OutlinedIconButton(
    painter: Painter = painter(ImageResource.Vector(ComposeVectors.GeneralIcons.learnMoreFAQ)),
    onButtonClick:() -> Unit = {},
    label:String? = null
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Column(
            modifier = Modifier
                .wrapContentSize()
                .background(color = Color.Transparent, shape = RoundedCornerShape(Sizes.Radius.round))
                .border(
                    width = Sizes.Border.bold,
                    brush = SolidColor(localColorScheme.current.borderSecondary),
                    shape = RoundedCornerShape(Sizes.Radius.round)
                )
                .clickable(onClick = { onButtonClick() })
                .padding(Sizes.Spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painter,
                contentDescription = null
            )
        }
        // When label is null, neither the spacer nor the text is emitted, so the column holds only
        // the bordered icon.
        if (label != null) {
            Spacer(modifier = Modifier.padding(Sizes.Spacing.xs))
            StyledText(text = label, textStyle = StyledTypography.labelM)
        }
    }
}
/**
 * Shows a title at the start and a close icon at the far end. The style defaults to titleM, and
 * closing does nothing unless onCloseClick is supplied.
 */
@Composable
fun LeftAlignedHeader(
    modifier: Modifier = Modifier,
    textStyle: TextStyle = StyledTypography.titleM,
    text: String,
    onCloseClick: () -> Unit = {}
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        StyledText(
            text = text,
            textStyle = textStyle
        )

        // close icon box at the top end
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = Sizes.Spacing.m), contentAlignment = Alignment.TopEnd) {
            // The ripple is unbounded with radius Sizes.Spacing.l, so touch feedback spreads past
            // the icon's own size. The interaction source is remembered so it survives
            // recomposition.
            Image(
                painter = painterResource(id = R.drawable.ic_navigation_close),
                contentDescription = stringResource(id = R.string.close),
                modifier = Modifier
                    .size( Sizes.Spacing.l) // Icon size
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = Sizes.Spacing.l),
                        onClick = { onCloseClick() }
                    )
            )
        }
    }
}



/**
 * The Cancel button, a back press and a tap outside all go to onDismissRequest. Confirming only
 * calls onConfirmation, so the caller must stop composing this dialog in both callbacks to close
 * it.
 */
@Composable
fun showMapEditDialog(
    onDismissRequest: () -> Unit = {},
    onConfirmation: () -> Unit = {},
    confirmText: String,
    dialogTitle: String,
    dialogText:String,
) {
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                onClick = { onConfirmation() }
            ) {
                StyledText(
                    text = confirmText,
                    textStyle = StyledTypography.titleS
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = { onDismissRequest() }
            ) {
                StyledText(
                    text = stringResource(id = R.string.cancel),
                    textStyle = StyledTypography.titleS
                )
            }
        },
        title = {
            StyledText(
                text = dialogTitle,
                textStyle = StyledTypography.titleS,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        },
        text = {
            StyledText(
                text = dialogText,
                textStyle = StyledTypography.labelL,
                textAlign = TextAlign.Center
            )
        }
    )
}

/**
 * Shows a spinner until the caller stops composing it. It has no dismiss path of its own.
 */
@Composable
fun showLoadingIndicator() {
    Box(contentAlignment = Alignment.TopStart) {
        // The Popup draws in its own window above other content, aligned to the centre of the
        // enclosing Box, and takes no layout space itself.
        Popup(alignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
