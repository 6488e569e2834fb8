/*
 * Checks that ImageButtonWithDisableClick sends taps to its click listener while enabled and to
 * its separate disable listener while disabled. Taps are dispatched as raw touch events to a
 * button set as an activity's content.
 */
package com.ixvetix.home.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageButtonWithDisableClickTest {

    private fun tap(button: ImageButtonWithDisableClick) {
        val now = SystemClock.uptimeMillis()
        // A tap is a DOWN and an UP 10 ms later at the same point inside the button.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Android posts the click from the UP event rather than calling it at once, so the looper
        // must idle before counts are read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tapsGoToTheClickListenerWhenEnabledAndToTheDisableListenerWhenDisabled() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = ImageButtonWithDisableClick(activity)
        // The button is attached to a window so touch handling runs as on a device.
        activity.setContentView(button)
        shadowOf(Looper.getMainLooper()).idle()
        var clicks = 0
        var disabledClicks = 0
        button.setOnClickListener { clicks++ }
        button.setOnDisableClickListener { disabledClicks++ }

        tap(button)
        assertEquals(1, clicks)
        assertEquals(0, disabledClicks)

        // Once disabled, plain clicks stay at 1 while the disable listener gets the tap.
        button.isEnabled = false
        tap(button)
        assertEquals(1, clicks)
        assertEquals(1, disabledClicks)
    }
}
