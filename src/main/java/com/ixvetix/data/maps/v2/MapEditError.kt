package com.ixvetix.data.maps.v2

/**
 * Private to this file, and sealed, so all its subtypes are declared here.
 */
private sealed class MapEditError(message: String?) : Exception(message) {

    class ThresholdNotFound() : MapEditError("Threshold not found")
}
