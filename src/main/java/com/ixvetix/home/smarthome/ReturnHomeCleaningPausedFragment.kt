/*
 * Shows a screen about paused cleaning, driven by a ReturnHomeCleaningPausedViewModel that the
 * registry's view model factory creates in onActivityCreated, observes from onStart to onStop and
 * destroys in onDestroyView, all under one scope id. Each view-state change updates the progress
 * bar and then, by configuration, fills the half-screen modal, opens a full-screen info dialog or
 * shows an alert dialog. Button, dismiss and alert callbacks go back to the view model. The view
 * model's completion result either finishes the flow or pushes a fresh copy of this fragment with
 * skipToJobEnded set.
 */
package com.ixvetix.home.smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.HalfScreenModalComponent
import com.ixvetix.common.ui.view.template.InfoViewContent
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.ReturnHomeCleaningPausedViewModel
import com.ixvetix.core.ReturnHomeCleaningPausedViewState
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.dialogs.FullScreenInfoDialog

class ReturnHomeCleaningPausedFragment: IRobotBaseFragment() {
    // Arguments passed into the fragment
    private var pausedAssetIds: ArrayList<String> by FragmentArgumentDelegate()
    private var pausedTimestamp: Int by FragmentArgumentDelegate()
    private var timeElapsed: Int by FragmentArgumentDelegate()
    /**
     * A value of -1 reaches load as null, while newInstance defaults it to 0, which load receives
     * as 0.
     */
    private var timeRemaining: Int by FragmentArgumentDelegate()
    private var regionsLeft: ArrayList<String> by FragmentArgumentDelegate()
    /**
     * Chooses the scope id suffix and is passed on to load.
     */
    private var skipToJobEnded: Boolean by FragmentArgumentDelegate()

    /**
     * Each handler is created once per fragment, so the object unregistered in onStop is the same
     * one registered in onStart.
     */
    private val completionHandler = ViewModelCompletionHandler()
    private val actionHandler = ViewModelActionHandler()

    private lateinit var cleaningPausedViewModel: ReturnHomeCleaningPausedViewModel
    private lateinit var halfModalComponent: HalfScreenModalComponent
    /**
     * Kept so that destroyViewModel in onDestroyView uses the same key the view model was created
     * under.
     */
    private lateinit var scopeId: String

