/*
 * Animates the translation to each float the flow emits. Each emit suspends until animateTo
 * returns, so values are taken one at a time.
 */
package com.ixvetix.primeui.modules.myhome.screen.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import kotlinx.coroutines.flow.FlowCollector

internal class TranslationCollector(private val translation: Animatable<Float, AnimationVector1D>) : FlowCollector<Float>{
    override suspend fun emit(value: Float) {
        translation.animateTo(value)
    }
}
