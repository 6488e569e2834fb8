package com.ixvetix.home.mapEdit.mapRendering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.ixvetix.home.mapEdit.models.AdHocZoneModel
import com.ixvetix.home.mapEdit.models.BorderModel
import com.ixvetix.home.mapEdit.models.CleanZoneModel
import com.ixvetix.home.mapEdit.models.DockModel
import com.ixvetix.home.mapEdit.models.FloorPlanModel
import com.ixvetix.home.mapEdit.models.FloorType
import com.ixvetix.home.mapEdit.models.FloorTypeInfo
import com.ixvetix.home.mapEdit.models.FurnitureModel
import com.ixvetix.home.mapEdit.models.HazardModel
import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.home.mapEdit.models.RobotErrorRingsModel
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.mapEdit.models.RobotModel
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.mapEdit.models.SpotCleanModel
import com.ixvetix.home.mapEdit.models.ThresholdZoneModel
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.ColorCatalog
import com.ixvetix.irobotui.ui.theme.labelExtraSmall
import com.ixvetix.irobotui.ui.theme.labelLarge
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.loadBitmap
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.geometry.hittest.degreeToRad
import com.ixvetix.maprenderkit.geometry.hittest.radToDegree
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.base.DrawableRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.MultiLineStringRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.MultiPolygonRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke
import com.ixvetix.primemodels.common.primelogger
import kotlin.math.cos
import kotlin.math.sin

/**
 * Feet per meter, used when the size is shown in imperial units. For example, 2 m becomes 6.56168
 * ft.
 */
const val METERS_TO_FT_MULTIPLIER = 3.28084f
/**
 * World-unit gap between the carpet's bounding box and its size label.
 */
private const val SIZE_LABEL_OFFSET = 0.4f

/**
 * Gets room model editing style basing on current state
 * @param styleType current room model style
 * @param isSelected true if the room is currently selected
 * @param isDirty true if room has unsaved changes
 * @param isDark night mode of app theme
 */
fun getRoomModelStyle(styleType: RoomModelStyle, isSelected: Boolean, isDirty: Boolean, isDark: Boolean): RoomModelStyle {
    // Unless styleType equals RoutineBuilder, the selection, dirty and theme flags are ignored and
    // the plain unselected map-edit style is returned.
    if (styleType != RoomModelStyle.RoutineBuilder) return RoomModelStyle.MapEdit.UnSelected

    // The theme is checked first, and selection takes precedence over unsaved changes. For
    // example, dark, selected and dirty together give SelectedDark.
    return when {
        isDark && isSelected -> RoomModelStyle.RoutineBuilder.SelectedDark
        isDark && isDirty -> RoomModelStyle.RoutineBuilder.DirtyDark
        isDark -> RoomModelStyle.RoutineBuilder.CleanDark

        isSelected -> RoomModelStyle.RoutineBuilder.SelectedLight
        isDirty -> RoomModelStyle.RoutineBuilder.DirtyLight
        else -> RoomModelStyle.RoutineBuilder.CleanLight
    }
}

/**
 * Creates renderable object for room model
 * @param is3dMode true if 3d mode is active
 * @param roomModelStyle current style of the room
 * @param shouldSimplify should renderer use simplified geometry
 * @return Renderable for room model
 */
fun RoomModel.renderable(is3dMode: Boolean, roomModelStyle: RoomModelStyle, shouldSimplify: Boolean = true): Renderable<*> {
    // This dispatches by mode. The 3D path also receives shouldSimplify.
    return if (is3dMode) renderable3d(roomModelStyle, shouldSimplify) else renderable(roomModelStyle, shouldSimplify)
}

/**
 * Creates renderable object for floor type
 */
fun FloorTypeInfo.renderable(context: Context): Renderable<*>? {
    // Only floor types with a drawable are rendered. Any other type returns null, and callers must
    // skip it.
    val safeDrawableId = type.getDrawableId() ?: return null
    return DrawablePolygonRenderable(
        id = "floor-${type}-${this.hashCode()}",
        geometry = geometry,
        style = DrawablePolygonRenderable.Style("map.common.drawablepoly"),
        drawable = getDrawable(context, safeDrawableId),
        zPosition = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.FloorType)
    )
}

/**
 * Creates renderable object for carpet
 */
fun getCarpetRenderable(context: Context, geometry: Geometry.Polygon): Renderable<*> {
    // This uses the same texture, style name and z-offset as a Carpet FloorTypeInfo, so both
    // carpet sources look identical.
    return DrawablePolygonRenderable(
        id = "carpet-${geometry.hashCode()}",
        geometry = geometry,
        style = DrawablePolygonRenderable.Style("map.common.drawablepoly"),
        drawable = getDrawable(context, R.drawable.carpet_texture),
        zPosition = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.FloorType)
    )
}


/**
 * Creates a size label renderable for given carpet
 */
