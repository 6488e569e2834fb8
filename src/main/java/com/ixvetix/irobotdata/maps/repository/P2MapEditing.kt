package com.ixvetix.irobotdata.maps.repository

import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapFurnitureEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapMetadataEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapRoomEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapZoneEditing

/**
 * Wrapper for different editing APIs
 */
interface P2MapEditing {

    /**
     * Furniture read/write API specific methods
     */
    var furniture: P2MapFurnitureEditing

    /**
     * Metadata read/write API specific methods
     */
    var metadata: P2MapMetadataEditing

    /**
     * Rooms read/write API specific methods
     */
    var rooms: P2MapRoomEditing

    /**
     * Zones read/write API specific methods
     */
    var zones: P2MapZoneEditing
}
