/*
 * Keeps the map rendering colors as ColorSet constants on one singleton object, each built once
 * from hex strings. Some pass one string and others pass two.
 */
package com.ixvetix.home.mapEdit.mapRendering

import com.ixvetix.maprenderkit.styling.ColorSet

@Suppress("MemberVisibilityCanBePrivate")
object MapColorSet {

    /**
     * Walls and darker border hold the same string but are separate ColorSet objects, so editing
     * one does not change the other.
     */
    val map_common_walls = ColorSet("#CCCCCCFF")

    val map_common_3d_walls = ColorSet("#CFCFCFE6")

    val map_common_border = ColorSet("#F4F4F4FF")

    val map_common_darker_border = ColorSet("#CCCCCCFF")

    /**
     * Selected room, floor, real geometry and routine builder clean all share this pair.
     * Highlighted room matches routine builder selected.
     */
    val map_common_room_selected = ColorSet("#FFFEFAFF", "#FFFEFAFF")

    val map_common_room_unselected = ColorSet("#ECE9DFFF", "#ECE9DFFF")

    val map_common_room_highlighted = ColorSet("#B8E0CCFF", "#B8E0CCFF")

    val map_routinebuilder_selected = ColorSet("#B8E0CCFF", "#B8E0CCFF")

    val map_routinebuilder_dirty = ColorSet("#FFE7CCFF", "#FFE7CCFF")

    val map_routinebuilder_clean = ColorSet("#FFFEFAFF", "#FFFEFAFF")

    val map_common_floor = ColorSet("#FFFEFAFF", "#FFFEFAFF")

    val map_common_realGeometry = ColorSet("#FFFEFAFF", "#FFFEFAFF")

    val map_spot_color = ColorSet("#33996633", "#33996633")

    val map_spot_color_border = ColorSet("#339966ff", "#339966ff")

    /**
     * Unreachable uses the same string as the common border.
     */
    val map_common_unreachable = ColorSet("#F4F4F4FF")

    val map_cz_fill = ColorSet("#1383EC33")

    val map_clean_border = ColorSet("#1383ECFF")

    val map_edit_carpet_fill = ColorSet("#49494928")

    val map_threshold_fill = ColorSet("#CCB40033")

    val map_threshold_border = ColorSet("#CCB400FF")
}
