/*
 * Contract for an identified renderable with mutable typed state, plus a shared helper that turns
 * an optional color into a libGDX material.
 */
package com.ixvetix.maprenderkit.renderables

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g3d.Material
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute

interface Renderable<RenderableStateType : RenderableState<*>> {
    val id: String

    var state: RenderableStateType

    companion object {
        /**
         * With a null color the material carries only its id; otherwise it gets a diffuse color
         * and culling off so both faces draw, and alpha below 1, such as 0.5, also adds
         * source-alpha blending while alpha 1 stays opaque.
         */
        fun getMaterial(id: String, color: Color?): Material {
            return Material(id).apply {
                if (color != null) {
                    if (color.a < 1F)
                        set(BlendingAttribute(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 1.0f))
                    set(ColorAttribute.createDiffuse(color))
                    set(IntAttribute.createCullFace(GL20.GL_NONE))
                }
            }
        }
    }
}
