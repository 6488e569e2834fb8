/*
 * Describes a piece of furniture on the map: its outline, optional cleaning zone, orientation,
 * image names and size, variant and kind. The companion's mocks builds sample models from a fixed
 * list of names. Each model takes every string field and its kind from its name, and its offset
 * and orientation from its index.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.common.ui.bridge.MFFurnitureType
import com.ixvetix.home.mapEdit.mapRendering.getCenter
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.helpers.translate
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

data class FurnitureModel(
    val id: String,
    val titleId: String,
    val geometry: Geometry.Polygon,
    val cleaningZone: Geometry.Polygon?,
    val orientation: Double,
    val drbImageId: String,
    val drbSelectedImageId: String?,
    val uzdzFilename: String,
    val imageWidth: Double,
    val imageHeight: Double,
    val variantId: String?,
    val type: MFFurnitureType
) {
    companion object {
        // Places one model of each furniture kind on a circle of radius 6 around the polygon's center.
        fun mocks(centerPolygon: Geometry.Polygon): List<FurnitureModel> {
            // Only the center's coordinates are read here; the same input polygon is passed to
            // translate to give every model's shape.
            val center = centerPolygon.getCenter().coordinates
            // There are 26 names, so the angle step below is 2π/26, about 0.242 rad; adding,
            // removing or reordering names moves every piece.
            val names = listOf(
                "bed_L",
                "bed_M",
                "bed_S",
                "cabinet",
                "chair",
                "coffee_table_M",
                "coffee_table_S",
                "dock",
                "obstacle",
                "rectangular_dining_table_L",
                "rectangular_dining_table_M",
                "rectangular_dining_table_S",
                "refrigerator",
                "roomba_off_dock",
                "roomba_on_dock",
                "round_dining_table_L",
                "round_dining_table_M",
                "round_dining_table_S",
                "sectional_left",
                "sectional_right",
                "sofa_L",
                "sofa_M",
                "sofa_S",
                "toilet",
                "tv_cabinet",
                "washing_machine"
            )
            return names.mapIndexed { index, name ->
                val angle = 2 * PI * index / names.size
                val x = center.x + 6 * cos(angle)
                val y = center.y + 6 * sin(angle)
                // Orientation adds π/2 to the angle, so index 0 gets π/2. Ids append "id" to the
                // name, e.g. "sofa_Lid". Image size is fixed at 8 by 8.
                FurnitureModel(
                    id = "${name}id",
                    titleId = name,
                    geometry = centerPolygon.translate(x.toFloat(), y.toFloat()),
                    cleaningZone = null,
                    orientation = angle + PI / 2,
                    drbImageId = name,
                    drbSelectedImageId = name,
                    uzdzFilename = name,
                    imageWidth = 8.0,
                    imageHeight = 8.0,
                    variantId = name,
                    type = MFFurnitureType.fromValue(name)
                )
            }
        }
    }
}