    companion object {
        const val VIEW_MODEL_SCOPE = "ReturnHomeCleaningPaused"

        // Creates a new instance of the fragment with its arguments set
        fun newInstance(pausedAssetIds: ArrayList<String>,
                        pausedTimestamp: Int,
                        timeElapsed: Int = 0,
                        timeRemaining: Int = 0,
                        regionsLeft: ArrayList<String> = arrayListOf(),
                        skipToJobEnded: Boolean): ReturnHomeCleaningPausedFragment {
            // Each assignment below goes through FragmentArgumentDelegate, so the values are set
            // before the fragment is attached.
            val fragment = ReturnHomeCleaningPausedFragment()
            fragment.pausedAssetIds = pausedAssetIds
            fragment.pausedTimestamp = pausedTimestamp
            fragment.timeElapsed = timeElapsed
            fragment.timeRemaining = timeRemaining
            fragment.regionsLeft = regionsLeft
            fragment.skipToJobEnded = skipToJobEnded

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_half_screen_message, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val registryService = RegistryService.getInstance()
        // Gives the two modes different keys, ReturnHomeCleaningPaused_1 when skipping to job end
        // and ReturnHomeCleaningPaused_2 otherwise, so the copy pushed for result code 2 does not
        // get the scope of the fragment that pushed it.
        scopeId = if(skipToJobEnded) {"${VIEW_MODEL_SCOPE}_1"} else {"${VIEW_MODEL_SCOPE}_2"}
        // A null from the factory throws IllegalArgumentException, and the cast expects the
        // factory to return this view model type for this type name.
        cleaningPausedViewModel = (registryService.viewModelFactory.createViewModel(ReturnHomeCleaningPausedViewModel.getTypeName(),
            scopeId,
            pausedAssetIds,
            "DEFAULT_VIEW_STATE",
            completionHandler) ?: throw IllegalArgumentException("Cannot create ReturnHomeCleaningPausedViewModel.")) as ReturnHomeCleaningPausedViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before any view-state callback, which onViewStateChanged relies on;
        // observers are only registered later, in onStart.
        halfModalComponent = view.findViewById(R.id.halfScreenModalComponent)
    }

    override fun onStart() {
        super.onStart()
        cleaningPausedViewModel.registerObserver(actionHandler)
        // Runs on every start, so returning to this screen reloads the state with the same
        // arguments.
        cleaningPausedViewModel.load(pausedTimestamp, skipToJobEnded, timeElapsed, if(timeRemaining != -1) timeRemaining else null, regionsLeft)
    }

    override fun onStop() {
        super.onStop()
        cleaningPausedViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the stored scopeId rather than recomputing it.
        val registryService = RegistryService.getInstance()
        // Destroy ViewModel when this view is destroyed.
        registryService.viewModelFactory.destroyViewModel(ReturnHomeCleaningPausedViewModel.getTypeName(), scopeId)
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            val viewState = cleaningPausedViewModel.currentState()
            // Updated for every state change, whatever the configuration.
            halfModalComponent.setProgressBarVisibility(viewState.isUpdateInProgress)

            // Configurations other than these two strings leave the rest of the screen as it is.
            when(viewState.configuration) {
                "Ready" -> processReadyConfig(viewState)
                "AlertDialog" -> processAlertDialogConfig(viewState)
                else -> {} // Ignore other configurations
            }
        }

        private fun processReadyConfig(viewState:ReturnHomeCleaningPausedViewState) {
            val descriptionText = getString(viewState.headerText)
            val messageStringText = getFormattedString(viewState.bodyText)

            if (viewState.shouldShowViewInHalfModal) {
                halfModalComponent.let { component ->
                    descriptionText?.let { component.setDescription(it) }
                    messageStringText?.let { component.setSubContentText(it) }
                    // When no image is found for the id, the modal keeps whatever image it had
                    // before.
                    val image = DynamicResourcesUtils.getImage(requireContext(), viewState.imageId)
                    if (image != null) {
                        component.setImage(image)
                    }
                    component.updatePrimaryActionButton(getString(viewState.primaryButtonTextId)) {
                        cleaningPausedViewModel.primaryButtonPressed()
                    }
                    component.setPrimaryActionButtonVisibility(true)
                    // With no secondary text id, the secondary button is neither updated nor shown
                    // here, so its earlier visibility stays.
                    viewState.secondaryButtonTextId?.let {
                        component.updateSecondaryActionButton(getString(it)) {
                            cleaningPausedViewModel.secondaryButtonPressed()
                        }
                        component.setSecondaryActionButtonVisibility(true)
                    }
                    component.setCloseButtonClickListener {
                        cleaningPausedViewModel.dismissPressed()
                    }
                    // Both buttons stay disabled while an update is running and are enabled again
                    // by the next state change that clears the flag.
                    component.setPrimaryActionButtonEnabled(!viewState.isUpdateInProgress)
                    component.setSecondaryActionButtonEnabled(!viewState.isUpdateInProgress)
                }
            } else {
                // The full-screen dialog is only built once no update is in progress. The half
                // modal is hidden so that it does not show behind the dialog.
                if (!viewState.isUpdateInProgress) {
                    halfModalComponent.visibility = View.GONE
                    var messageString = messageStringText
                    viewState.regionsLeftToBeCleaned?.let { regions ->
                        if(regions.size > 0) {
                            // For regions ["A", "B"], this gives "• A\n\n• B", which is appended
                            // to the body after a single newline. An empty list adds nothing.
                            val regionsText = regions.map { "• $it" }.joinToString("\n\n")
                            messageString += "\n" + regionsText
                        }
                    }
                    val primaryButton = getString(viewState.primaryButtonTextId)
                    val secondaryButton = getString(viewState.secondaryButtonTextId)
                    val infoContent = arrayListOf(
                        InfoViewContent(
                            imageRes = viewState.imageId,
                            title = descriptionText,
                            subtitle = messageString
                        )
                    )
                    // The dialog gets one content page plus the primary text as the bottom button
                    // and the secondary text as the hyperlink.
                    val infoDialog = FullScreenInfoDialog.newInstance(
                        infoContent,
                        arrayListOf(primaryButton),
                        arrayListOf(secondaryButton),
                        false
                    ).apply {
                        // The bottom button maps to the primary action, the hyperlink to the
                        // secondary action, and any dismissal to dismissPressed.
                        setBottomButtonClickListener {
                            cleaningPausedViewModel.primaryButtonPressed()
                        }
                        setHyperlinkClickListener {
                            cleaningPausedViewModel.secondaryButtonPressed()
                        }
                        setOnDismissListener {
                            cleaningPausedViewModel.dismissPressed()
                        }
                    }

                    // If the activity has no navigator, no dialog is shown.
                    requireActivity().getNavigator()?.showDialog(infoDialog)
                }
            }
        }

        private fun processAlertDialogConfig(viewState: ReturnHomeCleaningPausedViewState) {
            // Only valid when the view model sets alertDialog together with the AlertDialog
            // configuration; a null value here throws.
            val alertDialog = viewState.alertDialog!!

            showAlertDialog(
                viewState = alertDialog,
                positiveButtonPressed = {
                    cleaningPausedViewModel.alertDialogPositiveButtonPressed()
                },
                cancelAction = {
                    cleaningPausedViewModel.alertDialogCancelled()
                }
            )
        }
    }

    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // Result codes other than 1 and 2 are ignored.
            when(completionResult.resultCode()) {
                1 -> {
                    // Code 1 closes the whole flow through the activity's navigator, if there is
                    // one.
                    requireActivity().getNavigator()?.finishCurrentFlow()
                }
                2 -> {
                    // The new screen takes the same asset ids and timestamp, but timeElapsed and
                    // timeRemaining default to 0 and regionsLeft is empty. Its skipToJobEnded
                    // being true gives it the _1 scope.
                    val nextScreen = ReturnHomeCleaningPausedFragment.newInstance(pausedAssetIds, pausedTimestamp, skipToJobEnded = true)
                    requireActivity().getNavigator()?.pushScreen(nextScreen)
                }
            }
        }

    }
}
