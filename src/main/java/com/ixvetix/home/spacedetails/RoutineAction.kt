/*
 * Closed set of actions on a routine element, so a when over RoutineAction can be exhaustive.
 */
package com.ixvetix.home.spacedetails

sealed interface RoutineAction {
  data class EditRoutine(val data: RoutineElementData) : RoutineAction

  data class Delete(val data: RoutineElementData) : RoutineAction

  data class EditNameAndIcon(val data: RoutineElementData) : RoutineAction

  /**
   * Positions are untyped here, and any of the three may be null.
   */
  data class Reorder(
    val prev: Any?,
    val next: Any?,
    val moved: Any?
  ) : RoutineAction
}
