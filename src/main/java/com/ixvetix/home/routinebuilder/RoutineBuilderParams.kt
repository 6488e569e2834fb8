package com.ixvetix.home.routinebuilder

import com.ixvetix.data.missioncommand.datamodels.RoutineCommand

/**
 * Bound presenter params
 *
 * @property onStartClick join point in order to run or schedule routine command
 */
data class RoutineBuilderParams(
  val onStartClick: (suspend (RoutineBuilderResult) -> Result<Unit>)?,
  val checkCanContinueSchedule: suspend (RoutineCommand) -> Boolean,
)
