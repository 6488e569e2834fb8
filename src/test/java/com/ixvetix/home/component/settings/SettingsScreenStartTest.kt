/*
 * Opens the settings-screen component directly in the fragment host activity and finds the one
 * generic form fragment it shows. It reaches that fragment's private view model by reflection and
 * primes it through NativeCore with a ready two-row form. It then calls every observer the view
 * model collected with a change for the AssetSettings scope and idles the main looper so the form
 * redraws. The prime must come before the notify, and the notify before the idle.
 */
package com.ixvetix.home.component.settings

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericForm
import com.ixvetix.core.GenericFormFooter
import com.ixvetix.core.GenericFormRow
import com.ixvetix.core.GenericFormSection
import com.ixvetix.core.GenericFormViewState
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.RowWidgetType
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.shownTexts
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.generics.genericForm.GenericFormFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "settings-screen" key opens the robot's root settings form, which lists the rows the core holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class SettingsScreenStartTest {

    /**
     * Builds a navigation row with the given id and title, no title arguments, empty strings and
     * nulls for the rest, and true as its one set flag.
     */
    private fun row(uid: String, title: String) = GenericFormRow(uid, LocalizedStringDescriptor(title, arrayListOf()), null, "", "",
        null, RowWidgetType.Navigation, null, null, null, null, null, null, null, null, null, true, null)

    @Test
    fun settingsKeyListsTheRowsOfTheRootSettingList() {
        // The component key, asset id and flow id travel as extras on the host activity's intent.
        val intent = Intent(ApplicationProvider.getApplicationContext(), UIComponentFragmentActivity::class.java)
            .putExtra("UI_COMPONENT_TYPE", "settings-screen")
            .putExtra("ASSET_ID", "robot-1")
            .putExtra("FLOW_ID", "Settings")
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Looks one level into each fragment's children, since the form may sit inside a container
        // fragment.
        val shownFragments = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        // single() fails the test if no form, or more than one, is found.
        val form = shownFragments.filterIsInstance<GenericFormFragment>().single()
        // The field is private, so reflection opens it; !! fails at once if it was never set.
        val viewModel = GenericFormFragment::class.java.getDeclaredField("genericFormViewModel").run { isAccessible = true; get(form)!! }

        // The core holds the robot's root settings list: two rows, ready to show.
        val rows = arrayListOf(row("wifi", "Wi-Fi settings"), row("name", "Robot name"))
        val footer = NativeCore.make(GenericFormFooter::class.java, emptyMap())
        // The view state is labelled Ready and holds one section with the two rows and an empty
        // footer.
        NativeCore.tell(viewModel, "currentState", GenericFormViewState("Ready",
            GenericForm(null, null, false, arrayListOf(GenericFormSection(null, rows)), footer), null, null, null, null))
        val changed = NativeCore.make(CoreViewModelIdentifier::class.java, mapOf("scopeId" to "AssetSettings"))
        NativeCore.added(viewModel, "Observer").forEach { (it as CoreViewModelCallback).onViewStateChanged(changed) }
        // Runs what the observers posted to the main thread before the view is read.
        ShadowLooper.idleMainLooper()

        val shown = shownTexts(form.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Wi-Fi settings", "Robot name")))
    }
}
