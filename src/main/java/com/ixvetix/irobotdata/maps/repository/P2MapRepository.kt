package com.ixvetix.irobotdata.maps.repository

import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapFetching
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapFurnitureEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapManaging
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapZoneEditing
import com.ixvetix.irobotdata.maps.repository.v2.P2MapV2Editor

/**
 * Complete API for fetching/creating/editing/saving/deleting/listing P2 maps.
 */
interface P2MapRepository : P2MapFetching, P2MapZoneEditing, P2MapFurnitureEditing {

    /**
     * Management API gateway.
     */
    val management: P2MapManaging

    /**
     * Editing API gateway.
     */
    var editing: P2MapEditing

    /**
     * Editing API v2 gateway.
     *
     * TODO: remove this when editing and editingV2 are unified.
     */
    var editingV2: P2MapV2Editor
}
