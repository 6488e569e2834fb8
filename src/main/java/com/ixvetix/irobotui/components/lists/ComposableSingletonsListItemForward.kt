/*
 * Holds three stored composables: two render a StyledText with empty text, one in the Label.l
 * style and one in Body.s, and the third stacks every ListItemForwardData variant plus a stub in
 * one Column. Each lambda is built once when this object is first used and then reused. The rows
 * share horizontal L spacing and differ in their data, divider, click and forward icon arguments,
 * so each variant can be seen side by side.
 */
package com.ixvetix.irobotui.components.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.roomBed
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

object `ComposableSingletons$ListItemForwardKt` {
    @Suppress("FunctionName")
    internal val `lambda$_1871393935` =
        @Composable {
            // Uses the Label.l text style, unlike the Body.s lambda below.
            StyledText(
                text = "",
                textStyle = StyledTypography.Label.l,
            )
        }

    @Suppress("FunctionName")
    internal val `lambda$_963912678` =
        @Composable {
            // Same as the lambda above except for the Body.s style.
            StyledText(
                text = "",
                textStyle = StyledTypography.Body.s,
            )
        }

    @Suppress("FunctionName")
    internal val `lambda$1189868101` =
        @Composable {
            // Reads the colour from the current local colour scheme when this composes, so the
            // content.invert background changes with the active scheme.
            Column(modifier = Modifier.background(localColorScheme.current.content.invert)) {
                // The Default variant carries only a title and a subtitle, and bottomDivider draws
                // a divider under the row.
                ListItemForward(
                    data =
                        ListItemForwardData.Default(
                            title = StringResource.Value("Default Title"),
                            subtitle = StringResource.Value("Default Subtitle"),
                        ),
                    modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                    bottomDivider = true,
                )

                // Clickable is chained after padding, so the horizontal L padding lies outside the
                // click area and only the inner row responds to taps.
                ListItemForward(
                    data =
                        ListItemForwardData.WithImage(
                            title = StringResource.Value("With Image Title"),
                            subtitle = StringResource.Value("With Image Subtitle"),
                            image = ImageResource.Vector(ComposeVectors.Maps.roomBed),
                        ),
                    modifier = Modifier.padding(horizontal = Sizes.Spacing.L).clickable {},
                    bottomDivider = true,
                )

                // Stub row with isQuickStart set to true, placed between the image row and the two
                // quick start rows.
                ListItemForwardStub(
                    isQuickStart = true,
                    modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                )

                // Passing ImageResource.None as forwardIcon replaces the default forward icon, and
                // bottomDivider is left at its default.
                ListItemForward(
                    data =
                        ListItemForwardData.QuickStart(
                            title = StringResource.Value("Quick Start Title"),
                            subtitle = StringResource.Value("Quick Start Subtitle"),
                            type = QuickStartType.vacAndMop,
                        ),
                    modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                    forwardIcon = ImageResource.None,
                )

                // Same as the row above except the subtitle is StringResource.None, so this row
                // has a title and no subtitle.
                ListItemForward(
                    data =
                        ListItemForwardData.QuickStart(
                            title = StringResource.Value("Quick Start Title Only"),
                            subtitle = StringResource.None,
                            type = QuickStartType.vacAndMop,
                        ),
                    modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                    forwardIcon = ImageResource.None,
                )
            }
        }
}
