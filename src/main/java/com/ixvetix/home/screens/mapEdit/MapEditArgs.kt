/*
 * Pairs each navigation argument key with a braced form: the *_ARG value is the placeholder
 * written into a route template, and the plain value is the key used to read that argument back.
 */
package com.ixvetix.home.screens.mapEdit

object MapEditArgs {
    const val ROOM_ID_ARG = "{roomId}"
    const val ROOM_ID = "roomId"
    /**
     * Clean zone and zone constants hold identical strings, so a route cannot carry both as
     * separate arguments.
     */
    const val CLEAN_ZONE_ID_ARG = "{zoneId}"
    const val CLEAN_ZONE_ID = "zoneId"
    const val CLEAN_ZONE_NAME_ARG = "{cleanZoneName}"
    const val CLEAN_ZONE_NAME = "cleanZoneName"
    const val ZONE_ID_ARG = "{zoneId}"
    const val ZONE_ID = "zoneId"
    const val ZONE_TYPE_ARG = "{zoneType}"
    const val ZONE_TYPE = "zoneType"
    const val FURNITURE_ID_ARG = "{furnitureId}"
    const val FURNITURE_ID = "furnitureId"
    const val FURNITURE_TYPE_ARG = "{furnitureType}"
    const val FURNITURE_TYPE = "furnitureType"
    const val ROOM_TYPE_ARG = "{roomType}"
    const val ROOM_TYPE = "roomType"
    const val FURNITURE_CATEGORY_ID_ARG = "{furnitureCategoryId}"
    const val FURNITURE_CATEGORY_ID = "furnitureCategoryId"
    const val FURNITURE_VARIANT_ARG = "{furnitureVariant}"
    const val FURNITURE_VARIANT = "furnitureVariant"
    const val RETURN_TO_EDIT_ARG = "{returnToEdit}"
    const val RETURN_TO_EDIT = "returnToEdit"
}
