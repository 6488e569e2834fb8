package com.ixvetix.common.ui.extensions

import android.content.Context

/**
 * The width of the screen in pixels.
 */
val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels
