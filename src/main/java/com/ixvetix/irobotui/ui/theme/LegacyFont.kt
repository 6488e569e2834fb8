/*
 * Keeps one shared roboto_regular typeface: init loads it from resources and falls back to
 * Typeface.DEFAULT on null, and font stays DEFAULT until init runs.
 */
package com.ixvetix.irobotui.ui.theme

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import com.ixvetix.common.ui.R

/** Шрифт roboto_regular, загружаемый в [init]; до загрузки или при ошибке — [Typeface.DEFAULT]. */
object LegacyFont {
    @Volatile
    var initialized = false
        private set

    @Volatile
    var font: Typeface = Typeface.DEFAULT
        private set

    fun init(context: Context) {
        font = ResourcesCompat.getFont(context, R.font.roboto_regular) ?: run {
            Log.w("LegacyFont", "Failed to load roboto_regular, using DEFAULT")
            Typeface.DEFAULT
        }
        // Written after font, so a thread that reads initialized as true also sees the new font.
        initialized = true
    }
}
