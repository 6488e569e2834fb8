/*
 * Shows a voice-assistant interstitial screen whose content comes entirely from a view model
 * created through the registry's view model factory. The fragment creates that view model once its
 * activity exists and passes it the asset id. On each start it registers an observer and asks the
 * view model to load the payload. It unregisters on stop and destroys the scoped view model when
 * the view is torn down. The observer switches on the state's configuration string to show a
 * spinner, an alert dialog or the rebuilt assistant list, user taps go back to the view model, and
 * the completion callback either pushes a partner screen or closes the flow.
 */
package com.ixvetix.home.smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.VoiceAssistantInterstitialItem
import com.ixvetix.core.VoiceAssistantInterstitialViewModel
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.base.navigator
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

class VoiceAssistantInterstitialFragment : IRobotBaseFragment() {

    companion object {
        /**
         * Scope key used both to create and to destroy the view model, so both calls must pass the
         * same type name and scope for destroy to release the instance this fragment made.
         */
        private const val VIEW_MODEL_SCOPE = "VoiceAssistantInterstitial"

        /**
         * Both arguments are set here and read later in onActivityCreated and onStart, so building
         * the fragment with the bare constructor leaves them unset.
         */
        fun newInstance(
            assetId: String,
            payload: String
        ): VoiceAssistantInterstitialFragment {
            val fragment = VoiceAssistantInterstitialFragment()
            fragment.assetId = assetId
            fragment.payload = payload
            return fragment
        }
    }

