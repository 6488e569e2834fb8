/*
 * Renders one row of a lazy list of cleaning preferences. It casts the item at index to a row
 * state and draws a selector or a switch. Any click is forwarded with that same index, so the
 * index must match the row's position in the view model's preference list.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes

class IndexedItemContent(
    private val items: List<Any?>,
    private val onSelectorClick: (rowIndex: Int, columnIndex: Int) -> Unit,
    private val onSwitchClick: (rowIndex: Int, isOn: Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            // Throws if the item is null or of another type.
            val item = items[index] as CleaningPreferencesUiState.PreferenceUiState
            log("Row: $index, Option: $item")
            when (item) {
                is CleaningPreferencesUiState.Selector -> {
                    // A single-option selector draws nothing, but its index stays taken, so the
                    // rows after it keep their positions.
                    if (item.options.size > 1) { // Don't show selectors with only one option.
                        SelectorOptionItem(
                            selector = item,
                            modifier = Modifier.padding(
                                top = Sizes.Spacing.L,
                            ),
                            onSelected = { columnIndex -> onSelectorClick(index, columnIndex) },
                        )
                    }
                }

                is CleaningPreferencesUiState.Switch -> {
                    // Every switch is drawn, whatever its state.
                    SwitchOptionItem(
                        option = item,
                        modifier = Modifier.padding(
                            top = Sizes.Spacing.L,
                        ),
                        onCheckedChange = { isOn -> onSwitchClick(index, isOn) },
                    )
                }
            }
        }
    }
}
