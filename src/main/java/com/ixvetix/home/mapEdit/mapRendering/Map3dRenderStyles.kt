/*
 * Builds the 3D map scene's renderables from the map models: walls as strokes, the robot, docks,
 * hazards and furniture as glTF models, zones and rooms as polygons, and text labels at shape
 * centers. Each builder sets a zPosition from Map3dStyles.getZOffset so that layers stack in the
 * enum's order. Several builders reuse a 2D builder and then overwrite only the z value through
 * state.copy. Model names map to asset paths through toModelFilename, and pet hazards share a
 * small LRU cache of radial shadow drawables keyed by color and size.
 */
package com.ixvetix.home.mapEdit.mapRendering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache

import com.ixvetix.home.mapEdit.mapRendering.Map3dStyles.MapObjectType
import com.ixvetix.home.mapEdit.mapRendering.Map3dStyles.MapObjectType.CleanZone
import com.ixvetix.home.mapEdit.mapRendering.Map3dStyles.MapObjectType.Furniture
import com.ixvetix.home.mapEdit.mapRendering.Map3dStyles.MapObjectType.Hazard
import com.ixvetix.home.mapEdit.mapRendering.Map3dStyles.MapObjectType.KeepOutZone
import com.ixvetix.home.mapEdit.mapRendering.Map3dStyles.MapObjectType.NoMopZone
import com.ixvetix.home.mapEdit.mapRendering.Map3dStyles.MapObjectType.Robot
import com.ixvetix.home.mapEdit.mapRendering.Map3dStyles.MapObjectType.SpotClean
import com.ixvetix.home.mapEdit.mapRendering.Map3dStyles.getZOffset
import com.ixvetix.home.mapEdit.models.CleanZoneModel
import com.ixvetix.home.mapEdit.models.DockModel
import com.ixvetix.home.mapEdit.models.FloorPlanModel
import com.ixvetix.home.mapEdit.models.FurnitureModel
import com.ixvetix.home.mapEdit.models.HazardModel
import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.mapEdit.models.RobotModel
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.mapEdit.models.SpotCleanModel
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.base.DrawableRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.MultiLineStringRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.maprenderkit.renderables.gdx.ExternalModelRenderable
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke

import java.io.File

/**
 * Wall stroke width is given in world units, not screen pixels, and the id embeds this model's
 * hashCode().
 */
fun FloorPlanModel.renderable3d() = MultiLineStringRenderable(
    id = "walls-3d-${hashCode()}",
    geometry = geometry,
    style = MultiLineStringRenderable.Style(
        id = "map.common.walls.3d",
        stroke = Stroke(color = MapColorSet.map_common_3d_walls, measure = Measure.World(0.1f)),
    ),
    zPosition = getZOffset(MapObjectType.Wall)
)

/**
 * Falls back to the off-dock model name when no robot images are supplied or robot3d is null, and
 * a null orientation becomes 0 radians.
 */
fun RobotModel.renderable3d(
    robotImages: RobotMapImages?
) = ExternalModelRenderable(
        id = "robot-3d-${hashCode()}",
        state = ExternalModelRenderable.State(
            geometry = geometry,
            modelFile = File(
                (robotImages?.robot3d ?: "roomba_off_dock").toModelFilename()
            ),
            worldOrientationRadians = orientation?.toFloat() ?: 0f,
            zPosition = getZOffset(Robot)
        )
    )

/**
 * The name is a model folder name resolved by toModelFilename. The dock uses the Robot z offset
 * (11 × 0.0001 = 0.0011), the same layer as the robot.
 */
fun DockModel.renderable3d(name: String): ExternalModelRenderable = ExternalModelRenderable(
    id = "dock-3d-${hashCode()}",
    state = ExternalModelRenderable.State(
        geometry = geometry,
        modelFile = File(name.toModelFilename()),
        worldOrientationRadians = orientation?.toFloat() ?: 0f,
        zPosition = getZOffset(Robot)
    )
)

