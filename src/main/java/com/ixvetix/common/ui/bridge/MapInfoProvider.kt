/*
 * Declares a suspending region-name lookup; the result is nullable, so callers must handle a
 * missing name.
 */
package com.ixvetix.common.ui.bridge

interface MapInfoProvider {
    suspend fun fetchRegionName(
        assetId: String,
        mapId: String,
        mapVersion: String,
        regionId: String,
        regionType: String?
    ) : String?
}
