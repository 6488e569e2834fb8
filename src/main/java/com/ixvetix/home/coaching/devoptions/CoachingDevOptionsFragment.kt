/*
 * Presents coaching developer options as a generic form and runs a debug action for each tapped
 * row. renderForm flattens every row of every section into a content-block list, and each block's
 * click dispatches on the row uid in onBlockClicked. The Day 1 onboarding toggle keeps its state
 * in day1OnboardingToggleState. onViewCreated loads it from the "DEVEL" shared preferences and
 * switchEnableDay1Onboarding writes it back. Most actions need the current active asset from
 * IRUtils, and they either do nothing or show an alert when there is none.
 */
package com.ixvetix.home.coaching.devoptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.navigation.stack.OnBackPressed
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.core.ApplicationUIServiceCommand
import com.ixvetix.core.GenericForm
import com.ixvetix.core.GenericFormRow
import com.ixvetix.core.PMIAssetInfo
import com.ixvetix.core.RegistryService
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.coaching.scriptednavigation.day1onboarding.Day1OnboardingActivity
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.extensions.toContentBlockData
import com.ixvetix.home.generics.genericForm.GenericFormFragment
import com.ixvetix.home.navigation.destination.RobotDetailsDestination
import com.ixvetix.home.navigation.destination.ScriptedNavDestination
import com.ixvetix.home.util.IRUtils
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams

class CoachingDevOptionsFragment : GenericFormFragment(), OnBackPressed {

