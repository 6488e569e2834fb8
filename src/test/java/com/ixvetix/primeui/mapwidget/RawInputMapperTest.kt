/*
 * Checks that RawInputMapper starts a fresh rotation when a new pinch turns after an earlier pinch
 * that only zoomed.
 */
package com.ixvetix.primeui.mapwidget

import com.badlogic.gdx.math.Vector2
import com.ixvetix.maprenderkit.input.StartRotation
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.RawInputMapper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RawInputMapperTest {

    @Test
    fun aPinchAfterAPureZoomStartsItsOwnRotation() {
        val gestures = RawInputMapper(1f)
        // Fingers spread along one axis: a zoom with no turn at all.
        gestures.pinch(Vector2(100f, 100f), Vector2(200f, 100f), Vector2(50f, 100f), Vector2(250f, 100f))
        gestures.pinchStop()
        // Takes the first gesture's actions, so the next call returns only the second pinch's
        // actions.
        gestures.inputActions()

        // The second finger moves from (200,100) to (200,150), so the line between the fingers
        // turns by about 26.6 degrees, atan(50/100), while its start matches the first pinch.
        gestures.pinch(Vector2(100f, 100f), Vector2(200f, 100f), Vector2(100f, 100f), Vector2(200f, 150f))
        val actions = gestures.inputActions()
        assertTrue(actions.toString(), actions.first() is StartRotation)
    }
}
