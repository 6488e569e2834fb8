/*
 * Reports whether system auto-rotate is on, both as a one-off read and as a flow that re-reads the
 * setting after each change. The flow emits only when the value differs from the previous one.
 */
package com.ixvetix.common.ui.providers

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.channels.awaitClose

interface AutoRotateProvider {
    val isEnable: Boolean
    val state: Flow<Boolean>

    class AutoRotateProviderImpl(
        private val context: Context
    ) : AutoRotateProvider {

        // Reads ACCELEROMETER_ROTATION fresh on every access, and an absent setting falls back to
        // 1, which counts as enabled.
        override val isEnable: Boolean
            get() = Settings.System.getInt(
                context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                1
            ) == 1

        // Each get builds a new cold flow, and each collection registers its own observer.
        override val state: Flow<Boolean>
            get() = callbackFlow {
                // Nothing is sent at start, so a collector that needs the current value should
                // read isEnable first.
                val uriFor = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)

                // A main-looper handler makes onChange run on the main thread, and it sends the
                // newly read value rather than trusting selfChange.
                val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
                    override fun onChange(selfChange: Boolean) {
                        this@callbackFlow.trySend(isEnable)
                    }
                }
                context.contentResolver.registerContentObserver(
                    uriFor,
                    true,
                    observer
                )
                // Unregistering when collection stops keeps the observer from outliving its
                // collector.
                awaitClose {
                    context.contentResolver.unregisterContentObserver(observer)
                }
            }.distinctUntilChanged()
    }
}
