/*
 * Groups constant operation name strings by the kind of map element they act on; each nested
 * object holds the names for that element's operations.
 */
package com.ixvetix.home.mapEdit.models

object MapEditOperationNames {
    object Map {
        const val setOrientation = "setMapOrientation"
        const val setName = "setMapName"
        /**
         * Unlike every other entry, the map delete name has no element in it, so it differs from
         * the zone, wall, furniture and threshold delete names.
         */
        const val delete = "delete"
    }

    /**
     * Rooms have no add, update or delete names here, only split, merge and custom naming.
     */
    object Room {
        const val split = "splitRoom"
        const val merge = "mergeRooms"
        const val setCustomName = "setCustomRoomName"
    }

    /**
     * This group and the five after it each use the same add, delete and update triple, with the
     * element type in each string.
     */
    object KeepOutZone {
        const val add = "addKeepOutZone"
        const val delete = "deleteKeepOutZone"
        const val update = "updateKeepOutZone"
    }

    object VirtualWall {
        const val add = "addVirtualWall"
        const val delete = "deleteVirtualWall"
        const val update = "updateVirtualWall"
    }

    object NoMopZone {
        const val add = "addNoMopZone"
        const val delete = "deleteNoMopZone"
        const val update = "updateNoMopZone"
    }

    object CleanZone {
        const val add = "addCleanZone"
        const val delete = "deleteCleanZone"
        const val update = "updateCleanZone"
    }

    object Furniture {
        const val add = "addFurniture"
        const val delete = "deleteFurniture"
        const val update = "updateFurniture"
    }

    object Threshold {
        const val add = "addThreshold"
        const val delete = "deleteThreshold"
        const val update = "updateThreshold"
    }
}
