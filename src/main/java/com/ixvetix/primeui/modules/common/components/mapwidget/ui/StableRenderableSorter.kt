/*
 * Reorders a libGDX render batch in place for a camera. Each renderable is copied into a pooled
 * SortEntry holding its blending flag, a quantized squared camera distance and its input index.
 * The entries are sorted with one comparator and the renderables are written back in the new
 * order. The entry array and scratch vector are reused across calls, so sorts on one instance must
 * not run concurrently.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.graphics.g3d.Renderable
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute
import com.badlogic.gdx.graphics.g3d.utils.RenderableSorter
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.Array
import java.util.Arrays
import java.util.Comparator

/** Sorts opaque renderables front to back, then blended ones back to front; equal keys keep their original order. */
internal class StableRenderableSorter : RenderableSorter {

    private val tmpV = Vector3()

    /**
     * Grows to the largest batch seen and is never shrunk; slots past the current size keep stale
     * entries that are not read.
     */
    private var entries = arrayOfNulls<SortEntry>(0)

    /**
     * The non-null assertions hold because only indexes below size are sorted, and the first loop
     * fills all of them.
     */
    private val sortEntryComparator = Comparator<SortEntry?> { first, second ->
        compareEntries(first!!, second!!)
    }

    override fun sort(camera: Camera, renderables: Array<Renderable>) {
        val size = renderables.size
        if (size <= 1) return

        ensureCapacity(size)
        for (i in 0 until size) {
            val renderable = renderables[i]
            val entry = entries[i] ?: SortEntry().also { entries[i] = it }
            entry.renderable = renderable
            // Blended only when the material has a BlendingAttribute whose blended flag is set.
            entry.blended = renderable.material.has(BlendingAttribute.Type) &&
                    (renderable.material[BlendingAttribute.Type] as BlendingAttribute).blended
            entry.distanceKey = renderable.distanceKey(camera)
            entry.originalIndex = i
        }

        Arrays.sort(entries, 0, size, sortEntryComparator)

        for (i in 0 until size) {
            val entry = entries[i]!!
            renderables[i] = entry.renderable
        }
    }

    private fun compareEntries(left: SortEntry, right: SortEntry): Int {
        // Example: an opaque entry always sorts before a blended one; two opaque entries with keys
        // 2500 and 9000 keep that order, two blended ones reverse it, and equal keys fall back to
        // input index.
        return if (left.blended != right.blended) {
            if (left.blended) 1 else -1
        } else if (left.distanceKey != right.distanceKey) {
            if (left.blended) {
                right.distanceKey.compareTo(left.distanceKey)
            } else {
                left.distanceKey.compareTo(right.distanceKey)
            }
        } else {
            left.originalIndex.compareTo(right.originalIndex)
        }
    }

    private fun ensureCapacity(size: Int) {
        if (entries.size < size) entries = entries.copyOf(size)
    }

    private fun Renderable.distanceKey(camera: Camera): Long {
        val distance = camera.position.dst2(getTranslation(worldTransform, meshPart.center, tmpV))
        return distance.toDistanceKey()
    }

    /**
     * Keeps three decimal places of the squared distance: 2.5 becomes 2500 and 0.0004 becomes 0,
     * so very close distances tie and keep their input order. NaN maps to the largest key and
     * positive infinity to the one below it.
     */
    private fun Float.toDistanceKey(): Long {
        return when {
            isNaN() -> Long.MAX_VALUE
            this == Float.POSITIVE_INFINITY -> Long.MAX_VALUE - 1L
            this == Float.NEGATIVE_INFINITY -> Long.MIN_VALUE
            else -> (this * 1000f).toLong()
        }
    }

    /**
     * Places the mesh part center in world space: only the translation when the center is zero,
     * translation plus center when the transform has no rotation or scaling, and a full transform
     * otherwise.
     */
    private fun getTranslation(worldTransform: Matrix4, center: Vector3, output: Vector3): Vector3 {
        return if (center.isZero) {
            worldTransform.getTranslation(output)
        } else if (!worldTransform.hasRotationOrScaling()) {
            worldTransform.getTranslation(output).add(center)
        } else {
            output.set(center).mul(worldTransform)
        }
    }

    private class SortEntry {
        lateinit var renderable: Renderable
        var blended: Boolean = false
        var distanceKey: Long = 0L
        var originalIndex: Int = 0
    }
}
