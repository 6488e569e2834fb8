/*
 * Bundles the ODOA mode with Int bit sets for disabled and overridden operating modes.
 */
package com.ixvetix.data.maps.datamodels.mission

data class Policies(
    val odoaMode:                   OdoaMode,
    val disabledOperatingModesBits: Int,
    val overrideOperatingModesBits: Int
)
