/*
 * A ViewModel that turns map input actions into a proposed line string, published as a StateFlow
 * of State. Touches build the line: the first touch places a Partial point, a second touch at a
 * different location makes a two-point Line, and later touches append coordinates until maxPoints
 * is reached. A StartDrag near a vertex records that vertex and a snapshot of the line in
 * currentSelection. Drag and EndDrag then rebuild the line from that snapshot plus the given
 * translation, and EndDrag clears the selection. handleInput returns whether each action was
 * consumed.
 */
package com.ixvetix.home.screens.util.mapEdit

import androidx.lifecycle.ViewModel
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Geometry.LineString
import com.ixvetix.maprenderkit.geometry.Geometry.Point
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.helpers.fromSegments
import com.ixvetix.maprenderkit.helpers.segments
import com.ixvetix.maprenderkit.helpers.translate
import com.ixvetix.maprenderkit.input.Drag
import com.ixvetix.maprenderkit.input.EndDrag
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.StartDrag
import com.ixvetix.maprenderkit.input.Touch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Input handler for creating and editing line string data.
 */
class BasicLineStringInputHandler(
    var cameraDataProvider: Camera2DDataProvider,
    val initialLineString: LineString? = null,
    private var maxPoints: Int = 2
) : ViewModel() {

    /* External state. */

    sealed interface State {
        /**
         * Holds the single point from the first touch, before any line exists.
         */
        data class Partial(val point: Point) : State

        /**
         * Holds a full line. Lines built by touch have between two and maxPoints coordinates.
         */
        data class Line(val lineString: LineString) : State
    }

    /**
     * Null means nothing has been placed yet, so the next touch starts a Partial point.
     */
    private val _proposedLine = MutableStateFlow<State?>(null)

    /**
     * Accessor for consumers providing externalized state.
     */
    val proposedLine = _proposedLine.asStateFlow()

    /**
     * If provided with an initial [LineString] to edit, it becomes the proposed line.
     */
    init {
        // The initial line becomes the Line state with no check against maxPoints; only
        // replaceProposedLineString enforces the count.
        initialLineString?.let { lines ->
            _proposedLine.value = State.Line(lines)
        }
    }

    /* Internal state. */

    /**
     * Enumerates the geometric types that may be manipulated.
     */
    private sealed interface Selection {
        /**
         * Stores the index of the dragged vertex and the line as it was at drag start. Each drag
         * step is rebuilt from this snapshot, so translations do not add up across steps.
         */
        data class Point(val offset: Int, val starting: LineString) : Selection

        /**
         * Stores an index into the list from segments() and the line as it was at drag start.
         */
        data class Segment(val offset: Int, val starting: LineString) : Selection
    }

    /**
     * Set only by StartDrag when a vertex is hit. EndDrag and replaceProposedLineString clear it.
     * While it is null, drag actions are not consumed.
     */
    private val currentSelection = MutableStateFlow<Selection?>(null)

    /* Public methods. */

    /**
     * Replaces the proposed line; the new [LineString] must have exactly [maxPoints] coordinates.
     */
    fun replaceProposedLineString(lineString: LineString) {
        // For example, with maxPoints 2 only a two-coordinate line is accepted, and a
        // three-coordinate line throws.
        if (lineString.coordinates.size == maxPoints) {
            _proposedLine.value = State.Line(lineString)
            // Clearing the selection stops a running drag from overwriting the replacement with
            // its stale starting snapshot.
            currentSelection.value = null
        } else {
            throw IllegalStateException("Number of coordinates(${lineString.coordinates.size}) must match maxPoints(${maxPoints})")
        }
    }

    /**
     * Attempts to handle an [InputAction], returns whether the event was consumed.
     */
    fun handleInput(inputAction: InputAction): Boolean {
        // Actions other than touches and the three drag phases are never consumed.
        return when (inputAction) {
            is Touch -> {
                val location = inputAction.location
                // Each touch advances the state: null becomes Partial, Partial becomes Line, and a
                // Line grows until it is full.
                when (val proposed = _proposedLine.value) {
                    null -> Point(location).let {
                        _proposedLine.value = State.Partial(it)
                        true
                    }

                    is State.Partial -> {
                        // A second touch on exactly the same coordinates is refused, so a line
                        // never starts with two identical points.
                        if (location == proposed.point.coordinates)
                            false
                        else {
                            // Always produces two coordinates: the earlier point first, then the
                            // new touch.
                            LineString(listOf(proposed.point.coordinates, location)).let {
                                _proposedLine.value = State.Line(it)
                                true
                            }
                        }
                    }

                    is State.Line -> {
                        // With maxPoints 3, touches A, B and C give [A,B] and then [A,B,C]. A
                        // fourth touch returns false and leaves the line unchanged.
                        proposed.lineString.let { lineString ->
                            if (lineString.coordinates.size < maxPoints) {
                                lineString.coordinates.toMutableList().apply {
                                    add(location)
                                }.let {
                                    LineString(it)
                                }.let {
                                    _proposedLine.value = State.Line(it)
                                }
                                true
                            } else {
                                false
                            }
                        }
                    }
                }
            }

            is StartDrag -> {
                // Stays false unless some vertex hit box contains the drag start.
                var token = false
                val start = inputAction.start
                // The StartDrag translation is applied at once, so the vertex already reflects the
                // offset carried by the start event.
                val translation = inputAction.translation
                // Padding around each vertex that still counts as a hit.
                val hitBoxPadding =
                    cameraDataProvider.metersToPoint.value * 80f

                // Only a complete Line can be dragged; a null or Partial state leaves the drag
                // unconsumed.
                when (val proposed = _proposedLine.value) {
                    null -> {
                        token = false
                    }

                    is State.Partial -> {
                        token = false
                    }

                    is State.Line -> {
                        // Every vertex is tested. If hit boxes overlap, each match replaces the
                        // selection and re-applies the drag from the same untouched line, so the
                        // last matching index ends up selected.
                        proposed.lineString.let { lineString ->
                            lineString.coordinates.forEachIndexed { offset: Int, pickedVertex: Position ->
                                if (pickedVertex.boundingBox()
                                        .inset(-hitBoxPadding, -hitBoxPadding, -hitBoxPadding, -hitBoxPadding)
                                        .contains(start)
                                ) {
                                    // This lineString is the line before the drag, which translate
                                    // later uses as its base.
                                    currentSelection.value = Selection.Point(offset, lineString)
                                    token = handleDrag(translation)
                                }
                            }
                        }
                    }
                }

                token
            }

            is Drag -> {
                // Without a selection from StartDrag this returns false.
                handleDrag(inputAction.translation)
            }

            is EndDrag -> {
                val translation = inputAction.translation
                // The final translation is applied before the selection is cleared. Clearing it
                // first would make handleDrag return false and drop the last movement.
                val consumed = handleDrag(translation)
                currentSelection.value = null
                consumed
            }

            else -> false
        }
    }

    /**
     * Attempts to handle a drag event, returns whether the event was consumed.
     */
    private fun handleDrag(translation: Vector2D): Boolean {
        // Both selection kinds are consumed; only a missing selection returns false.
        return when (currentSelection.value) {
            null -> {
                false
            }

            is Selection.Point -> {
                translate(translation)
                true
            }

            is Selection.Segment -> {
                translate(translation)
                true
            }
        }
    }

    /**
     * Updates state based on the [translation] of a drag event.
     */
    private fun translate(translation: Vector2D) {
        // Does nothing unless a full Line exists and a selection is active.
        when (_proposedLine.value) {
            null -> {
                return
            }

            is State.Partial -> {
                return
            }

            is State.Line -> {
                when (val selection = currentSelection.value) {
                    null -> {
                        return
                    }

                    is Selection.Point -> {
                        // Starting from [(0,0),(10,0)] with offset 1, a translation (2,3) gives
                        // [(0,0),(12,3)]. A later translation (4,3) gives (14,3), because the
                        // translation is measured from the drag start.
                        val coordinateIndex = selection.offset
                        selection.starting.coordinates.toMutableList()
                            .also { newCoordinates ->
                                newCoordinates[coordinateIndex] =
                                    newCoordinates[coordinateIndex].translate(
                                        translation.dx,
                                        translation.dy
                                    )
                            }.toList().let { workingCoordinates ->
                                LineString(workingCoordinates)
                            }.let { newLine ->
                                _proposedLine.value = State.Line(newLine)
                            }
                    }

                    is Selection.Segment -> {
                        val segmentIndex = selection.offset
                        selection.starting
                            .segments().toMutableList()
                            .also {
                                it[segmentIndex].translate(
                                    translation.dx,
                                    translation.dy
                                )
                            }.toList()
                            .let {
                                LineString.fromSegments(it)
                            }.let { newLine ->
                                _proposedLine.value = State.Line(newLine)
                            }
                    }
                }
            }
        }
    }
}
