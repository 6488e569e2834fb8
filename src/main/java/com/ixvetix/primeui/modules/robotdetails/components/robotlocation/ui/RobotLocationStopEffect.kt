/*
 * Bridges the lifecycle stop-or-dispose callback to the presenter, so a presenter implementing
 * LifecycleStop gets onStop when the lifecycle stops or the effect leaves composition.
 */
package com.ixvetix.primeui.modules.robotdetails.components.robotlocation.ui

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

internal class RobotLocationStopEffect(
    scope: LifecycleStartStopEffectScope,
    val presenter: ParamInit<*>
) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        // A presenter that does not implement LifecycleStop casts to null, and nothing runs.
        val stop = presenter as? LifecycleStop
        stop?.onStop()
    }
}
