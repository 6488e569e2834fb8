/*
 * Builds a full-screen scrolling list of 100 rows, each pairing a text label with a
 * ProgressSlider. The label and the slider share one Animatable, so the label shows the slider's
 * value. Row index it sets both the starting progress and the step count, so each row starts from
 * a different case.
 */
package com.ixvetix.irobotui.components.sliders

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import kotlin.math.max

internal object `ComposableSingletons$ProgressSliderKt` {
    @Suppress("ktlint:standard:backing-property-naming")
    val `lambda$755771772`: @Composable (() -> Unit) =
        @Composable {
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(LocalColorScheme.current.surfaceBg)
                        .padding(Sizes.Spacing.L),
            ) {
                items(100) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        val progress =
                            remember {
                                // Row index it sets the start, so it = 50 gives Animatable(0.5);
                                // remember keeps this Animatable across recompositions instead of
                                // recreating it at the start value.
                                Animatable(0 + it / 100F)
                            }
                        // Reading progress.value makes the label follow the slider: for it = 50 it
                        // shows "50%, 51", where the second number is the 1-based row.
                        StyledText("${(progress.value * 100).toInt()}%, ${it + 1}", MaterialTheme.typography.titleMedium)
                        // steps is max(0, it - 1), so rows 0 and 1 both pass 0 and row 50 passes
                        // 49; the max keeps row 0 from passing -1.
                        ProgressSlider(
                            modifier = Modifier.padding(Sizes.Spacing.S),
                            progress = progress,
                            steps = max(0, it - 1),
                        )

                        Spacer(modifier = Modifier.height(Sizes.Spacing.M))
                    }
                }
            }
        }
}
