package com.ixvetix.irobotdata.maps.internal.mapinfo

/**
 * A combination of map ID, map contents version, and last user edit version
 */
internal data class VersionedMapIdentifier(
    val mapId: String,
    val mapVersion: String,
    val lastUserEditVersion: String
)
