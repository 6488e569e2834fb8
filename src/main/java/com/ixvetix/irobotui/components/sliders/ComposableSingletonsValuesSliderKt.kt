/*
 * Builds a full-screen scrolling list of 100 rows, each showing a ValuesSlider beside a text
 * label. The list lambda hands each row's index to the item lambda, which derives the slider's
 * maxInd and starting position from it. The label and slider share one remembered int state, so
 * the label shows whatever value that state holds.
 */
package com.ixvetix.irobotui.components.sliders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText

internal object `ComposableSingletons$ValuesSliderKt` {
    @Suppress("ktlint:standard:backing-property-naming")
    val `lambda$-1552267724`: @Composable (LazyItemScope.(index: Int) -> Unit) =
        @Composable
        { index ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Starts at the middle, rounded up: index 4 gives (4 + 1) / 2 = 2, and index 0
                // gives 0.
                val currentStep = remember { mutableIntStateOf((index + 1) / 2) }
                // Shows the position and the count 1-based, so for index 4 the starting label is
                // "3/5".
                StyledText("${currentStep.intValue + 1}/${index + 1}", MaterialTheme.typography.titleMedium)
                // Passing the state object rather than its int lets the slider and the label read
                // the same value; maxInd is the row index itself, so row 0 gets 0.
                ValuesSlider(
                    maxInd = index,
                    modifier = Modifier.padding(Sizes.Spacing.S),
                    index = currentStep,
                )
            }
            Spacer(modifier = Modifier.height(height = Sizes.Spacing.M))
        }

    @Suppress("ktlint:standard:backing-property-naming")
    val `lambda$-408226798`: @Composable (() -> Unit) =
        @Composable {
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(LocalColorScheme.current.surfaceBg)
                        .padding(Sizes.Spacing.L),
            ) {
                // Reuses the item lambda for all 100 rows, with items supplying each row's index
                // from 0 to 99.
                items(100, itemContent = `lambda$-1552267724`)
            }
        }
}
