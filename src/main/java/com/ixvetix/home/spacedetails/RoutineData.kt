/*
 * Module-internal pairing of a QuickStartType with a RoutineElementData.FromFavorite value.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.irobotui.components.quickstart.QuickStartType

internal data class RoutineData(
  val type: QuickStartType,
  val data: RoutineElementData.FromFavorite,
)
