/*
 * Contract for keeping at most one stored space item.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.favorites.StoredSpaceItem

interface SpaceItemStorage {
    fun save(item: StoredSpaceItem)
    fun load(): StoredSpaceItem?
    fun remove()
}
