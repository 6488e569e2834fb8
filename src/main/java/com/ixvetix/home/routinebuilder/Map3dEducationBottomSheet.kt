/*
 * Shows a bottom sheet that presents the entries of the internal items list, each as an icon
 * beside a heading and body text. Map3dEducationBottomSheet copies the caller's visibility State
 * into its own state and passes it, with the hide callback, to BottomSheetComponent. The sheet's
 * body is Map3dEducationBottomSheetContent, which stacks a title over one row per item, drawn by
 * Map3dEducationItem, with dividers between rows. Spacing comes from Sizes.Spacing and colours
 * from localColorScheme.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.home.R
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

/**
 * Each EducationItem takes, in order, a drawable id for the icon, a string id for the heading and
 * a string id for the body text; with two entries the content draws exactly one divider.
 */
internal val items = listOf(
    EducationItem(
        R.drawable.ic_introducing_3d_rotation,
        R.string.introducing_3d_maps_rotate_heading,
        R.string.introducing_3d_maps_rotate_text
    ),
    EducationItem(
        R.drawable.ic_introducing_3d_zoom,
        R.string.introducing_3d_maps_zoom_heading,
        R.string.introducing_3d_maps_zoom_text
    )
)

/**
 * hide is forwarded as hideBottomSheet and defaults to a no-op, so closing the sheet has no
 * outside effect unless the caller supplies one.
 */
@Composable
fun Map3dEducationBottomSheet(
    modifier: Modifier = Modifier,
    isVisible: State<Boolean>,
    hide: () -> Unit = {}
) {
    // Ensure the BottomSheetComponent properly updates when isVisible state changes
    val internalVisibility = remember { mutableStateOf(isVisible.value) }
    // remember seeds internalVisibility only on first composition, so later changes to isVisible
    // reach the sheet only through this effect. Keying it on the current value restarts it on each
    // change, and it copies the new value after composition.
    LaunchedEffect(isVisible.value) { internalVisibility.value = isVisible.value }
    Box {
        // The content lambda ignores both arguments the component passes it.
        BottomSheetComponent(
            modifier = Modifier,
            isVisible = internalVisibility,
            hideBottomSheet = hide,
            isDragIndicatorVisible = true
        ) { _, _ ->
            Map3dEducationBottomSheetContent(title = "3d Education", items = items)
        }
    }
}

@Composable
internal fun Map3dEducationBottomSheetContent(title: String, items: List<EducationItem>, modifier: Modifier = Modifier) {
    // Bottom padding is the navigation bar inset plus Sizes.Spacing.m, so the last row sits above
    // the system bar; a 48dp bar gives 48dp plus that spacing.
    val navigationBarHeight = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val additionalBottomPadding = navigationBarHeight + Sizes.Spacing.m
    Column(
        modifier = modifier.padding(
            start = Sizes.Spacing.l,
            top = Sizes.Spacing.xl, end = Sizes.Spacing.l, bottom = additionalBottomPadding
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        ) {
        StyledText(
            text = title,
            style = StyledTypography.titleS
        )
        Spacer(modifier = Modifier.height(Sizes.Spacing.m))
        // With two items lastIndex is 1, so a divider follows only index 0. An empty list draws no
        // rows and no dividers, leaving just the title and spacer.
        items.forEachIndexed { index, item ->
            Map3dEducationItem(item = item)
            // Add dividers between items, but not after the last one
            if (index < items.lastIndex) {
                // A 1dp-high full-width box acts as the divider; the end padding of
                // Sizes.Spacing.xl stops it short of the right edge.
                Box(
                    modifier = Modifier
                        .padding(
                            start = Sizes.Spacing.none,
                            top = Sizes.Spacing.m,
                            end = Sizes.Spacing.xl,
                            bottom = Sizes.Spacing.m
                        )
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(localColorScheme.current.borderSecondary)
                )
            }
        }
    }
}

/**
 * Lays out the icon and the text column side by side, all aligned to the top of the row.
 */
@Composable
private fun Map3dEducationItem(item: EducationItem, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The heading string doubles as the icon's content description.
        Image(
            painter = painterResource(item.icon),
            contentDescription = stringResource(item.title),
            modifier = Modifier.size(Sizes.Spacing.xl5)
        )
        Spacer(modifier = Modifier.width(Sizes.Spacing.m))
        Column {
            StyledText(
                text = stringResource(item.title),
                style = StyledTypography.labelL
            )
            Spacer(modifier = Modifier.height(Sizes.Spacing.xs))
            StyledText(
                text = stringResource(item.subtitle),
                style = StyledTypography.bodyM
            )
        }
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun Map3dEducationBottomSheetPreview() {
    OasisAppTheme {}
}