fun getSizeLabelRenderable(context: Context, geometry: Geometry.Polygon, isMetric: Boolean): Renderable<*> {
    // width and height come from the polygon's bounding box. For a non-rectangular carpet the
    // label therefore shows the enclosing box, not the exact outline.
    val polygonBoundingBox = geometry.boundingBox()
    val width = polygonBoundingBox.width
    val height = polygonBoundingBox.height
    // center.y + height / 2 is the box's yMax, and the label sits SIZE_LABEL_OFFSET beyond it. For
    // example, a box spanning y 1..3 puts the point at 2 + 1 + 0.4 = 3.4. anchorToBottom places
    // the label's bottom edge on that point.
    val labelPosition = Geometry.Point(
        polygonBoundingBox.center.x,
        polygonBoundingBox.center.y + height / 2 + SIZE_LABEL_OFFSET
    )
    return labelRenderable(
        id = "carpet-label-${geometry.hashCode()}",
        point = labelPosition,
        anchorToBottom = true,
        labelText = context.getLocalizedSizeString(width, height, isMetric),
        textColor = ColorCatalog.Content.onDark_dark,
        backgroundColor = ColorCatalog.Action.positive_light,
        borderColor = ColorCatalog.Action.positive_light,
        textStyle = labelLarge,
        fixedCornerRadius = Sizes.Radius.small
    )
}

/**
 * Get the resource ID for the drawable associated with this FloorType.
 *
 * @return The resource ID for the floor type drawable, or null if no drawable is associated
 */
fun FloorType.getDrawableId(): Int? = when (this) {
    // Carpet is the only floor type mapped to a texture.
    FloorType.Carpet -> R.drawable.carpet_texture
    else -> null
}

/**
 * Creates renderable object for room model
 * @param roomModelStyle current style of the room
 * @param shouldSimplify should renderer use simplified geometry
 * @return Renderable for room model
 */
fun RoomModel.renderable(roomModelStyle: RoomModelStyle, shouldSimplify: Boolean = true): PolygonRenderable {
    // The simplified geometry is used only when it is requested and present. Otherwise the full
    // geometry is drawn.
    val geometry = if (shouldSimplify) simplifiedGeometry ?: geometry else geometry

    // The id includes the style id and the model hash, so a style change yields a new renderable
    // id.
    return PolygonRenderable(
        id = "room-$id-${roomModelStyle.style.id}-${hashCode()}",
        geometry = geometry,
        style = roomModelStyle.style
    )
}

/**
 * Creates labelRenderable object for room model
 * @param is3dMode true if 3d mode is active
 * @param isSelected true if the room is currently selected
 * @return Renderable for room model
 */
fun RoomModel.labelRenderable(context: Context, isSelected: Boolean = false, is3dMode: Boolean): Renderable<*> {
    return if (is3dMode) labelRenderable3d(context, isSelected) else labelRenderable(context, isSelected)
}

/**
 * Creates labelRenderable object for room model
 * @param isSelected true if the room is currently selected
 * @return Renderable for room model
 */
fun RoomModel.labelRenderable(context: Context, isSelected: Boolean = false) = labelRenderable(
    id = id,
    isSelected = isSelected,
    centerPoint = geometry.getCenter(),
    labelText = name?.text(context) ?: ""
)

/**
 * Creates basic label renderable. It is used for furniture, room and clean zone
 * @param id id of the renderable object
 * @param isSelected true if the object is currently selected
 * @param centerPoint centerPoint for label renderable
 * @param labelText text to add in the label
 * @return Renderable for label
 */
fun labelRenderable(
    id: String,
    isSelected: Boolean,
    centerPoint: Geometry.Point,
    labelText: String,
    textStyle: TextStyle = labelExtraSmall,
    fixedCornerRadius: Dp? = null
) = labelRenderable(
    id = id + labelText + isSelected,
    point = centerPoint,
    labelText = labelText,
    textColor = if (isSelected) ColorCatalog.Content.onDark_dark else ColorCatalog.Content.onLight_dark,
    backgroundColor = if (isSelected) ColorCatalog.Surface.black_dark else ColorCatalog.Surface.white_dark,
    borderColor = if (isSelected) ColorCatalog.Border.darkmode_enhance_light else ColorCatalog.Border.secondary_light,
    textStyle = textStyle,
    fixedCornerRadius = fixedCornerRadius
)

/**
 * Creates basic label renderable. It is used for furniture, room, clean zone and carpet size labels
 * @param id id of the renderable object
 * @param point position for label renderable
 * @param anchorToBottom if true, the bottom-center of the label is anchored to the point.
 * If false, the default behavior applies (center of label at the point).
 * @param labelText text to add in the label
 * @param textColor text color
 * @param backgroundColor background color
 * @param borderColor border color
 * @param textStyle text style
 * @param fixedCornerRadius optional fixed corner radius for rounded label background
 * @return Renderable for label
 */
fun labelRenderable(
    id: String,
    point: Geometry.Point,
    anchorToBottom: Boolean = false,
    labelText: String,
    textColor: ComposeColor,
    backgroundColor: ComposeColor,
    borderColor: ComposeColor,
    textStyle: TextStyle,
    fixedCornerRadius: Dp?
): Renderable<*> = CustomDrawableRenderable(
    id = id,
    state = CustomDrawableRenderable.State(
        geometry = point,
        drawable = CustomDrawableText(
            text = labelText,
            textColor = textColor.toArgb(),
            backgroundColor = backgroundColor.toArgb(),
            borderColor = borderColor.toArgb(),
            textStyle = textStyle,
            fixedCornerRadius = fixedCornerRadius
        ),
        zPosition = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.Label),
        anchorToBottom = anchorToBottom
    )
)

/**
 * @return style for Border renderable
 */
