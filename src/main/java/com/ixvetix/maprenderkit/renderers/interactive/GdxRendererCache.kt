package com.ixvetix.maprenderkit.renderers.interactive

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.decals.Decal
import com.ixvetix.maprenderkit.renderables.shaders.RenderableStroke
import com.ixvetix.maprenderkit.renderables.shapes.RenderableShape

/**
 * Cache containing gdx specific resources, keyed by integer ids.
 *
 * It is the responsibility of each renderer to ensure the `modelCache` keys do not conflict,
 * e.g. a floor key and a wall key should be different, even though the objects most likely
 * will share the same base material.
 */
data class GdxRendererCache(
        // 3D Models
        val modelCache: MutableMap<@JvmSuppressWildcards Int, @JvmSuppressWildcards ModelInstance> = mutableMapOf(),
        val strokeCache: MutableMap<@JvmSuppressWildcards Int, @JvmSuppressWildcards RenderableStroke> = mutableMapOf(),

        // 2D assets
        val spriteCache: MutableMap<@JvmSuppressWildcards Int, @JvmSuppressWildcards Sprite> = mutableMapOf(),
        val decalCache: MutableMap<@JvmSuppressWildcards Int, @JvmSuppressWildcards Decal> = mutableMapOf(),

        // Outlined drawings
        val shapeCache: MutableMap<@JvmSuppressWildcards Int, @JvmSuppressWildcards RenderableShape> = mutableMapOf(),
) {
    /**
     * Remove entries in this cache whose keys are found in the given
     * retainedCache, and dispose of the resources linked to the remaining items.
     */
    fun purge(retainedCache: GdxRendererCache) {
        // Removing through the keys view removes the map entries. For example, keys {1, 2, 3} with
        // retained keys {2, 3, 4} leave {1}, which dispose() then frees. Ids must stay stable
        // across scenes for reuse to work.
        modelCache.keys.removeAll(retainedCache.modelCache.keys)
        strokeCache.keys.removeAll(retainedCache.strokeCache.keys)
        spriteCache.keys.removeAll(retainedCache.spriteCache.keys)
        decalCache.keys.removeAll(retainedCache.decalCache.keys)
        shapeCache.keys.removeAll(retainedCache.shapeCache.keys)

        // Frees and clears what is left, so this cache ends up empty.
        this.dispose()
    }

    fun dispose() {
        // Disposes the model behind each instance, not just the instance.
        modelCache.values.forEach { it.model.dispose() }
        modelCache.clear()

        strokeCache.values.forEach { it.dispose() }
        strokeCache.clear()

        spriteCache.values.forEach { it.texture.dispose() }
        spriteCache.clear()

        // Disposes the texture behind each decal's region.
        decalCache.values.forEach { it.textureRegion.texture.dispose() }
        decalCache.clear()

        // Shapes are only cleared, and nothing is disposed.
        shapeCache.values.forEach { }  // no-op until we need to dispose of resources.
        shapeCache.clear()
    }
}
