/*
 * Holds one process-wide handler, created lazily, with the subclass chosen by the Android SDK
 * level.
 */
package com.ixvetix.core.platform.network.wifi

import android.content.Context
import kotlin.jvm.JvmStatic

class WiFiHandlerHolder {
    companion object {
        @Volatile
        private var INSTANCE: WiFiHandlerBase? = null

        fun createInstance(context: Context): WiFiHandlerPreQ {
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                WiFiHandlerS(context)
            } else {
                WiFiHandlerQ(context)
            }
        }

        @JvmStatic
        fun get(context: Context): WiFiHandlerBase {
            // Double-checked locking on the volatile field creates one instance under concurrent
            // first calls; contexts passed on later calls are ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: createInstance(context).also { INSTANCE = it }
            }
        }
    }
}
