/*
 * Shows a return-home settings screen whose content comes entirely from a view model obtained from
 * the registry's factory. The view model is created in onActivityCreated with the completion
 * handler attached, and destroyed in onDestroyView under the same type name and scope. Between
 * onStart and onStop the action handler observes it and redraws the screen from each new view
 * state. Row clicks are forwarded to the view model, which answers with completion codes that the
 * completion handler turns into navigation. After the automation selection is opened with code 3,
 * that handler watches for the selection fragment's destruction and reloads the view model.
 */
package com.ixvetix.home.smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.ReturnHomeSetupViewModel
import com.ixvetix.core.ReturnHomeSetupViewState
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.fragments.BaseToolbarFragment

class ReturnHomeSetupFragment: BaseToolbarFragment() {

    /**
     * Assigned only in onActivityCreated, so any use before that throws; the click listeners and
     * both handlers run only afterwards.
     */
    private lateinit var returnHomeSetupViewModel: ReturnHomeSetupViewModel

    private lateinit var returnToggleComponent: SelectableRowComponent
    private lateinit var returnSettingsContainer: LinearLayout
    private lateinit var returnBehaviorComponent: SelectableRowComponent
    private lateinit var returnServiceComponent: SelectableRowComponent
    private lateinit var loadingProgressBar: ProgressBar

    // Fragment specific
    private var payload by FragmentArgumentDelegate<String>()
    /**
     * The completion handler is handed to the view model at creation, while the action handler is
     * registered and unregistered with each start and stop.
     */
    private var completionHandler = ViewModelCompletionHandler()
    private var actionHandler = ViewModelActionHandler()

    override fun generateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_return_home_setup, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A null result throws IllegalArgumentException, but a non-null result of another type
        // fails the cast with ClassCastException instead.
        returnHomeSetupViewModel =
                RegistryService.getInstance().viewModelFactory.createViewModel(
                        ReturnHomeSetupViewModel.getTypeName(),
                        VIEW_MODEL_SCOPE,
                        RegistryService.getInstance().applicationUIService.serviceData.activeAssets,
                        "DEFAULT_VIEW_STATE", completionHandler) as ReturnHomeSetupViewModel?
                        ?: throw  IllegalArgumentException("Cannot create ReturnHomeSetupViewModel.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View Initialization
        returnToggleComponent = view.findViewById(R.id.returnToggleComponent)
        returnSettingsContainer = view.findViewById(R.id.returnSettingsContainer)
        returnBehaviorComponent = view.findViewById(R.id.returnBehaviorComponent)
        returnServiceComponent = view.findViewById(R.id.returnServiceComponent)
        loadingProgressBar = view.findViewById(R.id.loadingProgressBar)

        // Listeners
        returnToggleComponent.setOnClickListener {
            // Asks for the inverse of what the switch now shows, for example unchecked gives
            // returnHomeToggled(true); the switch itself changes only when a Ready state calls
            // setSwitchChecked.
            val show = returnToggleComponent.isSwitchToggleChecked.not()
            returnHomeSetupViewModel.returnHomeToggled(show)
        }

        returnBehaviorComponent.setOnClickListener {
            returnHomeSetupViewModel.returnHomeBehaviorPressed()
        }

        returnServiceComponent.setOnClickListener {
            returnHomeSetupViewModel.returnHomeConnectionPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering before load means any state change that load triggers reaches the handler.
        returnHomeSetupViewModel.registerObserver(actionHandler)
        returnHomeSetupViewModel.load(payload)
    }

    override fun onStop() {
        super.onStop()
        // While stopped, state changes are not drawn; the next onStart calls load with the same
        // payload again.
        returnHomeSetupViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the same type name and scope as creation, so a recreated view gets a new view model
        // from onActivityCreated.
        RegistryService.getInstance().viewModelFactory.destroyViewModel(ReturnHomeSetupViewModel.getTypeName(), VIEW_MODEL_SCOPE)
    }

    /**
     * Rebuilds the header's start controller on every call and turns off the scrolling transition;
     * it runs each time a Loading state is drawn.
     */
    private fun updateHeaderTitle(titleId: String) {
        updateHeaderStartController()
        setTitle(getString(titleId))
        allowScrollingTransition(false)
    }

    /**
     * Creates a new back button on every call and passes it to setController at the pinned start
     * position.
     */
    private fun updateHeaderStartController() {
        // Back arrow button pinned at the start of the header
        ImageButton(requireContext()).also { controller ->
            controller.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            controller.background = null
            controller.setImageResource(R.drawable.ic_arrow_back)

            controller.setOnClickListener {
                // If the activity has no navigator, the click does nothing.
                requireActivity().getNavigator()?.popScreen()
            }

            setController(controller, HeaderNavigationController.Position.PINNED_START)
        }
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // The state is read from the view model, so changeId is not used to choose what to
            // redraw.
            val viewState: ReturnHomeSetupViewState = returnHomeSetupViewModel.currentState()

            // The bar also stays visible in Error or Ready states while isUpdateInProgress is
            // true, for example Ready with an update running shows the settings and the bar
            // together.
            loadingProgressBar.visibleOrGone(viewState.configuration == "Loading" ||
                    viewState.isUpdateInProgress)

            // Any other configuration value updates only the progress bar.
            when (viewState.configuration) {
                "Loading" -> {
                    updateHeaderTitle(viewState.headerTitleId)
                }

                "Error" -> {
                    processErrorDialogConfig(viewState.errorDialog)
                }

                "Ready" -> {
                    processReadyConfig(viewState)
                }
            }
        }

        private fun processReadyConfig(viewState: ReturnHomeSetupViewState) {
            // Toggle config
            returnToggleComponent.visibleOrGone(true)
            returnToggleComponent.setHeadingText(getString(viewState.returnHomeToggleTitleId))
            returnToggleComponent.setBodyText(getString(viewState.returnHomeToggleDescriptionId))
            returnToggleComponent.setSwitchChecked(viewState.isReturnHomeEnabled)

            // The behavior and connection rows sit in this container, so they are hidden whenever
            // return home is disabled.
            returnSettingsContainer.visibleOrGone(viewState.isReturnHomeEnabled)

            // Behavior config
            viewState.returnHomeBehaviorListItem?.let { item ->
                updateListItem(returnBehaviorComponent, getString(item.titleId), getString(item.descriptionId))
            }

            // Connection config
            viewState.returnHomeConnectionListItem?.let { item ->
                updateListItem(returnServiceComponent, getString(item.titleId), item.descriptionId)
            }
        }

        private fun updateListItem(component: SelectableRowComponent, headingText: String, bodyText: String) {
            component.setHeadingText(headingText)
            component.setBodyText(bodyText)
        }

        private fun processErrorDialogConfig(viewState: AlertDialogViewState) {
            // The second action and the cancel action both report errorDialogCancelled, so
            // dismissing the dialog in either way has the same effect.
            showAlertDialog(
                    viewState,
                    { returnHomeSetupViewModel.errorDialogPositiveButtonPressed() },
                    { returnHomeSetupViewModel.errorDialogCancelled() },
                    cancelAction = { returnHomeSetupViewModel.errorDialogCancelled() },
            )
        }
    }

    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback(),
            FlowNavigationController.FlowFragmentLifecycleEventListener {

        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // Code 1 opens the behavior screen, codes 2 and 3 open the automation selection, code
            // 4 leaves this screen, and any other code is ignored.
            when (completionResult.resultCode()) {
                1 -> toReturnBehavior(completionResult)
                2 -> toAutomationSelection(completionResult, false)
                3 -> toAutomationSelection(completionResult, true)
                4 -> requireActivity().getNavigator()?.popScreen()
            }
        }

