/*
 * Builds a click handler that launches onClickRoutine with the routine's data in the given scope.
 */
package com.ixvetix.home.spacedetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun routineClickAction(
    routine: RoutineListElementUi,
    scope: CoroutineScope,
    onClickRoutine: (RoutineElementData) -> Unit,
) = fun() {
    scope.launch {
        onClickRoutine(routine.data)
    }
}
