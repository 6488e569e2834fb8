/*
 * Holds the process-wide loader that turns resource ids or names into strings and images. The
 * default implementation reads the app's own Android resources. Because the property is @Volatile,
 * a loader swapped in on one thread is seen by readers on other threads.
 */
package com.ixvetix.irobotui.util

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmapOrNull

/**
 * Provides dynamic way to load application data, which is not hard-coded, but
 * rather dynamically generated.
 */
object ComposeDynamicResources {
    /**
     * Substitute this property if you need custom processing.
     */
    @Volatile
    var loader: ComposeDynamicResourceLoader = object : ComposeDynamicResourceLoader {
        // Starts as null; the default methods take the context from their arguments and never read
        // this property.
        override var appContext: Context? = null

        override fun load(
            context: Context,
            id: Int,
            vararg args: Any
        ) = context.getString(id, *args)

        override fun loadPlurals(
            context: Context,
            id: Int,
            count: Int,
            vararg args: Any?
        ) = context.resources.getQuantityString(id, count, *args)

        // The _dmc suffix is dropped before the string is looked up by name in this package. An
        // unknown name gives id 0, which getString rejects with Resources.NotFoundException.
        override fun load(
            context: Context,
            idName: String,
            vararg args: Any
        ) = context.getString(
            context.resources.getIdentifier(
                idName.removeSuffix("_dmc"),
                "string",
                context.packageName
            ),
            *args
        )

        // Here the name is looked up exactly as given, without removing _dmc.
        override fun load(context: Context, idName: String, assetId: String): String = context.getString(
            context.resources.getIdentifier(idName, "string", context.packageName)
        )
        // getIdentifier returns 0 when no drawable has this name, and image below relies on that.
        override fun imageId(context: Context, idName: String): Int = context.resources.getIdentifier(
            idName.removeSuffix("_dmc"),
            "drawable",
            context.packageName
        )

        override fun image(context: Context, idName: String): Bitmap? {
            // Identifier 0 means the drawable was not found
            return imageId(context, idName).takeIf { it > 0 }?.let {
                // toBitmapOrNull returns null instead of throwing when the drawable cannot be
                // rendered at its intrinsic size.
                ResourcesCompat.getDrawable(context.resources, it, context.theme)?.toBitmapOrNull()
            }
        }
    }
}
