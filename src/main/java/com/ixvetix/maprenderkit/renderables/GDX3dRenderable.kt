/*
 * Adds to GDXRenderable a Decal lookup that defaults to null and a required createGdx3d step
 * taking the style and two renderer caches.
 */
package com.ixvetix.maprenderkit.renderables

import android.graphics.Matrix
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g3d.decals.Decal
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.styling.InterfaceStyle

interface GDX3dRenderable : GDXRenderable {
    /**
     * Default ignores its cameras and cache and returns null, so no decal is drawn unless
     * overridden.
     */
    fun getDecal(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): Decal? {
        return null
    }

    fun createGdx3d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    )
}
