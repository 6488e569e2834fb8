/*
 * Extension helpers for map editing: a composable display name for a room, and a rule that picks
 * one coverage color style from a list of operating modes.
 */
package com.ixvetix.home.mapEdit.models

import androidx.compose.runtime.Composable
import com.ixvetix.home.midjob.coverageColors
import com.ixvetix.irobotui.util.text

val RoomModel.displayName: String
    /**
     * Yields an empty string when the room has no name.
     */
    @Composable get() = name?.text().orEmpty()

/**
 * Mopping together with vacuuming gives the Combo style; either one alone gives its own style;
 * neither, including an empty list, gives Travelling. Each lookup throws if coverageColors has no
 * entry for that key.
 */
fun List<OperatingMode>.additionalCoverageStyle() = when {
    (this.contains(OperatingMode.Mopping) && this.contains(OperatingMode.Vacuuming)) -> coverageColors[OperatingMode.Combo]!!
    this.contains(OperatingMode.Mopping) -> coverageColors[OperatingMode.Mopping]!!
    this.contains(OperatingMode.Vacuuming) -> coverageColors[OperatingMode.Vacuuming]!!
    else -> coverageColors[OperatingMode.Travelling]!!
}