    /**
     * assetId is handed to the view model at creation, payload on every load.
     */
    private var assetId: String by FragmentArgumentDelegate()
    private var payload: String by FragmentArgumentDelegate()
    /**
     * The view references are assigned in onViewCreated and the view model in onActivityCreated;
     * reading any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var voiceAssistantInterstitialViewModel: VoiceAssistantInterstitialViewModel
    private lateinit var contentBlocksContainer: LinearLayout
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var doNotShowAgainButton: ButtonComponent

    /**
     * Each callback is created once per fragment, so the observer unregistered in onStop is the
     * same instance that was registered in onStart.
     */
    private val viewModelCallback = VoiceAssistantInterstitialViewModelCallback()
    private val viewModelCompletionCallback = VoiceAssistantInterstitialViewModelCompletionCallback()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_voice_assistant_interstitial, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentBlocksContainer = view.findViewById(R.id.contentBlocksContainer)
        loadingProgressBar = view.findViewById(R.id.loadingProgressBar)
        doNotShowAgainButton = view.findViewById(R.id.doNotShowAgainButton)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A null result from the factory becomes an IllegalArgumentException, so the lateinit
        // field is never left unset once this call returns.
        voiceAssistantInterstitialViewModel =
            RegistryService.getInstance().getViewModelFactory().createViewModel(
                VoiceAssistantInterstitialViewModel.getTypeName(),
                VIEW_MODEL_SCOPE,
                arrayListOf(assetId),
                "DEFAULT_VIEW_STATE",
                viewModelCompletionCallback
            ) as VoiceAssistantInterstitialViewModel? ?: throw IllegalArgumentException("Cannot create edit automation connection view model.")
    }

    override fun onStart() {
        super.onStart()

        // The observer is registered before load so that state changes caused by load reach this
        // fragment; because onStart runs after every stop, the payload is reloaded each time the
        // screen returns.
        voiceAssistantInterstitialViewModel.registerObserver(viewModelCallback)
        voiceAssistantInterstitialViewModel.load(payload)
    }

    override fun onStop() {
        super.onStop()

        // While stopped, no state changes are delivered; the reload in the next onStart brings the
        // views up to date.
        voiceAssistantInterstitialViewModel.unregisterObserver(viewModelCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view model is released by type name and scope rather than by reference.
        RegistryService.getInstance().getViewModelFactory()
            .destroyViewModel(VoiceAssistantInterstitialViewModel.getTypeName(), VIEW_MODEL_SCOPE)
    }

    /**
     * Back closes the whole flow instead of popping just this screen, and returning true marks the
     * press as handled.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().navigator?.finishCurrentFlow()
        return true
    }

    /**
     * Each call builds a new label and appends it to the container; the Ready branch clears the
     * container first, so repeated Ready states do not stack labels.
     */
    private fun updateInformationText(textId: String) {
        val margin = resources.getDimensionPixelSize(R.dimen.xnormal_margin)
        val informationTextLabel = CustomTextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(margin, margin, margin, margin)
            }
            setTextAppearance(R.style.TextStyle_Compact_Heavy)
            text = getString(textId)

        }
        contentBlocksContainer.addView(informationTextLabel)
    }

    /**
     * Each item becomes one block, and its list position is the index that its button later
     * reports to the view model.
     */
    private fun initContentBlockList(voiceAssistantItems: List<VoiceAssistantInterstitialItem>) {
        val contentBlocks: List<ContentBlockData> =
            voiceAssistantItems.mapIndexed { index, voiceAssistant ->
                createContentBlock(index, voiceAssistant)
            }
        // An empty item list yields an empty block list view.
        val contentBlockListData = ContentBlockListData(contentBlocks.toTypedArray())
        val contentBlockListView = ContentBlockListView.from(requireContext(), contentBlockListData)

        contentBlockListView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        contentBlocksContainer.addView(contentBlockListView)
    }

    /**
     * The handler captures index, so for example the button on the third item calls
     * voiceAssistantConnectButtonPressed(2).
     */
    private fun createContentBlock(
        index: Int,
        voiceAssistant: VoiceAssistantInterstitialItem
    ) = ContentBlockData(
        secondaryText = getFormattedString(voiceAssistant.commandText),
        moreButtonTitle = getFormattedString(voiceAssistant.connectButtonTextId),
        iconView = updateLeadingView(voiceAssistant.iconId),
        actionHandler = object : ContentBlockActionHandler{
            override fun onMoreClickAction() {
                voiceAssistantInterstitialViewModel.voiceAssistantConnectButtonPressed(index)
            }
        },
    )

    /**
     * Wraps the image that DynamicResourcesUtils resolves for iconId in a fresh ImageView used as
     * the block's leading icon.
     */
    private fun updateLeadingView(iconId: String): ImageView {
        return ImageView(requireContext()).apply {
            setImageBitmap(DynamicResourcesUtils.getImage(requireContext(), iconId))
        }
    }

    /**
     * A null view state shows nothing; otherwise the dialog's positive and cancel actions are
     * reported back to the view model.
     */
    private fun showDialog(alertDialogViewState: AlertDialogViewState?) {
        alertDialogViewState?.let {
            showAlertDialog(
                viewState = it,
                positiveButtonPressed = { voiceAssistantInterstitialViewModel.alertDialogPositiveButtonPressed() },
                cancelAction = { voiceAssistantInterstitialViewModel.alertDialogCancelled() }
            )
        }

    }

    private inner class VoiceAssistantInterstitialViewModelCallback : CoreViewModelCallback() {

        /**
         * The current state is read on every notification and changeId is not used; a
         * configuration other than the three listed leaves the views unchanged.
         */
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            val currentState = voiceAssistantInterstitialViewModel.currentState()
            when (currentState.configuration) {
                "Loading" -> {
                    // Only the spinner is shown here; any content already in the container stays
                    // visible.
                    loadingProgressBar.visibility = View.VISIBLE
                }
                "AlertDialog" -> {
                    loadingProgressBar.visibility = View.GONE
                    showDialog(currentState.alertDialog)
                }
                "Ready" -> {
                    loadingProgressBar.visibility = View.GONE
                    // The container is emptied before it is rebuilt, and the information text is
                    // added before the list so that it appears above it.
                    contentBlocksContainer.removeAllViews()
                    updateInformationText(currentState.informationTextId)

                    initContentBlockList(currentState.voiceAssistantItemsList)
                    doNotShowAgainButton.visibility = View.VISIBLE
                    doNotShowAgainButton.text = getString(currentState.doNotShowAgainButtonTitleTextId)
                    // Setting a listener replaces the previous one, so repeated Ready states still
                    // leave a single click handler.
                    doNotShowAgainButton.setOnClickListener {
                        voiceAssistantInterstitialViewModel.doNotShowAgainButtonPressed()
                    }
                }
            }
        }
    }

    private inner class VoiceAssistantInterstitialViewModelCompletionCallback : CoreViewModelCompletionCallback() {
        // Result code 1 opens the partner screen, 3 finishes the flow.
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // Any result code other than 1 or 3 is ignored.
            when (completionResult.resultCode()) {
                1 -> {
                    // The payload's raw data is passed unchanged to the partner fragment.
                    val payload = completionResult.payload().rawData()
                    val fragment = SmartHomePartnerFragment.newInstance(payload)
                    // When the activity has no navigator, nothing is pushed.
                    requireActivity().navigator?.let {
                        it.pushScreen(fragment)
                    }
                }
                3 -> {
                    requireActivity().navigator?.finishCurrentFlow()
                }
            }
        }
    }

}