        private fun toReturnBehavior(completionResult: CoreViewModelCompletionResult) {
            val dataJson = completionResult.payload().rawData()

            // The first argument is an empty string, and the completion payload's raw data is
            // passed as the second.
            val fragment = ConnectionReturnBehaviorFragment.newInstance(
                    "",
                    dataJson
            )

            requireActivity().getNavigator()?.pushScreen(fragment)
        }

        private fun toAutomationSelection(completionResult: CoreViewModelCompletionResult, skipOnBackNavigation: Boolean) {
            // Only code 3 subscribes, so only that path makes the screen reload when the selection
            // fragment is destroyed.
            if (skipOnBackNavigation) {
                requireActivity().getNavigator()?.subscribeFragmentLifecycleEventListener(this)
            }

            val dataJson = completionResult.payload().rawData()

            // The selection screen is started as a registry component named
            // "select-automation-connection", carrying the payload's raw data.
            CommonUIComponentRegistry.getInstance()
                    .createComponent(arrayListOf(""), "select-automation-connection", dataJson)
                    .start(requireContext())
        }

        /**
         * Unsubscribing on the first matching destruction means later destructions do not reload
         * again; with no navigator, it neither unsubscribes nor reloads.
         */
        override fun onFragmentDestroyed(fragment: Fragment) {
            if (fragment is SelectAutomationConnectionFragment) {
                requireActivity().getNavigator()?.let {
                    it.unsubscribeFragmentLifecycleEventListener(this)
                    returnHomeSetupViewModel.reload()
                }
            }
        }

    }

    companion object {
        /**
         * Used as the key both for creating and for destroying the view model.
         */
        const val VIEW_MODEL_SCOPE = "ReturnHomeSetup"

        /**
         * The payload is stored through the argument delegate, read back in each onStart and
         * passed to load.
         */
        fun newInstance(payload: String): ReturnHomeSetupFragment {
            return ReturnHomeSetupFragment().apply {
                this.payload = payload
            }
        }
    }
}
