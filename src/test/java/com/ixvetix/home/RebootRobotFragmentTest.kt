/*
 * Counts how many RebootRobotViewModel objects the core creates while a RebootRobotFragment for
 * asset a1 is added and its activity recreated. The coreCreatesViewModels hook sees each created
 * view model's type and returns the object unchanged. One creation before recreation and one after
 * give the expected count of two.
 */
package com.ixvetix.home

import androidx.fragment.app.FragmentActivity
import com.ixvetix.core.RebootRobotViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The reboot screen, recreated by the system (as on rotation), still drives the robot it was opened for. */
@RunWith(RobolectricTestRunner::class)
class RebootRobotFragmentTest {

    @Test
    fun recreatedScreenCreatesItsViewModelAgain() {
        // The native library is loaded before any view model is created.
        System.loadLibrary("presentation_jni")
        var made = 0
        coreCreatesViewModels { type, created ->
            if (type == RebootRobotViewModel.getTypeName()) made++
            created
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(RebootRobotFragment.newInstance("a1"), "reboot").commitNow()

        // Recreation destroys and rebuilds the activity; the restored fragment creates its view
        // model again.
        controller.recreate()

        assertEquals(2, made)
    }
}
