/*
 * Wraps libGDX's DecalBatch so that add, flush and dispose share one lock and one disposed flag.
 * After the first dispose, later adds and flushes return at once, and repeated disposes do
 * nothing.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import com.badlogic.gdx.graphics.g3d.decals.Decal
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch
import com.badlogic.gdx.graphics.g3d.decals.GroupStrategy

// Decal batch that ignores further use once it has been disposed.
internal class GuardedDecalBatch(
    size: Int,
    groupStrategy: GroupStrategy
) : DecalBatch(size, groupStrategy) {
    private var disposed = false

    @Synchronized
    override fun add(decal: Decal) {
        if (disposed) {
            return
        }
        super.add(decal)
    }

    @Synchronized
    override fun flush() {
        if (disposed) {
            return
        }
        super.flush()
    }

    @Synchronized
    override fun dispose() {
        if (disposed) {
            return
        }
        // The flag is set before super.dispose, so it stays set even if that call throws.
        disposed = true
        super.dispose()
    }
}