fun getBorderStyle(): MultiPolygonRenderable.Style = MultiPolygonRenderable.Style(
    id = "map.common.unreachable",
    fill = MapColorSet.map_common_unreachable,
    stroke = null
)

/**
 * Creates renderable to draw a furniture
 * @param furnitureDrawable image drawable
 * @param rotation rotation of the furniture given by caller
 * @param isSelected true if furniture is currently selected
 * @return a renderable object for furniture
 */
fun FurnitureModel.renderable(
    furnitureDrawable: Drawable,
    rotation: Float,
    isSelected: Boolean
): DrawableRenderable {
    // Rotate original size (in pixels) against the desired angle anticlockwise
    val rotatedRect = RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat()).rotatedRect(rotation)

    // The id includes the selection state, the rotation and the rotated size. Changing any of them
    // produces a distinct renderable id.
    return DrawableRenderable(
        id = "furniture_$id-$isSelected-$rotation-${rotatedRect.height()}-${rotatedRect.width()}",
        state = DrawableRenderable.State(
            geometry = geometry.getCenter(),
            drawable = furnitureDrawable,
            style = DrawableRenderable.Style(
                height = Measure.World(rotatedRect.height()),
                width = Measure.World(rotatedRect.width())
            ),
        )
    )
}

/**
 * Creates labelRenderable object for furniture
 * @param is3dMode true if 3d mode is active
 * @param isSelected true if the furniture is currently selected
 * @return Renderable for furniture
 */
fun FurnitureModel.labelRenderable(context: Context, isSelected: Boolean, is3dMode: Boolean): Renderable<*> {
    return if (is3dMode) labelRenderable3d(context, isSelected) else labelRenderable(context, isSelected)
}

/**
 * Creates labelRenderable object for furniture
 * @param isSelected true if the furniture is currently selected
 * @return Renderable for furniture
 */
fun FurnitureModel.labelRenderable(context: Context, isSelected: Boolean): Renderable<*> {
    // If the title string cannot be resolved, the label shows this id instead of being empty.
    val labelId = "furniture-label-$id"
    return labelRenderable(
        id = labelId,
        isSelected = isSelected,
        centerPoint = geometry.getCenter(),
        labelText = (StringResource.IdName(titleId)).text(context) ?: labelId
    )
}

/**
 * Creates labelRenderable object for clean zone
 * @param is3dMode true if 3d mode is active
 * @param isSelected true if the clean zone is currently selected
 * @return Renderable for clean zone
 */
fun CleanZoneModel.labelRenderable(
    context: Context, isSelected: Boolean, name: String, is3dMode: Boolean
): Renderable<*> {
    return if (is3dMode) labelRenderable3d(isSelected, name) else labelRenderable(context, isSelected, name)
}

/**
 * Creates labelRenderable object for clean zone
 * @param isSelected true if the clean zone is currently selected
 * @return Renderable for clean zone
 */
fun CleanZoneModel.labelRenderable(context: Context, isSelected: Boolean, name: String) = labelRenderable(
    id = "cz-label-$id",
    isSelected = isSelected,
    centerPoint = geometry.getCenter(),
    labelText = name
)

/**
 * Creates cleaning zone rendeable object
 * @param is3dMode true if 3d mode is active
 * @return Renderable for cleaning zone
 */
fun FurnitureModel.cleaningZoneRenderable(is3dMode: Boolean): Renderable<*> {
    return if (is3dMode) cleaningZoneRenderable3d() else cleaningZoneRenderable()
}

/**
 * Creates cleaning zone rendeable object
 * @param is3dMode true if 3d mode is active
 * @return Renderable for cleaning zone
 */
fun FurnitureModel.cleaningZoneRenderableForMidJob(is3dMode: Boolean): Renderable<*> {
    return if (is3dMode) cleaningZoneRenderable3dForMidJob() else cleaningZoneRenderableForMidJob()
}

/**
 * Creates cleaning zone rendeable object
 * @return Renderable for cleaning zone
 */
fun FurnitureModel.cleaningZoneRenderableForMidJob() = PolygonRenderable(
    id = "furniture-cz-$id",
    geometry = cleaningZone ?: geometry,
    style = getCleanZoneStyle()
)

// Mid-job cleaning zone placed at the clean zone z-offset for 3d mode
fun FurnitureModel.cleaningZoneRenderable3dForMidJob(): Renderable<*> {
    // This reuses the 2D polygon and replaces its state with a copy that carries the clean-zone
    // z-offset. Only this freshly created renderable is mutated.
    val renderable = cleaningZoneRenderableForMidJob()
    renderable.state = renderable.state.copy(zPosition = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.CleanZone))
    return renderable
}

/**
 * Creates cleaning zone rendeable object
 * @return Renderable for cleaning zone
 */
fun FurnitureModel.cleaningZoneRenderable() = PolygonRenderable(
    id = "furniture-cz-$id",
    geometry = cleaningZone ?: geometry,
    style = getCleanZoneStyle()
)

/**
 * Creates hazard renderable object
 * @param is3dMode true if 3d mode is active
 * @param isPetsEnabled true if pets are enabled in the region
 * @return list of renderables for hazard
 */
fun HazardModel.renderable(context: Context, is3dMode: Boolean, isPetsEnabled: Boolean): List<Renderable<*>> {
    return if (is3dMode) renderable3d(context, isPetsEnabled) else listOf(renderable(context, isPetsEnabled))
}

