/*
 * Stacks five BottomSheetTopper samples in one column, covering the QuickStart, Default, Back and
 * RoutineBuilder variants so they can be compared side by side. QuickStart appears twice, once
 * with long text and once with short text, so the same layout can be seen at both lengths. Every
 * click callback is an empty lambda, so the samples show layout only and react to nothing. Each
 * topper gets Modifier.fillMaxWidth, so all of them share the column's width.
 */
package com.ixvetix.irobotui.components.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.schedule
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

/**
 * The expression body returns whatever Column returns; items stack from the top and align to the
 * start edge.
 */
@Composable
fun bottomSheetTopperSamples() =
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // These long title, subtitle and see-all strings pair with the short ones in the next
        // sample to show how QuickStart handles overflowing text.
        BottomSheetTopper(
            title = StringResource.Value("Title - Quickstart Long Text Long Text"),
            subtitle = StringResource.Value("Subtitle With Long Text Long Text"),
            variant = BottomSheetTopperVariant.QuickStart(
                StringResource.Value("See All Long Text Long Text"),
                seeAllClick = {},
            ),
            modifier = Modifier.fillMaxWidth(),
        )

        BottomSheetTopper(
            title = StringResource.Value("Title - Quickstart"),
            subtitle = StringResource.Value("Subtitle"),
            variant = BottomSheetTopperVariant.QuickStart(
                StringResource.Value("See All"),
                seeAllClick = {},
            ),
            modifier = Modifier.fillMaxWidth(),
        )
        // The Default variant takes only a close callback and no label of its own.
        BottomSheetTopper(
            title = StringResource.Value("Title - Default"),
            subtitle = StringResource.Value("Subtitle"),
            variant = BottomSheetTopperVariant.Default(
                closeClick = {},
            ),
            modifier = Modifier.fillMaxWidth(),
        )
        // The Back variant swaps the close action for a back action.
        BottomSheetTopper(
            title = StringResource.Value("Title - Back"),
            subtitle = StringResource.Value("Subtitle"),
            variant = BottomSheetTopperVariant.Back(
                onBackClick = {},
            ),
            modifier = Modifier.fillMaxWidth(),
        )
        // StringResource.None leaves this sample without a subtitle; its three buttons share one
        // icon and differ only in variant, one primary and two secondary.
        BottomSheetTopper(
            title = StringResource.Value("Title RB"),
            subtitle = StringResource.None,
            variant = BottomSheetTopperVariant.RoutineBuilder(
                buttons = listOf(
                    RoutineBuilderQuickIcon(
                        ImageResource.Vector(ComposeVectors.GeneralIcons.schedule),
                        variant = ButtonVariant.primary,
                        onClick = {},
                    ),
                    RoutineBuilderQuickIcon(
                        ImageResource.Vector(ComposeVectors.GeneralIcons.schedule),
                        variant = ButtonVariant.secondary,
                        onClick = {},
                    ),
                    RoutineBuilderQuickIcon(
                        ImageResource.Vector(ComposeVectors.GeneralIcons.schedule),
                        variant = ButtonVariant.secondary,
                        onClick = {},
                    ),
                ),
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
