/*
 * Builds a Model that shares another instance's materials, nodes, animations and meshes, and whose
 * dispose only runs the callback instead of freeing those resources.
 */
package com.ixvetix.home.mapEdit.mapRendering

import com.badlogic.gdx.graphics.g3d.Model
import com.badlogic.gdx.graphics.g3d.ModelInstance

internal class RefCountedSharedModel(
    source: ModelInstance,
    private val onDispose: () -> Unit
) : Model() {

    init {
        materials.addAll(source.materials)
        nodes.addAll(source.nodes)
        animations.addAll(source.animations)

        meshes.addAll(source.model.meshes)
        meshParts.addAll(source.model.meshParts)
    }

    override fun dispose() {
        onDispose()
    }
}
