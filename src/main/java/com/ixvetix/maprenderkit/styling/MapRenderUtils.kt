/*
 * Reads the display density from a context, and maps a configuration's night-mode flag to a dark
 * or light interface style.
 */
package com.ixvetix.maprenderkit.styling

import android.content.Context
import android.content.res.Configuration

object MapRenderUtils {

    fun detectDisplayScale(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    fun detectInterfaceStyle(config: Configuration): InterfaceStyle {
        return if (config.isNightModeActive) InterfaceStyle.DARK else InterfaceStyle.LIGHT
    }

}