    /**
     * Stays false until onViewCreated reads the preference, where a missing key counts as true.
     */
    private var day1OnboardingToggleState: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Get state of Day 1 onboarding toggle from preferences
        day1OnboardingToggleState = requireActivity().getSharedPreferences("DEVEL", Context.MODE_PRIVATE)
            ?.getBoolean("show_day1_onboarding", true) ?: true
    }

    /**
     * Always reports the back press as handled. When the delegate is null the event is simply
     * dropped, yet true is still returned.
     */
    override fun onBackPressed(): Boolean {
        mComponentEventDelegate?.onEvent(mComponent, "BACK_PRESSED", "")
        return true
    }

    /**
     * Rows keep their section order. toggleState is non-null only for the "enable-day1-onboarding"
     * row, so only that block gets a switch state.
     */
    override fun renderForm(container: ViewGroup, data: GenericForm) {
        val rows = arrayListOf<ContentBlockData>()
        for (section in data.sections) {
            section.rows.forEach { row ->
                val contentBlock = row.toContentBlockData(
                    requireContext(),
                    container,
                    object : ContentBlockActionHandler {
                        override fun onBlockClickAction() {
                            // The interface's default handler runs first, then the uid-specific
                            // action.
                            super.onBlockClickAction()
                            row.onBlockClicked()
                        }
                    },
                    toggleState = if (row.uid == "enable-day1-onboarding") day1OnboardingToggleState else null
                )
                rows.add(contentBlock)
            }
        }
        val contentBlockListData = ContentBlockListData(rows.toTypedArray())
        contentBlockListData.showTopDivider = true

        with(container) {
            // Clearing first makes a repeated render replace the old list instead of stacking a
            // second one under it.
            removeAllViews()
            addView(ContentBlockListView(requireContext()).apply {
                build(contentBlockListData)
            })
        }
    }

    /**
     * Each uid maps to exactly one action. An unrecognized uid only logs a warning.
     */
    private fun GenericFormRow.onBlockClicked() {
        when (uid) {
            "start-day1-onboarding" -> showDay1Onboarding()
            "start-day1-onboarding-lapis" -> showDay1Onboarding(intentData = "4816446")
            "enable-day1-onboarding" -> switchEnableDay1Onboarding()
            "force-app-review" -> forceAppReview()
            "scripted-navigation-demo" -> showScriptedNavigationDemo()
            "robot-health" -> showRobotHealth()
            else -> {
                // Log tags are limited to 23 characters
                val tag = CoachingDevOptionsFragment::class.java.simpleName.let {
                    // "CoachingDevOptionsFragment" is 26 characters and is cut to its first 23.
                    if (it.length > 23) it.substring(0, 23) else it
                }
                Log.getGlobalLogger().w(tag, "Unexpected row id: ${this.uid}")
            }
        }
    }

    /**
     * Returns null when no asset is active. Otherwise it returns whatever IRUtils.getPMIAssetInfo
     * gives for that id, which may itself be null.
     */
    private fun getAssetInfo(): PMIAssetInfo? {
        IRUtils.getCurrentActiveAssetId()?.let {
            return IRUtils.getPMIAssetInfo(it)
        }
        return null
    }

    /**
     * The command is sent first, then a non-cancelable-looking alert tells the user where the
     * review flow will appear.
     */
    private fun forceAppReview() {
        RegistryService.getInstance().getApplicationUIService().sendCommand(
            ApplicationUIServiceCommand.ForceAppReviewFlow, null
        )
        IRUtils.createAlertDialog(
            requireActivity(),
            "Return to Home Screen to see Review Flow.",
            null,
            false
        ).show()
    }

    /**
     * For the plain start row the "SKU" extra is null. The "-lapis" row passes its fixed string
     * instead.
     */
    private fun showDay1Onboarding(intentData: String? = null) {
        getAssetInfo()?.let {
            Intent(
                requireActivity(),
                Day1OnboardingActivity::class.java
            ).apply {
                putExtra("ASSET_ID", it.assetId)
                // The elvis branch fires only when no asset info exists, since also returns the
                // non-null intent.
                putExtra("SKU", intentData)
            }.also { intent ->
                requireActivity().startActivity(intent)
            }
        }
            ?: IRUtils.createAlertDialog(
                requireActivity(),
                "You should have at least one active asset to start Day 1 Onboarding!",
                null,
                false
            ).show()
    }

    /**
     * Without an active asset this does nothing, with no alert. The finish destination opens robot
     * details for the same asset.
     */
    private fun showScriptedNavigationDemo() {
        getAssetInfo()?.let {
            val intent = ComposeHostActivity.createScriptedNavigationIntent(
                context = requireContext(),
                args = ScriptedNavDestination(
                    flowId = "demo_scripted_nav_flow",
                    assetId = it.assetId,
                    finishDestination = RobotDetailsDestination(RobotDetailsParams(it.assetId)),
                )
            )
            requireContext().startActivity(intent)
        }
    }

    /**
     * Like the scripted demo, this is silently skipped when no asset is active.
     */
    private fun showRobotHealth() {
        getAssetInfo()?.let {
            CommonUIComponentRegistry.getInstance().createComponent(
                arrayListOf(it.assetId),
                "robot-health",
                ""
            ).start(requireContext())
        }
    }

    /**
     * The memory state flips first, so the stored value always matches what the next render shows.
     * The inner apply is Kotlin's scope function on the editor, while the outer apply() is
     * SharedPreferences.Editor's asynchronous commit.
     */
    private fun switchEnableDay1Onboarding() {
        day1OnboardingToggleState = !day1OnboardingToggleState
        requireContext().getSharedPreferences("DEVEL", Context.MODE_PRIVATE)
            .edit()
            .apply { putBoolean("show_day1_onboarding", day1OnboardingToggleState) }
            .apply()
    }

    companion object {
        @JvmStatic
        fun newInstance(uiScopeId: String): CoachingDevOptionsFragment {
            // assetIds holds a single empty string rather than being left empty. The header uses
            // the literal title while pageTitle is set to 0.
            return CoachingDevOptionsFragment().apply {
                assetIds = arrayListOf("")
                scopeId = uiScopeId
                useCaseType = "CoachingDeveloperOptions"
                pageTitle = 0
                headerTitle = "Coaching Developer Options"
            }
        }
    }
}
