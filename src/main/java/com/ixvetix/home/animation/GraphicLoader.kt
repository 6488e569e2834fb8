/*
 * Builds frame-by-frame AnimationDrawables from bitmaps looked up by string key. Bitmaps already
 * held by the inherited BitmapCacheManager cache are reused, and the rest are loaded through
 * DynamicResourcesUtils. Both public builders split a tenth of the available memory evenly across
 * the frames as a per-frame decode budget, derive a per-frame duration, and skip any frame whose
 * bitmap cannot be found. getBitmapFromKey is the shared load path, and it stores every bitmap it
 * decodes in the cache so later builds reuse it.
 */
package com.ixvetix.home.animation

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable

import com.ixvetix.common.logging.Log
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.core.platform.utils.PlatformUtils
import com.ixvetix.home.util.BitmapCacheManager

import java.text.DecimalFormat
import java.util.Locale

object GraphicLoader : BitmapCacheManager() {

    fun getAnimationDrawable(context: Context, assetKey: String, frames: Int, duration: Int,
                             repeat: Boolean = true, containerWidth: Int, containerHeight: Int,
                             initialInSampleSize: Int = 1): AnimationDrawable? {

        // Null is returned only when there are no frames; if frames are requested but none load,
        // an empty AnimationDrawable comes back instead.
        if (frames == 0) return null

        val animationDrawable = AnimationDrawable().apply {

            System.gc()
            //calculate memory per frame
            val memoryPerFrame: Long = PlatformUtils.getAvailableMemory(context) / 10 / frames
            val durationPerFrame = duration / frames
            for (i in 0 until frames) {
                // Keys are zero-padded to at least two digits, so assetKey "walk" yields walk_00,
                // walk_01 and onward, while index 100 and above gets three digits.
                val key = assetKey + "_" + DecimalFormat("00").format(i)

                // First check if the bitmap is in cache. If it isnt get this bitmap from the resources provider
                var bitmap = get(key)
                if (bitmap == null)
                    bitmap = getBitmapFromKey(context, key, initialInSampleSize, containerWidth, containerHeight, memoryPerFrame)

                if (bitmap != null)
                    addFrame(BitmapDrawable(context.resources, bitmap), durationPerFrame)
            }

            isOneShot = !repeat
        }

        return animationDrawable
    }

    fun getRobotAnimationDrawable(context: Context, frames: ArrayList<String>, duration: Int,
                                  repeat: Boolean = true, containerWidth: Int, containerHeight: Int,
                                  initialInSampleSize: Int = 1): AnimationDrawable? {

        if (frames.isEmpty()) return null
        val assetCount = frames.size
        val animationDrawable = AnimationDrawable().apply {

            // Unlike getAnimationDrawable, duration is multiplied by 1000 before splitting, so
            // duration 2 over 4 frames gives 2000 / 4 = 500 per frame.
            val durationPerFrame = duration * 1000 / assetCount
            System.gc()
            //calculate memory per frame
            val memoryPerFrame: Long = PlatformUtils.getAvailableMemory(context) / 10 / assetCount
            frames.forEach { image ->
                val key = "anim_frame_"+image.lowercase(Locale.getDefault())
                // First check if the bitmap is in cache. If it isnt get this bitmap from the resources provider
                var bitmap = get(key)
                if (bitmap == null)
                    bitmap = getBitmapFromKey(context, key, initialInSampleSize, containerWidth, containerHeight, memoryPerFrame)

                if (bitmap != null)
                    addFrame(BitmapDrawable(context.resources, bitmap), durationPerFrame)
            }

            isOneShot = !repeat
        }

        return animationDrawable
    }


    private fun getBitmapFromKey(context: Context, key: String, initialInSampleSize: Int = 1, maxWidth: Int, maxHeight: Int, memoryPerFrame: Long): Bitmap? {
        return try {
            val frameId: Int = DynamicResourcesUtils.getImageResource(context, key)
            val bitmap: Bitmap =
                DynamicResourcesUtils.getImage(context, frameId, initialInSampleSize, maxWidth, maxHeight, memoryPerFrame)
                    ?: throw Resources.NotFoundException()
            add(key, bitmap)
            bitmap
        } catch (e: Resources.NotFoundException) {
            Log.getGlobalLogger().e("BitmapCacheManager", "Resource not found for key: $key")
            null
        }
    }
}
