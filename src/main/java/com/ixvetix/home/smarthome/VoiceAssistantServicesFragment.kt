/*
 * Shows a list of voice assistant services grouped into sections, driven by a view model obtained
 * from the registry's factory. The view model is created in onActivityCreated. It is observed and
 * loaded in onStart, unobserved in onStop and destroyed in onDestroyView, so each lifecycle step
 * relies on the previous one having set the lateinit fields. The observer reads the view model's
 * current state and switches on its configuration string to show a spinner, show a dialog or
 * rebuild the content list. Item taps send section and item positions back to the view model. The
 * view model's completion results then decide navigation: push a partner screen, open the Matter
 * flow or pop the screen.
 */
package com.ixvetix.home.smarthome

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.descriptors.AccessibilityDescriptor
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.ConnectedServiceListItem
import com.ixvetix.core.ConnectedServiceSection
import com.ixvetix.core.ConnectedServiceType
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.VoiceAssistantServicesViewModel
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.R
import com.ixvetix.home.fragments.BaseToolbarFragment
import com.ixvetix.home.navigation.destination.MatterFlowDestination

/**
 * Extends BaseToolbarFragment, whose header helpers (setController, setTitle,
 * setCollapsedTitleGravity, allowScrollingTransition, showAlertDialog) are used to set up the
 * toolbar and dialogs.
 */
class VoiceAssistantServicesFragment : BaseToolbarFragment() {
    /**
     * Set in onActivityCreated. Lifecycle callbacks that run before it would throw on access.
     */
    private lateinit var voiceAssistantServicesViewModel: VoiceAssistantServicesViewModel

    /**
     * Holds the info text followed by one list view per section, and is cleared and refilled on
     * every Ready state.
     */
    private lateinit var contentBlocksContainer: LinearLayout
    private lateinit var loadingProgressBar: ProgressBar

    /**
     * The same color is applied to the root, the app bar, the main container and each section
     * list, so all of them match.
     */
    private val backgroundColor = Color.parseColor("#F7F5ED")

    override fun generateMainView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_voice_assistants, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The property initializers, including the completion callback, run at construction and
        // are therefore set before this lookup.
        val viewModelFactory = RegistryService.getInstance().viewModelFactory
        val bridgeBundles =
            RegistryService.getInstance().applicationUIService.serviceData.activeAssets

        // The factory result is required to be non-null and is then cast. Creation fails loudly
        // rather than leaving the field unset.
        voiceAssistantServicesViewModel = requireNotNull(
            viewModelFactory.createViewModel(
                VoiceAssistantServicesViewModel.getTypeName(),
                VIEW_MODEL_SCOPE,
                bridgeBundles,
                "DEFAULT_VIEW_STATE",
                voiceAssistanceViewModelCompletionCallback
            )
        ) {
            """
            Cannot create edit automation connection view model.
            """.trimIndent()
        } as VoiceAssistantServicesViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentBlocksContainer = view.findViewById(R.id.contentBlocksContainer)
        loadingProgressBar = view.findViewById(R.id.loadingProgressBar)

        view.setBackgroundColor(backgroundColor)
        // Safe calls let layouts without these ids skip the recoloring.
        view.findViewById<View>(R.id.appBarLayout)
            ?.setBackgroundColor(backgroundColor)
        view.findViewById<View>(R.id.mainLayoutContainer)
            ?.setBackgroundColor(backgroundColor)

