/*
 * Draws an 80 dp bar that gives each item an equal slot via EvenSpreadByCenterRow; each item is a
 * clickable column of icon, optional alert badge and label. Selection and badges arrive as
 * read-only State objects, so changing them recomposes the bar. Taps are only reported through
 * onClick with the item's index, and the caller must update selected itself.
 */
package com.ixvetix.irobotui.components.navigation

import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.testId
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.ImmutableSet
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text

@Composable
fun NavigationBar(
    selected: IntState,
    alertBadges: State<ImmutableSet<Int>>,
    state: NavigationBarState,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val items = state.items
    val colorScheme = localColorScheme.current
    EvenSpreadByCenterRow(
        items = items,
        modifier = modifier
            .background(colorScheme.surfaceL1)
            .fillMaxWidth()
            .height(80.dp),
    ) { item ->
        val index = state.items.indexOf(item)
        // This feeds the test tag only: an item titled Home at the selected index gets
        // NavigationBarItemHome:selected.
        val style = if (index == selected.intValue) "selected" else "default"
        val testTag =
            Modifier.testId("NavigationBarItem${text(item.title)}:$style")
                .then(
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = Sizes.Spacing.xl)
                    ) {
                        // Only the index is reported. The icon and test tag change only once the
                        // caller writes the new value into selected.
                        onClick(index)
                    }
                )
        Column(
            modifier = testTag,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.padding(vertical = Sizes.Spacing.xs), contentAlignment = Alignment.TopStart) {
                // Every item crossfades when the selection changes, but only the newly and
                // previously selected items actually swap between iconSelected and iconDefault.
                Crossfade(targetState = selected.intValue, label = "") {
                    Image(
                        painter = painter(
                            if (index == it) item.iconSelected else item.iconDefault
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(Sizes.Spacing.l)
                    )
                }
                // Fully qualified so the ColumnScope overload is not picked up from the enclosing Column
                androidx.compose.animation.AnimatedVisibility(
                    visible = alertBadges.value.contains(index),
                    modifier = Modifier.align(Alignment.TopEnd),
                    enter = fadeIn() + slideInVertically(
                        animationSpec = spring(dampingRatio = 0.5f)
                    ) { -40 },
                    exit = fadeOut()
                ) {
                    // Shown while alertBadges contains this index. It enters from 40 px above on a
                    // spring with damping 0.5, which overshoots before settling, and exits with a
                    // plain fade.
                    Badge()
                }
            }
            // The label colour ignores selection; only the icon reflects which item is selected.
            StyledText(
                text = text(item.title),
                textStyle = MaterialTheme.typography.labelSmall,
                modifier = Modifier.padding(horizontal = Sizes.Spacing.xs),
                color = localColorScheme.current.contentPrimary
            )
        }
    }
}

/**
 * Each itemContent call becomes one measured child, so content that emits two root nodes takes two
 * slots and shifts later items.
 */
@Composable
fun <T> EvenSpreadByCenterRow(
    items: List<T>,
    modifier: Modifier = Modifier,
    itemContent: @Composable (T) -> Unit
) {
    Layout(
        content = { items.forEach { itemContent(it) } },
        modifier = modifier,
        measurePolicy = EvenSpreadByCenterRowMeasurePolicy
    )
}

@Composable
fun Badge(modifier: Modifier = Modifier) {
    val colorScheme = localColorScheme.current
    // Padding between the two circular backgrounds leaves a surfaceL1 ring of Sizes.Border.bold
    // around the actionAlert dot. The size applies inside the padding, so the total width is
    // Spacing.s plus twice the border.
    Box(
        modifier = modifier
            .background(colorScheme.surfaceL1, CircleShape)
            .padding(Sizes.Border.bold)
            .background(colorScheme.actionAlert, CircleShape)
            .size(Sizes.Spacing.s)
    )
}

@Preview
@Composable
private fun NavigationBarPreview() {
    OasisAppTheme {
    }
}
