/*
 * Starts the component host activity with the "asset-center" type and finds its AppMainFragment.
 * It checks that New Job is disabled at first. Next it sets the fragment's view model state to one
 * where robot-1 is active and calls every observer on that view model with a view-state change. It
 * then idles the main looper and expects the button to be enabled.
 */
package com.ixvetix.home.appmain

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.AppMainViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.device.AppMainFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "asset-center" key opens the app's main fragment, whose New Job button waits for the core's active robot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class AppMainStartTest {

    @Test
    fun assetCenterKeyOpensTheMainScreenThatOffersANewJobForTheActiveRobot() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UIComponentFragmentActivity::class.java)
            .putExtra("UI_COMPONENT_TYPE", "asset-center")
            .putExtra("ASSET_ID", "robot-1")
            .putExtra("FLOW_ID", "AppMainMenu")
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Looks through the top-level fragments and one level of their children; single() needs
        // exactly one AppMainFragment.
        val main = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<AppMainFragment>().single()
        val newJob = main.requireView().findViewById<View>(R.id.newJobButton)
        // The button is disabled until the view model has a state.
        assertFalse(newJob.isEnabled)

        // The core's app main view model is ready, with robot-1 active.
        val viewModel = AppMainFragment::class.java.getDeclaredField("viewModel").run { isAccessible = true; get(main)!! }
        // In this state robot-1 is both the only listed asset and the asset id in fourth position;
        // the other arguments are left empty or fixed.
        NativeCore.tell(viewModel, "currentState", AppMainViewState("Ready", arrayListOf("robot-1"), arrayListOf("Rosie"), "robot-1", 0,
            arrayListOf(), false, null, "", "Start a new job", arrayListOf(), arrayListOf()))
        // The change identifier carries only the AppViewModelScope scope id.
        val changed = NativeCore.make(CoreViewModelIdentifier::class.java, mapOf("scopeId" to "AppViewModelScope"))
        // Every callback added to the view model under Observer is told about the change.
        NativeCore.added(viewModel, "Observer").forEach { (it as CoreViewModelCallback).onViewStateChanged(changed) }
        // Runs anything the callback posted to the main looper before the button is checked.
        ShadowLooper.idleMainLooper()

        assertTrue(newJob.isEnabled)
    }
}
