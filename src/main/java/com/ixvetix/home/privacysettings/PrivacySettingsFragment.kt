/*
 * Shows the privacy settings list driven by PrivacyOptionsViewModel. The view model is created in
 * the fixed "PrivacySettings" scope when the view is created. It is observed between onStart and
 * onStop, loads on every start, and is destroyed in onDestroyView. State changes build a header
 * and a content block list once per view: an info block, then one tappable row per option, each
 * forwarding taps to the view model. The view model answers through the completion callback with a
 * result code that picks the next step: the map asset picker, a web or bundled privacy policy, or
 * the Matter privacy screen.
 */
package com.ixvetix.home.privacysettings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericForm
import com.ixvetix.core.PrivacyOptionsViewModel
import com.ixvetix.core.PrivacyOptionsViewState
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.R
import com.ixvetix.home.WebViewActivity
import com.ixvetix.home.generics.genericForm.GenericFormFragment
import com.ixvetix.home.navigation.destination.MatterPrivacyDestination
import com.ixvetix.home.privacysettings.mapassets.PrivacyMapsSelectAssetFragment

class PrivacySettingsFragment : GenericFormFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): PrivacySettingsFragment {
            return PrivacySettingsFragment().apply {
                // Left empty; the view model uses its own scope, privacySettingsScopeId, for
                // creation, destruction and callback filtering.
                scopeId = ""
                useCaseType = ""
                pageTitle = R.string.privacy
            }
        }

        /**
         * One scope shared by create, destroy, both callback filters and the screen pushed for
         * result code 1; changing it in one place breaks the matching in the others.
         */
        private const val privacySettingsScopeId = "PrivacySettings"
    }

    /**
     * Null before onViewCreated and after onDestroyView; every use goes through a safe call, so
     * callbacks arriving outside that window do nothing.
     */
    private var privacyOptionsViewModel: PrivacyOptionsViewModel? = null
    /**
     * Set once the list is shown and cleared with the view, so each new view builds its list
     * exactly once.
     */
    private var isLayoutConstructed = false

    private var contentBlocks: Array<ContentBlockData> = emptyArray()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndLoadViewModel()
    }

    private fun initViewAndLoadViewModel() {

        // Since destroyViewModel nulls the field in onDestroyView, a recreated view always passes
        // this check and gets a fresh model.
        if (privacyOptionsViewModel == null) {

            // Clean up the existing model - should not exist anyway
            viewModelFactory.destroyViewModel(
                PrivacyOptionsViewModel.getTypeName(),
                privacySettingsScopeId
            )

            // Passes a one-element asset list holding an empty string and the "DEFAULT_VIEW_STATE"
            // initial state; a null or differently typed result throws here, during onViewCreated.
            privacyOptionsViewModel = viewModelFactory.createViewModel(
                PrivacyOptionsViewModel.getTypeName(),
                privacySettingsScopeId,
                arrayListOf(""),
                "DEFAULT_VIEW_STATE",
                privacyOptionsCompletionCallback
            ) as? PrivacyOptionsViewModel ?: throw IllegalArgumentException("Cannot create privacy options view model.")
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering before load lets state changes caused by this load reach the observer.
        privacyOptionsViewModel?.registerObserver(privacyOptionsCallback)
        privacyOptionsViewModel?.load()
    }

    override fun onStop() {
        super.onStop()
        privacyOptionsViewModel?.unregisterObserver(privacyOptionsCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters and removes the model from the factory, so nothing from this view outlives
        // it.
        destroyViewModel()
        isLayoutConstructed = false
    }

    /**
     * Reacts only to completions from this scope and type; result codes other than 1, 2, 3 and 5
     * just hide the progress bar.
     */
    private val privacyOptionsCompletionCallback = object : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            if (completionResult != null &&
                completionResult.scopeId == privacySettingsScopeId &&
                completionResult.typeId == PrivacyOptionsViewModel.getTypeName()
            ) {
                // Read before the branches because both policy views need it; an empty title is
                // used when there is no state or title.
                val privacyPolicyTitle = privacyOptionsViewModel?.currentState()?.privacyPolicyTitle
                    ?: ""
                loadingProgressBar.visibility = View.GONE
                when (completionResult.resultCode()) {
                    1 -> {
                        getNavigator(requireActivity())?.pushScreen(
                            PrivacyMapsSelectAssetFragment.newInstance(),
                            privacySettingsScopeId
                        )
                    }
                    2 -> {
                        val privacyPolicyUrl =
                            privacyOptionsViewModel?.currentState()?.privacyPolicyUrl ?: return
                        WebViewActivity.start(
                            requireActivity(),
                            privacyPolicyUrl,
                            privacyPolicyTitle,
                            true
                        )
                    }
                    3 -> {
                        // load the bundled privacy policy in the webview:
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra(
                            "url",
                            "file:///android_asset/privacy/PrivacyPolicy.htm"
                        )
                        intent.putExtra(
                            "isOfflineWebView",
                            true
                        )
                        intent.putExtra(
                            "headerTitle",
                            privacyPolicyTitle
                        )
                        startActivity(intent)
                    }
                    5 -> {
                        startActivity(
                            ComposeHostActivity.toIntent(
                                MatterPrivacyDestination(),
                                requireContext()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Filters state changes to this scope and type, then hands the current state to
     * handlePrivacyOptionsViewState.
     */
    private val privacyOptionsCallback = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            if (changeId != null &&
                changeId.scopeId == privacySettingsScopeId &&
                changeId.typeId == PrivacyOptionsViewModel.getTypeName()
            ) {
                privacyOptionsViewModel?.currentState()?.let {
                    handlePrivacyOptionsViewState(it)
                }
            }
        }
    }


    /**
     * Unregistering first means no state change reaches the fragment while the model is torn down.
     */
    private fun destroyViewModel() {
        privacyOptionsViewModel?.unregisterObserver(privacyOptionsCallback)
        privacyOptionsViewModel = null
        viewModelFactory.destroyViewModel(
            PrivacyOptionsViewModel.getTypeName(),
            privacySettingsScopeId
        )
    }

    /**
     * Left empty; the list comes from the view model state in handlePrivacyOptionsViewState, not
     * from a GenericForm.
     */
    override fun renderForm(container: ViewGroup, data: GenericForm) {
    }

    /**
     * "Loading" shows the progress bar on top of the list; any other configuration hides it and
     * builds the list if not built yet.
     */
    private fun handlePrivacyOptionsViewState(viewState: PrivacyOptionsViewState) {
        when (viewState.configuration) {
            "Loading" -> {
                loadingProgressBar?.visibility = View.VISIBLE
                loadingProgressBar?.bringToFront()
            }
            else -> {
                loadingProgressBar?.visibility = View.GONE

                // The flag is reset in onDestroyView, so the list is built once per view. Later
                // non-"Loading" states only hide the progress bar.
                if (isLayoutConstructed) return

                val navBarTitle = viewState.title
                initHeader(navBarTitle)

                val optionsCount = viewState.options.size
                // Index 0 is the info block and index i holds option i - 1. With 3 options the
                // array has 4 blocks, and tapping block 2 shows options[1] and calls
                // optionSelected(1).
                val contentBlocks = Array(optionsCount + 1) { i ->
                    when (i) {
                        0 -> {
                            ContentBlockData(
                                null,
                                null,
                                viewState.infoText,
                                viewState.infoButtonTitle,
                                null,
                                null,
                                arrayListOf(),
                                null,
                                false,
                                object : ContentBlockActionHandler {
                                    override fun onMoreClickAction() {
                                        super.onMoreClickAction()
                                        // Only the info block's more action is handled; the view
                                        // model decides what follows, reported through the
                                        // completion callback.
                                        privacyOptionsViewModel?.infoButtonPressed()
                                    }
                                }
                            )
                        }
                        else -> {
                            // Each option must be a String; the cast throws for any other value.
                            ContentBlockData(
                                viewState.options[i - 1] as String,
                                null,
                                null,
                                null,
                                null,
                                null,
                                arrayListOf(
                                    ContentBlockAccessory(
                                        ContentBlockAccessoryType.DISCLOSURE_INDICATOR
                                    )
                                ),
                                null,
                                false,
                                object : ContentBlockActionHandler {
                                    override fun onBlockClickAction() {
                                        super.onBlockClickAction()
                                        privacyOptionsViewModel?.optionSelected(i - 1)
                                    }
                                }
                            )
                        }
                    }
                }
                // Kept in a field so the shown list stays referenced by the fragment.
                this.contentBlocks = contentBlocks

                showContentBlocks(ContentBlockListData(this.contentBlocks))

                isLayoutConstructed = true
            }
        }
    }

}
