package com.ixvetix.home.spacedetails

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit

/**
 * Runs stop-time cleanup when the bottom-sheet composition effect is torn down or stopped.
 */
class MyRoutinesListBottomSheetStopResult(
    private val scope: LifecycleStartStopEffectScope,
    private val paramInit: ParamInit<MyRoutinesListParams>
) : LifecycleStopOrDisposeEffectResult {
    /**
     * Runs on both stop and dispose. Only a paramInit that also implements LifecycleStop gets
     * onStop; any other does nothing.
     */
    override fun runStopOrDisposeEffect() {
        (paramInit as? LifecycleStop)?.onStop()
    }
}
