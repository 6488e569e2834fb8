package com.ixvetix.data.maps.v2

/**
 * Internal to this module, and sealed, so all its subtypes are declared here.
 */
internal sealed class MapEditError(message: String?) : Exception(message) {

    class ThresholdNotFound() : MapEditError("Threshold not found")
}
