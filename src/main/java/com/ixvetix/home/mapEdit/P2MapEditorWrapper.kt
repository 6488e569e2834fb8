/*
 * Builds a map editing implementation for an asset as an extension on the repository. Callers that
 * turn type safety off get a single V1 or V2 adapter. Type-safe callers get one adapter built from
 * both editing interfaces.
 */
package com.ixvetix.home.mapEdit

import com.ixvetix.data.maps.MapEditingApi
import com.ixvetix.data.maps.MapEditingApiAdapter
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.v1.MapEditingApiV1Adapter
import com.ixvetix.data.maps.v2.MapEditingApiV2Adapter
import com.ixvetix.home.mapEdit.v1.AssetMapEditV1Capabilities
import com.ixvetix.home.mapEdit.v2.AssetMapEditV2Capabilities
import com.ixvetix.irobotdata.maps.repository.P2MapRepository

fun P2MapRepository.createEditor(assetViewData: AssetViewData, typeSafe: Boolean = true): MapEditingApi {
    val assetCapabilities = AssetMapEditV2Capabilities(assetViewData)
    val mapEditor: MapEditingApi

    // V2 is used alone only when type safety is off and the asset's V2 capabilities report generic
    // editing.
    if(typeSafe.not() && assetCapabilities.genericEdit()){
        mapEditor = MapEditingApiV2Adapter(editingV2)
    }else {
        val assetCapabilitiesV1 = AssetMapEditV1Capabilities(assetViewData)
        if(typeSafe.not()) {
            mapEditor = MapEditingApiV1Adapter(editing)
        }else{
            // Default path: both editing interfaces and both capability sets go into one adapter.
            mapEditor = MapEditingApiAdapter(editing, editingV2, assetCapabilitiesV1, assetCapabilities)
        }
    }

    return mapEditor
}
