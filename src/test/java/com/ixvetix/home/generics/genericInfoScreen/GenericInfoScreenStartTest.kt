/*
 * Opens the "generic-info-screen" component with a fake core view model in place of the one the
 * core creates, then taps buttons as a user would. The fake holds a view state and a list of
 * observers, and it calls onViewStateChanged on them whenever an observer registers or a button is
 * pressed. The test expects the screen to show whatever currentState returns after such a call. A
 * press on uuid 1 replaces the state first, so that notification moves the screen on, while uuid 2
 * leaves the state as it was.
 */
package com.ixvetix.home.generics.genericInfoScreen

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.ButtonDescriptor
import com.ixvetix.core.ButtonType
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericInfoScreen
import com.ixvetix.core.GenericInfoScreenViewModel
import com.ixvetix.core.GenericInfoScreenViewState
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "generic-info-screen" key shows the core's info screen with each of its buttons, and its next state in its place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class GenericInfoScreenStartTest {

    /**
     * Wraps a "Ready" state around an info screen with the given body and one primary button per
     * (uuid, title) pair, in the order given.
     */
    private fun screen(body: String, vararg buttons: Pair<Int, String>) = GenericInfoScreenViewState("Ready", GenericInfoScreen(null, null, body,
        ArrayList(buttons.map { (uuid, title) -> ButtonDescriptor(uuid, ButtonType.Primary, title, "", false, "") }), null, null))

    /** Taps the middle of the button that shows [text], where the screen draws it. */
    private fun touch(activity: Activity, text: String) {
        // single() fails the test when no view, or more than one, shows the text, so each label
        // has to be unique on screen.
        val found = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()
        // Window coordinates are used because the touch is dispatched to the window's decor view.
        val at = IntArray(2).also { found.getLocationInWindow(it) }
        val x = at[0] + found.width / 2f
        val y = at[1] + found.height / 2f
        // A down and an up at the same point make a tap; both events carry time 0.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
        }
        // Idling the main looper lets work the tap posted run before the caller's next assertion.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun infoScreenKeyShowsEachButtonAndTheNextState() {
        // The core's info screen for the robot: "Later" stays on it, "Done" moves it on to its next state.
        val pressed = mutableListOf<Int>()
        var state = screen("Empty the bin", 1 to "Done", 2 to "Later")
        // This identifier is passed with every onViewStateChanged call. Its scopeId matches the
        // flow and payload scope used below.
        val changed = NativeCore.make(CoreViewModelIdentifier::class.java, mapOf("scopeId" to "BinInfo"))
        // Every other view model type keeps the instance the core created.
        coreCreatesViewModels { type, created ->
            if (type != GenericInfoScreenViewModel.getTypeName()) created else object : GenericInfoScreenViewModel() {
                val observers = mutableListOf<CoreViewModelCallback>()
                override fun load() = Unit
                override fun buttonPressed(uuid: Int) {
                    pressed += uuid
                    // Uuid 1 ("Done") swaps in the next state before the observers hear of the
                    // change; uuid 2 ("Later") notifies them with the state unchanged.
                    if (uuid == 1) state = screen("Bin emptied", 3 to "Close")
                    observers.forEach { it.onViewStateChanged(changed) }
                }
                override fun alertDialogPositiveButtonPressed() = Unit
                override fun currentState() = state
                override fun getType() = type
                override fun registerObserver(observer: CoreViewModelCallback) {
                    observers += observer
                    // The fake notifies at once so a newly registered screen reads the current
                    // state without waiting for a press.
                    observer.onViewStateChanged(changed)
                }
                override fun unregisterObserver(observer: CoreViewModelCallback) { observers -= observer }
                override fun saveState() = ""
                override fun setComponentEventDelegate(component: UIComponent?, delegate: UIComponentEventDelegate?) = Unit
                override fun alertDialogResponse(identifier: String?, response: String?) = Unit
            }
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), UIComponentFragmentActivity::class.java)
            .putExtra("UI_COMPONENT_TYPE", "generic-info-screen")
            .putExtra("ASSET_ID", "robot-1")
            .putExtra("FLOW_ID", "BinInfo")
            .putExtra("UI_COMPONENT_DONE_PAYLOAD", """{"scope-id":"BinInfo","usecase-type":"BinInfo","title":"Bin"}""")
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        assertTrue(shownTexts(activity).toString(), shownTexts(activity).containsAll(listOf("Empty the bin", "Done", "Later")))

        touch(activity, "Later")
        touch(activity, "Done")
        // The taps are recorded in the order they were made: Later's 2, then Done's 1.
        assertEquals(listOf(2, 1), pressed)
        val shown = shownTexts(activity)
        // After Done, every text of the first state must be gone, so the screen has to be replaced
        // rather than added to.
        assertTrue(shown.toString(), shown.containsAll(listOf("Bin emptied", "Close")) && shown.none { it in listOf("Empty the bin", "Done", "Later") })
    }
}
