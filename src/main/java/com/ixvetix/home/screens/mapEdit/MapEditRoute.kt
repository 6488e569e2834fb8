/*
 * Holds the string route keys for the map editing screens, one constant per destination.
 */
package com.ixvetix.home.screens.mapEdit

object MapEditRoute {
    /**
     * Values are plain lowercase snake_case strings with no argument placeholders in them.
     */
    const val MAP_EDIT_OVERVIEW = "map_edit_overview"
    const val ROOM_SELECTION = "room_selection"

    const val ROOM_NAME = "room_name"
    const val ROOM_NAME_CATEGORY_TYPE = "room_name_category_type"
    const val ROOM_NAME_SUGGESTIONS = "room_name_suggestions"
    const val ROOM_CUSTOM_NAME = "room_custom_name"
    const val ROOM_EDIT = "room_edit"

    const val ROOM_SPLIT = "room_split"
    const val ROOM_MERGE = "room_merge"
    const val MAP_ZONE_OVERVIEW = "map_zone_overview"
    const val CLEAN_ZONE_EDIT = "clean_zone_edit"
    const val CLEAN_ZONE_ADD = "clean_zone_add"
    const val CLEAN_ZONE_OVERVIEW = "clean_zone_overview"
    const val ROTATE_MAP = "rotate_map"
    const val EDIT_MAP_NAME = "edit_map_name"
    const val EDIT_CLEAN_ZONE_NAME = "edit_clean_zone_name"
    /**
     * The name ADD_ZONE and its value create_zone differ, so anything that matches on the raw
     * string must use create_zone.
     */
    const val ADD_ZONE = "create_zone"
    const val EDIT_ZONE = "edit_zone"
    const val FURNITURE_ADD = "furniture_add"
    const val FURNITURE_EDIT = "furniture_edit"
    const val FURNITURE_CATEGORY_OVERVIEW = "furniture_category_overview"
    const val FURNITURE_TYPE_OVERVIEW = "furniture_type_overview"
    const val MAP_REVIEW = "map_review"
}
