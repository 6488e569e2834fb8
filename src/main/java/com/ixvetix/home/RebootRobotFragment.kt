/*
 * Shows a reboot screen for one asset, driven by a core reboot view model. onViewCreated binds the
 * views, adds a back header and creates the view model, so it must run before onStart, which
 * registers the observer and calls load. Each state change either fills the text and button or
 * shows an alert. onStop unregisters the observer and onDestroy destroys the view model's scope.
 */
package com.ixvetix.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.getViewOrError
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RebootRobotViewModel
import com.ixvetix.core.RebootRobotViewState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.lifecycle.destroyCoreViewModel
import com.ixvetix.home.fragments.BaseToolbarFragment

class RebootRobotFragment : BaseToolbarFragment() {
    /**
     * Set only by newInstance here; when it is null, onViewCreated makes no view model, and the
     * start, stop and click calls do nothing.
     */
    private var mAssetId: String? by FragmentArgumentDelegate()
    private var completionHandler = ViewModelCompletionHandler()
    private var actionHandler = ViewModelActionHandler()
    private var rebootRobotViewModel: RebootRobotViewModel? = null
    /**
     * Bound in onViewCreated; updateView writes to both, which works because state updates come
     * only after onStart has registered the observer.
     */
    private lateinit var rebootButton: Button
    private lateinit var descText: CustomTextView

    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
        }
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(coreViewModelIdentifier: CoreViewModelIdentifier?) {
            if (coreViewModelIdentifier == null) {
                return
            }
            // The identifier is compared but the result does not filter the update
            coreViewModelIdentifier.scopeId == VIEW_MODEL_SCOPE
            coreViewModelIdentifier.typeId == RebootRobotViewModel.getTypeName()
            // Reads the whole current state, not the identifier; configurations other than the two
            // below are ignored.
            val viewState = rebootRobotViewModel?.currentState() ?: return
            when(viewState.configuration) {
                "Ready" -> updateView(viewState)
                "AlertDialog" -> {
                    // Skips the dialog when the fragment has no context, that is, when it is
                    // detached.
                    val context = context ?: return
                    // The dialog's action ends all flows in the navigator and then opens the home
                    // screen with the context captured above.
                    showAlertDialog(viewState.alertDialog, {
                        requireActivity().getNavigator()?.finishAllFlows()
                        context.startActivity(ComposeHostActivity.createHomeScreenIntent(context))
                    })
                }
            }
        }
    }

    override fun generateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_reboot_table_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rebootButton = requireView().getViewOrError(R.id.resetButton)
        descText = requireView().getViewOrError(R.id.descText)

        initHeader()

        val assetId = mAssetId ?: return

        // Uses the fixed scope with the asset id as its only argument; the hard cast throws if the
        // factory returns null or another type.
        rebootRobotViewModel = RegistryService.getInstance().viewModelFactory.createViewModel(
            RebootRobotViewModel.getTypeName(),
            VIEW_MODEL_SCOPE,
            arrayListOf(assetId),
            "DEFAULT_VIEW_STATE", completionHandler
        ) as RebootRobotViewModel
    }

    private fun initHeader() {
        val startButton = generateHeaderActionButton(R.drawable.ic_arrow_back)
        startButton.setOnClickListener { requireActivity().getNavigator()?.finishCurrentFlow() }
        setController(startButton, HeaderNavigationController.Position.PINNED_START)
    }

    private fun generateHeaderActionButton(iconId: Int): ImageButton {
        val button = ImageButton(requireContext())
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        button.layoutParams = params
        button.background = null // no ripple

        button.setImageResource(iconId)
        return button
    }

    override fun onStart() {
        super.onStart()
        // Registered before load, so a state change raised by load reaches the handler; every
        // start reloads.
        rebootRobotViewModel?.registerObserver(actionHandler)
        rebootRobotViewModel?.load()
    }

    override fun onStop() {
        super.onStop()
        rebootRobotViewModel?.unregisterObserver(actionHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys by type name and constant scope, so it runs even when no view model was
        // created.
        destroyCoreViewModel(RebootRobotViewModel.getTypeName(), VIEW_MODEL_SCOPE)
    }

    private fun updateView(viewModel: RebootRobotViewState) {
        setTitle(viewModel.titleText)
        descText.text = viewModel.descriptionText
        rebootButton.text = viewModel.titleText
        // Set again on each Ready state; the listener reads the field at click time.
        rebootButton.setOnClickListener { rebootRobotViewModel?.rebootButtonPressed() }
    }

    companion object {
        /**
         * Key shared by the create call and destroyCoreViewModel; both must match for the model to
         * be released.
         */
        private const val VIEW_MODEL_SCOPE = "RebootRobot"

        @JvmStatic
        fun newInstance(assetId: String): RebootRobotFragment {
            val fragment = RebootRobotFragment()
            fragment.mAssetId = assetId
            return fragment
        }
    }
}
