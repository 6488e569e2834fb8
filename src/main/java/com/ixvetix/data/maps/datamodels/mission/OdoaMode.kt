/*
 * Lists where ODOA is enabled: all features, docks only, disabled, or unknown.
 */
package com.ixvetix.data.maps.datamodels.mission

enum class OdoaMode {
    EnabledForAllFeatures,
    EnabledForDocksOnly,
    Disabled,
    Unknown
}
