/*
 * Binds an integer index in 0..maxInd to an animated fraction that drives ProgressSlider. Changes
 * to the index animate the fraction, and the index is read back from the animation target on each
 * composition.
 */
package com.ixvetix.irobotui.components.sliders

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.finiteIn
import com.ixvetix.irobotui.util.safeFraction
import kotlin.math.roundToInt

@Composable
fun ValuesSlider(
    maxInd: Int,
    modifier: Modifier = Modifier,
    index: MutableIntState = remember { mutableIntStateOf(0) },
    enabled: State<Boolean> = remember { mutableStateOf(true) },
    onValueChangeFinished: () -> Unit = {}
) {
    // Валидация: если слайдер не имеет возможных значений, не рисуем его.
    if (maxInd <= 0) return

    // The initial fraction is computed only once; later index or maxInd changes reach progress
    // through the effect below.
    val progress = remember { Animatable(safeFraction(index.intValue.coerceIn(0, maxInd), maxInd)) }
    LaunchedEffect(index.intValue, maxInd) {
        progress.animateTo(safeFraction(index.intValue.coerceIn(0, maxInd), maxInd))
    }
    // This uses targetValue, not the in-flight value, so mid-animation the index already names the
    // destination. With maxInd 4, a target of 0.6 gives 2.4, which rounds to index 2.
    index.intValue = (
            progress.targetValue.finiteIn(0f, 1f, 0f) * maxInd
            ).roundToInt().coerceIn(0, maxInd)

    ProgressSlider(
        modifier = modifier,
        progress = progress,
        steps = maxInd - 1,
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished
    )
}

/**
 * The preview uses the default index state, so it starts at index 0 of 0..4.
 */
@Composable
@PreviewLightDark
private fun ValuesSliderPreview() {
    OasisAppTheme {
        ValuesSlider(
            maxInd = 4,
        )
    }
}