        updateHeaderTitle()
    }

    /**
     * Pops the navigator screen, then forwards to the activity's own back handling. Returning true
     * reports the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        activity?.getNavigator()?.popScreen()
        activity?.onBackPressed()
        return true
    }

    private fun updateHeaderTitle() {
        updateHeaderStartController()
        setCollapsedTitleGravity(Gravity.CENTER)
        allowScrollingTransition(false)
    }

    private fun updateHeaderStartController() {
        // A borderless back-arrow button that repeats the steps of onBackPressed when clicked.
        val headerStartButton = ImageButton(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            background = null
            setImageResource(R.drawable.ic_arrow_back)
            setOnClickListener {
                activity?.getNavigator()?.popScreen()
                activity?.onBackPressed()
            }
        }
        setController(headerStartButton, HeaderNavigationController.Position.PINNED_START)
    }

    /**
     * Created once per fragment, so the same instance is registered in onStart and unregistered in
     * onStop.
     */
    private val voiceAssistanceViewStateObserver = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            // Reads the whole current state rather than using changeId, so every change is
            // rendered the same way.
            val viewState = voiceAssistantServicesViewModel.currentState()

            // Any configuration other than these three strings is ignored and leaves the screen as
            // it is.
            when (viewState.configuration) {
                "AlertDialog" -> {
                    loadingProgressBar.visibility = View.GONE
                    showDialog(viewState.alertDialog)
                }

                "Ready" -> {
                    loadingProgressBar.visibility = View.GONE
                    setTitle(getString(viewState.headerTitleId))
                    // Clearing first keeps repeated Ready states from stacking duplicate text and
                    // sections. The info text goes above the sections, which follow list order.
                    contentBlocksContainer.removeAllViews()
                    updateInformationText(viewState.infoTextId)
                    viewState.voiceAssistantSectionList.forEachIndexed { sectionIndex, section ->
                        updateSectionContentBlock(sectionIndex, section)
                    }
                }

                "Loading" -> {
                    // Only shows the spinner. Content from an earlier Ready state stays visible
                    // underneath.
                    loadingProgressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering before load() lets the observer receive the states that load produces.
        // Because onStart runs on every return to the foreground, the data reloads each time.
        voiceAssistantServicesViewModel.registerObserver(voiceAssistanceViewStateObserver)
        voiceAssistantServicesViewModel.load()
    }

    override fun onStop() {
        super.onStop()
        // After this, state changes no longer reach the views while the fragment is stopped.
        voiceAssistantServicesViewModel.unregisterObserver(voiceAssistanceViewStateObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val viewModelFactory = RegistryService.getInstance().viewModelFactory
        // Uses the same type name and scope as creation, so the next onActivityCreated builds a
        // fresh view model.
        viewModelFactory.destroyViewModel(
            VoiceAssistantServicesViewModel.getTypeName(),
            VIEW_MODEL_SCOPE
        )
    }

    private fun updateInformationText(textId: String) {
        // One dimension gives equal margins on all four sides of the text.
        val dimension = resources.getDimensionPixelSize(R.dimen.xnormal_margin)

        val textView = CustomTextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(dimension, dimension, dimension, dimension)
            }
            setTextAppearance(R.style.TextStyle_Compact)
            text = getString(textId)
        }
        contentBlocksContainer.addView(textView)
    }

    private fun updateSectionContentBlock(
        sectionIndex: Int,
        section: ConnectedServiceSection
    ) {
        // Item positions within the section become the index passed to createContentBlock.
        val blockDataArray = section.connectedServiceList.mapIndexed { index, item ->
            createContentBlock(sectionIndex, index, item)
        }.toTypedArray()

        val blockListData = ContentBlockListData(
            contentBlocks = blockDataArray,
            section = updateSectionName(section.titleId)
        ).apply { showTopDivider = true }

        // The list is given the screen background color and full width, and its height wraps its
        // content.
        val voiceAssistantList = ContentBlockListView.from(requireContext(), blockListData, backgroundColor)
        voiceAssistantList.apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        contentBlocksContainer.addView(voiceAssistantList)
    }

    private fun createContentBlock(
        sectionIndex: Int,
        index: Int,
        item: ConnectedServiceListItem,
    ): ContentBlockData {
        // Each block has a title, an optional secondary text, a dynamic icon and a disclosure
        // indicator. Its accessibility description wraps the title in the
        // accessibility_title_button string.
        return ContentBlockData(
            title = getString(item.title),
            secondaryText = getServiceDescription(item),
            iconView = updateLeadingView(item.iconId),
            accessories = arrayListOf(
                ContentBlockAccessory(type = ContentBlockAccessoryType.DISCLOSURE_INDICATOR),
            ),
            accessibilityDescriptor = AccessibilityDescriptor(
                description = getString(
                    R.string.accessibility_title_button,
                    getString(item.title)
                )
            ),
            actionHandler = object : ContentBlockActionHandler {
                // The captured positions identify the tapped item. For example, the third item of
                // the second section calls voiceAssistantItemPressed(1, 2).
                override fun onBlockClickAction() {
                    voiceAssistantServicesViewModel.voiceAssistantItemPressed(sectionIndex, index)
                }
            })
    }

    private fun getServiceDescription(item: ConnectedServiceListItem): String? {
        // Only Matter items get secondary text. Every other service type gets null.
        return if (item.serviceType == ConnectedServiceType.Matter) {
            getString(item.descriptionId)
        } else {
            null
        }
    }

    private fun updateLeadingView(iconId: String): ImageView {
        return ImageView(requireContext()).apply {
            // The icon is loaded as a bitmap through DynamicResourcesUtils using the item's icon
            // id string.
            setImageBitmap(
                DynamicResourcesUtils.getImage(requireContext(), iconId)
            )
        }
    }

    private fun updateSectionName(titleId: String?): Pair<Int, String>? {
        // A null titleId gives a null section, so that list is built without a section title.
        // Otherwise the pair is 0 with the looked-up string.
        return titleId?.let { Pair(0, getString(titleId)) }
    }

    private val voiceAssistanceViewModelCompletionCallback =
        object : CoreViewModelCompletionCallback() {
            override fun onComplete(completionResult: CoreViewModelCompletionResult) {
                // Result codes not matched here produce no navigation.
                when (completionResult.resultCode()) {
                    1 -> {
                        // The raw payload is passed unchanged to
                        // SmartHomePartnerFragment.newInstance, and the result is pushed onto the
                        // navigator.
                        val payloadData = completionResult.payload().rawData()
                        val fragment = SmartHomePartnerFragment.newInstance(payloadData)
                        requireActivity().getNavigator()?.pushScreen(fragment)
                    }

                    3 -> {
                        val intent =
                            ComposeHostActivity.toIntent(
                                MatterFlowDestination,
                                requireContext()
                            )

                        // SINGLE_TOP with CLEAR_TOP reuses an existing host activity at the top of
                        // the task and removes the activities above it.
                        intent.addFlags(
                            FLAG_ACTIVITY_SINGLE_TOP or
                                    FLAG_ACTIVITY_CLEAR_TOP
                        )

                        startActivity(intent)
                        // After launching the Matter flow, two screens are popped from this
                        // activity's navigator.
                        requireActivity().getNavigator()?.popScreen()
                        requireActivity().getNavigator()?.popScreen()
                    }

                    6 -> {
                        requireActivity().getNavigator()?.popScreen()
                    }
                }
            }
        }

    private fun showDialog(alertDialogViewState: AlertDialogViewState?) {
        // A null dialog state shows nothing and leaves the spinner hidden. Button and cancel
        // events are sent back to the view model.
        alertDialogViewState?.let {
            showAlertDialog(
                viewState = it,
                positiveButtonPressed = voiceAssistantServicesViewModel::alertDialogPositiveButtonPressed,
                cancelAction = voiceAssistantServicesViewModel::alertDialogCancelled
            )
        }
    }

    companion object {
        /**
         * Shared key for creating and destroying the view model, so both calls refer to the same
         * instance.
         */
        private const val VIEW_MODEL_SCOPE = "VoiceAssistantServices"

        fun newInstance() = VoiceAssistantServicesFragment()
    }
}
