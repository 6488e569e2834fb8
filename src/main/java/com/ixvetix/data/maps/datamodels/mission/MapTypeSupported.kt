package com.ixvetix.data.maps.datamodels.mission

/**
 * A separate enum from Capability, even though both have StaticMaps and PersistentMaps entries.
 */
enum class MapTypeSupported {
    Unsupported,
    MapsWithFwUpdate,
    StaticMaps, // should be assigned to perimeter only maps
    WifiMaps,
    PersistentMaps, // should be assigned to maps with persistent room layouts
}
