/*
 * Combines two edit permissions of an asset into a bit mask, where generic furniture editing adds
 * 1 and pet furniture editing adds 2.
 */
package com.ixvetix.home.furniture

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.mapEdit.AssetMapEditCapabilities

object FurnitureCapabilitiesMaskBuilder {
    private const val GENERIC_FURNITURE_MASK = 1
    private const val PET_FURNITURE_MASK = 2
    fun build(viewData: AssetViewData): Int {
        val mapEditCapabilities = AssetMapEditCapabilities(viewData, false)
        var mask = 0
        if (mapEditCapabilities.furnitureEdit()) {
            mask = GENERIC_FURNITURE_MASK
        }
        // Adding instead of assigning keeps both bits, so an asset that allows both kinds of
        // editing gives 3.
        if (mapEditCapabilities.petFurnitureEdit()) {
            mask += PET_FURNITURE_MASK
        }
        return mask
    }
}
