package com.ixvetix.home.screens.mapEdit.util

import com.ixvetix.maprenderkit.camera.state.CameraState
import kotlin.math.abs

private const val LOG_TAG = "MapEditScreenHelper"

/**
 * Validates that the CameraState has valid numeric values:
 * a non-zero finite zoom and a finite position and orientation.
 */
internal fun CameraState.isValid(): Boolean {
    // abs(x) <= Float.MAX_VALUE is false for NaN and infinity, so non-finite values fail; negative
    // zoom passes.
    return zoom != 0f && abs(zoom) <= Float.MAX_VALUE &&
        abs(position.x) <= Float.MAX_VALUE && abs(position.y) <= Float.MAX_VALUE &&
        abs(orientation) <= Float.MAX_VALUE
}
