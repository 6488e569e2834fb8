/*
 * Base contract for libGDX-drawn renderables: a hash keys the model cache, and three getters
 * return a model, sprite or stroke for given cameras and cache.
 */
package com.ixvetix.maprenderkit.renderables

import android.graphics.Matrix
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.renderables.shaders.RenderableStroke
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache

interface GDXRenderable {
    /**
     * Key into rendererCache.modelCache; it must equal the key the model was stored under for
     * getModel to find it.
     */
    var renderableHash: Int

    fun getModel(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): ModelInstance? {
        // Cameras play no part; the result is whatever the cache holds for renderableHash.
        return rendererCache.modelCache.get(renderableHash)
    }

    /**
     * Sprite and stroke default to null, so only renderables that draw them override these.
     */
    fun getSprite(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): Sprite? {
        return null
    }

    fun getRenderableStroke(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): RenderableStroke? {
        return null
    }
}
