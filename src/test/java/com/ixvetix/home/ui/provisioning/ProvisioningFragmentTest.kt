/*
 * Seeds the core's provisioning view model with a state and mounts ProvisioningFragment on a
 * started activity. Each further state is pushed by telling it to the view model and calling every
 * observer the fragment registered, and the shown texts are collected last. The tests count how
 * often a network name or button label appears. This catches rows or buttons added again on a
 * redraw, or left over from an earlier configuration.
 */
package com.ixvetix.home.ui.provisioning

import com.ixvetix.common.ui.CONTAINER_ID
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.startedActivity
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.ProvisioningViewModel
import com.ixvetix.core.ProvisioningViewState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SsidListItem
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import presentation_jni.NativeCore

/** The network list step of provisioning: each network the core lists is shown once, however often the state is drawn. */
@RunWith(RobolectricTestRunner::class)
class ProvisioningFragmentTest {

    /**
     * The screen drawn for [states]: on creation the first state is drawn twice, once when the view is made and once on
     * start; each later state is drawn as the core reports it changed.
     */
    private fun shownFor(vararg states: ProvisioningViewState): List<String> {
        System.loadLibrary("presentation_jni")
        // The view model is taken from the registry under the AddRobot scope, the same scope the
        // fragment is created with.
        val viewModel = RegistryService.getInstance().viewModelFactory.getViewModel(ProvisioningViewModel.getTypeName(), "AddRobot")
        // The first state is told before the fragment exists, so it is what creation draws.
        NativeCore.tell(viewModel, "currentState", states[0])
        val activity = startedActivity()
        val fragment = ProvisioningFragment.newInstance("AddRobot")
        activity.supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commitNow()
        idle()
        for (state in states.drop(1)) {
            NativeCore.tell(viewModel, "currentState", state)
            val changed = NativeCore.make(CoreViewModelIdentifier::class.java, mapOf("scopeId" to "AddRobot"))
            // Each observer the fragment added is called directly with a change for the AddRobot
            // scope.
            NativeCore.added(viewModel, "Observer").forEach { (it as CoreViewModelCallback).onViewStateChanged(changed) }
        }
        return shownTexts(fragment.requireView())
    }

    /**
     * The state has one listed network, Home wifi, and an optional suggested network; all other
     * fields are empty.
     */
    private fun networks(suggested: SsidListItem?) = ProvisioningViewState("SsidListConfiguration", false, null, null, null, null,
        null, null, null, null, false, null, suggested, arrayListOf(SsidListItem("Home wifi", "", arrayListOf())), null, null, null, null, null)

    @Test
    fun networkListShowsEachNetworkOnce() {
        val texts = shownFor(networks(null))
        assertEquals(texts.toString(), 1, texts.count { it == "Home wifi" })
    }

    @Test
    fun suggestedNetworkIsShownOnce() {
        val texts = shownFor(networks(SsidListItem("Suggested wifi", "", arrayListOf())))
        assertEquals(texts.toString(), 1, texts.count { it == "Suggested wifi" })
    }

    /**
     * The primary label is given, the secondary label defaults to Call support and may be null,
     * and the network list is empty.
     */
    private fun buttons(configuration: String, label: String, secondary: String? = "Call support") = ProvisioningViewState(configuration,
        false, null, null, null, null, null, null, null, null, false, LocalizedStringDescriptor(label, null), null, arrayListOf(),
        secondary?.let { LocalizedStringDescriptor(it, null) }, null, null, null, null)

    @Test
    fun reconnectionErrorAfterInfoShowsOnlyItsOwnButton() {
        val texts = shownFor(buttons("Info", "Continue"), buttons("reconnectionError", "Try again"))
        // Only the reconnectionError button may remain after the Info state; a leftover Continue
        // would show up in the filtered list.
        assertEquals(texts.toString(), listOf("Try again"), texts.filter { it == "Continue" || it == "Try again" })
    }

    @Test
    fun reconnectionErrorWithoutSecondaryLabelShowsItsButton() {
        val texts = shownFor(buttons("reconnectionError", "Try again", secondary = null))
        assertEquals(texts.toString(), listOf("Try again"), texts.filter { it == "Try again" })
    }
}
