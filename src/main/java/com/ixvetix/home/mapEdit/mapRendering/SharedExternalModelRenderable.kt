/*
 * Draws a 3D model loaded from a file at a map point. createGdx3d finds a libGDX ModelInstance in
 * the given renderer cache by a hash of geometry and file path, or creates one through
 * SharedExternalModelCache. It then poses the instance from the state and stores it in newCache
 * under that hash. getModel and hitBox only yield that instance's data once createGdx3d has run.
 */
package com.ixvetix.home.mapEdit.mapRendering

import android.graphics.Matrix
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.math.collision.BoundingBox
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.jtshelpers.calculateHitBox
import com.ixvetix.maprenderkit.renderables.GDX3dRenderable
import com.ixvetix.maprenderkit.renderables.GdxInteractable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderables.WorldPositionable
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import java.io.File

/**
 * A [Renderable] that uses the shared singleton instance of [SharedExternalModelCache]
 */
class SharedExternalModelRenderable(
    override val id: String,
    state: State,
) : Renderable<SharedExternalModelRenderable.State>, GDX3dRenderable, GdxInteractable {

    /**
     * Key into the model cache: the sum of the geometry and file path hash codes. Orientation and
     * zPosition are not part of it, so a cached instance is reused and re-posed when only those
     * change.
     */
    override var renderableHash = state.geometry.hashCode() + state.modelFile.path.hashCode()
    private var _hitBox: BoundingBox? = null

    override var state: State = state
        set(value) {
            field = value
            _hitBox = null
        }

    override fun createGdx3d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        // Recomputed because state may have been replaced since construction, which keeps the put
        // and getModel keys in step with the current geometry and file.
        renderableHash = state.geometry.hashCode() + state.modelFile.path.hashCode()
        val modelInstance = (rendererCache.modelCache.get(renderableHash) as ModelInstance?)
            ?: SharedExternalModelCache.createModelInstance(state.modelFile)
        // setToRotation overwrites the whole transform, so a reused instance does not stack old
        // rotations. rotateRad then turns it about Y, and setTranslation sets only the position,
        // keeping both rotations.
        modelInstance.transform.setToRotation(
            Vector3.X,
            90f,
        )
        modelInstance.transform.rotateRad(
            Vector3.Y,
            state.worldOrientationRadians,
        )
        modelInstance.transform.setTranslation(
            state.geometry.coordinates.x,
            state.geometry.coordinates.y,
            state.zPosition,
        )
        // Computed from the first instance and kept until the state is replaced, which clears it.
        if (_hitBox == null) {
            _hitBox = modelInstance.calculateHitBox()
        }
        newCache.modelCache.put(renderableHash, modelInstance)
    }

    override val hitBox: BoundingBox?
        get() = _hitBox

    override fun getModel(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): ModelInstance? {
        return rendererCache.modelCache.get(renderableHash) as ModelInstance?
    }

    data class State(
        override var geometry: Geometry.Point,
        val modelFile: File,
        var worldOrientationRadians: Float = 0f,
        override var zPosition: Float = 0f,
    ) : RenderableState<Geometry.Point>,
        WorldPositionable {
        override val type: String = "SharedExternalModelRenderable"
    }
}
