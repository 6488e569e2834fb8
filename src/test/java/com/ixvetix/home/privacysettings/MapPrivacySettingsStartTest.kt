/*
 * Opens the map privacy form, taps one feature toggle and checks where the tap goes. The hook
 * gives the form view model one section of two toggle rows and registers CoreSide as its observer.
 * The app's tap on a row is then expected to arrive at CoreSide as its section and row index.
 */
package com.ixvetix.home.privacysettings

import android.app.Activity
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericForm
import com.ixvetix.core.GenericFormRow
import com.ixvetix.core.GenericFormSection
import com.ixvetix.core.GenericFormViewModel
import com.ixvetix.core.GenericFormViewState
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.RowWidgetType
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.shownTexts
import com.ixvetix.home.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "map-privacy-settings" key lists the map features the core names; a tapped toggle goes to the core, which owns the switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MapPrivacySettingsStartTest {

    /** The core's side of the form's view model: the rows the app hands it (the stand-in passes the call on). */
    class CoreSide : CoreViewModelCallback() {
        /**
         * Each reported row, as section index to row index, in arrival order.
         */
        val selected = mutableListOf<Pair<Int, Int>>()
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {}
        /**
         * Called with the tapped row's position; the assertion below expects exactly one call.
         */
        fun rowSelected(sectionIndex: Int, rowIndex: Int) { selected += sectionIndex to rowIndex }
    }

    /**
     * Builds a Toggle row from uid and title; every other argument is the same for each row, so
     * rows differ only in those two.
     */
    private fun toggle(uid: String, title: String) = GenericFormRow(uid, LocalizedStringDescriptor(title, arrayListOf()),
        null, null, null, null, RowWidgetType.Toggle, false, null, null, null, null, null, null, null, null, true, null)

    @Test
    fun tappingAFeatureToggleHandsItsRowToTheCore() {
        val core = CoreSide()
        coreCreatesViewModels { type, created ->
            if (type == GenericFormViewModel.getTypeName()) {
                // One section, index 0, holding Room names at row 0 and Object detection at row 1.
                NativeCore.tell(created, "currentState", GenericFormViewState("Ready",
                    GenericForm(LocalizedStringDescriptor("Map privacy", arrayListOf()), null, false, arrayListOf(GenericFormSection(null,
                        arrayListOf(toggle("rooms", "Room names"), toggle("objects", "Object detection")))), null),
                    null, null, null, null))
                // Registering on the created model lets the row selection reach core.
                created.registerObserver(core)
            }
            created
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "map-privacy-settings", "").start(host)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(UIComponentFragmentActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        // The failure message is the list of shown texts, so a miss reports what is on screen.
        assertTrue(shownTexts(screen).toString(), shownTexts(screen).containsAll(listOf("Room names", "Object detection")))

        tapText(screen, "Object detection")

        // Object detection is section 0, row 1, so the single tap yields 0 to 1.
        assertEquals(listOf(0 to 1), core.selected)
    }
}
