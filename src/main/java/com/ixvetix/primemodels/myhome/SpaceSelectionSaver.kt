/*
 * Persists the chosen space through the model's storage as its asset id plus a map id.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.data.maps.datamodels.favorites.StoredSpaceItem
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem

internal class SpaceSelectionSaver(
    private val model: SpacesSelectorViewModel,
    private val space: SpaceItem,
) {

    suspend fun save() {
        // The map id is null unless the map status is a MapStatus.HasId.
        model.spaceItemStorage.save(
            StoredSpaceItem(
                space.assetId,
                space.map.let { it as? MapStatus.HasId }?.id
            )
        )
    }
}