/**
 * Creates hazard renderable object
 * @param isPetsEnabled true if pets are enabled in the region
 * @return renderable for hazard
 */
fun HazardModel.renderable(context: Context, isPetsEnabled: Boolean): DrawableRenderable {
    // The pet icon is shown only when the region enables pets and this hazard is a pet. Every
    // other case shows the obstacle icon.
    val showPet = isPetsEnabled && isPet
    val iconDrawable = if (showPet) getDrawable(context, com.ixvetix.home.sharedresources.R.drawable.map_mission_pet)
    else getDrawable(context, com.ixvetix.home.sharedresources.R.drawable.map_mission_obstacle)
    // The pet icon is sized in world units, 0.2 on each side, so it scales with the map. The
    // obstacle icon stays 12 screen units regardless of zoom.
    val style = if (showPet) DrawableRenderable.Style(
        height = Measure.World(0.2f),
        width = Measure.World(0.2f)
    ) else DrawableRenderable.Style(
        height = Measure.Screen(12f),
        width = Measure.Screen(12f)
    )

    return DrawableRenderable(
        id = "hazard_$id",
        state = DrawableRenderable.State(
            geometry = geometry,
            drawable = iconDrawable,
            style = style,
        )
    )
}

/**
 * Create a geometry.Polygon approximating a circle with a given center and diameter.
 *
 * @param[center] center of the circle.
 * @param[diameter] diameter of the circle.
 * @param[numberOfPoints] defines the accuracy of the polygon to approximate a circle.
 * 8 - octagon. 16 - hexadecagon. 64 - 64 gon
 */
fun getCirclePolygon(
    center: Geometry.Point,
    diameter: Measure.World,
    numberOfPoints: Int = 50
): Geometry.Polygon {
    // diameter.units / 2 gives the radius. Points start at angle 0, which is center plus radius on
    // x, and advance counterclockwise in y-up coordinates. For example, 4 points with diameter 2
    // around (0,0) give about (1,0), (0,1), (-1,0), (0,-1).
    val radius = diameter.units / 2
    val points = mutableListOf<Position>()
    val angleStep = 2 * Math.PI / numberOfPoints
    // The first point is not repeated at the end. With numberOfPoints 0 the loop never runs and
    // the ring is empty.
    for (i in 0 until numberOfPoints) {
        val angle = i * angleStep
        points.add(
            Position(
                x = center.coordinates.x + cos(angle).toFloat() * radius,
                y = center.coordinates.y + sin(angle).toFloat() * radius
            )
        )
    }
    return Geometry.Polygon(listOf(points))
}

/**
 * Creates renderable object for robot error
 * @return Renderable for robot error
 * @param rings - base image for error rings
 * @param size - size rings in meters
 */
fun RobotErrorRingsModel.renderable(rings: Drawable, size: Float = 1.0f) = DrawableRenderable(
    "errorRings_${this.hashCode()}",
    state = DrawableRenderable.State(
        geometry = this.geometry,
        drawable = rings,
        style = DrawableRenderable.Style(
            width = Measure.World(size),
            height = Measure.World(size)
        ),
        zPosition = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.Robot)
    )
)

/**
 * Creates renderable object for spot
 * @return Renderable for spot
 */
fun SpotCleanModel.renderables(remoteControl: Drawable): List<Renderable<*>> {
    // This returns the zone polygon first and the remote-control icon second. Both ids derive from
    // this model's hash.
    return listOf(
        // Map object
        PolygonRenderable(
            "spot.clean.polygon_${this.hashCode()}",
            geometry = geometry,
            style = PolygonRenderable.Style(
                id = "spot.polygon.style",
                fill = MapColorSet.map_spot_color,
                stroke = Stroke(
                    color = MapColorSet.map_spot_color_border,
                    measure = Measure.Screen(1f)
                )
            )
        ),
        // Remote control
        DrawableRenderable(
            "spot.clean.drawable_${this.hashCode()}",
            geometry = center,
            drawable = remoteControl,
            style = DrawableRenderable.Style(
                width = Measure.World(0.3f),
                height = Measure.World(0.3f)
            )
        )
    )
}

fun DockModel.dockBufferRenderable(
    bufferDiameter: Float,
): PolygonRenderable {
    // The buffer is a 50-point polygon approximating a circle of bufferDiameter world units around
    // the dock.
    return PolygonRenderable(
        id = "map_editing.dock_buffer_${hashCode()}",
        geometry = getCirclePolygon(
            center = geometry,
            diameter = Measure.World(bufferDiameter),
        ),
        style = PolygonRenderable.Style(
            id = "dock.buffer.style",
            fill = ColorSet("#1a1a1940", "#1a1a1940"),
        )
    )
}

/**
 * Creates renderable object for dock
 * @param is3dMode true if 3d mode is active
 * @return Renderable for dock
 */
fun getDockRenderables(
    context: Context,
    docks: List<DockModel>?,
    givenOrientation: Double? = null,
    is3dMode: Boolean,
    robotImages: RobotMapImages?,
    showError: Boolean = false
): List<Renderable<*>> {
    return if (is3dMode) getDock3dRenderables(
        docks, robotImages
    ) else getDockRenderables(context, docks, givenOrientation, robotImages, showError)
}

