package com.ixvetix.data.maps.datamodels.mission

/**
 * Passed to AssetViewData.getDockCapability, which answers with an Int rather than a Boolean.
 */
enum class DockCapability {
    Unknown,              // not provided
    Evacuation,           // capable of dust evacuation
    FluidReplenishment,   // capable to deliver fluid to the robot
    PadWash,              // capable to washing Pad, Carpet Wet Washer etc
    PadDry,               // capable to drying Pad, Carpet Dry etc
    Detergent             // capable of storing and dispending of detergent
}
