package com.ixvetix.primeui.modules.myhome.screen.ui

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

/**
 * Calls [LifecycleStop.onStop] on the presenter, if it supports it, when the effect stops or is disposed.
 */
class RememberPresenterStopResult(
    private val scope: LifecycleStartStopEffectScope,
    private val param: ParamInit<*>,
) : LifecycleStopOrDisposeEffectResult {
    /**
     * For presenters that do not implement LifecycleStop, the cast yields null and nothing is
     * called.
     */
    override fun runStopOrDisposeEffect() {
        (param as? LifecycleStop)?.onStop()
    }
}
