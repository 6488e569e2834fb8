/*
 * Compose modifiers that paint decorations on a node: a rounded-rect shadow drawn behind content,
 * an error preset of it, a tap counter that fires a dev-menu callback, and an arc drawn over
 * content while loading. The shadow's size and alpha scale with an Animatable that restarts
 * whenever the color or animated flag changes. loadingAnimation drives three infinite-transition
 * floats that are read inside the draw lambda.
 */
package com.ixvetix.irobotui.extentions

import android.graphics.BlurMaskFilter
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.util.fastTween
import com.ixvetix.irobotui.util.finiteIn
import com.ixvetix.irobotui.util.verySlowLoop
import com.ixvetix.irobotui.util.verySlowLoopReverse

/**
 * Uses the theme's error shadow color with M blur and Xs spread, and is animated, so the shadow
 * grows in each time the color changes.
 */
@Composable
fun Modifier.errorShadow(borderRadius: Dp = 0.dp): Modifier {
    return this.shadow(
        borderRadius = borderRadius,
        color = LocalColorScheme.current.shadowError,
        blurRadius = Sizes.Spacing.M,
        spread = Sizes.Spacing.Xs,
        animated = true,
    )
}

@Composable
fun Modifier.shadow(
    color: Color = Color.Black,
    borderRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    spread: Dp = 0.dp,
    animated: Boolean = false,
): Modifier {
    // Keyed on color and animated, so a change creates a fresh Animatable that starts at 0.5 when
    // animated or 1 when static; at 1 the animateTo below does nothing.
    val shadowAnim = remember(color, animated) {
        Animatable(
            if (animated) 0.5f else 1f,
        )
    }
    // Uses the same keys as remember, so each new Animatable is animated to full strength once.
    LaunchedEffect(key1 = color, key2 = animated) {
        shadowAnim.animateTo(1f, fastTween)
    }

    return this.drawBehind {
        drawIntoCanvas { canvas ->
            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()

            // The third argument matches the animation's start value.
            val shadowScale = shadowAnim.value.finiteIn(0f, 1f, if (animated) 0.5f else 1f)

            // maps the size of the shadow from the size of the parent
            val spreadPx = spread.toPx() * shadowScale
            // The rect is the node's bounds, shifted by the offsets and grown by spreadPx on all
            // sides; for example, width 100px, offsetX 2px and spreadPx 4px give left -2 and right
            // 106.
            val left = 0f + offsetX.toPx() - spreadPx
            val top = 0f + offsetY.toPx() - spreadPx
            val right = this.size.width + offsetX.toPx() + spreadPx
            val bottom = this.size.height + offsetY.toPx() + spreadPx

            // With zero blur no mask filter is set, so the shadow has a hard edge.
            if (blurRadius != 0.dp) {
                frameworkPaint.maskFilter =
                    (BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL))
            }
            // Alpha scales as well: a color alpha of 0.4 at scale 0.5 becomes 0.2.
            val shadowColor = color.copy(
                alpha = (color.alpha * shadowScale).finiteIn(0f, 1f, color.alpha)
            )
            frameworkPaint.color = shadowColor.toArgb()


            canvas.drawRoundRect(
                left = left,
                top = top,
                right = right,
                bottom = bottom,
                radiusX = borderRadius.toPx(),
                radiusY = borderRadius.toPx(),
                paint = paint,
            )
        }
    }
}


// Invokes onDevMenu on every numTouches-th tap.
fun Modifier.devMenuOnTouches(
    numTouches: Int = 5,
    onDevMenu: () -> Unit = {},
) = pointerInput(numTouches, onDevMenu) {
    // The counter lives inside the pointerInput block, so it restarts at zero when numTouches or
    // onDevMenu change; it is not reset after firing.
    var taps = 0
    detectTapGestures {
        // With the default of 5, the 5th, 10th and 15th taps fire.
        taps++
        if (taps % numTouches == 0) {
            onDevMenu.invoke()
        }
    }
}


fun Modifier.loadingAnimation(
    enabled: Boolean,
): Modifier {
    return this.composed {
        // When disabled, no transition is created, so all three states stay null.
        val infiniteTransition =
            if (!enabled) null else rememberInfiniteTransition(label = "loading_animation")
        val startAngle: State<Float>? = infiniteTransition?.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = verySlowLoop,
            label = "start_angle"
        )
        val sweepAngle: State<Float>? = infiniteTransition?.animateFloat(
            initialValue = 10f,
            targetValue = 350f,
            animationSpec = verySlowLoopReverse,
            label = "sweep_angle"
        )
        val alphaAnimation: State<Float>? = infiniteTransition?.animateFloat(
            initialValue = 0.3f,
            targetValue = 1f,
            animationSpec = verySlowLoopReverse,
            label = "alpha_animation"
        )

        val colorScheme = LocalColorScheme.current
        // Content is drawn first so the arc sits on top of it; the arc spans the node's full
        // bounds.
        drawWithContent {
            drawContent()

            if (enabled) {
                drawArc(
                    color = colorScheme.borderDisabled.copy(alpha = alphaAnimation?.value ?: 1f),
                    startAngle = startAngle?.value ?: 0f,
                    sweepAngle = sweepAngle?.value ?: 0f,
                    useCenter = false,
                    style = Stroke(
                        width = Sizes.Border.ExtraBold.toPx(),
                        cap = StrokeCap.Round,
                        join = StrokeJoin.Round,
                    ),
                )
            }
        }
    }
}
