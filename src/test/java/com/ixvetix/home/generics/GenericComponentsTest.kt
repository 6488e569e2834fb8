/*
 * Builds three generic UI components from JSON payloads, puts the fragment each one returns into a
 * started activity, and checks what the payload turned into. The form test reads the fragment's
 * arguments, the dashboard item test reads its card view, and the alert test shows a dialog
 * fragment and reads its buttons.
 */
package com.ixvetix.home.generics

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import com.ixvetix.common.ui.CONTAINER_ID
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.startedActivity
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.GenericFormTypes
import com.ixvetix.home.generics.genericDashboard.ExampleDashboardItemUIComponent
import com.ixvetix.home.generics.genericForm.GenericAlertDialogUIComponent
import com.ixvetix.home.generics.genericForm.GenericFormUIComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Generic components open the screen their JSON payload describes. */
@RunWith(RobolectricTestRunner::class)
class GenericComponentsTest {

    @Test
    fun aGenericFormPayloadOpensTheFormOfItsUseCaseAndScope() {
        // The library is loaded inside this test rather than in a @Before, so the other two tests
        // run without it.
        System.loadLibrary("presentation_jni")
        // The payload's "usecase-type" and "scope-id" keys are expected back as the fragment's
        // "useCaseType" and "scopeId" arguments.
        val payload = """{"usecase-type": "${GenericFormTypes.EDGE_CLEAN_FORM}", "scope-id": "EdgeClean", "title": "Edge clean"}"""
        val fragment = GenericFormUIComponent(arrayListOf("robot-1"), "generic-form", payload).getFragment()

        startedActivity().supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commitNow()
        idle()

        assertTrue(fragment.isResumed)
        assertEquals(GenericFormTypes.EDGE_CLEAN_FORM, fragment.requireArguments().getString("useCaseType"))
        assertEquals("EdgeClean", fragment.requireArguments().getString("scopeId"))
    }

    @Test
    fun theExampleDashboardItemShowsThePayloadsTextOnItsColour() {
        val fragment = ExampleDashboardItemUIComponent(arrayListOf("robot-1"), """{"color": "#FF8800", "text": "Hello"}""").getFragment()

        startedActivity().supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commitNow()

        val card = fragment.requireView() as CardView
        // "#FF8800" carries no alpha, so the expected colour is opaque 0xFFFF8800. That literal is
        // too large for Int, so Kotlin types it as Long, and toInt() gives the matching signed
        // colour int.
        assertEquals(0xFFFF8800.toInt(), card.cardBackgroundColor.defaultColor)
        assertEquals("Hello", (card.getChildAt(0) as CustomTextView).text.toString())
    }

    @Test
    fun anAlertWithoutANeutralTextKeepsItsNegativeButton() {
        // The payload has no neutral_action_text key.
        val payload = """{"id": "a1", "title": "Remove?", "message": "Sure?", "cancelable": true,
            "positive_action_text": "Remove", "negative_action_text": "Keep"}"""
        val fragment = GenericAlertDialogUIComponent(arrayListOf("robot-1"), payload).getFragment() as DialogFragment

        // show() commits its fragment transaction without commitNow, so the dialog is read only
        // after idle().
        fragment.show(startedActivity().supportFragmentManager, "alert")
        idle()

        val dialog = fragment.requireDialog() as AlertDialog
        assertEquals("Keep", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
    }
}
