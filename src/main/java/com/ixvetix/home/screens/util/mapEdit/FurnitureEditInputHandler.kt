/*
 * Lets the user move, rotate and resize a rectangular furniture footprint on the map by touch. The
 * shape is stored as an axis-aligned unRotatedPolygon plus a center point and a rotation in
 * radians. Assigning rotation or unRotatedPolygon rebuilds proposedPolygon, the rotated shape that
 * observers read, and recomputes the touch targets in world units from the camera. StartDrag
 * chooses the interaction and stores it in currentSelection. Drag and EndDrag then apply it, and
 * EndDrag snaps a finished corner resize to the closest listed size. setInitialGeometry supplies
 * the center and frame that every interaction needs.
 */
package com.ixvetix.home.screens.util.mapEdit

import com.ixvetix.common.logging.Log
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke
import kotlin.math.roundToInt
import com.ixvetix.home.mapEdit.mapRendering.getCenter
import com.ixvetix.home.mapEdit.mapRendering.labelRenderable
import com.ixvetix.home.screens.util.MapRenderUtil.calculateAngle
import com.ixvetix.home.screens.util.MapRenderUtil.createRectanglePolygon
import com.ixvetix.home.screens.util.MapRenderUtil.hitTest
import com.ixvetix.home.screens.util.MapRenderUtil.rotate
import com.ixvetix.home.screens.util.MapRenderUtil.toPolygon
import com.ixvetix.home.screens.util.MapRenderUtil.translate
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Geometry.Point
import com.ixvetix.maprenderkit.geometry.Geometry.Polygon
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.geometry.hittest.radToDegree
import com.ixvetix.maprenderkit.helpers.translate
import com.ixvetix.maprenderkit.input.Drag
import com.ixvetix.maprenderkit.input.EndDrag
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.StartDrag
import com.ixvetix.maprenderkit.input.Touch
import com.ixvetix.maprenderkit.renderables.Renderable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.PI
import kotlin.math.min

/**
 * Returns the corner selection of the first touch target hit by [position], if any.
 */
fun List<FurnitureEditInputHandler.ResizeTouchTarget>.findSelection(position: Position): FurnitureEditInputHandler.Selection.Corner? {
    // Targets are checked in list order, so when several overlap the earliest one wins. Returns
    // null when none is hit.
    return firstOrNull { MapRenderUtil.hitTest(it.touchTarget, position) }?.selection
}

/* Debug style. */

fun getDebugPolyStyle(fillHexColor: String, strokeHexColor: String): PolygonRenderable.Style {
    // The style id joins both colours, so each colour pair maps to one id.
    return PolygonRenderable.Style(
        "debug.poly.$fillHexColor.$strokeHexColor",
        ColorSet(fillHexColor),
        Stroke(
            ColorSet(strokeHexColor),
            Measure.Screen(1.0f)
        )
    )
}

/* Debug utilities. */

fun Float.round() = ((this * 100).roundToInt() / 100.0f)

/**
 * Writes debug messages under a fixed tag through the global logger.
 */
private fun log(message: String) {
    Log.getGlobalLogger().d("FurnitureEditInputHandler", message)
}

/**
 * Scales both dimensions by the same factor; for example, 100x50 scaled by 1.1 gives 110x55.
 */
fun Size2D.scale(factor: Float): Size2D {
    return Size2D(width * factor, height * factor)
}

/**
 * Handles touch input for moving, rotating and resizing a furniture polygon.
 */
