/*
 * Adapts the lifecycle effect's stop-or-dispose hook to the presenter. The presenter gets a stop
 * call only when it also implements LifecycleStop.
 */
package com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.ui

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

internal class PresenterStopEffect(
    private val scope: LifecycleStartStopEffectScope,
    private val presenter: ParamInit<*>
) : LifecycleStopOrDisposeEffectResult {
    /**
     * Presenters without LifecycleStop are skipped silently.
     */
    override fun runStopOrDisposeEffect() {
        (presenter as? LifecycleStop)?.onStop()
    }
}
