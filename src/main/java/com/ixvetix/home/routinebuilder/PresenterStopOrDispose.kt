/*
 * Lifecycle stop-or-dispose result that forwards to the parameter's onStop only when that
 * parameter also implements LifecycleStop.
 */
package com.ixvetix.home.routinebuilder

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

// run the onStop when lifecycle stopped or disposed
internal class PresenterStopOrDispose(
    private val scope: LifecycleStartStopEffectScope,
    private val param: ParamInit<*>
) : LifecycleStopOrDisposeEffectResult {
    /**
     * The as? cast yields null for other parameters, making the call a no-op for them.
     */
    override fun runStopOrDisposeEffect() {
        (param as? LifecycleStop)?.onStop()
    }
}
