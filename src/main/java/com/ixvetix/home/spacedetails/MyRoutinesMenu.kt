/*
 * Renders a routines card: a rounded, shadowed column holding an optional header and a line of
 * quick-start elements, with a faint gradient laid along the bottom edge of the enclosing box.
 * MyRoutinesMenu reads the element list from the state and estimates whether the elements fit the
 * screen width at a minimum size. It then lays them out in either a fixed, evenly spread row or a
 * horizontally scrolling lazy row. Every click passes through one remembered wrapper that logs and
 * forwards to the caller's handler. MyRoutinesMenuStub repeats the same frame with a header and
 * four placeholders, and the preview feeds ten sample elements.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.navigation.BottomSheetTopper
import com.ixvetix.irobotui.components.navigation.BottomSheetTopperVariant
import com.ixvetix.irobotui.components.quickstart.QuickStartElement
import com.ixvetix.irobotui.components.quickstart.QuickStartElementStub
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.extentions.shadow
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger

/**
 * Reading state.value during composition subscribes this composable to the state, so a new element
 * list causes recomposition. A null seeAllClick hides the header entirely rather than showing an
 * inert button.
 */
@Composable
fun MyRoutinesMenu(
    state: State<RoutinesMenuUiState>,
    seeAllClick: (() -> Unit)?,
    onItemClick: (RoutineElementUiState) -> Unit,
    modifier: Modifier = Modifier
) {
    // Runs on every recomposition, not only on the first composition.
    log("Compose ${state.value}")
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .shadow(
                    localColorScheme.current.effects.shadowColor.copy(alpha = 0.05f),
                    Sizes.Radius.small,
                    Sizes.Spacing.xs,
                    -Sizes.Spacing.xs
                )
                .background(
                    color = localColorScheme.current.surface.invert,
                    shape = RoundedCornerShape(
                        topStart = Sizes.Radius.small,
                        topEnd = Sizes.Radius.small,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .padding(vertical = Sizes.Spacing.xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header appears only when a see-all handler is supplied, unlike the stub, which
            // always shows it.
            if (seeAllClick != null) {
                Topper(seeAllClick)
            }
            // Keyed on onItemClick, so the same wrapper instance survives recompositions until the
            // caller passes a different handler. Both layout branches share it.
            val onElementClick = remember(onItemClick) {
                { element: RoutineElementUiState ->
                    log("Clicked on $element")
                    onItemClick(element)
                }
            }

            // The width is the whole screen width from the configuration, not the width this box
            // is actually given, so a modifier that narrows the menu does not change the layout
            // choice.
            val parentWidth = LocalConfiguration.current.screenWidthDp.dp
            val elementCount = state.value.elements.size
            // Despite its name, this is the usable width: the screen width minus the horizontal
            // content padding on both sides.
            val padding = parentWidth - Sizes.Spacing.l * 2
            val min = 80.dp
            // Sums the minimum widths plus the gaps between them. For example, 4 elements give
            // 320dp plus 3 gaps of Spacing.s. With an empty list the gap term is minus one gap, so
            // the total is negative.
            val totalMinWidth = min * elementCount + Sizes.Spacing.s * (elementCount - 1)
            // The spare width. A negative value means the elements cannot fit at 80dp each.
            val rem = padding - totalMinWidth

            // Items that fit with little spare width are spread across a fixed row; otherwise they scroll.
            if (rem in 0.dp..Sizes.Spacing.xl4) {
                // This branch runs only when the spare width lies between 0 and Spacing.xl4, and
                // SpaceBetween turns that spare width into the gaps. For example, with a 360dp
                // screen, l = 16dp and s = 8dp, 4 elements need 344dp of 328dp, so rem = -16 and
                // the lazy row is used. An empty list or a few elements with wide spare room also
                // fall to the lazy row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Sizes.Spacing.l),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Every element is composed at once here, with no keys.
                    for (element in state.value.elements) {
                        log("Rendering element: $element")
                        // Inside a plain loop, the remembered interaction source belongs to the
                        // call position, not to the element, so reordering the list moves ripple
                        // state with the position.
                        QuickStartElement(
                            data = element.uiState,
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false)
                            ) {
                                // Goes through the logging wrapper rather than calling onItemClick
                                // directly.
                                onElementClick(element)
                            }
                        )
                    }
                }
            } else {
                // The content padding insets the first and last items but lets items scroll under
                // the edges. Only visible items are composed.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = Sizes.Spacing.l),
                    horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.s)
                ) {
                    val elements = state.value.elements
                    // The key combines the index with the element's string form, so equal elements
                    // at different positions still get distinct keys, while moving an element
                    // gives it a new key.
                    itemsIndexed(elements, key = { index, el ->
                        "my_routines_menu[$index,$el]"
                    }) { index, element ->
                        log("Rendering element: $index $element")
                        // Here the remembered interaction source is scoped to the item's key, not
                        // to its call position.
                        QuickStartElement(
                            data = element.uiState,
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false)
                            ) {
                                onElementClick(element)
                            }
                        )
                    }
                }
            }
        }
        // Placed after the column in the box, so it draws on top of the column's bottom edge.
        BottomShadowGradient(Modifier)
    }
}

