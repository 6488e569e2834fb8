/*
 * Builds the map renderables and styles shown during a running job: room polygons, trajectory
 * lines, coverage areas and room labels. Mode-keyed color tables feed the trajectory and coverage
 * builders, and both builders fall back to the Travelling entry when a mode has no color. Room
 * polygons take their fill and border from getRoomModelStyle, chosen by RoomMidJpbModelStyle. Each
 * polygon and line builder sets a z position that Map3dStyles gives for its object type. Ids are
 * prefixed by kind ("room-", "trajectory-", "coverage-", "label-"), and room and label ids also
 * carry the room id.
 */
package com.ixvetix.home.midjob

import android.content.Context
import android.graphics.Color
import com.ixvetix.home.mapEdit.mapRendering.CustomDrawableText
import com.ixvetix.home.mapEdit.mapRendering.Map3dStyles
import com.ixvetix.home.mapEdit.mapRendering.MapColorSet
import com.ixvetix.home.mapEdit.mapRendering.getCenter
import com.ixvetix.home.mapEdit.models.CoverageModel
import com.ixvetix.home.mapEdit.models.OperatingMode
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.mapEdit.models.TrajectoryModel
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.renderables.base.DrawableRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.MultiLineStringRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.MultiPolygonRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke

/**
 * Line color per operating mode for trajectories; Vacuuming and Travelling share one value. A mode
 * missing here takes the Travelling entry in the trajectory builder, so that key must stay in the
 * map.
 */
val trajectoryColors = mapOf<OperatingMode, ColorSet>(
    OperatingMode.Vacuuming to ColorSet(
        hexString = "#339966ff"
    ),
    OperatingMode.Mopping to ColorSet(
        hexString = "#1383ECff"
    ),
    OperatingMode.Combo to ColorSet(
        hexString = "#238EA9ff"
    ),
    OperatingMode.Travelling to ColorSet(
        hexString = "#339966ff"
    )
)

/**
 * Fill per operating mode for coverage areas, each entry using the same value for light and dark.
 * The coverage builder uses the Travelling key as its fallback, so that key must stay in the map.
 */
val coverageColors = mapOf<OperatingMode, ColorSet>(
    OperatingMode.Vacuuming to ColorSet(
        lightHexString = "#B8E0CCff",
        darkHexString = "#B8E0CCff"),
    OperatingMode.Mopping to ColorSet(
        lightHexString = "#CFE4FCff",
        darkHexString = "#CFE4FCff"
    ),
    OperatingMode.Combo to ColorSet(
        lightHexString = "#D5EFF6ff",
        darkHexString = "#D5EFF6ff"
    ),
    OperatingMode.Travelling to ColorSet(
        lightHexString = "#B8E0CCff",
        darkHexString = "#B8E0CCff"
    )
)

/**
 * Builds a room polygon with id "room-<room id>". With shouldSimplify true it uses
 * simplifiedGeometry and falls back to the full geometry when that is null; with false it always
 * uses the full geometry. isDarkBorder only picks the border color.
 */
fun RoomModel.renderable(style: RoomMidJpbModelStyle, isDarkBorder: Boolean, shouldSimplify: Boolean = true): PolygonRenderable {
    val geometry = if(shouldSimplify) simplifiedGeometry ?: this.geometry else this.geometry
    val id = "room-${this.id}"
    val zOffset = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.Floor)
    val roomStyle = getRoomModelStyle(style, isDarkBorder)
    return PolygonRenderable(
        id = id,
        geometry = geometry,
        style = roomStyle,
        zPosition = zOffset
    )
}

/**
 * Same as the overload above, except that a non-blank renderableIdSuffix is appended after a dash.
 * Suffix "a" yields "room-<room id>-a", while a null, empty or blank suffix leaves "room-<room
 * id>", so one room can appear as several renderables with distinct ids.
 */
fun RoomModel.renderable(style: RoomMidJpbModelStyle, isDarkBorder: Boolean, shouldSimplify: Boolean = true, renderableIdSuffix: String? = null): PolygonRenderable {
    val geometry = if(shouldSimplify) simplifiedGeometry ?: this.geometry else this.geometry
    val id = "room-$id${if (renderableIdSuffix?.isNotBlank() == true) "-$renderableIdSuffix" else ""}"
    val zOffset = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.Floor)
    val roomStyle = getRoomModelStyle(style, isDarkBorder)
    return PolygonRenderable(
        id = id,
        geometry = geometry,
        style = roomStyle,
        zPosition = zOffset
    )
}

/**
 * Draws the path in the color for its mode, with a width measured in world units. The default id
 * comes from the model's hashCode, so two models with equal hash codes get the same id.
 */
fun TrajectoryModel.renderable(renderableId: String = "trajectory-${this.hashCode()}", strokeWidth: Float = 0.02f) : MultiLineStringRenderable {
    val id = renderableId
    val geometry = this.geometry
    val zOffset = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.Trajectory)
    val style = MultiLineStringRenderable.Style(
        "robot.Trajectory", Stroke(
            color = trajectoryColors[mode]?: trajectoryColors[OperatingMode.Travelling]!!,
            measure = Measure.World(strokeWidth)
        )
    )
    return MultiLineStringRenderable(
        id = id,
        geometry = geometry,
        style = style,
        zPosition = zOffset
    )
}

/**
 * In this variant the caller picks the color and the id. It uses the style name
 * "robot.AdditionalCoverage", and its default width of 0.2 is ten times the 0.02 default of the
 * overload above.
 */
