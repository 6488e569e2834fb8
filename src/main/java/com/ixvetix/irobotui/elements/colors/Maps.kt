/*
 * Describes the colors used to draw a map in a day and a night theme. Plain colors are wrapped as
 * leaf values, while the zone and cleaning path groups are inserted as palettes themselves, so
 * nameToPalette yields a tree that callers walk key by key.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorPalette.Palette
import com.ixvetix.irobotui.elements.colors.ColorPalette.Value

sealed class Maps(
    val default: Color,
    val dirty: Color,
    val selected: Color,
    val wall: Color,
    val koz: Zone,
    val noMop: Zone,
    val clean: Zone,
    val cleanPathDefault: CleanPath,
    val cleanPathMopping: CleanPath,
    val cleanPathCombo: CleanPath,
    val spotClean: Color
) : Palette {

    /**
     * Being a getter, this map is rebuilt on every read; the keys repeat the property names by
     * hand, so renaming a property leaves its lookup key unchanged.
     */
    override val nameToPalette: Map<String, ColorPalette>
        get() = mapOf(
            "default" to Value(default),
            "dirty" to Value(dirty),
            "selected" to Value(selected),
            "wall" to Value(wall),
            "koz" to koz,
            "noMop" to noMop,
            "clean" to clean,
            "cleanPathDefault" to cleanPathDefault,
            "cleanPathMopping" to cleanPathMopping,
            "cleanPathCombo" to cleanPathCombo,
            "spotClean" to Value(spotClean)
        )

    object Day : Maps(
        default = Color(0xFFFFFEFA),
        dirty = Color(0xFFFFE7CC),
        selected = Color(0xFFB8E0CC),
        wall = Color(0xFF808080),
        koz = Zone(Color(0xFFF9D2DF), Color(0xFFDF2060)),
        noMop = Zone(Color(0xFFE6CFFC), Color(0xFF8010EF)),
        clean = Zone(Color(0xFFD4E6F7), Color(0xFF1383EC)),
        cleanPathDefault = CleanPath(Color(0xFF339966), Color(0xFFB8E0CC)),
        cleanPathMopping = CleanPath(Color(0xFF1383EC), Color(0xFFCFE4FC)),
        cleanPathCombo = CleanPath(Color(0xFF238EA9), Color(0xFFE6CFFC)),
        spotClean = Color(0xFF339966)
    )

    /**
     * Compared with Day, koz, noMop, clean and spotClean get the same arguments, and because Zone
     * is a data class those zones compare equal across themes; each cleaning path changes only one
     * of its two colors.
     */
    object Night : Maps(
        default = Color(0xFF1C344A),
        dirty = Color(0xFF613605),
        selected = Color(0xFF3FBE94),
        wall = Color(0xFFFAFDFF),
        koz = Zone(Color(0xFFF9D2DF), Color(0xFFDF2060)),
        noMop = Zone(Color(0xFFE6CFFC), Color(0xFF8010EF)),
        clean = Zone(Color(0xFFD4E6F7), Color(0xFF1383EC)),
        cleanPathDefault = CleanPath(Color(0xFF339966), Color(0xFF90D5BE)),
        cleanPathMopping = CleanPath(Color(0xFF1383EC), Color(0xFFD4E6F7)),
        cleanPathCombo = CleanPath(Color(0xFF8010EF), Color(0xFFE6CFFC)),
        spotClean = Color(0xFF339966)
    )
}