/**
 * Declared on BoxScope so it can use align. It fills the width at Spacing.s in height and fades
 * from fully transparent at the top to 3% alpha at the bottom.
 */
@Composable
fun BoxScope.BottomShadowGradient(
    modifier: Modifier = Modifier
) {
    with(this) {
        val shadowColor = localColorScheme.current.effects.shadowColor
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(Sizes.Spacing.s)
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            shadowColor.copy(0f),
                            shadowColor.copy(0.005f),
                            shadowColor.copy(0.03f),
                        )
                    )
                )
        )
    }
}

/**
 * Mirrors MyRoutinesMenu's frame and header without any state, for display before data exists.
 */
@Composable
internal fun MyRoutinesMenuStub(
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .shadow(
                    localColorScheme.current.effects.shadowColor.copy(alpha = 0.05f),
                    Sizes.Radius.small,
                    Sizes.Spacing.xs,
                    -Sizes.Spacing.xs
                )
                .background(
                    color = localColorScheme.current.surface.invert,
                    shape = RoundedCornerShape(
                        topStart = Sizes.Radius.small,
                        topEnd = Sizes.Radius.small,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .padding(vertical = Sizes.Spacing.xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Passing a no-op handler makes the header, and its see-all action, always visible but
            // inert.
            Topper({})
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Sizes.Spacing.l),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Always four placeholders in a spread row, each padded at the bottom by
                // Spacing.m.
                for (x in 1..4) {
                    QuickStartElementStub(
                        modifier = Modifier.padding(bottom = Sizes.Spacing.m)
                    )
                }
            }
        }
        BottomShadowGradient(Modifier)
    }
}

/**
 * Builds the header from string resources with no subtitle. The bottom padding is applied before
 * the horizontal padding.
 */
@Composable
private fun Topper(
    seeAllClick: () -> Unit
) {
    BottomSheetTopper(
        title = StringResource.Id(R.string.my_routines_menu_title),
        subtitle = StringResource.None,
        variant = BottomSheetTopperVariant.QuickStart(
            seeAllText = StringResource.Id(R.string.my_routines_menu_see_all),
            seeAllClick = seeAllClick
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Sizes.Spacing.s)
            .padding(horizontal = Sizes.Spacing.l)
    )
}

/**
 * Logging is skipped silently when primelogger is null. All messages share one tag.
 */
private fun log(msg: String) = primelogger?.d("MyRoutinesMenu", msg)


/**
 * The ten elements exceed 800dp at minimum width, so on most screens the preview shows the
 * scrolling branch. They vary only the visual state and all carry SpotClean data.
 */
@PreviewComponent
@Composable
private fun MyRoutinesMenuPreview() {
    OasisPreviewTheme {
        MyRoutinesMenu(
            state = remember {
                mutableStateOf(
                    RoutinesMenuUiState(
                        elements = listOf(
                            RoutineElementUiState(quickStartElementDeactivatedUiState(), RoutineElementData.SpotClean),
                            RoutineElementUiState(quickStartElementActiveUiState(), RoutineElementData.SpotClean),
                            RoutineElementUiState(quickStartElementErrorUiState(), RoutineElementData.SpotClean),
                            RoutineElementUiState(quickStartFirstTimeElementWithHierarchyUiState(), RoutineElementData.SpotClean),
                            RoutineElementUiState(quickStartElementRebuiltUiState(), RoutineElementData.SpotClean),
                            RoutineElementUiState(quickStartFirstTimeElementUiState(), RoutineElementData.SpotClean),
                            RoutineElementUiState(quickStartElementDeactivatedUiState(), RoutineElementData.SpotClean),
                            RoutineElementUiState(quickStartFirstTimeElementWithHierarchyUiState(), RoutineElementData.SpotClean),
                            RoutineElementUiState(quickStartElementActiveUiState(), RoutineElementData.SpotClean),
                            RoutineElementUiState(quickStartElementRebuiltUiState(), RoutineElementData.SpotClean),
                        )
                    )
                )
            },
            seeAllClick = {},
            onItemClick = {}
        )
    }
}
