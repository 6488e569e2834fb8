/*
 * Defines a fixed set of fill and border styles for room polygons in two map views, routine
 * building and map editing. Each style wraps one PolygonRenderable.Style, and the private
 * constructor means only the types nested here can extend the class. The RoutineBuilder and
 * MapEdit objects are styles themselves, with a "default" style, and also supply the border
 * strokes that their nested styles borrow. Dark and light variants differ only in which border
 * stroke they pass in.
 */
package com.ixvetix.home.mapEdit.mapRendering

import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke

/**
 * Every instance builds its own copies of the three fields below, so nested styles that read
 * RoutineBuilder's or MapEdit's strokes reuse that outer object's copies.
 */
abstract class RoomModelStyle private constructor(val style: PolygonRenderable.Style) {
    /**
     * Width is given as Measure.Screen(1f), so it is one screen-measured unit rather than a
     * map-space length.
     */
    val wallStroke = Stroke(MapColorSet.map_common_border, Measure.Screen(1f))
    val darkWallStroke = Stroke(MapColorSet.map_common_darker_border, Measure.Screen(1f))
    val realGeometryOutline = PolygonRenderable.Style("map.common.realGeometry", MapColorSet.map_common_realGeometry, Stroke(MapColorSet.map_common_realGeometry, Measure.Screen(1f)))

    object RoutineBuilder : RoomModelStyle(style=PolygonRenderable.Style("default")) {
        // isDark selects the darker border stroke; the fill colour is the same for both variants.
        open class Clean(isDark: Boolean) : RoomModelStyle(PolygonRenderable.Style("routineBuilder.clean", MapColorSet.map_routinebuilder_clean, if (isDark) RoutineBuilder.darkWallStroke else RoutineBuilder.wallStroke))
        object CleanDark : Clean(true)
        object CleanLight : Clean(false)

        open class Selected(isDark: Boolean) : RoomModelStyle(PolygonRenderable.Style("routineBuilder.selected", MapColorSet.map_routinebuilder_selected, if (isDark) RoutineBuilder.darkWallStroke else RoutineBuilder.wallStroke))
        object SelectedDark : Selected(true)
        object SelectedLight : Selected(false)

        open class Dirty(isDarkBorder: Boolean) : RoomModelStyle(PolygonRenderable.Style("routineBuilder.dirty", MapColorSet.map_routinebuilder_dirty, if (isDarkBorder) RoutineBuilder.darkWallStroke else RoutineBuilder.wallStroke))
        object DirtyLight : Dirty(false)
        object DirtyDark : Dirty(true)

    }

    object MapEdit : RoomModelStyle(PolygonRenderable.Style("default")) {
        /**
         * All three MapEdit styles use the dark border and differ only in fill colour.
         */
        object UnSelected : RoomModelStyle(PolygonRenderable.Style("mapedit.unselected", MapColorSet.map_common_room_unselected, MapEdit.darkWallStroke))
        object Selected : RoomModelStyle(PolygonRenderable.Style("mapedit.selected", MapColorSet.map_common_room_selected, MapEdit.darkWallStroke))
        object Highlighted : RoomModelStyle(PolygonRenderable.Style("mapedit.unselected", MapColorSet.map_common_room_highlighted, MapEdit.darkWallStroke))
    }
}
