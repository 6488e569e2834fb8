package com.ixvetix.home.privacysettings.mapassets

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
import com.ixvetix.core.PrivacyMapsSelectAssetViewModel
import com.ixvetix.core.PrivacyMapsSelectAssetViewState
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.generics.genericForm.GenericFormFragment

/**
 * This fragment is used to create UI and logic for managing and choosing an asset to manage.
 * It utilizes [PrivacyMapsSelectAssetViewModel] as main logical unit to manage state.
 */
class PrivacyMapsSelectAssetFragment : GenericFormFragment() {
    /**
     * Default initialization for fragment layout.
     */
    private var isLayoutConstructed = false

    /**
     * PrivacyMaps select asset view model used to provide all the logic and business flow for privacy maps logic
     */
    private var privacyMapsSelectAssetViewModel: PrivacyMapsSelectAssetViewModel? = null

    /**
     * Callback associated with the view model. Receives updates when view state changes.
     */
    private val privacyMapSelectCallback = object : CoreViewModelCallback() {
        override fun onViewStateChanged(change: CoreViewModelIdentifier?) {
            // A null change gives a null scope id, which never equals the constant, so change is
            // non-null for the type check. Updates for other scopes or types are ignored.
            if (change?.scopeId == privacyMapSelectScopeId && change.typeId == PrivacyMapsSelectAssetViewModel.getTypeName()) {
                // Yes, this a change for this view model type and scope, let's pull and represent the new view state on UI
                privacyMapsSelectAssetViewModel?.currentState()?.let { handleViewState(it) }
            }
        }
    }

    /**
     * Callback listener for completion responses from view model. Should be used to capture completion logic and
     * make sure we should navigate to next scene.
     */
    private val privacyMapSelectCompletionCallback = object : CoreViewModelCompletionCallback() {
        override fun onComplete(result: CoreViewModelCompletionResult?) {
            // Only result code 1 can lead to navigation. Any other code, scope or type is ignored.
            if (result?.scopeId == privacyMapSelectScopeId &&
                result.typeId == PrivacyMapsSelectAssetViewModel.getTypeName() &&
                result.resultCode() == 1
            ) {

                val nextAssetId = result.payload().stringValue("selected-asset", "")
                // A missing key falls back to an empty id, and an empty or null id never starts
                // the next flow.
                if (nextAssetId != null && nextAssetId.isNotEmpty()) {
                    // Yes, can navigate now to next flow!
                    CommonUIComponentRegistry.instance.createComponent(
                        arrayListOf(nextAssetId),
                        componentType = "map-privacy-settings",
                        jsonPayload = ""
                    ).start(requireActivity())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets make sure we create logical unit and setup the top layout.
        initViewAndViewModel()
    }

    override fun onStart() {
        super.onStart()
        // The observer is registered before load() so that state changes raised by the load reach
        // the callback.
        privacyMapsSelectAssetViewModel?.registerObserver(privacyMapSelectCallback)
        privacyMapsSelectAssetViewModel?.load()
    }

    override fun onStop() {
        super.onStop()
        // Detach from the view model UI change updates
        privacyMapsSelectAssetViewModel?.unregisterObserver(privacyMapSelectCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model lives only as long as the view. The field is nulled so the next
        // onViewCreated creates a new one.
        destroyViewModel()
        isLayoutConstructed = false
    }

    /**
     * Purely creating the logic unit to manage privacy maps and also creating handling for view states.
     */
    private fun initViewAndViewModel() {
        if (privacyMapsSelectAssetViewModel == null) {
            // Clears any view model still registered under this type and scope, so the create call
            // below starts from a fresh instance.
            viewModelFactory.destroyViewModel(PrivacyMapsSelectAssetViewModel.getTypeName(), privacyMapSelectScopeId)
            // A factory result of another type makes the cast yield null and throws here.
            privacyMapsSelectAssetViewModel = (viewModelFactory.createViewModel(
                PrivacyMapsSelectAssetViewModel.getTypeName(),
                privacyMapSelectScopeId,
                arrayListOf(""),
                "DEFAULT_VIEW_STATE",
                privacyMapSelectCompletionCallback
            ) as? PrivacyMapsSelectAssetViewModel)
                ?: throw IllegalArgumentException("Cannot create privacy map select view model.")
        }
    }

    private fun destroyViewModel() {
        viewModelFactory.destroyViewModel(PrivacyMapsSelectAssetViewModel.getTypeName(), privacyMapSelectScopeId)
        privacyMapsSelectAssetViewModel = null
    }

    /**
     * Manage different view states of [PrivacyMapsSelectAssetViewModel].
     */
    fun handleViewState(viewState: PrivacyMapsSelectAssetViewState) {
        when (viewState.configuration) {
            "ShowDialog" -> showAlertDialog(
                viewState = viewState.alertDialog,
                dismissAction = { privacyMapsSelectAssetViewModel?.alertDialogDismissed() }
            )
            "Loading",
            "SettingActiveAsset" -> {
                // Lets present the loading view above other contents and present the progress indicator
                loadingProgressBar.apply {
                    visibility = View.VISIBLE
                    bringToFront()
                }
            }
            else -> /* Not defined config/state! */ {
                loadingProgressBar.visibility = View.GONE
                // The list is built only on the first state that is neither a dialog nor loading.
                // Later states with a new title or asset names do not rebuild it.
                if (!isLayoutConstructed) {
                    // Only need to replace children once to contain the layout
                    initHeader(viewState.title)

                    showContentBlocks(
                        ContentBlockListData(
                            contentBlocks = Array(viewState.assetNames.size) {
                                ContentBlockData(
                                    title = viewState.assetNames[it],
                                    accessories = arrayListOf(
                                        ContentBlockAccessory(
                                            type = ContentBlockAccessoryType.DISCLOSURE_INDICATOR,
                                        )
                                    ),
                                    actionHandler = object : ContentBlockActionHandler {
                                        override fun onBlockClickAction() {
                                            super.onBlockClickAction()
                                            // it is the index from the Array initializer, so the
                                            // selection refers to the position in assetNames.
                                            privacyMapsSelectAssetViewModel?.assetSelected(it)
                                        }
                                    }
                                )
                            }
                        ).apply {
                            showTopDivider = true
                        }
                    )
                    isLayoutConstructed = true
                }
            }
        }
    }

    /**
     * Intentionally empty, because the list comes from the view model state, not from a generic
     * form.
     */
    override fun renderForm(container: ViewGroup, data: GenericForm) {
        // Content is built from the view state in handleViewState.
    }

    companion object {
        /**
         * The same scope id is used to create and destroy the view model and to filter both
         * callbacks, so all of them must match.
         */
        private const val privacyMapSelectScopeId = "PrivacySettingsMapSelect"

        @JvmStatic
        fun newInstance() = PrivacyMapsSelectAssetFragment().apply {
            scopeId = ""
            useCaseType = ""
            pageTitle = R.string.map_privacy
        }
    }
}