fun getRobotRenderable(
    context: Context, robot: RobotModel, robotImages: RobotMapImages?, is3dMode: Boolean
): Renderable<*> {
    return if (is3dMode) robot.renderable3d(
        robotImages
    ) else getRobotRenderable(context, robot, robotImages)
}

/**
 * Creates renderable objects for a collection of docks.
 * Uses SKU-specific images from robotImages with fallback to generic dock images.
 *
 * **State Selection:**
 * When robotImages is provided, each dock uses one of four dock images based on two conditions:
 * 1. Orientation: Whether `dock.orientation` exists (otherwise treated as "no orientation")
 * 2. Robot on dock: Whether `dock.isOnDock` is true (robot is docked) or false (robot not on dock)
 *
 * This results in 4 possible image selections:
 * - Robot on dock + no orientation → `robotImages.robotOnDockNoOrientation`
 * - Robot on dock + has orientation → `robotImages.robotOnDock`
 * - Robot not on dock + no orientation → `robotImages.dockNoOrientation`
 * - Robot not on dock + has orientation → `robotImages.dock`
 *
 * @param context Android context for drawable loading.
 * @param docks List of [DockModel] to create renderables for.
 * @param givenOrientation Additional orientation in degrees added to each dock's own orientation.
 * If null, only the dock's own orientation is applied.
 *
 * @param robotImages Optional SKU-specific robot images.
 * When provided, uses SKU-specific images for each dock state.
 * When null, falls back to generic dock images from local resources.
 *
 * @param showError If true, adds an error ring renderable over the first dock
 * with the robot on it.
 *
 * @return List of [Renderable] objects for all docks, with optional error ring at the first dock with the robot on it.
 */
fun getDockRenderables(
    context: Context,
    docks: List<DockModel>?,
    givenOrientation: Double? = null,
    robotImages: RobotMapImages?,
    showError: Boolean = false
): List<DrawableRenderable> {
    val renderables = mutableListOf<DrawableRenderable>()

    // A null docks list produces an empty list. Because the error-ring step also reads docks
    // through a safe call, it adds nothing in that case.
    docks?.forEach { dock ->
        val hasNoOrientation = dock.orientation == null

        // Determine which image ID to use based on robot state and orientation
        val imageId = if (robotImages != null) {
            // This logs once per dock, inside the loop.
            primelogger?.d("robotImages", "Using SKU-specific robot images")
            // Use SKU-specific images
            if (dock.isOnDock) {
                if (hasNoOrientation) {
                    robotImages.robotOnDockNoOrientation
                } else {
                    robotImages.robotOnDock
                }
            } else {
                if (hasNoOrientation) {
                    robotImages.dockNoOrientation
                } else {
                    robotImages.dock
                }
            }
        } else {
            primelogger?.d("robotImages", "Using fallback/generic robot images")
            // Fallback to generic dock images from local resources
            if (dock.isOnDock) {
                R.drawable.map_robot_on_dock
            } else {
                R.drawable.map_robot_dock
            }
        }

        val dockDrawable = getDrawable(context, imageId)
        // Without a dock orientation the result is always 0, even when givenOrientation is set.
        // The extra rotation is applied only on top of an existing orientation.
        val rotation = if (hasNoOrientation) {
            0f // No rotation when there's no orientation
        } else {
            combineOrientation(dock.orientation, givenOrientation)
        }

        primelogger?.d("robotImages", "combinedOrientation: dockOrientation=${
            dock.orientation} givenOrientation=$givenOrientation noOrientation=${
            hasNoOrientation} resId=${imageId} rotationRad=${rotation}")

        renderables += createRotatedMapObjectRenderable(
            context = context,
            drawableId = "dock_${dock.hashCode()}",
            drawable = dockDrawable,
            center = dock.geometry,
            imageW = 0.61f,
            imageH = 0.42f,
            rotationRad = rotation
        )
    }
    // If requested, place 1 error ring over the first dock with the robot on it
    if (showError) {
        // Only the first dock with isOnDock true gets a ring, even when several docks have the
        // robot on them. The ring is appended after every dock image.
        docks?.firstOrNull(DockModel::isOnDock)?.let { dockInError ->
            renderables += getDockErrorRenderable(context, RobotErrorRingsModel(dockInError.geometry))
        }
    }
    return renderables
}

/**
 * Creates a renderable for robot.
 * Uses SKU-specific image from robotImages if provided,
 * otherwise falls back to the default local image.
 *
 * Note: Orientation from robot.orientation field (in radians) is applied to rotate the image.
 *
 * @param context Android context for drawable loading.
 * @param robot Robot model containing geometry and orientation.
 * @param robotImages Optional SKU-specific robot images.
 * If null, falls back to the local drawable.
 * @return DrawableRenderable for the robot positioned at robot.geometry.
 */
fun getRobotRenderable(
    context: Context,
    robot: RobotModel,
    robotImages: RobotMapImages?
): DrawableRenderable {
    val robotDrawable = getDrawable(
        context,
        if (robotImages != null) {
            robotImages.robot
        } else {
            R.drawable.map_robot
        }
    )
    // orientation is read as radians. A null value leaves the robot unrotated.
    val rotation = robot.orientation ?: 0.0

    val angleFloat = rotation.toFloat()

    // The robot is a 0.36 x 0.36 world-unit square, so its rotated bounding box grows up to about
    // 0.509 at 45°.
    return createRotatedMapObjectRenderable(
        context = context,
        drawableId = "robot_${robot.hashCode()}",
        drawable = robotDrawable,
        center = robot.geometry,
        imageW = 0.36f,
        imageH = 0.36f,
        rotationRad = angleFloat
    )
}

