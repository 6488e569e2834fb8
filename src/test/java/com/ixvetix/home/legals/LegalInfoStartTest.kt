/*
 * Follows the legal info path from the account screen into the component activity and on to a web
 * page, with the core's form and legal content view models told what to answer. Under Robolectric
 * the account row's click only records the next activity intent, so the test takes that intent
 * from the shadow and builds the component activity from it by hand. The web page's intent is
 * recorded the same way and is only inspected.
 */
package com.ixvetix.home.legals

import android.view.View
import com.ixvetix.core.GenericForm
import com.ixvetix.core.GenericFormRow
import com.ixvetix.core.GenericFormSection
import com.ixvetix.core.GenericFormViewModel
import com.ixvetix.core.GenericFormViewState
import com.ixvetix.core.LegalContentViewModel
import com.ixvetix.core.LegalContentViewState
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.RowWidgetType
import com.ixvetix.home.AccountOverviewActivity_
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.WebViewActivity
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

/**
 * The account screen's legal info row opens the "app-legal-info" component: the legal documents
 * the core lists; tapping one opens the page the core names for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class LegalInfoStartTest {

    /**
     * Builds a text row with the given uid and title; every other argument is null except the one
     * boolean, which is true.
     */
    private fun row(uid: String, title: String) = GenericFormRow(uid, LocalizedStringDescriptor(title, arrayListOf()),
        null, null, null, null, RowWidgetType.Text, null, null, null, null, null, null, null, null, null, true, null)

    @Test
    fun legalInfoListsTheDocumentsAndOpensTheTappedOne() {
        // Both view models are handed to NativeCore.tell with a "currentState" to answer. Every
        // type, these two included, keeps the instance the core created.
        coreCreatesViewModels { type, created ->
            when (type) {
                // A ready form titled "Legal", with one untitled section holding the two document
                // rows.
                GenericFormViewModel.getTypeName() -> NativeCore.tell(created, "currentState", GenericFormViewState("Ready",
                    GenericForm(LocalizedStringDescriptor("Legal", arrayListOf()), null, false, arrayListOf(GenericFormSection(null,
                        arrayListOf(row("terms", "Terms of service"), row("privacy", "Privacy notice")))), null),
                    null, null, null, null))
                // The page address checked at the end comes from this state.
                LegalContentViewModel.getTypeName() -> NativeCore.tell(created, "currentState",
                    LegalContentViewState("Ready", "https://legal.example/terms", "", ""))
            }
            created
        }
        val account = Robolectric.buildActivity(AccountOverviewActivity_::class.java).setup().get()
        account.findViewById<View>(R.id.legalInfoRow).findViewById<View>(R.id.rowContainer).performClick()
        val intent = shadowOf(account).nextStartedActivity
        assertEquals(UIComponentFragmentActivity::class.java.name, intent.component?.className)
        // The activity is built from the recorded intent so the component type and extras set by
        // the account screen reach it.
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(shownTexts(activity).toString(), shownTexts(activity).containsAll(listOf("Terms of service", "Privacy notice")))

        tapText(activity, "Terms of service")
        ShadowLooper.idleMainLooper()

        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // The rows carry only an id and a title, so the address checked here is the one from the
        // legal content state.
        assertEquals("https://legal.example/terms", page.getStringExtra(WebViewActivity.INTENT_EXTRA_URL))
    }
}
