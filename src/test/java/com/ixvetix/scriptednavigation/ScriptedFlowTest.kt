/*
 * Robolectric tests of the scripted navigation screens. One test drives a two-screen flow from a
 * JSON script through next, back and finish, checking the screen changes and the finish that the
 * flow's listener reports. The others check three things: a screen rebuilt from the back stack, a
 * next button disabled before its screen is visible, and a row text parsed without a color. Before
 * each test, configure installs global settings: a resource delegate that serves the script, and a
 * controller factory. After each test, reset clears them again, so no test sees another's
 * settings.
 */
package com.ixvetix.scriptednavigation

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixvetix.common.ui.CONTAINER_ID
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.common.ui.startedActivity
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.scriptednavigation.data.ScriptedDataParser
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationController
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationControllerFactory
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A flow of two list screens: the first one's next button pushes the second, back returns to
 * the first, and the second's next button finishes the flow.
 */
@RunWith(RobolectricTestRunner::class)
class ScriptedFlowTest {

    /**
     * The root key picks "welcome". Each next button targets a hidden navigation entry that pushes
     * a screen key: welcome's pushes "details", and details pushes "finish". No screen in this
     * script has the key "finish", and the first test expects that push to end the flow. The
     * screen_number 0 with a total of 2 is what the second test expects to be shown as "1 / 2".
     */
    private val script = """
        {"setup_root_screen_key": "welcome", "total_screen_number": 2,
         "welcome": {"class": "list_screen",
                     "sections": [{"header": "welcome_header"}],
                     "pagination": {"screen_number": 0, "next": {"target": "to_details", "title": "next"}},
                     "navigation": [{"identifier": "to_details", "hidden": true, "push": {"screen_key": "details"}}]},
         "details": {"class": "list_screen",
                     "pagination": {"screen_number": 1, "next": {"target": "done", "title": "done"}},
                     "navigation": [{"identifier": "done", "hidden": true, "push": {"screen_key": "finish"}}]}}
    """

    /** The app's delegate reads flow files and strings from its resources; here they are fixed. */
    private val resources = object : ResourceDelegate {
        // Every resource but files and strings comes back as 0 or null.
        override fun getIntegerResource(context: Context, resourceId: String?) = 0
        override fun getVideoResourcePath(context: Context, resourceId: String?): String? = null
        override fun getColorResource(context: Context, resourceId: String?, fallback: String?): Int? = null
        // Only the id "demo_flow" yields the script; any other file id gives null.
        override fun getFileResource(context: Context, resourceId: String?) = if (resourceId == "demo_flow") script else null
        override fun getDrawableResourceId(context: Context, resourceId: String?) = 0
        override fun getImageResource(context: Context, resourceId: String?): Bitmap? = null
        // Strings come back as their id in upper case, so "welcome_header" resolves to
        // "WELCOME_HEADER", and a null id gives null.
        override fun getStringResource(context: Context, resourceId: String?, assetId: String?) = resourceId?.uppercase()
        override fun getAssetImage(context: Context, sku: String?): Bitmap? = null
    }

    /**
     * Screen ids in the order the flow reports them, repeats included, so a return to a screen by
     * back shows up as a new entry.
     */
    private val shown = mutableListOf<String>()
    private var finished = false

    @Before
    fun configure() {
        // These are process-wide settings, so they are set before every test and cleared in reset.
        CommonViewConfigurations.resourceDelegate = resources
        ScriptedNavigationConfiguration.scriptedNavigationControllerFactory = object : ScriptedNavigationControllerFactory {
            // The factory builds a plain controller. Its parentId argument is not passed on.
            override fun getScriptedController(
                context: Context, itemId: String,
                client: ScriptedNavigationController.ScriptedNavigationClient,
                requesterId: String?, parentId: String?
            ) = ScriptedNavigationController(context, itemId, client, requesterId)
        }
    }

    @After
    fun reset() {
        CommonViewConfigurations.resourceDelegate = null
        ScriptedNavigationConfiguration.scriptedNavigationControllerFactory = null
    }

    @Test
    fun twoScreensAdvanceGoBackAndFinish() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup(), which creates the activity, so the AppCompat activity
        // starts with an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = controller.setup().get()
        // "demo_flow" is the one file id the resource delegate answers with the script.
        val flow = ScriptedFragment.newInstance("demo_flow", "robot-1").apply {
            navigationStateChangeListener = object : ScriptedFragment.NavigationStateChangeListener {
                override fun onFinish() {
                    finished = true
                }

                override fun onScreenChanged(screen: ScriptedScreen) {
                    // The !! makes the test fail at once if a reported screen carries no screen
                    // data.
                    shown += screen.screenData!!.screenId
                }
            }
        }
        // commitNow adds the flow synchronously; the idle that follows runs the work posted to the
        // main looper, after which the first screen is expected to have been reported.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, flow).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("welcome"), shown)

