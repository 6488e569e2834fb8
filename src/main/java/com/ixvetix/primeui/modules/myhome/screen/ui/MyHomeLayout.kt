/*
 * Works out how tall the map card may be. Positioning callbacks record the measured heights of the
 * header, robot card and mission history in snapshot state. mapCardMaxHeight then subtracts these
 * heights, twice the spacing and a fixed bottom gap from the viewport height. Because the heights
 * are observable state, callers that read the result see it update when any height changes.
 */
package com.ixvetix.primeui.modules.myhome.screen.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class MyHomeLayout(

) {
    /**
     * A height of zero means that part has not been measured yet.
     */
    private var headerHeightPx by mutableFloatStateOf(0f)
    private var robotCardHeightPx by mutableFloatStateOf(0f)
    private var missionHistoryHeightPx by mutableFloatStateOf(0f)

    fun onHeaderPositioned(coordinates: LayoutCoordinates) {
        headerHeightPx = coordinates.size.height.toFloat()
    }

    fun onRobotCardPositioned(coordinates: LayoutCoordinates) {
        robotCardHeightPx = coordinates.size.height.toFloat()
    }

    fun onMissionHistoryPositioned(coordinates: LayoutCoordinates) {
        missionHistoryHeightPx = coordinates.size.height.toFloat()
    }

    /**
     * Returns null until all three heights are positive.
     */
    fun mapCardMaxHeight(
        viewportHeightPx: Int,
        spacing: Dp,
        density: Density,
    ): Dp? = if (
        headerHeightPx <= 0f ||
        robotCardHeightPx <= 0f ||
        missionHistoryHeightPx <= 0f
    ) {
        null
    } else {
        with(density) {
            // For example, a 2000px viewport with heights of 300, 400 and 500px, at density 2 with
            // 16dp spacing, gives 2000-300-400-500-64-8 = 728px.
            val availableMapHeightPx = viewportHeightPx -
                    headerHeightPx -
                    robotCardHeightPx -
                    missionHistoryHeightPx -
                    spacing.toPx() * 2 -
                    bottomGap.toPx()
            // Negative space is clamped to zero, and the result is converted to dp (728px gives
            // 364dp at density 2).
            availableMapHeightPx.coerceAtLeast(0f).toDp()
        }
    }

    private companion object {
        val bottomGap = 4.dp
    }
}
