package com.ixvetix.home.datarepository

const val MAPPING_KEY = "mapping"

/**
 * Each subtype carries a mapId, so the same toggle is stored separately for every map.
 */
sealed interface MapLocalSetting {
    /**
     * Must stay unique across subtypes; two settings with the same key would share one stored
     * value per map.
     */
    val key: String
    /**
     * Returned for any map where this setting was never saved; changing it changes what every
     * untouched map shows.
     */
    val defaultValue: Boolean

    /** Current map carpet history control.
     * Key:
     *   "enable_carpets_history"
     */
    data class CarpetsHistory(val mapId: String) : MapLocalSetting {
        override val key: String = "enable_carpets_history"
        override val defaultValue: Boolean = true
    }

    /** Current map persistent space controls.
     * Key:
     *   "enable_carpets_space_details"
     */
    data class CarpetsSpace(val mapId: String) : MapLocalSetting {
        override val key: String = "enable_carpets_space_details"
        override val defaultValue: Boolean = true
    }

    /** Current map persistent 3D control.
     * Key:
     *   "enable_3d_persistent_map_view"
     */
    data class PersistentMap3D(val mapId: String) : MapLocalSetting {
        /**
         * 3D views start off, unlike the carpet and furniture toggles.
         */
        override val key: String = "enable_3d_persistent_map_view"
        override val defaultValue: Boolean = false
    }

    /** Current map mission 3D control.
     * Key:
     *   "enable_3d_mission_map_view"
     */
    data class MissionMap3D(val mapId: String) : MapLocalSetting {
        override val key: String = "enable_3d_mission_map_view"
        override val defaultValue: Boolean = false
    }

    /** Current map Furniture history control.
     * Key:
     *   "enable_furniture_history"
     */
    data class FurnitureHistory(val mapId: String) : MapLocalSetting {
        override val key: String = "enable_furniture_history"
        override val defaultValue: Boolean = true
    }

    /** Current map furniture space controls.
     * Key:
     *   "enable_furniture_space_details"
     */
    data class FurnitureSpace(val mapId: String) : MapLocalSetting {
        override val key: String = "enable_furniture_space_details"
        override val defaultValue: Boolean = true
    }

    /** Current map carpet detection control.
     * Key:
     *   "enable_carpet_detection"
     */
    data class CarpetDetection(val mapId: String) : MapLocalSetting {
        override val key: String = "enable_carpet_detection"
        override val defaultValue: Boolean = true
    }
}
