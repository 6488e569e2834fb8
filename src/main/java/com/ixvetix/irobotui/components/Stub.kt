package com.ixvetix.irobotui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.fastTween
import com.ixvetix.irobotui.util.slowLoop
import com.ixvetix.irobotui.util.slowTween

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Threshold in milliseconds below which loading counts as instant and no stub is faded in.
 */
private const val LoadedInstantlyDelay = 100L

/**
 * Shows pulsing box to mark (pending) information to be displayed.
 */
@Composable
fun AnimatedStub(
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape = RoundedCornerShape(Sizes.Radius.round),
    color: Color = LocalColorScheme.current.stub,
) {
    val transition = rememberInfiniteTransition("stub_alpha")
    // Pulses between 0.3 and full opacity, so the stub never fully disappears.
    val alpha by transition.animateFloat(
        initialValue = .3f,
        targetValue = 1f,
        animationSpec = slowLoop,
        label = "stub_alpha"
    )
    Box(
        modifier = modifier.graphicsLayer {
            // Reading alpha inside graphicsLayer keeps each pulse frame in the draw phase, without
            // recomposition.
            this.alpha = alpha
        }
            .background(color, shape)
    )
}

/**
 * Composable which mimics [Crossfade] with important difference:
 * you have to feed it with loading-state only, it does the rest.
 *
 * So, it is up to this component to decide when to toggle content and stub.
 * And it is exactly when stub initial state is not computed yet when we should not fade it in.
 *
 * So it has to accept loading-state and perform crossfading suit to it.
 */
@Composable
fun CrossfadeLoadingStub(
    isLoading: Boolean,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    useContentWidth: Boolean = true,
    stubShape: RoundedCornerShape = RoundedCornerShape(Sizes.Radius.round),
    stubWidth: MutableState<Dp> = remember { mutableStateOf(0.dp) },
    stubHeight: MutableState<Dp> = remember { mutableStateOf(0.dp) },
    stub: @Composable () -> Unit = {
        AnimatedStubForContent(useContentWidth, stubShape) {
            Box(Modifier.width(stubWidth.value).height(stubHeight.value))
        }
    },
) {
    Box(modifier) {
        // Created once per composition, so the initial alphas and showStub come from the first
        // isLoading value only. Later changes go through the effect below.
        val state = remember {
            object {
                val startedTs = mutableLongStateOf(System.currentTimeMillis())

                /**
                 * Animatable is much better than animateFloatAsState here cause it supports `snapTo` as well.
                 * It makes possible instant content toggling and avoids checking timings and values.
                 */
                val contentAlpha = Animatable(if (isLoading) 0f else 1f)
                val stubAlpha = Animatable(0f)

                /**
                 * Tricky moment here. Stub has animation, so it would keep going even after it hiding.
                 * This way it will be either invisible anyway, or animation will break and it will become fixed.
                 * And this flag has to stipulate postponed stub removal, otherwise stub won't be removed at all.
                 *
                 * It has to be set on animation end or instantly if it should be removed instantly.
                 * It is controlled by conditions in launchedEffect instead.
                 */
                val showStub = mutableStateOf(isLoading)
            }
        }
        LaunchedEffect(isLoading) {
            if (isLoading) {
                state.showStub.value = true
                // Restarting the clock here makes the elapsed check measure only the current
                // loading period.
                state.startedTs.longValue = System.currentTimeMillis()
                // Content hides at once on a new load, while the stub fades in, so the old content
                // is never faded out.
                state.contentAlpha.snapTo(0f)
                // A change of isLoading cancels this effect, so a load that ends during the delay
                // never starts the stub fade-in.
                delay(LoadedInstantlyDelay)
                state.stubAlpha.animateTo(1f, slowTween)
            } else {
                // Loads that finish within LoadedInstantlyDelay swap instantly, because stubAlpha
                // is still 0 then. For example, 60 ms elapsed snaps, while 250 ms crossfades.
                val elapsed = System.currentTimeMillis() - state.startedTs.longValue
                if (elapsed > LoadedInstantlyDelay) { // stub has been animating enough, crossfade
                    launch { state.contentAlpha.animateTo(1f, fastTween) }
                    launch {
                        state.stubAlpha.animateTo(0f, fastTween)
                        state.showStub.value = false // don't remove stub until animation end
                    }
                } else { // toggle content instantly
                    state.contentAlpha.snapTo(1f)
                    state.stubAlpha.snapTo(0f)
                    state.showStub.value = false
                }
            }
        }
        val density = LocalDensity.current
        Box(Modifier
            .onGloballyPositioned {
                with(density) {
                    val bounds = it.boundsInParent()
                    // The content's last laid-out size feeds the default stub, so the stub matches
                    // the content it replaces.
                    stubWidth.value = (bounds.right - bounds.left).toDp()
                    stubHeight.value = (bounds.bottom - bounds.top).toDp()
                }
            }
            .graphicsLayer {
                alpha = state.contentAlpha.value
            }
        ) {
            content()
        }
        if (state.showStub.value) {
            Box(Modifier.graphicsLayer {
                alpha = state.stubAlpha.value
            }) {
                stub()
            }
        }
    }
}

@Composable
fun AnimatedStubForContent(
    useContentWidth: Boolean = true,
    shape: RoundedCornerShape = RoundedCornerShape(Sizes.Radius.round),
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // Content is subcomposed only to be measured. Only the stub is placed, sized from that
    // measurement.
    SubcomposeLayout { constraints ->
        val placeable = subcompose("measureContent") { content() }
            .firstOrNull()
            ?.measure(constraints) ?: return@SubcomposeLayout layout(0, 0) {}
        val stubPlaceable = subcompose("stub") {
            AnimatedStub(
                modifier = with(density) {
                    Modifier.height(placeable.height.toDp()).let {
                        if (useContentWidth) it.width(placeable.width.toDp()) else it.fillMaxWidth()
                    }
                },
                shape = shape
            )
        }
            .firstOrNull()
            ?.measure(constraints)
        // Without useContentWidth the stub takes the full incoming max width. This assumes bounded
        // width constraints.
        layout(if (useContentWidth) placeable.width else constraints.maxWidth, placeable.height) {
            stubPlaceable?.place(0, 0)
        }
    }
}

@Composable
fun FadeInContent(key: Any? = Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Keyed so that a new key gets a fresh Animatable and fades in from 0 again.
    val alpha = remember(key) { Animatable(0f) }
    LaunchedEffect(key) {
        alpha.snapTo(0f)
        alpha.animateTo(1f, fastTween)
    }
    Box(modifier.graphicsLayer { this.alpha = alpha.value }) {
        content()
    }
}

@Preview
@Composable
private fun Preview() {
    OasisPreviewTheme {
    }
}
