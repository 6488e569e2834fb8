/*
 * Renders a full-width Material 3 button from a ButtonData. The style picks a container and
 * content color pair, and a disabled button dims both colors and swaps its click handler for a
 * no-op. The content row lays out an optional icon, title and detail, all tinted from the content
 * color. A detail given without a title shows an error message instead. The previews that follow
 * cover each style enabled and disabled, plus the icon, detail and error cases.
 */
package com.ixvetix.common.ui.v2.components.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.v2.components.media.ImageData
import com.ixvetix.common.ui.v2.theme.IRobotColor
import com.ixvetix.common.ui.v2.theme.IRobotType

@Composable
fun ButtonComponent(buttonData: ButtonData) {
    // Each pair's first color is the container and its second is the content color. Because the
    // when is an expression with no else branch, it must name every ButtonStyle value for the code
    // to compile.
    val colors = when(buttonData.style) {
        ButtonStyle.Primary ->
            IRobotColor.buttonContainerPrimary to IRobotColor.buttonContentPrimary
        ButtonStyle.Secondary ->
            IRobotColor.buttonContainerSecondary to IRobotColor.buttonContentSecondary
        ButtonStyle.Tertiary ->
            IRobotColor.buttonContainerTertiary to IRobotColor.buttonContentTertiary
        ButtonStyle.Destructive ->
            IRobotColor.buttonContainerDestructive to IRobotColor.buttonContentDestructive
    }

    val adjusted = if (buttonData.isEnabled) {
        colors
    } else {
        // copy sets alpha to 0.33 outright rather than scaling it, so any source alpha becomes
        // 0.33 for both container and content.
        colors.first.copy(
            alpha = 0.33f
        ) to colors.second.copy(
            alpha = 0.33f
        )
    }

    // Material's own enabled flag keeps its default of true, so the disabled look comes only from
    // the dimmed colors, and the click does nothing only because of this no-op. remember keeps one
    // lambda instance across recompositions.
    val onClick = if (buttonData.isEnabled) {
        buttonData.onClick
    } else {
        remember { {} }
    }

    val shape = RoundedCornerShape(8.dp)

    // The button fills the available width and is at least 48dp tall. The adjusted pair feeds both
    // colors, so the dimming above applies to the whole button.
    Button (
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp),
        onClick = onClick,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = adjusted.first,
            contentColor = adjusted.second
        )
    ) {
        when {
            // This branch also runs when the title is an empty string and the detail is not empty.
            // A title given without a detail goes to the else branch, and a non-null empty title
            // still renders an empty Text there.
            buttonData.title.isNullOrEmpty() && !buttonData.detail.isNullOrEmpty() -> {
                Text(
                    text = "ERROR: Detail text provided without title text",
                    style = IRobotType.compactHeavy,
                    color = adjusted.second
                )
            }
            else -> {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Only add padding to icon if title is present
                    val iconModifier = if (!buttonData.title.isNullOrEmpty()) {
                        Modifier.padding(end = 8.dp)
                    } else {
                        Modifier
                    }

                    // Optional image
                    buttonData.image?.let {
                        // The tint replaces the drawable's own colors with the content color, so a
                        // disabled icon fades along with the text.
                        Icon(
                            modifier = iconModifier,
                            painter = painterResource(it.resId),
                            contentDescription = it.contentDescription,
                            tint = adjusted.second,
                        )
                    }

                    // Optional text. If we have detail then allow title to wrap
                    buttonData.title?.let {
                        // With a detail, weight(1f) gives the title the row width left after the
                        // icon and the detail. The detail keeps its natural width, and a long
                        // title wraps instead of pushing the detail out of the button.
                        val titleModifier = if (!buttonData.detail.isNullOrEmpty()) {
                            Modifier.weight(1f)
                        } else {
                            Modifier
                        }
                        // This passes buttonData.title directly. Inside let it is already known to
                        // be non-null, so the value is the same as it.
                        Text(
                            modifier = titleModifier,
                            text = buttonData.title,
                            style = IRobotType.compactHeavy,
                            color = adjusted.second
                        )

                        // Optional text
                        buttonData.detail?.let {
                            // The detail alpha is the content alpha times 0.64. For example, a
                            // content alpha of 1.0 gives 0.64, and a disabled 0.33 gives about
                            // 0.21, so the detail always looks fainter than the title.
                            Text(
                                modifier = Modifier.padding(start = 8.dp),
                                text = buttonData.detail,
                                style = IRobotType.metaHeavy,
                                color = adjusted.second.copy(
                                    alpha = adjusted.second.alpha * 0.64f
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Each preview passes a remembered empty onClick, so clicks in the preview do nothing.
 */
@Preview
@Composable
private fun PreviewButtonComponentPrimaryTitleEnabled() {
    ButtonComponent(
        buttonData = ButtonData(
            onClick = remember { {} },
            title = "Primary",
            style = ButtonStyle.Primary
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentPrimaryImageEnabled() {
    // With no title, iconModifier is plain Modifier, so the icon sits without the 8dp end padding.
    ButtonComponent(
        buttonData = ButtonData(
            image = ImageData(
                R.drawable.ic_play,
                contentDescription = ""
            ),
            style = ButtonStyle.Primary,
            onClick = remember { {} }
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentPrimaryTitleImageEnabled() {
    ButtonComponent(
        buttonData = ButtonData(
            image = ImageData(
                R.drawable.ic_play,
                contentDescription = ""
            ),
            title = "Play",
            style = ButtonStyle.Primary,
            onClick = remember { {} }
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentPrimaryTitleDetailEnabled() {
    // This preview gives both title and detail, so it exercises the weighted title and the faded
    // detail text.
    ButtonComponent(
        buttonData = ButtonData(
            onClick = remember { {} },
            title = "Primary ",
            style = ButtonStyle.Primary,
            detail = "Detail",
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentPrimaryTitleDisabled() {
    // isEnabled = false shows the 0.33 alpha colors and the no-op click for the primary style.
    ButtonComponent(
        buttonData = ButtonData(
            onClick = remember { {} },
            title = "Primary",
            style = ButtonStyle.Primary,
            isEnabled = false
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentPrimaryTitleDetailDisabled() {
    // When disabled with a detail, the detail alpha becomes 0.33 times 0.64.
    ButtonComponent(
        buttonData = ButtonData(
            onClick = remember { {} },
            title = "Primary",
            style = ButtonStyle.Primary,
            detail = "Detail",
            isEnabled = false
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentSecondaryEnabled() {
    ButtonComponent(
        buttonData = ButtonData(
            onClick = remember { {} },
            title = "Secondary",
            style = ButtonStyle.Secondary
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentSecondaryDisabled() {
    ButtonComponent(
        buttonData = ButtonData(
            onClick = remember { {} },
            title = "Secondary",
            style = ButtonStyle.Secondary,
            isEnabled = false
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentTertiaryEnabled() {
    ButtonComponent(
        buttonData = ButtonData(
            onClick = remember { {} },
            title = "Tertiary",
            style = ButtonStyle.Tertiary
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentTertiaryDisabled() {
    ButtonComponent(
        buttonData = ButtonData(
            onClick = remember { {} },
            title = "Tertiary",
            style = ButtonStyle.Tertiary,
            isEnabled = false
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentDestructiveEnabled() {
    ButtonComponent(
        buttonData = ButtonData(
            onClick = remember { {} },
            title = "Destructive",
            style = ButtonStyle.Destructive,
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentDestructiveDisabled() {
    ButtonComponent(
        buttonData = ButtonData(
            onClick = remember { {} },
            title = "Destructive",
            style = ButtonStyle.Destructive,
            isEnabled = false
        )
    )
}

@Preview
@Composable
private fun PreviewButtonComponentPrimaryDetailError() {
    // This preview sets only a detail, so it shows the error branch instead of the normal content.
    ButtonComponent(
        buttonData = ButtonData(
            onClick = remember { {} },
            detail = "Hello world",
            style = ButtonStyle.Primary,
        )
    )
}