// Adds the API orientation (radians) with the given on-screen degrees (optional)
private fun combineOrientation(baseRad: Double?, givenDeg: Double?): Float {
    // baseRad is already in radians and only givenDeg is converted, and a null side counts as 0.
    // For example, baseRad 0.5 with givenDeg 90 gives 0.5 + 1.5708 = 2.0708.
    val b = baseRad ?: 0.0
    val g = givenDeg ?: 0.0
    return (b + g.degreeToRad()).toFloat()
}

// Creates a rotated renderable object
private fun createRotatedMapObjectRenderable(
    context: Context,
    drawableId: String,
    drawable: Drawable,
    center: Geometry.Point,
    imageW: Float,
    imageH: Float,
    rotationRad: Float
): DrawableRenderable {
    // toBitmap rasterises the drawable at its intrinsic size. That size is what rotateBitmap
    // receives.
    val original = drawable.toBitmap()
    // The same negated angle goes to both the bitmap and the world-size rect. This keeps the
    // enlarged bitmap and its world bounding box the same shape. If they differ, the image is
    // drawn stretched.
    val angle = -rotationRad // anticlockwise → clockwise for matrix rotation
    val rotated = original.rotateBitmap(angle)
    // The world size is derived from imageW and imageH, not from the bitmap's pixel size. The
    // drawable's intrinsic resolution therefore never changes how large the object appears on the
    // map.
    val rotatedRect = RectF(0f, 0f, imageW, imageH).rotatedRect(angle)

    val resources = context.resources
    val rotatedDrawable = BitmapDrawable(resources, rotated)

    return DrawableRenderable(
        id = drawableId,
        state = DrawableRenderable.State(
            geometry = center,
            drawable = rotatedDrawable,
            style = DrawableRenderable.Style(
                width = Measure.World(rotatedRect.width()),
                height = Measure.World(rotatedRect.height())
            ),
        )
    )
}

/**
 * Converts furniture geometry to renderable model
 * @param is3dMode true if 3d mode is active
 * @param isSelected true if furniture is selected
 * @param givenOrientation rotation of the furniture given by caller
 * @return Renderable for furniture
 */
fun getFurnitureRenderable(
    context: Context,
    furniture: FurnitureModel,
    isSelected: Boolean = false,
    givenOrientation: Double? = null,
    is3dMode: Boolean
): Renderable<*> {
    return if (is3dMode) furniture.renderable3d() else getFurnitureRenderable(context, furniture, isSelected, givenOrientation)
}

/**
 * Converts furniture geometry to renderable model
 * @param isSelected true if furniture is selected
 * @param givenOrientation rotation of the furniture given by caller
 * @return Renderable for furniture
 */
fun getFurnitureRenderable(
    context: Context, furnitureData: FurnitureModel, isSelected: Boolean = false, givenOrientation: Double? = null
): DrawableRenderable {
    // A selected item falls back to its normal image when it has no selected image.
    val imageId = if (isSelected) {
        furnitureData.drbSelectedImageId ?: furnitureData.drbImageId
    } else furnitureData.drbImageId
    val image = ImageResource.IdNameDrb(imageId).loadBitmap(context)
    // The furniture orientation and the optional extra rotation are summed and used as radians by
    // rotateBitmap and rotatedRect. The angle is not negated here. The bitmap and the rect still
    // get the same value, so their shapes stay consistent.
    val rotation = (furnitureData.orientation + (givenOrientation ?: 0.0)).toFloat()
    val rotatedImage = image?.rotateBitmap(rotation)
    val imageDrawable = BitmapDrawable(context.resources, rotatedImage)
    return furnitureData.renderable(
        furnitureDrawable = imageDrawable,
        rotation = rotation,
        isSelected = isSelected
    )
}

fun getRobotErrorRenderable(context: Context, robotError: RobotErrorRingsModel) =
    robotError.renderable(getDrawable(context, R.drawable.prime_ic_robot_error_rings))

/**
 * This uses the same ring drawable as the robot error. Passing size 1f matches the default.
 */
fun getDockErrorRenderable(context: Context, robotError: RobotErrorRingsModel): DrawableRenderable =
    robotError.renderable(getDrawable(context, R.drawable.prime_ic_robot_error_rings), size = 1f)

fun getSpotCleanRenderables(
    context: Context, model: SpotCleanModel, is3dMode: Boolean
): List<Renderable<*>> {
    val remoteControl = getRobotDrawable(context)
    return if (is3dMode) model.renderables3d(remoteControl) else model.renderables(remoteControl)
}

/**
 * This returns the remote-control icon used for spot clean, not a robot image.
 */
private fun getRobotDrawable(context: Context) =
    getDrawable(context, com.ixvetix.home.sharedresources.R.drawable.ic_spot_remote_control)

private fun getSplitterDrawable(context: Context) =
    getDrawable(context, com.ixvetix.home.sharedresources.R.drawable.ic_rotate_splitter)

