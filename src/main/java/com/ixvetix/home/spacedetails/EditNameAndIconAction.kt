/*
 * Sends the routine's data as an edit-name-and-icon action and ignores the result.
 */
package com.ixvetix.home.spacedetails

internal suspend fun editNameAndIconAction(
    onAction: suspend (RoutineAction) -> Result<Any>,
    routine: RoutineListElementUi,
) {
    onAction(RoutineAction.EditNameAndIcon(routine.data))
}
