package com.ixvetix.irobotdata.maps.internal.mapinfo

/**
 * Contains information about a saved map
 */
internal data class PersistentMapMetadata(
    /**
     * Identifier of the map
     */
    val id: String,

    /**
     * Version of the map
     */
    val version: String,

    /**
     * Name of the map
     */
    var name: String? = null,

    /**
     * Time at which the map was created
     */
    val creationTime: Long,

    /**
     * Progress towards custom map configuration
     */
    val customizationStatus: CustomizationStatus,

    /**
     * Area covered by the map
     */
    val mapArea: Double,

    /**
     * The angular offset of the map
     */
    val orientation: Double
)