/**
 * The rotation is handed to RotationDrawableWrapper instead of being baked into a new bitmap as
 * rotateBitmap does.
 */
fun getRotateSplitterDrawable(context: Context, rotation: Float): Drawable {
    val splitterDrawable = getSplitterDrawable(context)
    return RotationDrawableWrapper(splitterDrawable, rotation)
}

/**
 * @return style for KeepOutZone renderable
 * */
fun getKeepOutZoneEditingModelStyle(style: KeepOutZoneEditingModelStyle) = when (style) {
    KeepOutZoneEditingModelStyle.Basic -> PolygonRenderable.Style(
        id = "koz.basic",
        fill = ColorSet("#F9D2DF80", "#F9D2DF80"),
        stroke = Stroke(
            color = ColorSet("#DF2060FF", "#DF2060FF"),
            measure = Measure.Screen(1f)
        )
    )
}

/**
 * Converts KeepOutZone geometry to renderable model
 * @param is3dMode true if 3d mode is active
 * @return Renderable for KeepOutZone
 * */
fun KeepOutZoneModel.renderable(style: KeepOutZoneEditingModelStyle, is3dMode: Boolean): Renderable<*> {
    return if (is3dMode) renderable3d(style) else renderable(style)
}

/**
 * Converts KeepOutZone geometry to renderable model
 * @return Renderable for KeepOutZone
 * */
fun KeepOutZoneModel.renderable(style: KeepOutZoneEditingModelStyle) = PolygonRenderable(
    id = "koz-$id",
    geometry = geometry,
    style = getKeepOutZoneEditingModelStyle(style),
    zPosition = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.KeepOutZone)
)

/**
 * @return style for NoMopZone renderable
 * */
fun getNoMopZoneEditingModelStyle(style: NoMopZoneEditingModelStyle) = when (style) {
    NoMopZoneEditingModelStyle.Basic -> PolygonRenderable.Style(
        id = "nmz.basic",
        fill = ColorSet("#E6CFFC80", "#E6CFFC80"),
        stroke = Stroke(
            color = ColorSet("#8010EFFF", "#8010EFFF"),
            measure = Measure.Screen(1f)
        )
    )
}

/**
 * Converts NoMopZone geometry to renderable model
 * @param is3dMode true if 3d mode is active
 * @return Renderable for NoMopZone
 * */
fun NoMopZoneModel.renderable(style: NoMopZoneEditingModelStyle, is3dMode: Boolean): Renderable<*> {
    return if (is3dMode) renderable3d(style) else renderable(style)
}

/**
 * Converts NoMopZone geometry to renderable model
 * @return Renderable for NoMopZone
 * */
fun NoMopZoneModel.renderable(style: NoMopZoneEditingModelStyle) = PolygonRenderable(
    id = "nmz-$id",
    geometry = geometry,
    style = getNoMopZoneEditingModelStyle(style),
    zPosition = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.NoMopZone)
)

/**
 * @return style for Clean Zone renderable
 * */
fun getCleanZoneStyle() = PolygonRenderable.Style(
    id = "cleanzone",
    fill = MapColorSet.map_cz_fill,
    stroke = Stroke(
        color = MapColorSet.map_clean_border, measure = Measure.Screen(1f)
    )
)

/**
 * @return style for carpet renderable in edit mode
 */
fun getEditCarpetStyle() = PolygonRenderable.Style(
    id = "carpet_edit",
    fill = MapColorSet.map_edit_carpet_fill,
    stroke = Stroke(
        color = MapColorSet.map_common_border,
        measure = Measure.Screen(1f)
    )
)

/**
 * Converts Clean Zone geometry to renderable model
 * @return Renderable for Clean Zone
 * */
fun CleanZoneModel.renderable() = PolygonRenderable(
    id = "cz-$id",
    geometry = geometry,
    style = getCleanZoneStyle(),
    zPosition = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.CleanZone)
)

/**
 * @return style for Threshold Zone renderable
 * */
fun getThresholdZoneStyle() = ThresholdZoneRenderable.Style(
    id = "threshold",
    fillColor = MapColorSet.map_threshold_fill,
    stroke = Stroke(
        color = MapColorSet.map_threshold_border,
        measure = Measure.Screen(1f)
    ),
    fillArgb = AndroidColor.parseColor("#33CCB400"),
    strokeArgb = AndroidColor.parseColor("#FFCCB400"),
    hatchSpacing = 0.05f
)

/**
 * Converts Threshold Zone geometry to renderable model
 * @return Renderable for Threshold Zone
 * */
fun ThresholdZoneModel.renderable() = ThresholdZoneRenderable(
    id = "thz-$id",
    geometry = geometry,
    style = getThresholdZoneStyle(),
    zPosition = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.ThresholdZone)
)

/**
 * Converts AdHocZoneModel geometry to renderable model
 * @return Renderable for AdHocZone
 * */
fun AdHocZoneModel.renderable() = PolygonRenderable(
    id = id,
    geometry = geometry,
    style = getAdHocZoneModelStyle(),
    zPosition = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.CleanZone)
)

/**
 * Converts Floor Plan geometry to renderable model
 * @return Renderable for Floor Plan rooms
 * */
