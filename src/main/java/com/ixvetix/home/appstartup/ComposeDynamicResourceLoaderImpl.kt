/*
 * Looks up strings and images by resource entry name through DynamicResourcesUtils. Lookups by
 * numeric id are turned into entry names first, so both paths use the same dynamic lookup. Each
 * method has its own fallback when nothing is found: the key name for strings, the packaged
 * resource for plurals, and none for images.
 */
package com.ixvetix.home.appstartup

import android.content.Context
import android.graphics.Bitmap
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.irobotui.util.ComposeDynamicResourceLoader

/**
 * The app's loader for Compose texts and images: through DynamicResourcesUtils, so that the app's
 * language setting and the downloaded (_dmc) resources apply.
 */
class ComposeDynamicResourceLoaderImpl(override var appContext: Context?) : ComposeDynamicResourceLoader {

    /**
     * Turns the id into its entry name, for example the id of error_210_alert_title into
     * "error_210_alert_title", and then uses the name-based load.
     */
    override fun load(context: Context, id: Int, vararg args: Any): String =
        load(context, context.resources.getResourceEntryName(id), *args)

    /**
     * Unlike strings, a missing plural falls back to the packaged resource, formatted with the
     * same count and arguments.
     */
    override fun loadPlurals(context: Context, id: Int, count: Int, vararg args: Any?): String =
        DynamicResourcesUtils.getFormattedPluralString(context, context.resources.getResourceEntryName(id), count, *args)
            ?: context.resources.getQuantityString(id, count, *args)

    /**
     * When no string is found the key name itself is returned, so the text shows the name rather
     * than being blank.
     */
    override fun load(context: Context, idName: String, vararg args: Any): String =
        DynamicResourcesUtils.getFormattedString(context, idName, *args) ?: idName

    /**
     * Looks the string up for the given asset; when none is found the key name is returned here as
     * well.
     */
    override fun load(context: Context, idName: String, assetId: String): String =
        DynamicResourcesUtils.getString(context, idName, assetId) ?: idName

    /**
     * Passes the result through with no fallback.
     */
    override fun imageId(context: Context, idName: String): Int =
        DynamicResourcesUtils.getImageResource(context, idName)

    override fun image(context: Context, idName: String): Bitmap? =
        DynamicResourcesUtils.getImage(context, idName)
}
