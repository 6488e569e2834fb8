/*
 * Wraps a libGDX ModelInstance, built on demand, as a point renderable placed at its geometry's x
 * and y and at its zPosition. Each createGdx3d call recomputes a key from the id and the geometry.
 * It looks that key up in the old cache and builds and positions a new instance only on a miss. It
 * then always stores the result in the new cache, so an unchanged renderable keeps its instance
 * across cache swaps.
 */
package com.ixvetix.maprenderkit.renderables.gdx

import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.math.collision.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.jtshelpers.calculateHitBox
import com.ixvetix.maprenderkit.renderables.GDX3dRenderable
import com.ixvetix.maprenderkit.renderables.GdxInteractable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderables.WorldPositionable
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.styling.InterfaceStyle

class GdxModelRenderable(
    override val id: String,
    val modelCreator: () -> ModelInstance,
    override var state: State
) : Renderable<GdxModelRenderable.State>, GDX3dRenderable, GdxInteractable {

    /**
     * Initial key; createGdx3d recomputes it because state and its geometry can change.
     */
    override var renderableHash = id.hashCode() + state.geometry.hashCode()

    override val hitBox: BoundingBox?
        get() = _hitBox

    private var _hitBox: BoundingBox? = null

    override fun createGdx3d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        val modelCache = rendererCache.modelCache

        // A moved point gives a new key, which misses the old cache and forces a fresh instance.
        renderableHash = id.hashCode() + state.geometry.hashCode()

        // Reuse the instance from the previous cache; a new one is only stored in the new cache
        var model = modelCache[renderableHash]
        if (model == null) {
            model = modelCreator()
            model.transform.setTranslation(state.geometry.coordinates.x, state.geometry.coordinates.y, state.zPosition)

            // The hit box comes from the first instance built and is kept through later rebuilds.
            if (_hitBox == null) {
                _hitBox = model.calculateHitBox()
            }
        }
        newCache.modelCache.put(renderableHash, model)
    }

    data class State(
        override var geometry: Geometry.Point,
        override var zPosition: Float = 0f
    ) : RenderableState<Geometry.Point>, WorldPositionable {
        override val type: String = "GDXModelRenderable"
    }
}