fun FloorPlanModel.renderable() = MultiLineStringRenderable(
    id = "walls-$roomId-${hashCode()}",
    geometry = geometry,
    style = MultiLineStringRenderable.Style(
        id = "map.common.walls",
        stroke = Stroke(MapColorSet.map_common_walls, Measure.World(0.1f))
    )
)

/**
 * Converts building border geometry to renderable model
 * @return Renderable for building border
 * */
fun BorderModel.renderable() = MultiPolygonRenderable(
    id = "border",
    state = MultiPolygonRenderable.State(
        geometry = geometry,
        style = getBorderStyle(),
        zPosition = Map3dStyles.getZOffset(Map3dStyles.MapObjectType.Border)
    )
)

/**
 * @return style for AdHocZone renderable
 */
fun getAdHocZoneModelStyle() = getCleanZoneStyle()

/** The clean zone, threshold and furniture resize handle styles, read as properties by the edit screens. */
@get:JvmName("cleanZoneStyleOf") val cleanZoneStyle get() = getCleanZoneStyle()
@get:JvmName("thresholdZoneStyleOf") val thresholdZoneStyle get() = getThresholdZoneStyle()
@get:JvmName("furnitureResizeHandleStyleOf") val furnitureResizeHandleStyle get() = getFurnitureResizeHandleStyle()

/**
 * @return style for furniture resize button renderable
 */
fun getFurnitureResizeHandleStyle() = PolygonRenderable.Style(
        id = "clean.zone",
        fill = ColorSet("#00000000"), // Transparent
        stroke = Stroke(
            color = ColorSet("#696763FF"),
            measure = Measure.Screen(1f)
        )
    )

/**
 * A null drawable becomes an IllegalArgumentException carrying the resource id, so every caller
 * receives a non-null Drawable.
 */
private fun getDrawable(context: Context, resId: Int): Drawable {
    return requireNotNull(ContextCompat.getDrawable(context, resId)) {
        "Check that `$resId` is correctly imported into the project resources folder"
    }
}

/**
 * Creates two points positioned above and below the center of the bounding box.
 *
 * @param bounds The bounding box used to calculate the center and vertical bounds.
 * @param offcet The vertical offset from the top and bottom of the bounding box.
 * @return A list of two [Position] points: one above and one below the center.
 */
fun calculateInitialLineCoords(bounds: BoundingBox, offcet: Float): List<Position> {
    // The first point lies offcet above yMax and the second offcet below yMin, both at the
    // horizontal center. For example, y 2..5 with offcet 1 gives y 6 and y 1. A negative offcet
    // moves both points inside the box.
    return listOf(
        Position(calculateCenterX(bounds), bounds.yMax + offcet),
        Position(calculateCenterX(bounds), bounds.yMin - offcet)
    )
}

/**
 * Rotates by an angle in radians. A null or 0 angle returns this same instance, not a copy, so
 * callers must not treat the result as a separate bitmap.
 */
fun Bitmap.rotateBitmap(angle: Float?): Bitmap {
    if (angle == null || angle == 0f) return this
    val matrix = Matrix()
    // Matrix works in degrees. On Android's y-down screen a positive angle turns clockwise.
    matrix.preRotate(angle.radToDegree())
    // The result is sized to the bounding box of the rotated content, so it is larger than the
    // source for any angle that is not a multiple of 90°. For example, 100 x 50 at 90° gives 50 x
    // 100. The true flag enables filtering to smooth the edges.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * Returns the axis-aligned bounding box of this rect after rotating it about the origin (0,0), so
 * only width() and height() are meaningful. The angle is in radians and converted to degrees for
 * Matrix. For example, 0.61 x 0.42 turned 90° gives 0.42 x 0.61, and turned 45° gives about 0.728
 * x 0.728, which is (0.61 + 0.42) × 0.7071.
 */
fun RectF.rotatedRect(angle: Float): RectF {
    val matrix = Matrix()
    matrix.preRotate(angle.radToDegree())
    val mappedRect = RectF()
    matrix.mapRect(mappedRect, this)
    return mappedRect
}

// Returns the horizontal center of the bounding box
private fun calculateCenterX(bounds: BoundingBox): Float {
    // This is the midpoint between xMin and xMax. For example, xMin 2 and xMax 6 give 4.
    return bounds.xMin + (bounds.xMax - bounds.xMin) / 2
}

/**
 * Builds a localized string for a size value.
 * The value is converted to feet if [isMetric] is false.
 *
 * @param size Size value in meters
 * @param isMetric If true, returns size in meters; otherwise converts to feet
 * @return Formatted size string
 */
fun Context.getLocalizedSizeString(size: Float, isMetric: Boolean) = getString(
    if (isMetric) com.ixvetix.home.sharedresources.R.string.size_meter else com.ixvetix.home.sharedresources.R.string.size_ft,
    if (!isMetric) size * METERS_TO_FT_MULTIPLIER else size
)

/**
 * Builds a localized string for a width and height value.
 * The values are converted to feet if [isMetric] is false.
 *
 * @param width Width value in meters
 * @param height Height value in meters
 * @param isMetric If true, returns size in meters; otherwise converts to feet
 * @return Formatted size string
 */
fun Context.getLocalizedSizeString(width: Float, height: Float, isMetric: Boolean) =
    "${getLocalizedSizeString(width, isMetric)} × ${getLocalizedSizeString(height, isMetric)}"
