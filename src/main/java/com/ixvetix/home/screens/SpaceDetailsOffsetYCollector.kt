/*
 * Animates a vertical offset to each Dp value the collected flow emits, using a tween with
 * LinearOutSlowInEasing.
 */
package com.ixvetix.home.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.FlowCollector

internal class SpaceDetailsOffsetYCollector internal constructor(
    private val offsetYAnimatable: Animatable<Dp, AnimationVector1D>
) : FlowCollector<Dp> {

    override suspend fun emit(value: Dp) {
        // animateTo suspends until the animation ends, so under a plain collect the next offset
        // waits for it.
        this.offsetYAnimatable.animateTo(
            targetValue = value,
            animationSpec = tween(
                easing = LinearOutSlowInEasing
            )
        )
    }
}
