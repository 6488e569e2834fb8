package com.ixvetix.home.data

/**
 * Configuration for the map legend.
 *
 * - `isSupported`: Indicates whether the map legend is supported.
 *        Default value: `true`.
 * - `isCarpetsEnabled`: Indicates whether carpets are enabled.
 *        Default value: `null`.
 * - `isCarpetsSuggestionsEnabled`: Indicates whether carpet suggestions are enabled.
 *        Default value: `null`.
 * - `is3DMapViewEnabled` Indicates whether 3D map view is enabled.
 *        Default value: `null`.
 * - `isFurnitureEnabled` Indicates whether furniture is enabled.
 *        Default value: `null`.
 */
data class MapLegendConfiguration(
    val isSupported: Boolean = true,
    val isCarpetsEnabled: Boolean? = null,
    val isCarpetsSuggestionsEnabled: Boolean? = null,
    val is3DMapViewEnabled: Boolean? = null,
    val isFurnitureEnabled: Boolean? = null
)
