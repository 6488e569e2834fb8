package com.ixvetix.home.screens.util.mapEdit

import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.maprenderkit.geometry.Position

/**
 * Returns the selection of the first target in list order whose touch area contains the position,
 * or null if none does or the list is empty.
 */
private fun List<ThresholdZoneInputHandler.ResizeTouchTarget>.findSelection(position: Position): ThresholdZoneInputHandler.Selection.Corner? {
    this.forEach { it ->
        if (MapRenderUtil.hitTest(it.touchTarget, position)) {
            return it.selection
        }
    }
    return null
}
