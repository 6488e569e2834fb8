/*
 * Result of a lifecycle start/stop effect: on stop or dispose it calls onStop on the parameter
 * only if that implements LifecycleStop, otherwise nothing.
 */
package com.ixvetix.home.screens

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

private class PresenterStopEffect(
    val lifecycleOwner: LifecycleStartStopEffectScope,
    val param: ParamInit<*>,
) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        val p = param as? LifecycleStop
        p?.onStop()
    }
}