fun getDock3dRenderables(
    docks: List<DockModel>?,
    robotImages: RobotMapImages?,
): List<Renderable<*>> {
    // A null dock list yields an empty list.
    return docks?.map {
        // A docked robot is drawn as one combined robot-on-dock model in place of the bare dock,
        // so each dock produces exactly one model.
        val roombaName = if (it.isOnDock) {
            robotImages?.robotOnDock3d ?: "roomba_on_dock"
        } else {
            robotImages?.dock3d ?: "dock"
        }
        it.renderable3d(roombaName)
    } ?: emptyList()
}

fun HazardModel.renderable3d(context: Context, isPetsEnabled: Boolean): List<Renderable<*>> {
    // Pets get a shadow plus the 2D hazard renderable only when both the flag and the model's
    // isPet hold. Every other hazard, including pets when the flag is off, becomes the generic
    // obstacle model.
    return if (isPetsEnabled && isPet) {
        // The shadow comes from the shared cache, so pet hazards with the same color and size
        // reuse one bitmap.
        val shadowDrawable = HazardModel.getRadialShadowDrawable(context, 0x33000000)
        listOf(
            DrawableRenderable(
                id = "hazard-pet-shadow-$id",
                state = DrawableRenderable.State(
                    geometry = geometry,
                    drawable = shadowDrawable,
                    style = DrawableRenderable.Style(
                        Measure.World(0.15f),
                        Measure.World(0.15f),
                    ),
                    zPosition = getZOffset(Hazard)
                ),
            ),
            renderable(context, true).apply {
                // Lifts the pet renderable to 0.2, above its shadow at the Hazard layer (12 ×
                // 0.0001 = 0.0012), by mutating the renderable returned by renderable(context,
                // true).
                state = state.copy(zPosition = getZOffset(MapObjectType.HazardPet))
            }
        )
    } else {
        listOf(
            ExternalModelRenderable(
                id = "obstacle-${id}-${hashCode()}",
                state = ExternalModelRenderable.State(
                    geometry = geometry,
                    modelFile = File("obstacle".toModelFilename()),
                    zPosition = getZOffset(Hazard)
                )
            )
        )
    }
}

/**
 * Holds at most four drawables, counted by entry, and is created on first access. Least recently
 * used entries are evicted first.
 */
private val HazardModel.Companion.radialShadowCache: LruCache<Long, Drawable> by lazy { LruCache<Long, Drawable>(4) }

// Packs the color into the high 32 bits and the size into the low bits.
private fun HazardModel.Companion.radialShadowCacheKey(shadowColor: Int, bitmapSize: Int): Long {
    // Example: color 0x33000000 and size 128 give the key 0x3300000000000080.
    return (shadowColor.toLong() shl 32) or bitmapSize.toLong()
}

private fun HazardModel.Companion.getRadialShadowDrawable(
    context: Context,
    shadowColor: Int,
    bitmapSize: Int = 128
): Drawable {
    val cacheKey = radialShadowCacheKey(shadowColor, bitmapSize)

    // On a miss, the shadow is drawn once and stored. On a hit, the stored drawable is returned,
    // so it is shared by every caller with that key.
    return radialShadowCache.get(cacheKey) ?: run {
        val bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val center = bitmapSize / 2f
        // Stops 0, 0.5 and 1 keep the color solid out to half the radius and then fade it to
        // transparent at the edge. With size 128 the radius is 64, so the color stays solid up to
        // 32 pixels from the center.
        val gradient = RadialGradient(
            center, center, center,
            intArrayOf(shadowColor, shadowColor, Color.TRANSPARENT),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = gradient
        }

        // The circle touches all four sides of the square bitmap, leaving its corners transparent.
        canvas.drawCircle(center, center, center, paint)

        // The cached drawable is tied to the application context's resources rather than to the
        // caller's context.
        val drawable = BitmapDrawable(context.applicationContext.resources, bitmap)

        radialShadowCache.put(cacheKey, drawable)
        drawable
    }
}

/**
 * The label uses the given name as its text and sits at the zone geometry's center.
 */
