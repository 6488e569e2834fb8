/*
 * Lets a user edit a proposed line on a map in three ways: drag one vertex, drag the whole
 * two-point line, or rotate the line by dragging or tapping an icon that sits perpendicular to its
 * midpoint. handleInput routes each InputAction. StartDrag picks a Selection that stores a
 * snapshot of the line, each Drag rebuilds the line from that snapshot, and EndDrag clears the
 * selection. Results are published through the proposedLine StateFlow, and rotateIconSize is
 * Compose state. Hit tolerances and the icon offset are multiplied by
 * cameraDataProvider.metersToPoint, so they follow the camera scale.
 */
package com.ixvetix.home.screens.util.mapEdit

import androidx.compose.runtime.mutableStateOf
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.helpers.translate
import com.ixvetix.maprenderkit.input.Drag
import com.ixvetix.maprenderkit.input.EndDrag
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.StartDrag
import com.ixvetix.maprenderkit.input.Touch
import kotlin.math.atan2
import kotlin.math.hypot
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * replaceProposedLine must run before handleInput, getRotationAnchor or getRotationLine, because
 * these cast proposedLine to State.Line.
 */
class RoomSplitHandler(
    var cameraDataProvider: Camera2DDataProvider
) {
    // Emits when observers should redraw; one extra buffer slot lets tryEmit succeed without suspending
    private val _refreshSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val refreshSignal = _refreshSignal.asSharedFlow()

    private fun triggerRefresh() {
        _refreshSignal.tryEmit(Unit)
    }

    sealed interface State {
        data class Partial(val point: Geometry.Point) : State
        data class Line(val lineString: Geometry.LineString) : State
    }

    /**
     * Clearing the selection ends any drag in progress, so later Drag events return false instead
     * of overwriting the new line with an old snapshot.
     */
    fun replaceProposedLine(newLine: Geometry.LineString) {
        _proposedLine.value = State.Line(newLine)
        currentSelection = null
    }

    /**
     * Each variant keeps what handleDrag needs to rebuild the line from its state at StartDrag.
     */
    sealed class Selection {
        data class Point(
            val offset: Int,
            val starting: Geometry.LineString
        ) : Selection()

        data class Line(
            val starting: Geometry.LineString
        ) : Selection()

        /**
         * pivot is the line's bounding-box centre; touchPoint is the anchor position, not the raw
         * touch, so the drag moves a virtual point that starts on the icon.
         */
        data class RotationAnchor(
            val pivot: Position,
            val touchPoint: Position
        ) : Selection()
    }

    /**
     * Set by handleStartDrag and cleared by EndDrag or replaceProposedLine; while it is null, Drag
     * events are ignored.
     */
    private var currentSelection: Selection? = null

    private val _proposedLine = MutableStateFlow<State?>(null)
    val proposedLine = _proposedLine.asStateFlow()

    fun handleInput(
        inputAction: InputAction,
    ): Boolean {
        return when (inputAction) {
            is Touch -> handleTouch(inputAction.location)
            is StartDrag -> handleStartDrag(inputAction.start, inputAction.translation)
            is Drag -> handleDrag(inputAction.translation)
            is EndDrag -> handleDrag(inputAction.translation).also {
                rotateIconSize.value = RotateIconSize.NORMAL
                if (currentSelection is Selection.RotationAnchor) {
                    triggerRefresh()
                }
                currentSelection = null
            }
            else -> false
        }
    }

    /**
     * Snapshot taken when a rotation drag starts; every Drag rotates this snapshot rather than the
     * current line, and calculateRotation reads its start angle.
     */
    private var originalLine: Geometry.LineString? = null

    private fun handleTouch(location: Position): Boolean {
        val currentLine = (_proposedLine.value as State.Line).lineString
        val anchor = getRotationAnchor() ?: return false

        // touch tolerance
        val epsilon = cameraDataProvider.metersToPoint.value * 60f

        val icon = anchor.boundingBox().padded(epsilon)
        val center = currentLine.boundingBox().center

        // A tap inside the padded icon rotates the current line by DISCRETE_ROTATION_STEP around
        // its bounding-box centre in one step; a tap elsewhere returns false.
        if (icon.contains(location)) {
            _proposedLine.value =
                State.Line(MapRenderUtil.rotate(currentLine, DISCRETE_ROTATION_STEP, Geometry.Point(center)))

            return true
        }
        return false
    }

    private fun handleStartDrag(start: Position, translation: Vector2D): Boolean {
        val currentLine = (_proposedLine.value as State.Line).lineString

        // touch tolerance
        val epsilon = cameraDataProvider.metersToPoint.value * 60f

        // Vertices are tested first, so a drag near a vertex moves that vertex even if it is also
        // near the icon or the line; when regions overlap, indexOfFirst picks the lowest index.
        val pointSelection = currentLine.coordinates.indexOfFirst { coordinate ->
            val region = coordinate.boundingBox().padded(epsilon)
            region.contains(start)
        }


        if (pointSelection >= 0) {
            currentSelection = Selection.Point(pointSelection, currentLine)
            // handleDrag runs at once so the translation carried by StartDrag is applied as well.
            return handleDrag(translation)
        } else {
            val anchor = getRotationAnchor() ?: return false

            val icon = anchor.boundingBox().padded(epsilon)
            if (icon.contains(start)) {
                val center = currentLine.boundingBox().center
                currentSelection = Selection.RotationAnchor(
                    center,
                    anchor.coordinates
                )

                rotateIconSize.value = RotateIconSize.ACTIVE

                originalLine = currentLine
                return handleDrag(translation)
            }

            // Body drags are only possible for two-point lines; longer lines can only have single
            // vertices moved.
            if (currentLine.coordinates.size == 2) {
                val distance = distanceToLine(
                    start,
                    currentLine.coordinates[0],
                    currentLine.coordinates[1]
                )

                if (distance <= epsilon) {
                    currentSelection = Selection.Line(currentLine)
                    return handleDrag(translation)
                }
            }
        }

        return false
    }

    private fun handleDrag(translation: Vector2D): Boolean {
        when (val currentSelection = this.currentSelection) {
            is Selection.Point -> {
                // The line is rebuilt from the starting snapshot every time, so each translation
                // acts as the total offset since StartDrag, not as a per-event step.
                val newList = currentSelection.starting.coordinates.toMutableList()
                newList[currentSelection.offset] =
                    newList[currentSelection.offset].translate(translation.dx, translation.dy)
                _proposedLine.value = State.Line(Geometry.LineString(newList))
            }

            is Selection.RotationAnchor -> {
                val newTouch = currentSelection.touchPoint.translate(
                    translation.dx,
                    translation.dy
                )
                val rotation: Float = calculateRotation(currentSelection.pivot, newTouch)

                // With no snapshot nothing changes, yet handleDrag still returns true.
                originalLine?.also {
                    _proposedLine.value =
                        State.Line(MapRenderUtil.rotate(it, rotation, Geometry.Point(currentSelection.pivot)))
                }
            }

            is Selection.Line -> {
                _proposedLine.value =
                    State.Line(currentSelection.starting.translate(translation.dx, translation.dy))
            }

            null -> {
                return false
            }
        }
        return true
    }

    /**
     * Offset of the icon centre from the line midpoint before getRotationAnchor and
     * getRotationLine scale it by metersToPoint.
     */
    val rotateIconCenter: Float = (RotateIconDistance + RotateIconSize.NORMAL.size / 2).toFloat()

    private fun getPerpendicularLineFromMiddleEndPoint(
        coordinates: List<Position>,
        distance: Float
    ): Position? {
        // Only two-point lines get an anchor; any other count returns null, which turns off both
        // tap and drag rotation.
        if (coordinates.size != 2) return null

        val point1 = coordinates[0]
        val point2 = coordinates[1]

        // Calculate the midpoint of the line
        val midX = (point1.x + point2.x) / 2
        val midY = (point1.y + point2.y) / 2

        // Calculate the direction vector perpendicular to the line
        val dx = point1.y - point2.y
        val dy = point2.x - point1.x

        // Normalize the perpendicular vector
        val magnitude = hypot(dx, dy)
        val unitX = dx / magnitude
        val unitY = dy / magnitude

        val perpX = midX + (unitX) * distance
        val perpY = midY + (unitY) * distance

        return Position(perpX, perpY)
    }

    /**
     * Compose state, so readers recompose when a rotation drag starts (ACTIVE) or ends (NORMAL).
     */
    val rotateIconSize = mutableStateOf(RotateIconSize.NORMAL)

    fun getRotationAnchor(): Geometry.Point? {
        val line = (_proposedLine.value as State.Line).lineString
        val realRotateIconCenter = cameraDataProvider.metersToPoint.value * rotateIconCenter

        val icon = getPerpendicularLineFromMiddleEndPoint(line.coordinates, realRotateIconCenter)
        return icon?.let {
            Geometry.Point(it)
        }
    }

    fun getRotationLine(): Pair<Geometry.LineString, Double>? {
        val line = (_proposedLine.value as State.Line).lineString
        val realRotateIconCenter = cameraDataProvider.metersToPoint.value * rotateIconCenter

        val icon = getPerpendicularLineFromMiddleEndPoint(line.coordinates, realRotateIconCenter)
            ?: return null

        val center = line.boundingBox().center

        // Angle of the centre-to-icon direction, passed through Float; the pair carries its
        // negation.
        val angle = (atan2(
            (icon.y - center.y),
            (icon.x - center.x)
        )).toFloat().toDouble()

        return Geometry.LineString(listOf(center, icon)) to (-angle)
    }

    private fun calculateRotation(pivot: Position, newPoint: Position): Float {
        val newAngle = atan2(
            (newPoint.y - pivot.y).toDouble(),
            (newPoint.x - pivot.x).toDouble()
        ).toFloat()

        // With arguments swapped, this is atan2 of the perpendicular (y1-y2, x2-x1), the start
        // direction from midpoint to anchor. For example, (-2,0),(2,0) gives atan2(4,0)=π/2. A new
        // touch at (5,0) around pivot (0,0) gives newAngle 0, so the result is -π/2. It falls back
        // to 0 without a two-point snapshot.
        val originalAngle = originalLine?.coordinates?.takeIf { it.size == 2 }?.let {
            atan2(
                (it[1].x - it[0].x).toDouble(),
                (it[0].y - it[1].y).toDouble()
            ).toFloat()
        } ?: 0f


        return newAngle - originalAngle
    }

    // Function to calculate distance from a point to a line segment
    private fun distanceToLine(
        point: Position,
        pointA: Position,
        pointB: Position
    ): Float {
        val px = point.x - pointA.x
        val py = point.y - pointA.y

        val lx = pointB.x - pointA.x
        val ly = pointB.y - pointA.y

        val lengthSquared = lx * lx + ly * ly
        // t is the point's projection onto AB as a fraction of its length; for a zero-length
        // segment it is forced to -1, so pointA is used without dividing by zero. For example, A
        // (0,0), B (10,0) and point (5,3) give t 0.5, closest (5,0) and distance 3; point (-4,3)
        // gives t -0.4, which clamps to A, distance 5.
        val t = if (lengthSquared == 0f) {
            -1f
        } else {
            (px * lx + py * ly) / lengthSquared
        }

        val (closestX, closestY) = when {
            t < 0 -> Pair(pointA.x, pointA.y)
            t > 1 -> Pair(pointB.x, pointB.y)
            else -> Pair(pointA.x + lx * t, pointA.y + ly * t)
        }

        val distance = hypot((point.x - closestX).toDouble(), (point.y - closestY).toDouble())

        return distance.toFloat()
    }

    companion object {
        /**
         * Angle applied per tap on the icon, passed to MapRenderUtil.rotate just like the drag
         * angle from calculateRotation.
         */
        private const val DISCRETE_ROTATION_STEP = -0.7853982f
        private const val RotateIconDistance = 100
    }
}
