/*
 * Watches the swipe state of the upcoming schedule toast. An end-to-start swipe runs the current
 * dismiss callback and then resets the box.
 */
package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class ScheduleToastDismissCollector internal constructor(
    private val onDismissUpdated: State<() -> Unit>,
    private val dismissState: SwipeToDismissBoxState
) : FlowCollector<SwipeToDismissBoxValue> {
    override suspend fun emit(value: SwipeToDismissBoxValue) {
        if (value == SwipeToDismissBoxValue.EndToStart) {
            log("Upcoming schedule toast dismissed.")

            this.onDismissUpdated.value.invoke()
            // Resetting after the callback puts the box back in its settled position. Any other
            // swipe value is ignored.
            this.dismissState.reset()
        }
    }
}

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("SpaceDetailsScreen", message)
