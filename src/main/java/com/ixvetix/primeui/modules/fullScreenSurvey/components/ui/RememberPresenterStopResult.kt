/*
 * When the lifecycle stops or the effect is disposed, calls onStop on the given params if they
 * implement LifecycleStop.
 */
package com.ixvetix.primeui.modules.fullScreenSurvey.components.ui

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

/** Forwards the lifecycle stop to the presenter params when they handle it. */
internal class RememberPresenterStopResult(
    private val scope: LifecycleStartStopEffectScope,
    private val params: ParamInit<*>,
) : LifecycleStopOrDisposeEffectResult {

    override fun runStopOrDisposeEffect() {
        // The as? cast gives null for params of any other type, and then nothing runs.
        val stop = params as? LifecycleStop
        if (stop != null) {
            stop.onStop()
        }
    }
}
