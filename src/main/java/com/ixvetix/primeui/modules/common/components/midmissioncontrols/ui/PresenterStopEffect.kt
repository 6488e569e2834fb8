package com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui

import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

// Stops the presenter when the lifecycle stops or the effect is disposed.
internal class PresenterStopEffect(
    private val init: ParamInit<*>,
) : LifecycleStopOrDisposeEffectResult {

    /**
     * Does nothing when the presenter does not implement LifecycleStop.
     */
    override fun runStopOrDisposeEffect() {
        (init as? LifecycleStop)?.onStop()
    }
}
