package com.ixvetix.irobotdata.maps.internal.mapinfo

/**
 * Indicates how far a map has progressed towards being customized
 */
internal enum class CustomizationStatus {

    /**
     * The map is still being learned
     */
    Learning,

    /**
     * The map has been learned and can be customized
     */
    ReadyToCustomize,

    /**
     * The map has been customized
     */
    Customized
}