fun CleanZoneModel.labelRenderable3d(
    isSelected: Boolean,
    name: String
): Renderable<*> = labelRenderable3d(
    id = id,
    isSelected = isSelected,
    centerPoint = geometry.getCenter(),
    labelText = name
)

/**
 * A room without a name gets an empty label string.
 */
fun RoomModel.labelRenderable3d(
    context: Context,
    isSelected: Boolean = false
): Renderable<*> = labelRenderable3d(
    id = id,
    isSelected = isSelected,
    centerPoint = geometry.getCenter(),
    labelText = name?.text(context) ?: ""
)

/**
 * Falls back to the furniture id as the label text when the title resource yields null.
 */
fun FurnitureModel.labelRenderable3d(
    context: Context,
    isSelected: Boolean
): Renderable<*> = labelRenderable3d(
    id = id,
    isSelected = isSelected,
    centerPoint = geometry.getCenter(),
    labelText = StringResource.IdName(titleId).text(context) ?: id
)

/**
 * Placed on the NoMopZone layer at 0.0004, just below keep-out zones at 0.0005.
 */
fun NoMopZoneModel.renderable3d(style: NoMopZoneEditingModelStyle) = PolygonRenderable(
    id = "nmz-3d-${id}",
    geometry = geometry,
    style = getNoMopZoneEditingModelStyle(style),
    zPosition = getZOffset(NoMopZone)
)

fun KeepOutZoneModel.renderable3d(style: KeepOutZoneEditingModelStyle): PolygonRenderable {
    return PolygonRenderable(
        id = "koz-3d-$id",
        geometry = geometry,
        style = getKeepOutZoneEditingModelStyle(style),
        zPosition = getZOffset(KeepOutZone)
    )
}

/**
 * Delegates to the 2D labelRenderable unchanged and adds no z override of its own.
 */
fun labelRenderable3d(
    id: String,
    isSelected: Boolean,
    centerPoint: Geometry.Point,
    labelText: String
): Renderable<*> = labelRenderable(
    id = id,
    isSelected = isSelected,
    centerPoint = centerPoint, labelText = labelText
)

/**
 * Reuses the 2D spot-clean renderables and moves drawable and polygon entries to the SpotClean
 * layer (0.0006). Entries of any other type keep their z value.
 */
fun SpotCleanModel.renderables3d(remoteControl: Drawable): List<Renderable<*>> {
    val renderables = renderables(remoteControl)
    for (renderable in renderables) {
        when (renderable) {
            is DrawableRenderable -> renderable.state = renderable.state.copy(zPosition = getZOffset(SpotClean))

            is PolygonRenderable -> renderable.state = renderable.state.copy(
                zPosition = getZOffset(SpotClean)
            )
        }
    }
    return renderables
}

/**
 * Puts the room floor on the Floor layer at 0.0001, above Border at 0 and below every other
 * ordered layer.
 */
fun RoomModel.renderable3d(roomModelStyle: RoomModelStyle, shouldSimplify: Boolean = true): Renderable<*> =
    renderable(roomModelStyle, shouldSimplify).apply {
        state = state.copy(
            zPosition = getZOffset(MapObjectType.Floor)
        )
    }

/**
 * Furniture is anchored at its geometry's center point, and the stored orientation is negated
 * before use.
 */
fun FurnitureModel.renderable3d() = SharedExternalModelRenderable(
    id = "furniture-3d-${id}-${hashCode()}",
    state = SharedExternalModelRenderable.State(
        geometry = geometry.getCenter(),
        modelFile = File(uzdzFilename.toModelFilename()),
        worldOrientationRadians = -orientation.toFloat(),
        zPosition = getZOffset(Furniture)
    )
)

/**
 * Reuses the 2D cleaning-zone polygon and moves it to the CleanZone layer (0.0007).
 */
fun FurnitureModel.cleaningZoneRenderable3d(): PolygonRenderable = cleaningZoneRenderable().apply {
    state = state.copy(zPosition = getZOffset(CleanZone))
}

/**
 * Example: "obstacle" becomes models/obstacle/obstacle.gltf.
 */
fun String.toModelFilename(): String = "models/$this/${this}.gltf"