        currentNextButton(flow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("welcome", "details"), shown)

        // true means the flow consumed the back press; it is expected to return from details to
        // welcome.
        assertTrue(flow.onBackPressed())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("welcome", "details", "welcome"), shown)
        // The first screen hides its back button, so a back press there is consumed and changes nothing.
        assertTrue(flow.onBackPressed())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("welcome", "details", "welcome"), shown)

        // This second visit to details shows that forward navigation still works after going back.
        currentNextButton(flow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("welcome", "details", "welcome", "details"), shown)
        // Next on details pushes the "finish" key, which is expected to call onFinish rather than
        // report another screen.
        currentNextButton(flow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(finished)
    }

    @Test
    fun aScreenShownAgainFromTheBackStackFillsItsNewView() {
        // The screen is built alone here, without a flow around it, so its view can be checked
        // directly.
        val fragments = startedActivity().supportFragmentManager
        val data = ScriptedDataParser.parseScreenData("welcome", """
            {"class": "list_screen", "sections": [{"header": "welcome_header"}],
             "pagination": {"screen_number": 0, "next": {"target": "to_details", "title": "next"}},
             "navigation": [{"identifier": "to_details", "hidden": true, "push": {"screen_key": "details"}}]}
        """)!!
        // The total of 2, together with screen_number 0 in the data, gives the page text "1 / 2"
        // checked below.
        val screen = StandardScriptedScreen.newInstance(data, 2, "robot-1", "")
        fragments.beginTransaction().add(CONTAINER_ID, screen).commitNow()
        // Another screen covers it, so its view is destroyed, and back makes it a new one.
        fragments.beginTransaction().replace(CONTAINER_ID, Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        // Popping the back stack brings the screen back with a freshly created view.
        fragments.popBackStackImmediate()
        shadowOf(Looper.getMainLooper()).idle()

        val view = screen.requireView()
        assertEquals("1 / 2", view.findViewById<TextView>(com.ixvetix.common.ui.R.id.pageNavText).text.toString())
        // Exactly one child means the new view was filled once: not left empty, and not filled
        // twice.
        assertEquals(1, view.findViewById<FrameLayout>(com.ixvetix.common.ui.R.id.childFrame).childCount)
    }

    @Test
    fun nextDisabledBeforeTheScreenIsOnScreenStaysDisabled() {
        // Started but not yet visible: the screen's view exists but is not attached to a window.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        // The activity is only created and started, so the screen's view exists but is not shown.
        // The FrameLayout gives the fragment a container with CONTAINER_ID.
        val host = controller.create().start().get().apply { setContentView(FrameLayout(this).apply { id = CONTAINER_ID }) }
        val data = ScriptedDataParser.parseScreenData("welcome", """
            {"class": "list_screen", "pagination": {"screen_number": 0, "next": {"target": "to_details", "title": "next"}}}
        """)!!
        val screen = StandardScriptedScreen.newInstance(data, 2, "robot-1", "")
        host.supportFragmentManager.beginTransaction().add(CONTAINER_ID, screen).commitNow()

        // The next action is disabled while the screen is not yet on screen; resume() and
        // visible() then show it.
        screen.enableNextAction(false)
        controller.resume().visible()
        shadowOf(Looper.getMainLooper()).idle()

        // The button is expected to keep the disabled state set before the screen became visible.
        assertFalse(screen.requireView().findViewById<ButtonComponent>(com.ixvetix.common.ui.R.id.nextButton).isEnabled)
    }

    @Test
    fun rowTextWithoutAColorIsRead() {
        // The row text has a "value" but no color field.
        val screen = ScriptedDataParser.parseScreenData("list", """{"sections": [{"rows": [{"text": {"value": "row_title"}}]}]}""")
        // Each single() throws unless there is exactly one section and exactly one row, so a parse
        // that yields extra sections or rows fails here too.
        assertEquals("row_title", screen?.sections?.single()?.rows?.single()?.text?.name)
    }

    private fun currentNextButton(flow: ScriptedFragment): ButtonComponent {
        // single() fails unless the flow holds exactly one screen fragment at a time.
        val screen = flow.childFragmentManager.fragments.filterIsInstance<ScriptedScreen>().single()
        return screen.requireView().findViewById(com.ixvetix.common.ui.R.id.nextButton)
    }
}
