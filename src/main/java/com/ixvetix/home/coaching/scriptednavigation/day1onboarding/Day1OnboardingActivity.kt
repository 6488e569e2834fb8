/*
 * Shows the day-one onboarding flow full screen by hosting Day1OnboardingFragment in a FrameLayout
 * built in code, and gets a Day1OnboardingViewModel from the registry's view model factory under
 * the fixed "Day1Onboarding" scope. onCreate reads the asset, SKU and script id extras set by
 * Day1OnboardingComponent, then passes the view model a saved state string. That string is written
 * in onSaveInstanceState and read back when the activity is recreated. When the view model reports
 * completion, the handler sends the user to the home screen for the current asset, and onDestroy
 * removes the view model stored under that scope.
 */
package com.ixvetix.home.coaching.scriptednavigation.day1onboarding

import android.os.Bundle
import android.widget.FrameLayout
import com.ixvetix.common.ui.extensions.getStringExtraOrDefault
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.Day1OnboardingViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseActivity
import com.ixvetix.home.R
import com.ixvetix.home.util.IRUtils

class Day1OnboardingActivity : IRobotBaseActivity() {
    private var sku: String? = null
    private var scriptId: String? = null
    private lateinit var viewModel: Day1OnboardingViewModel
    private lateinit var assetId: String

    private val completionHandler = ViewModelCompletionHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assetId = intent.getStringExtraOrDefault("ASSET_ID")
        sku = intent.getStringExtra("SKU")
        scriptId = intent.getStringExtra("DAY1_ONBOARDING_SCRIPT_ID")

        val container = FrameLayout(this)
        container.id = R.id.fragmentContainer
        container.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        setContentView(container)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val newFragment = Day1OnboardingFragment.newInstance(
                scopeId = SCOPE,
                scriptId = scriptId
            )
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(container.id, newFragment)
            transaction.commit()
        }

        // On first creation there is no saved string, so the factory receives the literal
        // "DEFAULT_VIEW_STATE" as the starting state.
        val savedViewModelState = savedInstanceState?.getString(VIEW_MODEL_STATE) ?: "DEFAULT_VIEW_STATE"
        getViewModel(savedViewModelState)
    }

    open override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This relies on getViewModel having assigned viewModel during onCreate.
        outState.putString(VIEW_MODEL_STATE, viewModel.saveState())
    }

    override fun onDestroy() {
        val vmFactory = RegistryService.getInstance().viewModelFactory
        // This uses the same type name and scope as createViewModel, so it removes the instance
        // this activity created.
        vmFactory.destroyViewModel(Day1OnboardingViewModel.getTypeName(), SCOPE)
        super.onDestroy()
    }

    private fun getViewModel(savedViewModelState: String) {
        val vmFactory = RegistryService.getInstance().viewModelFactory
        val viewModel = vmFactory.createViewModel(Day1OnboardingViewModel.getTypeName(), SCOPE, arrayListOf(assetId), savedViewModelState, completionHandler)
        // The cast and setupSku run only when the factory returns the expected type; otherwise
        // viewModel stays unassigned and the SKU is never passed on.
        if (viewModel.type == Day1OnboardingViewModel.getTypeName()) {
            this.viewModel = viewModel as Day1OnboardingViewModel
            this.viewModel.setupSku(sku)
        }
    }

    /**
     * Back presses are consumed without calling super, so the completion handler is the only way
     * this code leaves the flow.
     */
    override fun onBackPressed() {
        // Prevent pressing on Android back button
    }

    /**
     * This is an inner class so that onComplete can pass the activity itself to IRUtils.
     */
    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            IRUtils.showHomeScreenForCurrentAsset(this@Day1OnboardingActivity)
        }
    }

    companion object {
        private const val VIEW_MODEL_STATE = "CurrentState"
        private const val SCOPE = "Day1Onboarding"
    }
}
