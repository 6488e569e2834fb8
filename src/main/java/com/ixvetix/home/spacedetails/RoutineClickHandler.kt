/*
 * A click listener that can be used as a plain function. Each call logs the routine's data and
 * launches onClickRoutine with it in the given scope, so invoke returns without waiting.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.primemodels.common.primelogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RoutineClickHandler(
    private val routine: RoutineListElementUi,
    private val scope: CoroutineScope,
    private val onClickRoutine: (RoutineElementData) -> Unit,
) : () -> Unit {
    override fun invoke() {
        log("Routine clicked: ${routine.data}")
        scope.launch { onClickRoutine(routine.data) }
    }
}

private fun log(message: String) = primelogger?.d("RoutineClickHandler", message)
