/*
 * Decides whether the map render kit batches its rendering, and swaps a live renderer's batches
 * for guarded ones through reflection. Batching stays on while any caller holds a token. The
 * composable adds and removes its token along with its composition. Once the renderer is alive,
 * the model batch sorter is replaced at once. The model batch and decal batch swaps are queued
 * onto the view's render thread.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import com.badlogic.gdx.backends.android.surfaceview.GLTextureView
import com.badlogic.gdx.graphics.g3d.ModelBatch
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch
import com.badlogic.gdx.graphics.g3d.decals.GroupStrategy
import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.maprenderkit.renderers.interactive.GDXComponents
import com.ixvetix.maprenderkit.renderers.interactive.GDXRenderer
import com.ixvetix.primemodels.common.primelogger
import java.lang.reflect.Field
import com.badlogic.gdx.utils.GdxRuntimeException

object MapRenderKitRenderMode {
    /**
     * Identity tokens of callers that want batching. Because this is a set, acquiring the same
     * token twice needs only one release.
     */
    private val activeBatchedTokens = mutableSetOf<Any>()
    /**
     * With this default, the first call plus eight re-posts gives at most nine checks.
     */
    private const val MAX_SORTER_PATCH_ATTEMPTS = 8

    @Synchronized
    fun acquireBatchedRendering(token: Any) {
        activeBatchedTokens += token
        applyCurrentModeLocked()
    }

    @Synchronized
    fun releaseBatchedRendering(token: Any) {
        activeBatchedTokens -= token
        applyCurrentModeLocked()
    }

    @Synchronized
    fun prepareRendererCreation(preferBatchedRendering: Boolean) {
        // Example: with preferBatchedRendering false and one token held, the result is still true.
        MapRenderKit.useBatchedRendering =
            preferBatchedRendering || activeBatchedTokens.isNotEmpty()
    }

    // Retries on the view's message queue until the renderer is alive, then swaps in guarded batches via reflection.
    fun patchBatchedSorterWhenReady(
        fragment: Fragment,
        renderer: GDXRenderer,
        attemptsRemaining: Int = MAX_SORTER_PATCH_ATTEMPTS
    ) {
        if (!renderer.isAlive) {
            if (attemptsRemaining > 0) {
                fragment.view?.post {
                    patchBatchedSorterWhenReady(fragment, renderer, attemptsRemaining - 1)
                }
            }
            return
        }

        runCatching {
            // gdxRenders is a private field of GDXRenderer. It is read and later replaced by
            // reflection, and any failure here is only logged.
            val gdxRendersField = GDXRenderer::class.java.getDeclaredField("gdxRenders").apply {
                isAccessible = true
            }
            val gdxRenders = gdxRendersField[renderer] as GDXComponents.GDXRenders
            // This swap runs on the calling thread, unlike the two queued batch swaps.
            gdxRenders.modelBatch.patchStableSorter()
            fragment.patchSafeModelBatch(renderer, gdxRendersField, gdxRenders)
            fragment.patchSafeDecalBatch(renderer, gdxRendersField, gdxRenders)
        }.onFailure { e ->
            primelogger?.d(
                "StableInteractive3dMapView",
                "batched renderer patch failed ${e.javaClass.simpleName}: ${e.message}"
            )
        }
    }

    private fun applyCurrentModeLocked() {
        MapRenderKit.useBatchedRendering = activeBatchedTokens.isNotEmpty()
    }

    private fun ModelBatch.patchStableSorter() {
        val sorterField = ModelBatch::class.java.getDeclaredField("sorter").apply {
            isAccessible = true
        }
        // The write is skipped when the sorter is already a stable one, so repeated calls keep the
        // existing sorter.
        if (sorterField[this] !is StableRenderableSorter) {
            sorterField[this] = StableRenderableSorter()
        }
    }

    private fun Fragment.patchSafeModelBatch(
        renderer: GDXRenderer,
        gdxRendersField: Field,
        gdxRenders: GDXComponents.GDXRenders
    ) {
        // This is a quick check on the snapshot. The queued block checks again because the renders
        // may have been replaced before it runs.
        if (gdxRenders.modelBatch is GuardedModelBatch) {
            return
        }

        (view as? GLTextureView)?.queueEvent {
            runCatching {
                val latestRenders = gdxRendersField[renderer] as GDXComponents.GDXRenders
                if (latestRenders.modelBatch !is GuardedModelBatch) {
                    // The new renders object is stored before the old batch is disposed.
                    gdxRendersField[renderer] = latestRenders.copy(
                        modelBatch = GuardedModelBatch()
                    ).also { patchedRenders ->
                        copyFieldIfInitialized(latestRenders, patchedRenders, "font")
                        copyFieldIfInitialized(latestRenders, patchedRenders, "hudSpriteBatch")
                    }
                    latestRenders.modelBatch.dispose()
                }
            }.onFailure { e ->
                primelogger?.d(
                    "StableInteractive3dMapView",
                    "batched model patch failed ${e.javaClass.simpleName}: ${e.message}"
                )
            }
        }
    }

    private fun Fragment.patchSafeDecalBatch(
        renderer: GDXRenderer,
        gdxRendersField: Field,
        gdxRenders: GDXComponents.GDXRenders
    ) {
        if (gdxRenders.decalBatch is GuardedDecalBatch) {
            return
        }

        (view as? GLTextureView)?.queueEvent {
            runCatching {
                val latestRenders = gdxRendersField[renderer] as GDXComponents.GDXRenders
                val currentDecalBatch = latestRenders.decalBatch
                if (currentDecalBatch !is GuardedDecalBatch) {
                    // The size and the same GroupStrategy instance are taken from the current
                    // batch, so the guarded batch keeps its settings.
                    gdxRendersField[renderer] = latestRenders.copy(
                        decalBatch = GuardedDecalBatch(
                            size = currentDecalBatch.size,
                            groupStrategy = currentDecalBatch.groupStrategy()
                        )
                    ).also { patchedRenders ->
                        copyFieldIfInitialized(latestRenders, patchedRenders, "font")
                        copyFieldIfInitialized(latestRenders, patchedRenders, "hudSpriteBatch")
                    }
                    currentDecalBatch.dispose()
                }
            }.onFailure { e ->
                primelogger?.d(
                    "StableInteractive3dMapView",
                    "batched decal patch failed ${e.javaClass.simpleName}: ${e.message}"
                )
            }
        }
    }

    private fun DecalBatch.groupStrategy(): GroupStrategy {
        val groupStrategyField = DecalBatch::class.java.getDeclaredField("groupStrategy").apply {
            isAccessible = true
        }
        return groupStrategyField.get(this) as GroupStrategy
    }

    // Copies a field that the data class copy does not carry over, skipping it while still unset.
    private fun copyFieldIfInitialized(source: Any, target: Any, fieldName: String) {
        // Lookup and access failures are swallowed, which leaves the target's field as the copy
        // made it.
        runCatching {
            val field = source.javaClass.getDeclaredField(fieldName).apply {
                isAccessible = true
            }
            // A null value returns from copyFieldIfInitialized, so an unset source field never
            // overwrites the target.
            val value = field.get(source) ?: return
            field.set(target, value)
        }
    }

    @Composable
    fun subscribeToBatchedRenderingChanges(
        screenName: String,
        isLive: Boolean,
        preferBatchedRendering: Boolean = false
    ) {
        // A fresh token is made whenever screenName or isLive changes, so the old effect releases
        // its token and the new one acquires another.
        val batchedToken = remember(screenName, isLive) { Any() }

        // When preferBatchedRendering changes, the effect is disposed. onDispose uses the value
        // captured when the effect ran, so an acquired token is always released.
        DisposableEffect(preferBatchedRendering, batchedToken) {
            if (preferBatchedRendering) {
                acquireBatchedRendering(batchedToken)
            }
            onDispose {
                if (preferBatchedRendering) {
                    releaseBatchedRendering(batchedToken)
                }
            }
        }
    }
}

internal fun GdxRuntimeException.isLateDisposedBufferFailure(): Boolean {
    // Only this exact message matches. Any other text, including null, returns false, and
    // GuardedModelBatch rethrows.
    return message == "No buffer allocated!"
}
