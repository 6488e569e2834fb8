/*
 * Result of a lifecycle start-stop effect. When the lifecycle stops or the effect leaves
 * composition, it calls onStop on the presenter if the presenter implements LifecycleStop, and
 * otherwise does nothing.
 */
package com.ixvetix.home.midjob

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

class MidJobScreenPresenterStopEffect(private val scope: LifecycleStartStopEffectScope,
                                      private val presenter: ParamInit<*>) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        (presenter as? LifecycleStop)?.onStop()
    }
}
