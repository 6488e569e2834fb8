/*
 * Checks that the troubleshooting component, started from the application, opens
 * UIComponentFragmentActivity. Once the core's view model reports a ready state, the flow's first
 * list screen must show the script's section. The script is primed as the dynamic resource file
 * for the flow id. The TroubleshootingFragment is found among the activity's fragments and their
 * children, and its private view model is read by reflection, primed, and its observers notified.
 * The recycler view is then found by walking the fragment's view tree.
 */
package com.ixvetix.home.coaching.scriptednavigation.troubleshooting

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.DynamicResources
import com.ixvetix.core.TroubleshootingViewState
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.scriptednavigation.ListScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "troubleshooting" key runs the core's troubleshooting flow: its first screen lists the problems of its script. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class TroubleshootingStartTest {

    /**
     * This is a depth-first search: it returns the view itself if it is a ListScreen, otherwise
     * the first match among its children in order, or null for a leaf or a group with no match.
     */
    private fun listScreen(view: View): ListScreen? = view as? ListScreen
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listScreen(group.getChildAt(it)) } }

    @Test
    fun troubleshootingKeyShowsTheListOfItsScript() {
        val flowId = "troubleshooting_wifi_dmc"
        // The core's resource bundle holds the flow's script: a list of two problems under one header.
        val script = """{"setup_root_screen_key":"problems","problems":{"class":"list_screen","sections":[
            {"header":"connection","rows":[{"text":"robot_offline"},{"text":"wifi_changed"}]}]}}"""
        // The script bytes are keyed by the flow id, the same id the component is created with
        // below.
        NativeCore.tell(DynamicResources::class.java, "getFile", script.toByteArray(), flowId)

        // Started from outside an activity, the flow opens in its own component activity.
        val app = RuntimeEnvironment.getApplication()
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "troubleshooting", flowId).start(app)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(UIComponentFragmentActivity::class.java.name, next.component?.className)
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, next).setup().get()
        // Fragments one level down are searched too; single throws if no TroubleshootingFragment
        // is found, or more than one.
        val flow = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<TroubleshootingFragment>().single()

        // The core's troubleshooting view model is ready.
        val viewModel = TroubleshootingFragment::class.java.getDeclaredField("viewModel").run { isAccessible = true; get(flow)!! }
        // The state is primed first; then every observer registered on the view model is notified
        // with the Troubleshooting scope id.
        NativeCore.tell(viewModel, "currentState", TroubleshootingViewState("ready", true, null, ""))
        val changed = NativeCore.make(CoreViewModelIdentifier::class.java, mapOf("scopeId" to "Troubleshooting"))
        NativeCore.added(viewModel, "Observer").forEach { (it as CoreViewModelCallback).onViewStateChanged(changed) }
        ShadowLooper.idleMainLooper()

        val list = listScreen(flow.requireView())!!.findViewById<RecyclerView>(com.ixvetix.common.ui.R.id.recyclerView)
        // There are three items: one header row for connection and its two problem rows.
        assertEquals(3, list.adapter!!.itemCount)
    }
}
