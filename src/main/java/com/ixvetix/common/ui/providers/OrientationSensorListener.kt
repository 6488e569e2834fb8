package com.ixvetix.common.ui.providers

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlinx.coroutines.channels.SendChannel
import kotlin.math.abs

/**
 * Turns accelerometer readings into the way the device is held: the axis that gravity pulls along
 * most, and its sign, give the orientation.
 */
class OrientationSensorListener(
    private val channel: SendChannel<OrientationProvider.Orientation>
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val orientation = if (abs(y) >= abs(x)) {
            if (y >= 0) OrientationProvider.Orientation.Portrait else OrientationProvider.Orientation.ReversedPortrait
        } else {
            if (x >= 0) OrientationProvider.Orientation.Landscape else OrientationProvider.Orientation.ReversedLandscape
        }
        channel.trySend(orientation)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
