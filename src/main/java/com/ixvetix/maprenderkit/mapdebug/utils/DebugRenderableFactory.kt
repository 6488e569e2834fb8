/*
 * Turns debug Features into map renderables, plus a scene and a camera that frames them.
 * sceneState builds contextual features with the Context style first, then appends the selected
 * features with the Selected style. It then fits the camera to a padded bounding box around all of
 * their geometries. mapDebugRenderables picks a renderable class for each geometry subtype and
 * copies the shared style model into that class's own style.
 */
package com.ixvetix.maprenderkit.mapdebug.utils

import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.mapdebug.models.Feature
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderables.base.geometry.LineStringRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.MultiLineStringRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.MultiPointRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.MultiPolygonRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.PointRenderable
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.styling.Stroke
import java.util.UUID

/**
 * Some iMap internal factories for creating some basic debug
 * renderables and [SceneState] from valid [Feature].
 */
internal object DebugRenderableFactory {
    /**
     * A utility function to create a [SceneState] containing Renderables representing
     * the valid [Feature]s included in each of the parameter lists. For map debugging
     * the [contextualFeatures] are rendered as the background. The [features] in focus
     * are then rendered as ontop in a highlighted color.
     */
    fun sceneState(
            features: List<Feature>,
            contextualFeatures: List<Feature>
    ): Pair<SceneState, CameraState> {
        // Contextual features are listed first and selected ones appended after, so the list holds
        // the background entries before the highlighted ones, as the doc comment describes.
        val renderables = mapDebugRenderables(contextualFeatures, DebugRenderableStyleModel.Context)
                .toMutableList()
        renderables.addAll(
                mapDebugRenderables(features, DebugRenderableStyleModel.Selected)
        )

        // The scene name is a fixed string, so every scene built here has the same name, and
        // SceneState.Style() takes its defaults.
        val sceneState = SceneState(
                "FeaturePreviewScene",
                SceneState.Style(),
                renderables
        )

        // Create a camera state with geometries from all features
        val geometries = contextualFeatures.map { it.geometry }.toMutableList()
        // Geometries are gathered from both lists, so the camera frames every feature shown, not
        // only the selected ones.
        geometries.addAll(features.map { it.geometry })
        // The box is padded with 0.5f before the camera is derived, so the view is not a tight fit
        // around the outermost geometries.
        val boundingBox = BoundingBox.createFromGeometry(geometries).padded(0.5f)
        // run makes the padded box the receiver, so center is read from it and the same box sets
        // the projection bounds.
        val cameraState = boundingBox.run {
            CameraState(
                    lookAt = center,
                    projectionBounds = ProjectionBounds(boundingBox)
            )
        }

        // Scene and camera are returned together, both built from the same two feature lists.
        return Pair(sceneState, cameraState)
    }

    /**
     * Maps each Feature to one renderable, keeping input order, and every result carries the style
     * model's id. A Feature with a null id gets a fresh random UUID string, so it receives a
     * different id on each call.
     */
    fun mapDebugRenderables(
            features: List<Feature>,
            style: DebugRenderableStyleModel
    ): List<Renderable<out RenderableState<out Geometry>>> {
        return features.map {
            val geometry = it.geometry
            val identifier = it.id ?: UUID.randomUUID().toString()

            // The when is an expression with no else, so it must cover every Geometry subtype.
            // Point kinds use measure as the diameter, for example Screen(5f) under Selected. Line
            // kinds wrap fill and measure into a Stroke, and polygon kinds take the fill plus the
            // model's stroke.
            when (geometry) {
                is Geometry.Point -> PointRenderable(
                        id = identifier,
                        geometry = geometry,
                        style = PointRenderable.Style(
                                id = style.id,
                                fill = style.fill,
                                diameter = style.measure
                        )
                )
                is Geometry.LineString -> LineStringRenderable(
                        id = identifier,
                        geometry = geometry,
                        style = LineStringRenderable.Style(
                                id = style.id,
                                stroke = Stroke(style.fill, style.measure)
                        )
                )
                is Geometry.Polygon -> PolygonRenderable(
                        id = identifier,
                        geometry = geometry,
                        style = PolygonRenderable.Style(
                                id = style.id,
                                fill = style.fill,
                                stroke = style.stroke
                        )
                )
                is Geometry.MultiPolygon -> MultiPolygonRenderable(
                        id = identifier,
                        geometry = geometry,
                        style = MultiPolygonRenderable.Style(
                                id = style.id,
                                fill = style.fill,
                                stroke = style.stroke
                        )
                )
                is Geometry.MultiLineString -> MultiLineStringRenderable(
                        id = identifier,
                        geometry = geometry,
                        style = MultiLineStringRenderable.Style(
                                id = style.id,
                                stroke = Stroke(style.fill, style.measure)
                        )
                )
                is Geometry.MultiPoint -> MultiPointRenderable(
                        id = identifier,
                        geometry = geometry,
                        style = MultiPointRenderable.Style(
                                id = style.id,
                                fill = style.fill,
                                diameter = style.measure
                        )
                )
            }
        }
    }
}
