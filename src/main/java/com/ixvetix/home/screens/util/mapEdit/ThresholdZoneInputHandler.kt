/*
 * Edits a rectangular zone on a 2D map from taps and drags, storing it as an axis-aligned box plus
 * a rotation angle about a center point. Each change to the box or the angle rebuilds
 * proposedPolygon, the rotated shape that observers read, and then rebuilds screen-sized touch
 * targets for the center, the four corners and a rotate handle. handleInput sends a StartDrag to
 * the first target hit and records it in currentSelection. Later Drag and EndDrag events reshape
 * the zone through handleDrag or handleRotate. replaceProposedPolygon loads a zone, and StartDrag
 * returns false while proposedPolygon is null.
 */
package com.ixvetix.home.screens.util.mapEdit

import android.util.Log
import androidx.lifecycle.ViewModel
import com.ixvetix.home.mapEdit.mapRendering.getCenter
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.datastructure.Size2D
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry.LineString
import com.ixvetix.maprenderkit.geometry.Geometry.Point
import com.ixvetix.maprenderkit.geometry.Geometry.Polygon
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.helpers.translate
import com.ixvetix.home.screens.util.MapRenderUtil.translate
import com.ixvetix.maprenderkit.input.Drag
import com.ixvetix.maprenderkit.input.EndDrag
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.StartDrag
import com.ixvetix.maprenderkit.input.Touch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.sqrt

