/*
 * When the lifecycle stops or the effect is disposed, it calls onStop on the held ParamInit, but
 * only if that object also implements LifecycleStop; otherwise the effect does nothing.
 */
package com.ixvetix.home.automationdetails

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

internal class AutomationBuilderViewStopResult(
    private val scope: LifecycleStartStopEffectScope,
    private val paramInit: ParamInit<*>,
) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        (paramInit as? LifecycleStop)?.onStop()
    }
}
