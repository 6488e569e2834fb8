package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout

/**
 * The reported size stays the full measured size, so siblings lay out as if nothing moved; only
 * the drawing shifts up and overlaps whatever sits above.
 */
fun Modifier.overlapHalfHeight(): Modifier {
    return this.then(
        Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // Integer division rounds down: a height of 41 shifts the content by 20 pixels.
            val halfHeight = placeable.height / 2
            layout(placeable.width, placeable.height) {
                // Shift the content up by half of its own height
                placeable.place(0, -halfHeight)
            }
        },
    )
}

/**
 * When false, this adds nothing and the chain behaves as before.
 */
fun Modifier.disabled(isDisabled: Boolean) =
    then(
        if (isDisabled) {
            Modifier
                .alpha(.5F)
                // Swallow taps so the disabled content can't be interacted with: each touch down is
                // consumed in the Initial pass, before clickable children see it
                .pointerInput(Unit) {
                    awaitEachGesture { awaitFirstDown(pass = PointerEventPass.Initial).consume() }
                }
        } else {
            Modifier
        },
    )

/** The counter view's call form: [modifier] with [Modifier.disabled] applied. */
@JvmName("disabledModifier")
fun disabled(modifier: Modifier, isDisabled: Boolean) = modifier.disabled(isDisabled)
