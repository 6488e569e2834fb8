package com.ixvetix.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.common.ui.navigation.stack.ModalFlowRootFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowNavigationTest {

    class Screen : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun flowsStackScreensAndAModalFlowGoesOnTop() {
        val activity = startedActivity()
        val controller = FlowNavigationController(activity, activity.supportFragmentManager, CONTAINER_ID)
        val first = Screen()
        val second = Screen()

        controller.startFlow(first, "setup")
        idle()
        assertSame(first, controller.peekFragment())

        controller.pushScreen(second)
        idle()
        assertSame(second, controller.peekFragment())

        controller.popScreen()
        idle()
        assertSame(first, controller.peekFragment())

        val modal = Screen()
        controller.showModalFlow(modal, "feedback", position = ModalFlowRootFragment.Position.BOTTOM, title = "Feedback")
        idle()
        assertEquals("feedback", controller.activeModalFlowId)
        assertSame(modal, controller.peekFragment())

        controller.finishFlow("feedback")
        idle()
        assertSame(first, controller.peekFragment())
    }
}
