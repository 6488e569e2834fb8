package com.ixvetix.home.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.ixvetix.core.ColorDescriptor
import com.ixvetix.core.platform.resources.DynamicResourcesUtils

/**
 * The app's colour resources by name, for text that is coloured through HTML.
 */
object ColorUtils {

    /** The colour resource named [colorName] as "#RRGGBB". */
    @JvmStatic
    fun getColorForId(context: Context, colorName: String): String =
        String.format("#%06X", 0xFFFFFF and getPlatformColor(context, colorName))

    /** The colour (ARGB) of the resource the descriptor's value names. */
    @JvmStatic
    fun getPlatformColor(context: Context, descriptor: ColorDescriptor): Int =
        getPlatformColor(context, descriptor.value)

    private fun getPlatformColor(context: Context, colorName: String): Int =
        ContextCompat.getColor(context, DynamicResourcesUtils.getColorId(context, colorName))
}
