/*
 * Shows a glTF or GLB model file at a map point in the gdx 3D renderer and exposes a bounding box
 * for interaction. createGdx3d looks the model up by renderableHash in the previous pass's cache,
 * loads it only on a miss, sets its transform from the current state and puts it into the new
 * cache. getModel then reads that key from whichever cache it is given, so it returns null until
 * createGdx3d has stored the current key there. The hit box is measured on the first createGdx3d
 * call and kept afterwards.
 */
package com.ixvetix.maprenderkit.renderables.gdx

import android.graphics.Matrix

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g3d.Model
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

import net.mgsx.gltf.loaders.glb.GLBAssetLoader
import net.mgsx.gltf.loaders.gltf.GLTFAssetLoader
import net.mgsx.gltf.scene3d.scene.Scene
import net.mgsx.gltf.scene3d.scene.SceneAsset
import net.mgsx.gltf.scene3d.utils.MaterialConverter

class ExternalModelRenderable(
    override val id: String,
    override var state: State,
): Renderable<ExternalModelRenderable.State>, GDX3dRenderable, GdxInteractable {
    private var _hitBox: BoundingBox? = null

    override val hitBox: BoundingBox? get() = _hitBox
    override var renderableHash: Int = 0

    data class State(
        override var geometry: Geometry.Point,
        val modelFile: File,
        var worldOrientationRadians: Float = 0f,
        override var zPosition: Float = 0f,
    ) : RenderableState<Geometry.Point>, WorldPositionable {
        override val type: String
            get() = "ExternalModelRenderable"
    }

    init {
        // Set at construction so getModel has a key before the first createGdx3d.
        renderableHash = state.geometry.hashCode() + state.modelFile.path.hashCode()
    }

    override fun createGdx3d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache
    ) {
        // Recomputed from the current state since geometry is mutable; a state whose geometry or
        // file path hashes differently gets another key and misses the cache, which reloads the
        // file.
        renderableHash = state.geometry.hashCode() + state.modelFile.path.hashCode()

        var model = rendererCache.modelCache[renderableHash]
        if (model == null) {
            val assets = AssetManager().apply {
                setLoader(SceneAsset::class.java, ".gltf", GLTFAssetLoader())
                setLoader(SceneAsset::class.java, ".glb", GLBAssetLoader())
            }

            val modelPath = state.modelFile.path
            assets.load(modelPath, SceneAsset::class.java)
            // Blocks until the file is parsed, so the scene can be read on the next line.
            assets.finishLoading()
            val scene = assets.get<SceneAsset>(modelPath)

            val sceneObj = Scene(scene.scene)
            MaterialConverter.makeCompatible(sceneObj)

            // The cache disposes the model of each instance it drops: this one shares the loaded
            // nodes and hands that on to the asset manager, which frees the loaded scene and its
            // loader thread.
            model = ModelInstance(object : Model() {
                init {
                    nodes.addAll(sceneObj.modelInstance.nodes)
                    materials.addAll(sceneObj.modelInstance.materials)
                    animations.addAll(sceneObj.modelInstance.animations)
                }

                override fun dispose() = assets.dispose()
            })
            // set absolute orientation
            model.transform.setToRotation(Vector3.X, 90f)
        }

        // always set the transform, also for cached models
        model.transform.setToRotation(Vector3.X, 90f)
        // rotateRad multiplies onto the X tilt, so the heading turns about the model's tilted Y
        // axis; setTranslation then replaces only the position part, leaving both rotations in
        // place.
        model.transform.rotateRad(Vector3.Y, state.worldOrientationRadians)
        model.transform.setTranslation(state.geometry.coordinates.x, state.geometry.coordinates.y, state.zPosition)
        if(_hitBox == null) {
            _hitBox = model.calculateHitBox()
        }
        // Only models written here reach the new cache, so this method does not carry over a
        // renderable that is skipped in a pass.
        newCache.modelCache[renderableHash] = model
    }

    override fun getModel(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache
    ): ModelInstance? {
        return rendererCache.modelCache[renderableHash]
    }
}
