package com.ixvetix.irobotui.util

import android.content.Context
import android.graphics.Bitmap

/**
 * Provides dynamic ways to load application data, which is not hard-coded, but
 * rather dynamically generated.
 */
interface ComposeDynamicResourceLoader {

    /**
     * Application context kept by the loader.
     */
    var appContext: Context?

    fun load(context: Context, id: Int, vararg args: Any): String
    /**
     * Unlike load, the format arguments here may be null.
     */
    fun loadPlurals(context: Context, id: Int, count: Int, vararg args: Any?): String
    fun load(context: Context, idName: String, vararg args: Any): String
    fun load(context: Context, idName: String, assetId: String): String
    /**
     * The result is nullable, yet the default loader returns 0 rather than null for an unknown
     * name.
     */
    fun imageId(context: Context, idName: String): Int?
    fun image(context: Context, idName: String): Bitmap?
}
