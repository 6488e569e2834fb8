/*
 * Bridges a Compose lifecycle start-stop effect to presenter teardown. When the effect stops or is
 * disposed, the held init object is told to stop, but only if it implements LifecycleStop.
 */
package com.ixvetix.home.screens.mapEdit

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

internal class PresenterStopEffect(
    private val scope: LifecycleStartStopEffectScope,
    private val init: ParamInit<*>
) : LifecycleStopOrDisposeEffectResult {
    // Only presenters that care about lifecycle stop get notified
    override fun runStopOrDisposeEffect() {
        (init as? LifecycleStop)?.onStop()
    }
}
