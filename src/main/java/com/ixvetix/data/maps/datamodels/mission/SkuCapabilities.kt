package com.ixvetix.data.maps.datamodels.mission

/**
 * Five capability flags, declared as plain constants with no attached values.
 */
enum class SkuCapabilities {
    CloudCapable,
    CanVacuum,
    CanMop,
    Teaming,
    CanPurifyAir
}
