/*
 * Checks that the child lock creator answers only the child-lock-setting key and returns null for
 * another key. It also checks that the component's fragment, added to a started activity's
 * container, resumes and shows its view.
 */
package com.ixvetix.home.childlock

import com.ixvetix.common.ui.CONTAINER_ID
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.startedActivity
import com.ixvetix.core.platform.component.BaseUIComponent
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "child-lock-setting" key builds the child lock form of the robot, which opens as a form screen. */
@RunWith(RobolectricTestRunner::class)
class ChildLockSettingScreenTest {

    @Test
    fun childLockKeyBuildsTheRobotsChildLockFormAndOtherKeysNothing() {
        System.loadLibrary("presentation_jni")
        val creator = ChildLockSettingUIComponentCreator()
        // A key this creator does not handle, such as dock-settings, yields null rather than a
        // component.
        assertNull(creator.createComponent(arrayListOf("robot-1"), "dock-settings", ""))
        val component: BaseUIComponent = creator.createComponent(arrayListOf("robot-1"), "child-lock-setting", "")!!

        val activity = startedActivity()
        val fragment = (component as ChildLockSettingUIComponent).getFragment()
        activity.supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commitNow()
        // commitNow adds the fragment at once, and idle then runs pending main-thread work so the
        // fragment can reach the resumed state checked below.
        idle()

        assertTrue(fragment.isResumed)
        assertTrue(fragment.requireView().isShown)
    }
}
