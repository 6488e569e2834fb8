/*
 * Builds the styles the map renderer draws with, and each call returns a new style with no shared
 * state. Room styles pick one of two design catalog colours by selection and pass that colour
 * through toKitColor, since the renderer takes its own colour type. The border, coverage and dock
 * styles parse fixed hex strings and draw no stroke.
 */
package com.ixvetix.home.views.common

import com.ixvetix.irobotui.elements.colors.ColorCatalog
import com.ixvetix.maprenderkit.renderables.base.geometry.MultiPolygonRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.PointRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.maprenderkit.styling.Color
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.Measure

class MapStyles {
    companion object {
        fun roomStyle(selected: Boolean): PolygonRenderable.Style {
            // Selection only swaps the fill, and the id and the absent stroke stay the same.
            val roomColor = if (selected) ColorCatalog.brand10 else ColorCatalog.brand40
            return PolygonRenderable.Style(
                id = "map.common.floor",
                fill = ColorSet(color = roomColor.toKitColor()),
                stroke = null
            )
        }
        fun midMissionRoomStyle(selected: Boolean): PolygonRenderable.Style {
            // Works like roomStyle, but uses warm99 when selected and warm90 otherwise.
            val roomColor = if (selected) ColorCatalog.warm99 else ColorCatalog.warm90
            return PolygonRenderable.Style(
                id = "map.common.floor",
                fill = ColorSet(color = roomColor.toKitColor()),
                stroke = null
            )
        }
        /**
         * Copies the four Compose channels, which are floats, into the kit colour as doubles in
         * red, green, blue, alpha order. The plain overload below needs its own JVM name because
         * this extension compiles to the same signature.
         */
        fun androidx.compose.ui.graphics.Color.toKitColor(): Color {
            return Color(red.toDouble(), green.toDouble(), blue.toDouble(), alpha.toDouble())
        }
        /** The plain call form, MapStyles.toKitColor(color), of the conversion above. */
        @JvmName("toKitColorOf")
        fun toKitColor(color: androidx.compose.ui.graphics.Color): Color = color.toKitColor()
        fun borderStyle(): MultiPolygonRenderable.Style {
            return MultiPolygonRenderable.Style(
                id = "map.common.border",
                fill = try {
                    ColorSet("#66FF66FF")
                } catch (e: Exception) {
                    // Any parse failure becomes an IllegalStateException, so a bad hex string
                    // stops the call instead of returning a style.
                    error("Invalid hex string")
                },
                stroke = null
            )
        }
        fun coverageStyle(): MultiPolygonRenderable.Style {
            return MultiPolygonRenderable.Style(
                id = "map.common.border",
                fill = try {
                    ColorSet("#0000FF33")
                } catch (e: Exception) {
                    error("Invalid hex string")
                },
                stroke = null
            )
        }
        fun dockStyle(): PointRenderable.Style {
            return PointRenderable.Style(
                id = "map.common.border",
                fill = try {
                    ColorSet("#FF0000FF")
                } catch (e: Exception) {
                    error("Invalid hex string")
                },
                diameter = Measure.Screen(5f)
            )
        }
    }
}
