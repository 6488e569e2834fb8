/*
 * Sends the routine's data as an edit-routine action and ignores the result.
 */
package com.ixvetix.home.spacedetails

internal suspend fun editRoutineAction(
    onAction: suspend (RoutineAction) -> Result<Any>,
    routine: RoutineListElementUi,
) {
    onAction(RoutineAction.EditRoutine(routine.data))
}