class FurnitureEditInputHandler(
  var cameraProvider: Camera2DDataProvider,
  sizes: List<Size2D>?,
  val showDebugRenderables: Boolean = false
) {
  /**
   * Written only by the rotation and unRotatedPolygon setters. It holds the frame rotated around
   * center.
   */
  var proposedPolygon: MutableStateFlow<Polygon?> = MutableStateFlow(null)

  /**
   * The list is read as ascending: the first entry is the minimum size and the last is the
   * maximum.
   */
  var sizes: List<Size2D>? = sizes
    set(value) {
      field = value
      // Resizing is allowed only when there are at least two sizes to choose from.
      resizable = (value?.size ?: 0) > 1
      minSize = value?.firstOrNull()
      // For example, sizes [60x60, 120x60] give minSize 60x60 and maxSize 132x66, so a resize drag
      // may overshoot the largest size before it snaps back.
      maxSize = value?.lastOrNull()?.let { it.scale(ResizeFrameDelta) }
      // Re-snaps the current frame whenever the size list changes.
      unRotatedPolygon = pickMatchingSize(unRotatedPolygon)
    }
  private var minSize: Size2D? = null
  private var maxSize: Size2D? = null
  private var currentSelection: MutableStateFlow<Selection?> = MutableStateFlow(null)
  /**
   * A square of fixed screen size around the center, so small furniture can still be grabbed and
   * moved at any zoom.
   */
  private var minimalMoveTouchTarget: Polygon? = null
  private var resizeTouchTargets: List<ResizeTouchTarget> = emptyList()
  private var rotateTouchTarget: Polygon? = null
  /**
   * The point on the frame edge where the rotate handle line starts, already rotated.
   */
  private var rotateHandleStartPoint: Point? = null
  var framePadding: Size2D? = null
  var resizable: Boolean = false
  var rotation: Float = 0f
    /**
     * The angle is in radians. The polygon is rebuilt only when a center exists, but the touch
     * targets are always refreshed.
     */
    private set(value) {
      field = value
      center?.let { center ->
        proposedPolygon.value = unRotatedPolygon
          ?.toPolygon()
          ?.let { it.rotate(value, center) }
      }
      updateTouchTargets()
    }
  var center: Point? = null
  var unRotatedPolygon: BoundingBox? = null
    /**
     * Every change to the unrotated frame, including resizes and snaps, republishes the rotated
     * polygon and moves the touch targets.
     */
    private set(value) {
      field = value
      proposedPolygon.value = value
        ?.toPolygon()
        ?.let { it.rotate(rotation, center) }
      updateTouchTargets()
    }

  init {
    // Assigning through the setter derives minSize, maxSize and resizable. The frame is still null
    // here, so no snapping takes place.
    this.sizes = sizes
  }

  fun setInitialGeometry(
    polygon: Polygon,
    rotation: Float = 0f
  ) {
    // Undoing the rotation yields the axis-aligned box that all later resize and move steps work
    // on.
    val unRotatedBoundingBox = polygon.rotate(-rotation).boundingBox
    // Center and rotation are set before the frame, so the frame setter rotates it by the new
    // angle around the right point. Unlike a size change, this path does not snap to a listed
    // size.
    center = unRotatedBoundingBox.center.toPoint()
    this.rotation = rotation
    unRotatedPolygon = unRotatedBoundingBox
    currentSelection.value = null
  }

  /**
   * @return true if action resulted in change to proposed polygon
   */
  fun handleInput(inputAction: InputAction): Boolean {
    return when (inputAction) {
      is Touch -> {
        // A tap on the rotate handle turns the shape by a fixed step of PI/4 (45 degrees). A tap
        // anywhere else is not consumed.
        rotateTouchTarget?.let {
          if (it.hitTest(inputAction.point)) {
            rotation += TouchRotationAngle
            true
          } else false
        } ?: false
      }
      is StartDrag -> {
        // With no polygon there is nothing to drag.
        val polygon = proposedPolygon.value ?: return false

        // The targets are recomputed first because they depend on the current camera zoom.
        updateTouchTargets()

        // Hit tests use the start position moved back by the translation.
        val startPoint = inputAction.start.translate(-inputAction.translation.dx, -inputAction.translation.dy)

        // The checks run in priority order: rotate handle, center move target, resize corners,
        // then the polygon body. Because the center target comes before the corners, a small frame
        // whose corners sit under it is moved rather than resized.
        rotateTouchTarget?.let {
          if (it.hitTest(startPoint)) {
            currentSelection.value = Selection.Rotate
            return handleRotate(inputAction.current)
          }
        }

        minimalMoveTouchTarget?.let {
          if (it.hitTest(position = startPoint)) {
            // Takes a snapshot of the unrotated frame; each drag step translates this snapshot by
            // the translation from the drag start.
            unRotatedPolygon?.let { currentSelection.value = Selection.Polygon(it) }
            return handleDrag(inputAction.translation)
          }
        }

        // Corner targets are only consulted when more than one size exists.
        if (resizable) {
          val resizeSelection = resizeTouchTargets.findSelection(position = startPoint)
          if (resizeSelection != null) {
            currentSelection.value = resizeSelection
            return handleDrag(inputAction.translation)
          }
        }

        if (polygon.hitTest(position = startPoint)) {
          unRotatedPolygon?.let { currentSelection.value = Selection.Polygon(it) }
          return handleDrag(inputAction.translation)
        }

        false
      }
      is Drag -> {
        // The selection made at StartDrag decides whether the drag rotates or moves and resizes.
        if (currentSelection.value is Selection.Rotate) handleRotate(inputAction.point) else handleDrag(inputAction.translation)
      }
      is EndDrag -> {
        val selection = currentSelection.value
        // The selection is cleared before handling, so the handlers receive the captured selection
        // explicitly.
        currentSelection.value = null
        when (selection) {
          is Selection.Rotate -> handleRotate(inputAction.point)
          is Selection.Corner -> {
            val didHandle = handleDrag(
              translation = inputAction.translation,
              selection = selection
            )
            // snap the resized frame to the closest available size once resizing ends
            unRotatedPolygon = pickMatchingSize(unRotatedPolygon)
            didHandle
          }
          is Selection.Polygon -> handleDrag(inputAction.translation, selection)
          else -> false
        }
      }
      else -> false
    }
  }

  private fun handleRotate(
    current: Position
  ): Boolean {
    // The rotation is replaced by calculateAngle(center, current), not added to it. Without a
    // center, nothing happens and false is returned.
    return center?.let {
      rotation = calculateAngle(it, current)
      true
    } ?: false
  }

  private fun handleDrag(
    translation: Vector2D,
    selection: Selection? = null
  ): Boolean {
    return when (val sel = selection ?: currentSelection.value) {
      is Selection.Corner -> {
        // The selected corner moves by the translation and the opposite corner by its negative, so
        // the frame grows evenly around a fixed center. For example, corners (50,25) and (-50,-25)
        // with translation (10,5) become (60,30) and (-60,-30), giving a 120x60 frame.
        val startPoint = sel.selected.translate(translation.dx, translation.dy)
        val oppositePoint = sel.oppositeCorner.translate(-translation.dx, -translation.dy)
        val diagonal = Geometry.LineString(listOf(startPoint, oppositePoint))
        // The diagonal is in rotated world space; turning it back by the rotation gives the true
        // width and height.
        val diagonalUnRotated = diagonal.rotate(-rotation, center)
        val box = diagonalUnRotated.boundingBox
        var width = box.width
        var height = box.height
        // The minimum is applied first and the maximum second, so if the maximum is below the
        // minimum, the maximum wins.
        minSize?.let {
          width = maxOf(width, it.width)
          height = maxOf(height, it.height)
        }
        maxSize?.let {
          width = min(width, it.width)
          height = min(height, it.height)
        }
        // The frame stays at the box center, so the center field does not need to change.
        unRotatedPolygon = createRectanglePolygon(
          box.center.x,
          box.center.y,
          width,
          height
        ).boundingBox
        true
      }
      is Selection.Polygon -> {
        val translatedPolygon = sel.start.translate(translation.dx, translation.dy)
        // The center is updated before the frame is set, so the frame setter rotates around the
        // new center.
        center = translatedPolygon.center.toPoint()
        unRotatedPolygon = translatedPolygon
        true
      }
      else -> {
        false
      }
    }
  }

  internal fun updateTouchTargets() {
    // Does nothing while there is no camera. The screen-unit constants are converted to world
    // units here.
    cameraProvider.camera?.let { camera ->
      framePadding = camera.screenToWorldSize(FramePadding, FramePadding)
      val moveTouchRadius = camera.screenToWorldSize(MinimalDragTouchTargetRadius, MinimalDragTouchTargetRadius)

      // Pads a point box at the center by the touch radius, then rotates it with the shape.
      minimalMoveTouchTarget = center
        ?.let { boundingBox(it).padded(moveTouchRadius.width, moveTouchRadius.height) }
        ?.toPolygon()
        ?.rotate(rotation, center)

      val rotationIconScreenTranslation = camera.screenToWorldTranslation(
        translation = Vector2D(RotateIconDistance + RotateIconSize / 2, 0f)
      )

      // The handle sits at center height, past the right edge of the unrotated frame plus the
      // padding. With width 100 and center (0,0), it starts at x = 50 plus the padding, and the
      // icon lies a further translated offset beyond that. The result is then rotated with the
      // shape.
      rotateTouchTarget = center?.let { currentCenter ->
        val rotationStartPoint = Point(
          currentCenter.coordinates.x + ((unRotatedPolygon?.width ?: 0f) / 2),
          currentCenter.coordinates.y
        ).let {
          framePadding?.let { padding -> it.translate(padding.x, 0f) } ?: it
        }

        val rotateIconX = rotationStartPoint.coordinates.x + rotationIconScreenTranslation.dx
        rotateHandleStartPoint = rotationStartPoint.rotate(rotation, currentCenter)
        val rotateIconY = currentCenter.coordinates.y + rotationIconScreenTranslation.dy
        // The rotate target is a square with twice the move radius as its side.
        createRectanglePolygon(
          rotateIconX,
          rotateIconY,
          moveTouchRadius.width * 2,
          moveTouchRadius.height * 2
        ).rotate(rotation, currentCenter)
      }

      if (resizable) updateResizeTouchTargets(moveTouchRadius)
    }
  }

  /**
   * @param moveTouchRadius this is the minimal target radius for grabbing the resize target of furniture regardless of screen zoom
   */
  private fun updateResizeTouchTargets(moveTouchRadius: Size2D) {
    center?.let { center ->
      val coordinates = unRotatedPolygon?.toPolygon()?.coordinates?.first()?.dropLast(1) ?: return
      // opposite corners are assumed from the order [0, 1, 2, 3] of the coordinates
      val oppositeCorners = proposedPolygon.value?.coordinates?.first()?.dropLast(1) ?: return

      // Each target is built around an unrotated corner and then rotated onto the rotated corner.
      // Its Corner selection holds the rotated corner at the same index and the one two steps
      // away.
      resizeTouchTargets = coordinates.mapIndexedNotNull { index, coordinate ->
        boundingBox(coordinate)
          .padded(moveTouchRadius.width, moveTouchRadius.height)
          .toPolygon()
          ?.rotate(rotation, center)
          ?.let { touchTarget ->
            val oppositeCorner = when (index) {
              0 -> oppositeCorners[2]
              1 -> oppositeCorners[3]
              2 -> oppositeCorners[0]
              3 -> oppositeCorners[1]
              else -> throw Exception("failed to get opposite corner")
            }
            ResizeTouchTarget(
              touchTarget = touchTarget,
              selection = Selection.Corner(
                selected = oppositeCorners[index],
                oppositeCorner = oppositeCorner
              )
            )
          }
      }
    }
  }

  fun getRotateHandlePosition(): Point? {
    // Null until updateTouchTargets has produced a rotate target.
    return rotateTouchTarget?.getCenter()
  }

  /**
   * Returns the line from the frame edge to the rotate icon, or null when either end is unknown.
   */
  fun getHandleLine(): Geometry.LineString? {
    val startPoint = rotateHandleStartPoint?.coordinates
    val endPPoint = getRotateHandlePosition()?.coordinates
    return if (endPPoint != null && startPoint != null) Geometry.LineString(listOf(startPoint, endPPoint)) else null
  }

  /**
   * Picks the last listed size that fits inside the box, comparing against dimensions rounded to
   * two decimals, and falls back to the first size. For sizes [60x60, 90x60, 120x60], a 100x62 box
   * becomes 90x60 and a 50x50 box becomes 60x60. The box keeps its center, and is returned
   * unchanged when sizes is null.
   */
  private fun pickMatchingSize(boundingBox: BoundingBox?): BoundingBox? {
    val w = boundingBox?.width
    val h = boundingBox?.height
    log("Finding size for ${w}x${h}")
    boundingBox ?: return null
    return (sizes?.reversed()?.firstOrNull { it.height <= boundingBox.height.round() && it.width <= boundingBox.width.round() }
      ?: sizes?.firstOrNull())
      ?.let {
        log("Found size: ${it.width}x${it.height}")
        boundingBox(
          createRectanglePolygon(
            boundingBox.center.x,
            boundingBox.center.y,
            it.width,
            it.height
          )
        )
      }
      ?: run { boundingBox }
  }

  /**
   * segregates between [Selection] types to provide more context-sensitive behaviour
   * each type can decide on behaviour of input modes of its own
   */
  sealed class Selection {
    /**
     * Both positions are in rotated world space, taken from proposedPolygon when the touch targets
     * were built.
     */
    data class Corner(var selected: Position, var oppositeCorner: Position) : Selection()
    /**
     * Holds the unrotated frame at drag start, which move steps translate from.
     */
    data class Polygon(var start: BoundingBox) : Selection()
    /**
     * Rotation needs no stored data; it is recomputed from the center and the finger position.
     */
    data object Rotate : Selection()
  }

  /**
   * Pairs a rotated hit area with the corner selection it starts.
   */
  data class ResizeTouchTarget(
    val touchTarget: Polygon,
    val selection: Selection.Corner,
  )

  fun getDebugRenderables(): List<Renderable<*>> {
    /**
     * Returns an empty list unless debug rendering was enabled in the constructor. The ids include
     * hash codes, so changed geometry gets a new id.
     */
    return if (!showDebugRenderables) emptyList()
    else {
      val renderables: List<Renderable<*>> = listOfNotNull(
        // proposed polygon
        proposedPolygon.value?.let { polygon ->
          PolygonRenderable(
            id = "debug.move.touch.target-${polygon.hashCode()}",
            geometry = polygon,
            style = getDebugPolyStyle(fillHexColor = "#28BB8A20", strokeHexColor = "#FFFFFF00")
          )
        },
        // minimal move touch target
        minimalMoveTouchTarget?.let { polygon ->
          PolygonRenderable(
            id = "debug.move.touch.target-${polygon.hashCode()}",
            geometry = polygon,
            style = getDebugPolyStyle(fillHexColor = "#FFFFFF20", strokeHexColor = "#FFFFFF00")
          )
        },
        // rotate touch target
        rotateTouchTarget?.let { polygon ->
          PolygonRenderable(
            id = "debug.rotate.touch.target-${polygon.hashCode()}",
            geometry = polygon,
            style = getDebugPolyStyle(fillHexColor = "#28BB8A20", strokeHexColor = "#28BB8A00")
          )
        },
        // rotate angle
        proposedPolygon.value?.let { polygon ->
          labelRenderable("debug.rotate.angle-$rotation-${polygon.hashCode()}",
            isSelected = true,
            polygon.getCenter(),
            radToDegree(rotation).toString()
          )
        }
      )
      // A debug outline for each resize corner target is added after the other items.
      return renderables + resizeTouchTargets.map { target ->
        PolygonRenderable(
          id = "debug.resize.touch.target-${target.hashCode()}",
          geometry = target.touchTarget,
          style = getDebugPolyStyle(fillHexColor = "#28BB8A20", strokeHexColor = "#70FFA0FF")
        )
      }
    }
  }

  companion object {

    /**
     * The values below are in screen units and are converted to world units in updateTouchTargets.
     */
    private const val MinimalDragTouchTargetRadius = 40f
    private const val RotateIconDistance = 32
    /**
     * The rotate icon is placed RotateIconDistance + RotateIconSize / 2 = 32 + 10 = 42 screen
     * units beyond the padded frame edge.
     */
    const val RotateIconSize = 20f
    const val FramePadding = 5f
    /**
     * Each tap on the rotate handle turns the shape by PI/4 radians, which is 45 degrees.
     */
    private const val TouchRotationAngle = PI.toFloat() / 4

    /**
     * Scale applied to the largest size so the resize frame has some room for error when snapping to size steps.
     */
    private const val ResizeFrameDelta = 1.1f
  }
}
