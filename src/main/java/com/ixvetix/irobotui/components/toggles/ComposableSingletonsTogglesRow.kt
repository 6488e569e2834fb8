/*
 * Builds a column of five day-toggle rows, pairing two label sets with circle, square and
 * CircleStyle2 variants and with outlined, filled and filled2 styles. Each row's
 * TogglesRowSettings is created once inside remember, so recompositions reuse the same objects.
 * The rows are handed to TogglesRow with empty selection handlers and are separated by small
 * spacers from Sizes.Spacing.S.
 */
package com.ixvetix.irobotui.components.toggles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme

object `ComposableSingletons$TogglesRowKt` {
    internal val `lambda$408567957`: @Composable () -> Unit = @Composable {
        // Padding comes before background, so the surface colour fills only the area inside the 16
        // dp inset and the margin itself stays uncoloured.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(localColorScheme.current.surfaceBg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // remember has no keys, so these settings live as long as the Column stays in
            // composition; without it every recomposition would build new item lists and settings
            // objects.
            val settingsItemRow1 = remember {
                TogglesRowSettings(
                    toggleItems = weekDaysItems(),
                    variant = ToggleVariant.CircleStyle,
                    style = ToggleStyle.outlined
                )
            }
            val settingsItemRow2 = remember {
                TogglesRowSettings(
                    toggleItems = weekDaysItems(),
                    variant = ToggleVariant.SquareStyle,
                    style = ToggleStyle.filled
                )
            }
            val settingsItemRow3 = remember {
                TogglesRowSettings(
                    toggleItems = workDaysItems(),
                    variant = ToggleVariant.CircleStyle,
                    style = ToggleStyle.outlined
                )
            }
            val settingsItemRow4 = remember {
                TogglesRowSettings(
                    toggleItems = workDaysItems(),
                    variant = ToggleVariant.SquareStyle,
                    style = ToggleStyle.filled
                )
            }
            val settingsItemRow5 = remember {
                TogglesRowSettings(
                    toggleItems = workDaysItems(),
                    variant = ToggleVariant.CircleStyle2,
                    style = ToggleStyle.filled2
                )
            }

            // The display order is 1, 3, 2, 4, 5. This groups the two circle outlined rows, then
            // the two square filled rows, then the CircleStyle2 row. The empty onSelectionChange
            // lambdas mean a selection reaches no outside code.
            TogglesRow(settings = settingsItemRow1, onSelectionChange = { })

            Spacer(modifier = Modifier.height(Sizes.Spacing.S))

            TogglesRow(settings = settingsItemRow3, onSelectionChange = { })

            Spacer(modifier = Modifier.height(Sizes.Spacing.S))

            TogglesRow(settings = settingsItemRow2, onSelectionChange = { })

            Spacer(modifier = Modifier.height(Sizes.Spacing.S))

            TogglesRow(settings = settingsItemRow4, onSelectionChange = { })

            Spacer(modifier = Modifier.height(Sizes.Spacing.S))

            TogglesRow(settings = settingsItemRow5, onSelectionChange = { })
        }
    }
    /**
     * Builds a new list on each call, so every row gets its own seven ToggleItem instances. Only
     * label is set, leaving the other ToggleItem properties at their defaults.
     */
    private fun weekDaysItems(): List<ToggleItem> {
        return listOf(
            ToggleItem(label = "M"),
            ToggleItem(label = "Tu"),
            ToggleItem(label = "W"),
            ToggleItem(label = "Th"),
            ToggleItem(label = "F"),
            ToggleItem(label = "S"),
            ToggleItem(label = "Su")
        )
    }

    /**
     * Uses the same seven labels as weekDaysItems, but S and Su are built with isEnabled = false.
     * M to F keep whatever isEnabled defaults to.
     */
    private fun workDaysItems(): List<ToggleItem> {
        return listOf(
            ToggleItem(label = "M"),
            ToggleItem(label = "Tu"),
            ToggleItem(label = "W"),
            ToggleItem(label = "Th"),
            ToggleItem(label = "F"),
            ToggleItem(label = "S", isEnabled = false),
            ToggleItem(label = "Su", isEnabled = false)
        )
    }
}
