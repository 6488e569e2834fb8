/*
 * Adds to GDXRenderable a 2D shape lookup that defaults to null and a required createGdx2d step
 * taking the style and two renderer caches.
 */
package com.ixvetix.maprenderkit.renderables

import android.graphics.Matrix
import com.badlogic.gdx.graphics.OrthographicCamera
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.renderables.shapes.RenderableShape
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.styling.InterfaceStyle

interface GDX2dRenderable : GDXRenderable {
    /**
     * Default ignores all arguments and returns null, so renderables without a 2D shape need not
     * override it.
     */
    fun getRenderableShape(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): RenderableShape? {
        return null
    }

    fun createGdx2d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    )
}
