/*
 * Draws a themed Material 3 slider whose position is held by a caller-supplied Animatable. Each
 * recomposition reads progress.value, passes it through finiteIn with a 0 to 1 range, and shows
 * the result. Drags do not set the value directly: each change launches animateTo on a
 * composition-bound scope, so the thumb follows the Animatable. The slider and its custom thumb
 * share one interaction source and one color set.
 */
package com.ixvetix.irobotui.components.sliders

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.finiteIn

import kotlinx.coroutines.launch

/**
 * With the defaults, progress starts at a fresh remembered Animatable at 0f and the slider stays
 * enabled; steps of 0 gives a continuous slider.
 */
@Composable
fun ProgressSlider(
    modifier: Modifier = Modifier,
    progress: Animatable<Float, AnimationVector1D> = remember { Animatable(0f) },
    steps: Int = 0,
    enabled: State<Boolean> = remember { mutableStateOf(true) },
    onValueChangeFinished: () -> Unit = {},
) {
    val colorScheme = LocalColorScheme.current
    val safeProgress = progress.value.finiteIn(0f, 1f, defaultValue = 0f)
    // The ticks use the same colors as their track, so step ticks blend into the active and
    // inactive parts.
    val colors =
        SliderDefaults.colors(
            thumbColor = colorScheme.actionSecondary,
            activeTrackColor = colorScheme.actionPositive,
            activeTickColor = colorScheme.actionPositive,
            inactiveTrackColor = colorScheme.surfaceL1,
            inactiveTickColor = colorScheme.surfaceL1,
        )
    // The same source goes to both Slider and Thumb, so the thumb reacts to the slider's own
    // presses and drags.
    val interactionSource = remember { MutableInteractionSource() }
    // animateTo suspends, so each value change needs a coroutine; a newer animateTo on the same
    // Animatable cancels the one still running.
    val scope = rememberCoroutineScope()

    Slider(
        modifier = modifier,
        value = safeProgress,
        steps = steps,
        onValueChange = { newValue ->
            scope.launch {
                // The fallback is the currently shown value, not 0f.
                progress.animateTo(newValue.finiteIn(0f, 1f, defaultValue = safeProgress))
            }
        },
        enabled = enabled.value,
        onValueChangeFinished = onValueChangeFinished,
        thumb = {
            SliderDefaults.Thumb(
                modifier =
                    Modifier.border(
                        width = Sizes.Border.bold,
                        colorScheme.borderPrimary,
                        shape = CircleShape,
                    ),
                interactionSource = interactionSource,
                thumbSize = DpSize(Sizes.Spacing.l, Sizes.Spacing.l),
                colors = colors,
                enabled = enabled.value,
            )
        },
        track = { sliderState ->
            SliderDefaults.Track(
                sliderState = sliderState,
                colors = colors,
                drawStopIndicator = null,
                thumbTrackGapSize = 0.dp,
            )
        },
        colors = colors,
        interactionSource = interactionSource,
    )
}

@Composable
@Preview
private fun ProgressSliderPreview() {
    OasisAppTheme {
    }
}
