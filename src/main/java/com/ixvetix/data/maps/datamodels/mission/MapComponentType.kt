package com.ixvetix.data.maps.datamodels.mission

// Map component type
enum class MapComponentType {
    Region,                  // Region profile
    Door,                    // Door profile
    Header,                  // Header data
    Border,                  // Border profile and border profile segmentation
    Point,                   // general points
    KeepOutZone,             // No mopping zones
    Pose,                    // robot or dock pose
    /**
     * Unlike Pose, which holds a single robot or dock pose, this carries the dock pose and an
     * array of mission poses.
     */
    TypedPose,               // dock pose and missions poses array
    Layer,                   // Layered maps
    Device,                  // Region/Zone device tags
    CleanZone,               // Zone profile
    Threshold,               // Line/Point no go thresholds
    ObservedZone,            // Fractional areas observed
    InferredObject,          // ML detection
    Hazard,                  // Violation of a risk rule
    PolicyZone,              // Other zones from policies
    FloorType,               // Floor types
    /**
     * Unknown comes last, so adding a type before it changes its ordinal.
     */
    Unknown                  // Unknown type
}
