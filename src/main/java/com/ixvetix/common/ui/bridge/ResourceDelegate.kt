/*
 * Declares how resource ids are resolved, with an Android Context, to integers, colors, file and
 * video paths, drawables, bitmaps, strings and SKU asset images.
 */
package com.ixvetix.common.ui.bridge

import android.content.Context
import android.graphics.Bitmap

interface ResourceDelegate {
    /**
     * Ids may be null, but this method and getDrawableResourceId return a non-null Int, so
     * implementations must return some Int for null or unknown ids.
     */
    fun getIntegerResource(context: Context, resourceId: String?): Int
    fun getVideoResourcePath(context: Context, resourceId: String?): String?
    fun getColorResource(context: Context, resourceId: String?, fallback: String? = null): Int?
    fun getFileResource(context: Context, resourceId: String?): String?
    fun getDrawableResourceId(context: Context, resourceId: String?): Int
    fun getImageResource(context: Context, resourceId: String?): Bitmap?
    fun getStringResource(context: Context, resourceId: String?, assetId: String?): String?
    fun getAssetImage(context: Context, sku: String?): Bitmap?
}
