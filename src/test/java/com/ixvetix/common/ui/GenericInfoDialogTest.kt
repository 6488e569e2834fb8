/*
 * Shows GenericInfoDialog through newInstance under the tag info and checks it from the fragment
 * manager: its headline and body texts, the hidden secondary button when no secondary title is
 * given, and that the primary button runs the lambda passed in. The second test repeats the click
 * after the activity is recreated.
 */
package com.ixvetix.common.ui

import android.view.View
import android.widget.TextView
import com.ixvetix.common.ui.view.GenericInfoDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
// No test here uses TLS; the native Conscrypt provider fails to load on some machines.
@ConscryptMode(ConscryptMode.Mode.OFF)
class GenericInfoDialogTest {

    @Test
    fun dialogShowsItsTextsAndRunsThePrimaryAction() {
        val activity = startedActivity()
        var primaryClicks = 0
        GenericInfoDialog.newInstance(
            "Robot stuck", "Lift the robot and put it back on the floor.", "Got it", null,
            GenericInfoDialog.NO_RESOURCE_ID, true, true,
            { primaryClicks++ }, null, null
        ).show(activity.supportFragmentManager, "info")
        idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("info") as GenericInfoDialog
        val view = dialog.requireView()
        assertEquals("Robot stuck", view.findViewById<TextView>(R.id.headlineText).text.toString())
        assertEquals("Lift the robot and put it back on the floor.", view.findViewById<TextView>(R.id.bodyText).text.toString())
        // The secondary title passed above is null, which leaves that button GONE.
        assertEquals(View.GONE, view.findViewById<View>(R.id.secondaryButton).visibility)
        view.findViewById<View>(R.id.primaryButton).performClick()
        assertEquals(1, primaryClicks)
    }

    @Test
    fun primaryActionStillRunsAfterARotation() {
        // themedActivity is used here instead of startedActivity because recreate needs the
        // ActivityController.
        val controller = themedActivity()
        var primaryClicks = 0
        GenericInfoDialog.newInstance(
            "Robot stuck", null, "Got it", null, GenericInfoDialog.NO_RESOURCE_ID, true, true,
            { primaryClicks++ }, null, null
        ).show(controller.get().supportFragmentManager, "info")
        idle()
        controller.recreate()
        idle()

        // After recreate the dialog is looked up in the new activity's fragment manager; one click
        // reaching primaryClicks shows that the restored dialog still holds the action.
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("info") as GenericInfoDialog
        dialog.requireView().findViewById<View>(R.id.primaryButton).performClick()
        assertEquals(1, primaryClicks)
    }
}
