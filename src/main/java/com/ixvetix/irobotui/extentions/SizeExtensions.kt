/*
 * Converts a Double fraction of the system display width to Dp: 0.5 on a 1080px-wide, density-3
 * screen gives 180dp.
 */
package com.ixvetix.irobotui.extentions

import android.content.res.Resources

import androidx.compose.ui.unit.Dp

import com.ixvetix.irobotui.util.safeDivide

val Double.dscr: Dp
    get() {
        return Resources.getSystem()
            .displayMetrics
            .let { dm ->
                Dp(
                    safeDivide((this * dm.widthPixels).toFloat(), dm.density, 0f)
                )
            }
    }
