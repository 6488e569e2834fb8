/*
 * Chooses between two capability sets for editing an asset's map and forwards each query shown
 * here to the chosen one. Both sets are built from the same view data, and only the v1 set also
 * receives assetCanMop. The choice is made once, at construction.
 */
package com.ixvetix.home.mapEdit

import com.ixvetix.data.maps.MapEditCapabilities
import com.ixvetix.data.maps.MapEditCommonCapabilities
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.mapEdit.v1.AssetMapEditV1Capabilities
import com.ixvetix.home.mapEdit.v2.AssetMapEditV2Capabilities

internal class AssetMapEditCapabilities(
    viewData: AssetViewData,
    assetCanMop: Boolean
) : MapEditCommonCapabilities {
    private val v1Caps = AssetMapEditV1Capabilities(viewData, assetCanMop)
    private val v2Caps = AssetMapEditV2Capabilities(viewData)

    /**
     * The v2 set is used whenever its own genericEdit() reports true; otherwise the v1 set answers
     * every query, including genericEdit() itself.
     */
    private val impl: MapEditCapabilities = if (v2Caps.genericEdit()) { v2Caps } else { v1Caps }

    override fun genericEdit() = impl.genericEdit()

    override fun virtualWalls() = impl.virtualWalls()

    override fun kozEdit() = impl.kozEdit()

    override fun nmzEdit() = impl.nmzEdit()

    override fun cleanZonesEdit() = impl.cleanZonesEdit()

    override fun renameRoom() = impl.renameRoom()

    override fun renameMultipleRooms() = impl.renameMultipleRooms()

    override fun mergeMultipleRooms() = impl.mergeMultipleRooms()

    override fun revertUserEdit() = impl.revertUserEdit()

    override fun furnitureEdit() = impl.furnitureEdit()

    override fun roomTypesEdit() = impl.roomTypesEdit()

    override fun carpetsEdit() = impl.carpetsEdit()

    override fun thresholdEdit() = impl.thresholdEdit()

    override fun petFurnitureEdit() = impl.petFurnitureEdit()
}