fun TrajectoryModel.renderable(colorSet: ColorSet,
                               renderableId: String,
                               strokeWidth: Float = 0.2f) : MultiLineStringRenderable {
    val geometry = this.geometry
    val zOffset = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.Trajectory)
    val style = MultiLineStringRenderable.Style(
        "robot.AdditionalCoverage", Stroke(
            color = colorSet,
            measure = Measure.World(strokeWidth)
        )
    )
    return MultiLineStringRenderable(
        id = renderableId,
        geometry = geometry,
        style = style,
        zPosition = zOffset
    )
}

/**
 * True only for Vacuuming, Mopping and Combo; Travelling or any other mode returns false.
 */
fun TrajectoryModel.shouldRenderCoverage(): Boolean {
    return setOf(OperatingMode.Vacuuming, OperatingMode.Mopping, OperatingMode.Combo).contains(this.mode)
}

/**
 * Same mode test as the trajectory version, applied to a coverage model.
 */
fun CoverageModel.shouldRenderCoverage() : Boolean {
    return setOf(OperatingMode.Vacuuming, OperatingMode.Mopping, OperatingMode.Combo).contains(mode)
}

fun CoverageModel.renderable(): MultiPolygonRenderable {
    // The id comes from hashCode, as with the default trajectory id, so equal hash codes give
    // equal ids.
    val id = "coverage-${this.hashCode()}"
    val geometry = geometry
    val zOffset = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.Coverage)
    val style = MultiPolygonRenderable.Style(
        "robot.coverage",
        fill = coverageColors[mode] ?: coverageColors[OperatingMode.Travelling]!!,
        stroke = Stroke(
            color = ColorSet(lightHexString = "#000000ff", darkHexString = "#000000ff"),
            measure = Measure.Screen(0f)
        )
    )
    return MultiPolygonRenderable(
        id = id,
        geometry = geometry,
        style = style,
        zPosition = zOffset
    )
}

/**
 * Maps a room style to a polygon style. Selected gets a border width of 2 screen units, and the
 * other two styles get 1. In every branch, isDark swaps the common border color for the darker
 * one.
 */
fun getRoomModelStyle(style: RoomMidJpbModelStyle, isDark: Boolean): PolygonRenderable.Style {
    return when(style) {
        RoomMidJpbModelStyle.Selected -> {
            PolygonRenderable.Style(
                "room.selected",
                fill = ColorSet(
                    lightHexString = "#FFFEFAff",
                    darkHexString = "#FFFEFAff"
                ),
                stroke = Stroke(
                    color = if (isDark) MapColorSet.map_common_darker_border else MapColorSet.map_common_border,
                    measure = Measure.Screen(2f)
                )
            )
        }
        RoomMidJpbModelStyle.NotSelected -> {

            // NotSelected and IsStillLearning share the style name "room.disabled" and differ only
            // in their fill.
            PolygonRenderable.Style(
                "room.disabled",
                fill = ColorSet(
                    lightHexString = "#ECE9DFff",
                    darkHexString = "#ECE9DFff"
                ),
                stroke = Stroke(
                    color = if (isDark) MapColorSet.map_common_darker_border else MapColorSet.map_common_border,
                    measure = Measure.Screen(1f)
                )
            )
        }
        RoomMidJpbModelStyle.IsStillLearning -> {
            PolygonRenderable.Style(
                "room.disabled",
                fill = ColorSet(
                    lightHexString = "#D6D1C2ff",
                    darkHexString = "#D6D1C2ff"
                ),
                stroke = Stroke(
                    color = if (isDark) MapColorSet.map_common_darker_border else MapColorSet.map_common_border,
                    measure = Measure.Screen(1f)
                )
            )
        }
    }
}

/**
 * Each style gets its own id suffix, so changing style produces a new renderable rather than
 * updating the old one. A room without a name shows the literal "empty".
 */
fun RoomModel.labelRenderable(context: Context, style: RoomMidJpbModelStyle): DrawableRenderable {
    // Every label is anchored at the center of the room geometry, whichever style is chosen.
    val geometry = geometry.getCenter()
    return when (style) {
        RoomMidJpbModelStyle.Selected -> {
            val id = "label-${id}-selected"
            val renderableStyle = DrawableRenderable.Style()

            DrawableRenderable(
                id = id,
                geometry = geometry,
                drawable = CustomDrawableText(
                    text = name?.text(context)?: "empty",
                    textColor = Color.parseColor("#ff1A1A19"),
                    backgroundColor = Color.parseColor("#ffFFFFFF"),
                    borderColor = Color.parseColor("#ffD6D1C2")
                ),
                style = renderableStyle
            )
        }
        RoomMidJpbModelStyle.NotSelected -> {
            val id = "label-${id}-not-selected"
            val renderableStyle = DrawableRenderable.Style()

            // Color.parseColor reads these eight-digit strings alpha first. These strings differ
            // from the Selected ones only in the leading 4c, so this label draws translucent.
            DrawableRenderable(
                id = id,
                geometry = geometry,
                drawable = CustomDrawableText(
                    text = name?.text(context)?: "empty",
                    textColor = Color.parseColor("#4c1A1A19"),
                    backgroundColor = Color.parseColor("#4cFFFFFF"),
                    borderColor = Color.parseColor("#4cD6D1C2")
                ),
                style = renderableStyle
            )
        }
        RoomMidJpbModelStyle.IsStillLearning -> {
            // IsStillLearning reuses the Selected label colors under its own id suffix.
            val id = "label-${id}-learning"

            // This branch builds through State and passes no style, unlike the others.
            DrawableRenderable(
                id = id,
                state = DrawableRenderable.State(
                    geometry = geometry,
                    drawable = CustomDrawableText(
                        text = name?.text(context)?: "empty",
                        textColor = Color.parseColor("#ff1A1A19"),
                        backgroundColor = Color.parseColor("#ffFFFFFF"),
                        borderColor = Color.parseColor("#ffD6D1C2")
                    )
                )
            )
        }
    }
}
