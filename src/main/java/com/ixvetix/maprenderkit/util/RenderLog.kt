package com.ixvetix.maprenderkit.util

import android.util.Log

/**
 * The render kit's log: debug lines are written only while renderLogEnabled is on, errors always.
 */
object RenderLog {
    var renderLogEnabled = false

    fun d(tag: String, message: String) {
        if (renderLogEnabled) Log.d(tag, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
