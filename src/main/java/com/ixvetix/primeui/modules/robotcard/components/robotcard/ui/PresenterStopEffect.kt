package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

// Stops the presenter when the lifecycle stops or the effect is disposed
internal class PresenterStopEffect(private val scope: LifecycleStartStopEffectScope, private val presenter: ParamInit<*>) : LifecycleStopOrDisposeEffectResult {
    /**
     * Only presenters that implement LifecycleStop get onStop; for any other presenter, stop and
     * dispose do nothing.
     */
    override fun runStopOrDisposeEffect(): Unit = with(scope) {
        (presenter as? LifecycleStop)?.onStop()
    }
}
