/*
 * Defines three composable values: a body paragraph, a footer link button, and a full-size screen
 * that lays out ContentComponent using the first two as its body and footer slots. The screen
 * refers to the other two values by name, so they act as reusable building blocks rather than
 * separate screens. Colours come from LocalColorScheme at composition time, so every value follows
 * whatever scheme the caller provides.
 */
package com.ixvetix.irobotui.components.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.plusTiny
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

object `ComposableSingletons$ContentComponentKt` {

    /**
     * Renders a fixed placeholder paragraph in the bodyM style with the scheme's contentPrimary
     * colour, wrapped through text and StringResource.Value.
     */
    internal val `lambda$877105577`: @Composable (() -> Unit) =
        {
            StyledText(
                text = text(StringResource.Value("Worem ipsum dolor sit amet, consectetur adipiscing elit. Etiam eu turpis molestie, dictum est a, mattis tellus. Sed dignissim, metus nec fringilla accumsan, risus sem sollicitudin lacus, ut interdum tellus elit sed  ")),
                textStyle = StyledTypography.bodyM,
                modifier = Modifier,
                color = LocalColorScheme.current.contentPrimary,
            )
        }

    /**
     * Pairs the plus vector icon from the tiny icon set with the label in the linkTiny button
     * variant.
     */
    internal val `lambda$-2123442872`: @Composable (() -> Unit) =
        {
            StyledButton(
                modifier = Modifier,
                iconResource = ImageResource.Vector(ComposeVectors.TinyIcons.plusTiny),
                label = "Learn More",
                variant = ButtonVariant.linkTiny,
                onClick = {},
            )
        }

    /**
     * Builds the modifier first so the shadowColor background is resolved from the current scheme,
     * then hands it to Box through let, so the Box fills all available space behind the content.
     */
    internal val `lambda$925063619`: @Composable (() -> Unit) =
        {
            Modifier
                .fillMaxSize()
                .background(color = LocalColorScheme.current.shadowColor)
                .let { modifier ->
                    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
                        // Spans the full width inside xxl spacing on every side; subtitle and
                        // title receive the same string, and the slots take the two values above.
                        ContentComponent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(Sizes.Spacing.xxl),
                            subtitle = StringResource.Value("Lorem Ipsum Dolor"),
                            title = StringResource.Value("Lorem Ipsum Dolor"),
                            body = `lambda$877105577`,
                            footer = `lambda$-2123442872`,
                        )
                    }
                }
        }
}
