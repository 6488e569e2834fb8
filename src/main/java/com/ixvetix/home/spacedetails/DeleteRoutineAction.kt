package com.ixvetix.home.spacedetails

import kotlinx.coroutines.CoroutineScope

// Coroutine body that asks for the given routine to be deleted.
fun deleteRoutineAction(
    onAction: suspend (RoutineAction) -> Result<Any>,
    routine: RoutineElementData,
): suspend CoroutineScope.() -> Unit = {
    onAction(RoutineAction.Delete(routine))
}
