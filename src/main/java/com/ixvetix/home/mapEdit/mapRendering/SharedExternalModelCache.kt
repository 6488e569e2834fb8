/*
 * Loads each glTF or GLB model once per rendering context and file path, then hands out
 * ModelInstances whose models share the loaded nodes, animations and materials.
 * createModelInstance finds or loads an entry, increments its count, and wraps the prototype in a
 * RefCountedSharedModel whose dispose calls release. When release brings the count to zero, it
 * removes the entry and disposes its AssetManager. Both methods are synchronized on the object,
 * which keeps the map and the counts consistent across threads.
 */
package com.ixvetix.home.mapEdit.mapRendering

import android.opengl.EGL14

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g3d.Model
import com.badlogic.gdx.graphics.g3d.ModelInstance

import java.io.File

import net.mgsx.gltf.loaders.glb.GLBAssetLoader
import net.mgsx.gltf.loaders.gltf.GLTFAssetLoader
import net.mgsx.gltf.scene3d.scene.Scene
import net.mgsx.gltf.scene3d.scene.SceneAsset
import net.mgsx.gltf.scene3d.utils.MaterialConverter

/**
 * The context part of the key means the same file path opened under different contexts loads
 * separately.
 */
private data class SharedModelKey(
    val renderContextKey: String,
    val modelPath: String
)

/**
 * referenceCount is the number of wrapper models handed out that have not yet been disposed.
 */
private data class SharedModelEntry(
    val assetManager: AssetManager,
    val prototypeInstance: ModelInstance,
    var referenceCount: Int = 0
)

/**
 * dispose frees nothing itself; it only runs onDispose, so the shared loaded data stays alive
 * while other wrappers still use it.
 */
private class RefCountedSharedModel(
    source: ModelInstance,
    private val onDispose: () -> Unit
) : Model() {

    /**
     * The nodes are added by reference, not copied, so every wrapper built from one prototype
     * shares the same node objects.
     */
    private val sharedNodes: com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g3d.model.Node> = com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g3d.model.Node>()

    init {
        for (i in 0 until source.nodes.size) {
            sharedNodes.add(source.nodes[i])
        }

        nodes.clear()
        for (i in 0 until sharedNodes.size) {
            nodes.add(sharedNodes[i])
        }

        animations.clear()
        for (i in 0 until source.animations.size) {
            animations.add(source.animations[i])
        }

        materials.clear()
        // Materials are also shared by reference with the prototype.
        materials.addAll(source.materials)
    }

    override fun dispose() {
        onDispose()
    }
}

/**
 * Shared loader cache for external model assets, keyed by render context and model path.
 */
internal object SharedExternalModelCache {
    private val entries = mutableMapOf<SharedModelKey, SharedModelEntry>()

    @Synchronized
    fun createModelInstance(modelFile: File): ModelInstance {
        val key = SharedModelKey(
            renderContextKey = currentRenderContextKey(),
            modelPath = modelFile.path
        )
        // A cache miss loads the file synchronously while holding the lock, so other callers wait
        // until loading finishes.
        val entry = entries.getOrPut(key) { loadEntry(modelFile) }
        entry.referenceCount += 1
        return ModelInstance(RefCountedSharedModel(entry.prototypeInstance) { release(key) })
    }

    @Synchronized
    private fun release(key: SharedModelKey) {
        val entry = entries[key] ?: return
        // This stops the count from going below zero if release is called more often than
        // instances were created.
        if (entry.referenceCount <= 0) return
        entry.referenceCount -= 1
        // For example, after two creates the count is 2: the first dispose leaves 1 and keeps the
        // entry, the second reaches 0 and frees it, and a later create loads the file again.
        if (entry.referenceCount == 0) {
            entries.remove(key)
            entry.assetManager.dispose()
        }
    }

    private fun loadEntry(modelFile: File): SharedModelEntry {
        val assetManager = AssetManager().apply {
            setLoader(SceneAsset::class.java, ".gltf", GLTFAssetLoader())
            setLoader(SceneAsset::class.java, ".glb", GLBAssetLoader())
            load(modelFile.path, SceneAsset::class.java)
            // finishLoading blocks until the asset has loaded, so the get call below can read it
            // straight away.
            finishLoading()
        }

        val sceneAsset = assetManager.get<SceneAsset>(modelFile.path)
        val scene = Scene(sceneAsset.scene)
        // Adjusts the scene's materials for compatibility before its instance becomes the shared
        // prototype.
        MaterialConverter.makeCompatible(scene)
        val prototypeInstance = scene.modelInstance
        return SharedModelEntry(assetManager, prototypeInstance)
    }

    /**
     * Keys entries by the current EGL context and thread, so models are not shared
     * across different rendering contexts.
     */
    private fun currentRenderContextKey(): String {
        // If querying EGL fails, the key falls back to the thread-only form.
        val egl = try {
            EGL14.eglGetCurrentContext()
        } catch (_: Throwable) {
            null
        }
        // With a context, the thread name is also part of the key; without one, threads that share
        // a name also share entries.
        return if (egl != null && egl != EGL14.EGL_NO_CONTEXT) {
            "egl:${egl.hashCode()}:${Thread.currentThread().name}"
        } else {
            "thread:${Thread.currentThread().name}"
        }
    }
}
