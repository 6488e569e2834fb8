/*
 * Turns orientation changes into two flows of Orientation values. screenState listens to the
 * orientation sensor but reads the display's current rotation on each reading. deviceState
 * registers an OrientationSensorListener for accelerometer events. Each time either getter is
 * read, it builds a new callbackFlow whose listener is registered when collection starts and
 * released in awaitClose when the collector cancels. distinctUntilChanged then drops repeated
 * values.
 */
package com.ixvetix.common.ui.providers

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.OrientationEventListener
import android.view.Surface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

interface OrientationProvider {
    enum class Orientation {Portrait, ReversedPortrait, Landscape, ReversedLandscape }

    val deviceState: Flow<Orientation>

    val screenState: Flow<Orientation>

    class OrientationProviderImpl(
        private val context: Context
    ) : OrientationProvider {

        override val screenState: Flow<Orientation>
            get() = callbackFlow {

                val orientationEventListener = object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {
                    override fun onOrientationChanged(orientation: Int) {
                        // OrientationEventListener reports ORIENTATION_UNKNOWN (-1) when the
                        // device lies flat, so those readings are ignored.
                        if (orientation >= 0) {
                            // A context without an associated display yields null here, and the
                            // event is dropped.
                            val displayRotation = context.display?.rotation ?: return
                            // Map the current display rotation to a screen orientation
                            val newOrientation = when (displayRotation) {
                                Surface.ROTATION_0 -> Orientation.Portrait
                                Surface.ROTATION_90 -> Orientation.ReversedLandscape
                                Surface.ROTATION_180 -> Orientation.ReversedPortrait
                                Surface.ROTATION_270 -> Orientation.Landscape
                                else -> return
                            }
                            // send is a suspend function and this callback is not, so each value
                            // is sent from a coroutine launched for it.
                            CoroutineScope(Dispatchers.Default).launch {
                                send(newOrientation)
                            }
                        }
                    }
                }.also { it.enable() }
                // Keeps the flow open until the collector cancels, then stops sensor delivery.
                awaitClose { orientationEventListener.disable() }
            }.distinctUntilChanged()

        override val deviceState: Flow<Orientation>
            get() = callbackFlow {

                // The listener receives this flow's producer scope.
                val orientation = OrientationSensorListener(this)

                val signManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                val accelerometer = signManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                signManager.registerListener(orientation, accelerometer, SensorManager.SENSOR_DELAY_UI)

                // Unregistering on close stops accelerometer callbacks once no collector remains.
                awaitClose { signManager.unregisterListener(orientation) }
            }.distinctUntilChanged()
    }
}
