/*
 * Models a scene as a string id, an optional style and a mutable list of renderables. From that
 * list it derives the total point count, one enclosing bounding box, and camera states centred on
 * that box. Every derived value is recomputed on each access, so assigning a new renderables list
 * changes the next result.
 */
package com.ixvetix.maprenderkit.scene

import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.styling.ColorSet
import java.util.UUID

data class SceneState(
        val id: String,
        val style: Style = Style(),
        var renderables: List<Renderable<*>> = listOf(),
) {

    /**
     * Stores the UUID's string form as the id.
     */
    constructor(
            uniqueId: UUID,
            style: Style = Style(),
            renderables: List<Renderable<*>> = listOf(),
    ): this(uniqueId.toString(), style, renderables)

    val pointsCount: Int
        get() {
            return if (renderables.isEmpty()) {
                0
            } else {
                // reduce throws on an empty list, so the empty case above returns 0 first; counts
                // 3 and 5 give 8.
                renderables.map { it.state.geometry.pointsCount }.reduce { acc, i -> acc + i }
            }
        }

    val boundingBox: BoundingBox
        get() {
            return if (renderables.isEmpty()) {
                BoundingBox.zero
            } else {
                // Folds every renderable's box together with combine; an empty scene yields
                // BoundingBox.zero instead.
                renderables.map { it.state.geometry.boundingBox }.reduce { acc, boundingBox -> acc.combine(boundingBox) }
            }
        }

    val defaultCameraState: CameraState get() {
        val boundingBox = boundingBox
        val projectionBounds = ProjectionBounds(boundingBox)
        return CameraState(boundingBox.center, projectionBounds = projectionBounds)
    }

    fun paddedCameraState(padding: Float): CameraState {
        // Padding is applied before the centre and projection bounds are taken, so both reflect
        // the padded box.
        val boundingBox = boundingBox.padded(padding)
        val projectionBounds = ProjectionBounds(boundingBox)
        return CameraState(boundingBox.center, projectionBounds = projectionBounds)
    }

    data class Style(
            val backgroundColor: ColorSet? = null,
            val ambientLightIntensity: Float? = null,
            val skyLightIntensity: Float? = null,
    )

}
