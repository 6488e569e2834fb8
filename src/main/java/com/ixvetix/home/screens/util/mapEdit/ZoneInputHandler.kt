/*
 * Turns drag gestures into edits of a zone polygon held in proposedPolygon. A StartDrag picks a
 * selection, either a corner near the touch point (to resize against the diagonal corner) or the
 * polygon body (to move it), and stores it in currentSelection. Drag and EndDrag then pass each
 * translation to handleDrag, and EndDrag also clears the selection. replaceProposedPolygon must
 * run first, because StartDrag is ignored while there is no polygon.
 */
package com.ixvetix.home.screens.util.mapEdit

import android.util.Log
import androidx.lifecycle.ViewModel
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.datastructure.Vector2D
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.geometry.boundingBox
import com.ixvetix.maprenderkit.helpers.hitTest
import com.ixvetix.maprenderkit.helpers.translate
import com.ixvetix.maprenderkit.input.Drag
import com.ixvetix.maprenderkit.input.EndDrag
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.input.StartDrag
import kotlinx.coroutines.flow.MutableStateFlow

class ZoneInputHandler (var cameraProvider: Camera2DDataProvider) : ViewModel() {

    var currentSelection = MutableStateFlow<Selection?>(null)

    /** The polygon as modified by user actions, or null if no modifications have
    * been made. */
    var proposedPolygon = MutableStateFlow<Geometry.Polygon?>(null)

    /** Starts to work on an existing polygon */
    fun replaceProposedPolygon (polygon: Geometry.Polygon) {
        proposedPolygon.value = polygon
        // Drops any selection taken from a previous polygon.
        currentSelection.value = null
    }

    /** Handles input, returning `true` if this resulted in an edit of the map,
     * or `false` if the event was ignored. */
    fun handleInput(inputAction: InputAction, isCleanZone: Boolean = false) : Boolean {
        when (inputAction) {
            is StartDrag -> {
                val polygon = proposedPolygon.value ?: return false
                // The first ring's last position repeats its first, so dropping it leaves the
                // distinct corners.
                val corners = polygon.coordinates.first().dropLast(1)

                val bigScale = cameraProvider.metersToPoint.value * 80f

                // A drag starting near a corner resizes the zone, anchored at the opposite corner
                corners.forEachIndexed { index, c ->
                    val posBox = c.boundingBox().inset(-bigScale / 2, -bigScale / 2, -bigScale / 2, -bigScale / 2).contains(inputAction.start)
                    // The negative inset grows a box of side bigScale around the corner. The first
                    // corner whose box holds the start point wins.
                    if (posBox) {
                        // Index i maps to (i + 2) mod 4, the diagonal corner of a four-corner
                        // ring.
                        var opposite = when (index) {
                            0 -> corners[2]
                            1 -> corners[3]
                            2 -> corners[0]
                            3 -> corners[1]
                            else -> throw Exception("failed to get opposite corner")
                        }

                        currentSelection.value = Selection.Corner(
                            selected = c,
                            oppositeCorner = opposite,
                        )

                        // The StartDrag's own translation is applied at once.
                        return handleDrag(inputAction.translation, isCleanZone)
                    }
                }

                // The body is tested only after no corner matched, so corners take priority.
                if (polygon.hitTest(inputAction.start.x, inputAction.start.y)) {
                    currentSelection.value = Selection.Polygon(polygon)
                    return handleDrag(inputAction.translation, isCleanZone)
                }
            }
            is Drag -> {
                return handleDrag(inputAction.translation, isCleanZone)
            }
            is EndDrag -> {
                // The final translation is applied before the selection is cleared.
                val result = handleDrag(inputAction.translation, isCleanZone)
                currentSelection.value = null
                return result
            }
            else -> {
                return false
            }
        }

        // A StartDrag that hits neither a corner nor the body sets no selection.
        return false
    }

    /** Handles input, returning true if this resulted in an edit of the map. */
    fun handleDrag(translation: Vector2D, isCleanZone: Boolean = false) : Boolean {
        Log.e("ZoneInputHandler", "Translation: $translation")
        // Translations are applied to the geometry captured at StartDrag, not to the previous
        // result.
        when (val selection = currentSelection.value) {
            is Selection.Corner -> {
                val new = selection.selected.translate(translation.dx, translation.dy)
                val ls = Geometry.LineString(listOf(new, selection.oppositeCorner))

                // The bounding box of the moved corner and the fixed corner gives an axis-aligned
                // rectangle. With opposite (0,0), selected (2,3) and translation (-3,0), the new
                // corner is (-1,3), giving a box 1 wide and 3 high.
                val polygon = MapRenderUtil.toPolygon(ls.boundingBox)

                if (polygon != null) {

                    val minWidth = if (isCleanZone) {
                        1f
                    } else {
                        0.4f
                    }
                    val minHeight = if (isCleanZone) {
                        1f
                    } else {
                        0.4f
                    }

                    // A result below the minimum size keeps the previous polygon, yet true is
                    // still returned. For example, a width of 0.3 is rejected when isCleanZone is
                    // false.
                    if (polygon.boundingBox().height >= minHeight && polygon.boundingBox().width >= minWidth) {
                        proposedPolygon.value = polygon
                    }
                }

                return true
            }
            is Selection.Polygon -> {
                // Moving the whole polygon has no size check.
                proposedPolygon.value = selection.start.translate(translation.dx, translation.dy)
                return true
            }
            null -> return false
        }
    }

    /**
     * Holds what the current drag acts on, set by StartDrag and cleared by EndDrag.
     */
    sealed class Selection() {
        /** resize a corner*/
        data class Corner(var selected: Position, var oppositeCorner: Position) : Selection()

        /** Translate the polygon */
        data class Polygon(var start: Geometry.Polygon) : Selection()
    }
}
