/*
 * Renders one row of a lazy list of space and robot name pairs, giving SpaceItem the row's names,
 * whether it is the first row, and a click callback.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class AddNewAutomationItem(private val items: List<Pair<String, String>>, private val onSpaceSelected: (Int) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val (spaceName, robotName) = items[index]
        val isFirstItem = index == 0
        // Keyed on the callback and index, so the same click lambda is reused across
        // recompositions until either one changes.
        val onClick = remember(onSpaceSelected, index) { { onSpaceSelected(index) } }

        SpaceItem(spaceName, robotName, isFirstItem, onClick)
    }
}