class ThresholdZoneInputHandler(
    var cameraProvider: Camera2DDataProvider
): ViewModel() {

    /**
     * Records what a drag grabbed. Corner holds the rotated positions of the grabbed corner and
     * its opposite when the drag started. Polygon holds the unrotated box from drag start, so
     * moves are applied as offsets from it.
     */
    sealed class Selection{
        data class Corner(
            var selected: Position, var oppositeCorner: Position
        ): Selection()
        data object Rotate: Selection()
        data class Polygon(
            var start: BoundingBox,
        ): Selection()

    }

    private var _unRotatedPolygon: BoundingBox? = null
    data class ResizeTouchTarget(
        val touchTarget: Polygon, val selection: Selection.Corner
    )

    /**
     * The zone before rotation is applied. Its private setter is the normal path for edits,
     * because it also rebuilds proposedPolygon and the touch targets.
     */
    var unRotatedPolygon: BoundingBox?
        get() {
            return _unRotatedPolygon
        }

        private set(value) {
            _unRotatedPolygon = value

            // Turns the box into a polygon and rotates it by the current rotation about center, so
            // center must already be set for the new box.
            proposedPolygon.value = if(value != null) {
                val polygon = MapRenderUtil.toPolygon(value)
                if(polygon != null) {
                    MapRenderUtil.rotate(polygon, rotation, center)
                }else
                    null
            }else
                null

            updateTouchTargets()
        }

    private var _rotation: Float = 0F
    var rotation: Float
        get() {
            return _rotation
        }
        /**
         * The polygon is rebuilt only when center is set; otherwise proposedPolygon keeps its old
         * value, although the touch targets are still refreshed.
         */
        private set(value){
            _rotation = value
            center?.let{
                proposedPolygon.value = if(unRotatedPolygon !=null){
                    val polygon = unRotatedPolygon?.let { MapRenderUtil.toPolygon(it) }
                    if(polygon != null)
                        MapRenderUtil.rotate(polygon, value, it)
                    else
                        null
                }else{
                    null
                }
            }
            updateTouchTargets()
        }

    var center: Point? = null

    /**
     * Splits an arbitrary polygon into an angle and an axis-aligned box. The polygon is rotated
     * back by the angle from its shortest side, its bounding box becomes the unrotated zone, and
     * that box is then rotated forward about its own center.
     */
    fun replaceProposedPolygon(polygon: Polygon) {
        val rotation = calculateRotationFromMinSide(polygon)
        val rotatedPolygon = MapRenderUtil.rotate(polygon, -rotation)
        val bb = rotatedPolygon.boundingBox()
        center = bb.center.toPoint()
        // Backing fields are written directly so that neither setter rebuilds from a half-updated
        // state; a single rebuild follows.
        _rotation = rotation
        _unRotatedPolygon = bb

        proposedPolygon.value =
            MapRenderUtil.toPolygon(bb)?.let { MapRenderUtil.rotate(it, rotation, center) }

        updateTouchTargets()
        // Drops any active selection, because it refers to the previous zone.
        currentSelection.value = null
    }

    /**
     * For vertices (0,0),(1,0),(1,4),(0,4) the shortest edge runs from (0,0) to (1,0), giving
     * atan2(0,1)=0, so the result is π/2. Rotating back by that angle lays the long side along x.
     * On ties, the first shortest edge wins because the comparison is strict.
     */
    private fun calculateRotationFromMinSide(polygon: Polygon): Float {
        val coords = polygon.coordinates.firstOrNull() ?: return 0f
        val vertices = coords.dropLast(1) // dedupe closing vertex
        // Anything with fewer than four distinct vertices is treated as unrotated.
        if (vertices.size < 4) return 0f

        var bestLength = Float.MAX_VALUE
        var bestAngle = 0f

        for (i in vertices.indices) {
            val start = vertices[i]
            val end = vertices[(i + 1) % vertices.size]

            val dx = (end.x - start.x)
            val dy = (end.y - start.y)
            val length = sqrt((dx * dx + dy * dy).toDouble()).toFloat()

            if (length < bestLength) {
                bestLength = length
                bestAngle = atan2(dy.toDouble(), dx.toDouble()).toFloat()
            }
        }

        // Adds a quarter turn so that the angle follows the long side, which becomes the box
        // width.
        return bestAngle + (PI / 2).toFloat()
    }

    /**
     * Floors used by corner resizing: the width is clamped to at least minWidthMeters, and the
     * height is always set to minHeightMeters.
     */
    private val minWidthMeters = .5f
    private val minHeightMeters = .2f

    var currentSelection = MutableStateFlow<Selection?>(null)

    var proposedPolygon = MutableStateFlow<Polygon?>(null)
    private var resizeTouchTargets = emptyList<ResizeTouchTarget>()
    private var minimalMoveTouchTarget: Polygon? = null

    private var rotateHandleStartPoint: Point? = null
    private var rotateTouchTarget: Polygon? = null

    companion object {
        const val RotateIconSize = 20f

        private const val LOG_TAG = "ThresholdZoneInputHandler"
        private const val RotateIconDistance = .2f
        /**
         * Each tap on the rotate handle adds 45 degrees.
         */
        private const val TouchRotationAngle = PI.toFloat() / 4
        /**
         * Given in screen pixels and converted to world size through the camera, so the targets
         * keep the same on-screen size at any zoom.
         */
        private const val MinimalDragTouchTargetRadius = 40f
    }


    fun handleInput(inputAction: InputAction): Boolean {
        if (inputAction is Touch) {
            return if (rotateTouchTarget?.let { MapRenderUtil.hitTest(it, inputAction.point) } == true) {
                rotation += TouchRotationAngle
                true
            }else
                false
        }

        if (inputAction is StartDrag) {
            val value = proposedPolygon.value
                ?: return false
            // Refreshes the targets for the current camera before any hit test.
            updateTouchTargets()
            // Position where the drag began, before any translation
            val touch = inputAction.start.translate(-inputAction.translation.dx, -inputAction.translation.dy)
            // Hit tests run in priority order: rotate handle, center move target, corners, then
            // the polygon body. The first match sets the selection.
            if (rotateTouchTarget?.let { MapRenderUtil.hitTest(it, touch) } == true) {
                currentSelection.value = Selection.Rotate
                return handleRotate(inputAction.current)
            }

            // The center target is checked before the corners, so a small zone whose corner
            // targets overlap the middle can still be moved.
            if (minimalMoveTouchTarget?.let { MapRenderUtil.hitTest(it, touch) } == true) {
                unRotatedPolygon?.let {
                    currentSelection.value = Selection.Polygon(it)
                }
                return handleDrag(inputAction.translation)
            }

            val selection = findSelection(resizeTouchTargets, touch)
            if (selection != null) {
                currentSelection.value = selection
                return handleDrag(inputAction.translation)
            }
            if (MapRenderUtil.hitTest(value, touch)) {
                unRotatedPolygon?.let {
                    currentSelection.value = Selection.Polygon(it)
                }
                return handleDrag(inputAction.translation)
            }

            return false
        }

        if (inputAction is Drag) {

            // Any selection other than Rotate goes to handleDrag, which returns false when nothing
            // is selected.
            val selection = currentSelection.value
            if(selection == Selection.Rotate){
                return handleRotate(inputAction.point)
            }else{
                return handleDrag(inputAction.translation)
            }
        }

        if (inputAction is EndDrag) {
            val selection = currentSelection.value
            // The selection is cleared first, so the final update receives the captured selection
            // explicitly.
            currentSelection.value = null

            if(selection == Selection.Rotate){
                return handleRotate(inputAction.point)
            }
            if(selection is Selection.Corner){
                return handleDrag(inputAction.translation, selection)
            }
            if(selection is Selection.Polygon){
                return handleDrag(inputAction.translation, selection)
            }
        }

        return false
    }


    private fun handleRotate(
        current: Position
    ): Boolean {
        if (center != null) {
            // Sets an absolute angle from center to the finger rather than adding to the old one,
            // so the handle follows the touch.
            val angle = MapRenderUtil.calculateAngle(center!!, current)
            rotation = angle
            return true
        } else {
            return false
        }
    }


    private fun handleDrag(translation: Vector2D, newSelection: Selection? = null): Boolean {
        Log.d(LOG_TAG, "Translation: $translation")

        val selection = newSelection ?: currentSelection.value

            // The stored Corner keeps its drag-start positions even though every update replaces
            // resizeTouchTargets, so the translation is applied from the start of the drag.
            if (selection is Selection.Corner ) {
                val selected = selection.selected.translate(translation.dx, translation.dy)
                // Moving the opposite corner by the negated translation resizes the zone
                // symmetrically about its center.
                val oppositeCOrner = selection.oppositeCorner.translate(-translation.dx, -translation.dy)

                // Rotating by -rotation about center brings both corners back into the unrotated
                // frame, where their bounding box gives the new width and center.
                val newSelection = MapRenderUtil.rotate(
                    LineString(
                        listOf(selected, oppositeCOrner)
                    ), -rotation, center
                )

                val bb = newSelection.boundingBox
                val width = max(bb.width, minWidthMeters)
                unRotatedPolygon = MapRenderUtil.createRectanglePolygon(
                    (bb.center.x), (bb.center.y), width, minHeightMeters
                ).boundingBox

                return true
            } else if (selection is Selection.Polygon ) {
                // Translates the box captured at drag start, not the current box, so each
                // translation is read as the offset since the drag began.
                val shape = selection.start.translate(
                    translation.dx, translation.dy
                )

                // center is set before the box because the unRotatedPolygon setter rotates about
                // center.
                center = shape.center.toPoint()
                unRotatedPolygon = shape
                return true
            }

            return false
        }


    private fun updateTouchTargets() {
        // Without a camera, the existing targets are kept unchanged.
        val camera = cameraProvider.camera
            ?: return

        val moveTouchRadius = camera.screenToWorldSize(
            MinimalDragTouchTargetRadius, MinimalDragTouchTargetRadius
        )

        // Square around center with a radius of MinimalDragTouchTargetRadius pixels, rotated with
        // the zone.
        this.minimalMoveTouchTarget = center
            ?.boundingBox()
            ?.padded(moveTouchRadius.width, moveTouchRadius.height)
            ?.let { MapRenderUtil.toPolygon(it) }
            ?.let { MapRenderUtil.rotate(it, rotation, center) }


        this.rotateTouchTarget = center?.let { center ->
            val handleStart = Point(
                center.coordinates.x + (unRotatedPolygon?.width ?: 0F) / 2, center.coordinates.y
            )
            rotateHandleStartPoint = MapRenderUtil.rotate(handleStart, rotation, center)

            Point(
                handleStart.coordinates.x + RotateIconDistance, center.coordinates.y
            ).let {
                // Square target, twice the radius on each side, placed RotateIconDistance beyond
                // that edge and then rotated about center.
                val renderArea = MapRenderUtil.createRectanglePolygon(
                    it.coordinates.x, it.coordinates.y, moveTouchRadius.width * 2f, moveTouchRadius.height *2f
                )
                MapRenderUtil.rotate(renderArea, rotation, center)
            }
        }
        updateResizeTouchTargets(moveTouchRadius)
    }

    private fun updateResizeTouchTargets(moveTouchRadius: Size2D){
        val center = this.center ?: return
        val unRotatedPolygon = this.unRotatedPolygon
            ?: return
        val polygon =  MapRenderUtil.toPolygon(unRotatedPolygon) ?: return
        // Assumes toPolygon returns a closed ring of four corners, in the same order as the ring
        // behind proposedPolygon.
        val corners = polygon.coordinates.first().dropLast(1)

        val proposedPolygonCorners = proposedPolygon.value?.coordinates?.first()?.dropLast(1)?: return

        // The opposite corner is two positions further around the ring. Indices above 3 throw.
        fun getOppositeCorner(index: Int): Position {
            return when (index) {
                0 -> proposedPolygonCorners[2]
                1 -> proposedPolygonCorners[3]
                2 -> proposedPolygonCorners[0]
                3 -> proposedPolygonCorners[1]
                else -> throw Exception("failed to get opposite corner")
            }
        }
        // Each target is a padded box around an unrotated corner, rotated into place. The corner
        // positions stored with it come from proposedPolygon, so they are already rotated.
        this.resizeTouchTargets = corners.mapIndexed{ index, it ->
            val touchTarget = MapRenderUtil.toPolygon(
                it.boundingBox().padded(
                    moveTouchRadius.width, moveTouchRadius.height
                )
            )?.let { MapRenderUtil.rotate(it, rotation, center) }
            touchTarget?.let {
                val oppositeCorner = getOppositeCorner(index)
                ResizeTouchTarget(touchTarget, Selection.Corner(
                    proposedPolygonCorners[index], oppositeCorner)
                )
            }
        }.filterNotNull()
    }

    /**
     * The center of the rotate target, or null before the first targets are built.
     */
    fun getRotateHandlePosition(): Point? {
        return rotateTouchTarget?.getCenter()
    }

    /**
     * Line from the rotated edge midpoint to the rotate icon, or null while either end is missing.
     */
    fun getHandleLine(): LineString? {
        val start: Position? = rotateHandleStartPoint?.coordinates
        val end: Position? = getRotateHandlePosition()?.coordinates
        if(end != null && start!= null)
            return LineString(listOf(start, end))
        else
            return null
    }
}

// Returns the corner selection whose touch target contains the point, if any.
@JvmName("findSelectionIn")
private fun findSelection(
    targets: List<ThresholdZoneInputHandler.ResizeTouchTarget>,
    point: Position
): ThresholdZoneInputHandler.Selection.Corner? {
    return targets.firstOrNull { MapRenderUtil.hitTest(it.touchTarget, point) }?.selection
}

/**
 * Same first-match search as the function above, written as an extension on the target list.
 */
private fun List<ThresholdZoneInputHandler.ResizeTouchTarget>.findSelection(position: Position): ThresholdZoneInputHandler.Selection.Corner? {
    this.forEach { it ->
        if (MapRenderUtil.hitTest(it.touchTarget, position)) {
            return it.selection
        }
    }
    return null
}
