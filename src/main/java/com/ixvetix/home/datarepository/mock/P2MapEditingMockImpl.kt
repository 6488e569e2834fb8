/*
 * Provides one shared P2MapEditing object that bundles metadata, room, zone and furniture editors
 * as reassignable properties, and it can only be created through getInstance.
 */
package com.ixvetix.home.datarepository.mock

import com.ixvetix.irobotdata.maps.repository.P2MapEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapFurnitureEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapMetadataEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapRoomEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapZoneEditing

class P2MapEditingMockImpl private constructor(
    override var metadata: P2MapMetadataEditing,
    override var rooms: P2MapRoomEditing,
    override var zones: P2MapZoneEditing,
    override var furniture: P2MapFurnitureEditing
) : P2MapEditing {
    companion object {
        @Volatile
        private var INSTANCE: P2MapEditingMockImpl? = null
        fun getInstance(
            metadata: P2MapMetadataEditing,
            rooms: P2MapRoomEditing,
            zones: P2MapZoneEditing,
            furniture: P2MapFurnitureEditing
        ): P2MapEditingMockImpl = INSTANCE ?: synchronized(this) {
            INSTANCE ?: P2MapEditingMockImpl(metadata, rooms, zones, furniture).also { INSTANCE = it }
        }
    }
}
