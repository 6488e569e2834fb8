/*
 * ContentComponent lays out an optional title, subtitle, body and footer from top to bottom in a
 * left-aligned Column, and draws only the slots the caller supplies. Title and subtitle are
 * skipped when they equal StringResource.None, and body and footer are skipped when they are null.
 * The spacing is fixed: title and subtitle each get a small bottom gap, the footer gets a medium
 * one, and the body gets none. The preview fills every slot with sample text, colored placeholder
 * bars and a button.
 */
package com.ixvetix.irobotui.components.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * The caller's modifier is applied only to the outer Column, while each slot builds a fresh
 * Modifier, so any size, padding or background passed in frames the whole block. Called with no
 * arguments, it emits an empty Column.
 */
@Composable
fun ContentComponent(
    modifier: Modifier = Modifier,
    title: StringResource = StringResource.None,
    subtitle: StringResource = StringResource.None,
    body: @Composable (() -> Unit)? = null,
    footer: @Composable (() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The order of these four blocks fixes the on-screen order: title, subtitle, body, footer.
        // Each one checks its own condition, so any combination of slots can appear.
        if (title != StringResource.None) {
            // Text color comes from LocalColorScheme.current, so it follows whatever scheme the
            // surrounding composition provides rather than a hard-coded value.
            StyledText(
                title.text(),
                textStyle = StyledTypography.displayS,
                modifier =
                    Modifier.padding(
                        bottom = Sizes.Spacing.S,
                    ),
                color = LocalColorScheme.current.contentPrimary,
            )
        }
        // The subtitle uses the smaller titleS style but the same small bottom gap as the title.
        // It does not depend on a title being present.
        if (subtitle != StringResource.None) {
            StyledText(
                subtitle.text(),
                textStyle = StyledTypography.titleS,
                modifier =
                    Modifier.padding(
                        bottom = Sizes.Spacing.S,
                    ),
                color = LocalColorScheme.current.contentPrimary,
            )
        }
        // The body sits in a TopStart Box with no padding. Any gap between the body and the footer
        // must therefore come from the body's own content.
        body?.let {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                body()
            }
        }
        // Only the footer carries Spacing.M bottom padding. That makes it the sole spacing below
        // the component when a footer is supplied; without a footer, the block ends with no
        // trailing gap.
        footer?.let {
            Box(
                modifier =
                    Modifier.padding(
                        bottom = Sizes.Spacing.M,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                footer()
            }
        }
    }
}

/**
 * This is a design-time preview that shows every slot filled at once.
 */
@Preview
@Composable
private fun ContentComponentPreview() {
    OasisPreviewTheme {
        // The wrapper sizes itself to its content and paints a rounded white surface with XS
        // padding, so the component's edges are visible against it.
        Column(
            modifier =
                Modifier
                    .wrapContentSize()
                    .background(
                        color = LocalColorScheme.current.surfaceWhite,
                        shape = RoundedCornerShape(Sizes.Radius.small),
                    ).padding(Sizes.Spacing.XS),
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.XS),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Title, subtitle, body and footer are all set here, so each conditional branch in
            // ContentComponent renders.
            ContentComponent(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(
                            color = LocalColorScheme.current.surfaceWhite,
                            shape = RoundedCornerShape(Sizes.Spacing.XS),
                        ).padding(Sizes.Spacing.XS),
                title =
                    StringResource.Value(
                        "Title",
                    ),
                subtitle =
                    StringResource.Value(
                        "Subtitle",
                    ),
                body = {
                    Column {
                        // Two full-width XL-high bars in the positive and danger colors stand in
                        // for real body content. They are spaced S apart inside S vertical
                        // padding.
                        Column(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .padding(
                                        vertical = Sizes.Spacing.S,
                                    ),
                            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
                        ) {
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(Sizes.Size.XL)
                                        .background(LocalColorScheme.current.actionPositive, RoundedCornerShape(Sizes.Radius.small)),
                            )
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(Sizes.Size.XL)
                                        .background(LocalColorScheme.current.actionDanger, RoundedCornerShape(Sizes.Radius.small)),
                            )
                        }

                        // This group repeats the one above, which shows that the body slot accepts
                        // arbitrarily nested layouts and stacks them in order.
                        Column(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .padding(
                                        vertical = Sizes.Spacing.S,
                                    ),
                            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
                        ) {
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(Sizes.Size.XL)
                                        .background(LocalColorScheme.current.actionPositive, RoundedCornerShape(Sizes.Radius.small)),
                            )
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(Sizes.Size.XL)
                                        .background(LocalColorScheme.current.actionDanger, RoundedCornerShape(Sizes.Radius.small)),
                            )
                        }
                    }
                },
                footer = {
                    StyledButton(label = "Button", onClick = {})
                },
            )
        }
    }
}
