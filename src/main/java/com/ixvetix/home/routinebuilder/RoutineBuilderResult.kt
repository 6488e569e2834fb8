/*
 * Holds built commands with their source InitData; hasCombo is true if any command has one.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.data.missioncommand.datamodels.RoutineCommand

data class RoutineBuilderResult(
  val from: InitData,
  val commands: List<RoutineCommand>,
) {

  fun hasCombo(): Boolean = commands.any { command -> command.hasCombo() }
}
