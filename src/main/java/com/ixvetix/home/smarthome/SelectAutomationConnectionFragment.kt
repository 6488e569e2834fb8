/*
 * Shows a sectioned list of automation connections for one asset, driven by a view model taken
 * from a shared factory. The view model is created in onActivityCreated with the asset id and a
 * completion callback. The list, spinner and banner are wired up in onViewCreated, and each start
 * registers an observer and loads the payload. ViewModelActionHandler rereads the current state on
 * every change and redraws according to its configuration string, while ViewModelCompletionHandler
 * turns completion result codes into navigation. Clicks and dialog buttons go straight back to the
 * view model, which is destroyed in its scope when the view is torn down.
 */
package com.ixvetix.home.smarthome

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.common.ui.view.AlertBannerView
import com.ixvetix.common.ui.view.template.InfoViewContent
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.AutomationSetupSuccessViewState
import com.ixvetix.core.BannerDescriptor
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SelectAutomationConnectionViewModel
import com.ixvetix.core.SelectAutomationConnectionViewState
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.adapters.GenericSectionedAdapter
import com.ixvetix.home.adapters.SectionedListItemData
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.dialogs.FullScreenInfoDialog
import com.ixvetix.home.fragments.BaseToolbarFragment

/**
 * Acts as the adapter's click listener and as a flow lifecycle listener, so it hears when any
 * other fragment in the navigator's flow is destroyed and can restore its own header.
 */
class SelectAutomationConnectionFragment : BaseToolbarFragment(),
    GenericSectionedAdapter.OnClickListener,
    FlowNavigationController.FlowFragmentLifecycleEventListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var viewAdapter: GenericSectionedAdapter
    private lateinit var loadingProgressBar: ProgressBar

    /**
     * Both values are read back from fragment arguments through the delegate and are set by
     * newInstance; assetId must exist before onActivityCreated and payload before onStart.
     */
    private var assetId: String by FragmentArgumentDelegate()
    private var payload: String by FragmentArgumentDelegate()

    private lateinit var automationConnectionViewModel: SelectAutomationConnectionViewModel
    private lateinit var bannerView: AlertBannerView

    /**
     * Each handler is created once per fragment, so the same actionHandler object is passed to
     * registerObserver and unregisterObserver.
     */
    private val completionHandler = ViewModelCompletionHandler()
    private val actionHandler = ViewModelActionHandler()

    override fun generateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_recycler_view_with_progress_bar, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The factory takes the type name, the shared scope, the asset id list, an initial state
        // name and the completion callback. The nullable cast lets a null result reach the elvis
        // branch, which throws IllegalArgumentException.
        automationConnectionViewModel =
            RegistryService.getInstance()
                .getViewModelFactory()
                .createViewModel(
                    SelectAutomationConnectionViewModel.getTypeName(),
                    VIEW_MODEL_SCOPE,
                    arrayListOf(assetId),
                    "DEFAULT_VIEW_STATE",
                    completionHandler
                ) as SelectAutomationConnectionViewModel?
                ?: throw IllegalArgumentException("Cannot create select automation connection view model.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing this as the listener routes row taps to onListItemClick and button taps to
        // onButtonClick.
        viewAdapter =
            GenericSectionedAdapter(
                requireContext(),
                this,
                GenericSectionedAdapter.ListItemStyle.LONG_BODY
            )

        with(view.findViewById<RecyclerView>(R.id.recyclerView)) {
            recyclerView = this
            // Fixed size tells RecyclerView that adapter changes do not resize the view itself, so
            // rebuilding sections skips a full relayout.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = viewAdapter
        }

        loadingProgressBar = view.findViewById(R.id.loadingProgressBar)
        bannerView = view.findViewById(R.id.bannerView)
        // The subscription is what makes onFragmentDestroyed fire. It is undone in onDestroyView,
        // and a null navigator skips both calls.
        getNavigator(requireActivity())?.subscribeFragmentLifecycleEventListener(this)
    }

    override fun onStart() {
        super.onStart()
        // The observer is attached before load, so any state change announced by load already has
        // a listener. Load runs on every start, so returning to this screen refreshes it.
        automationConnectionViewModel.registerObserver(actionHandler)
        automationConnectionViewModel.load(payload)
    }

    override fun onStop() {
        super.onStop()
        // After stop no state changes reach the handler, which keeps views from being touched
        // while the fragment is not visible.
        automationConnectionViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is removed by type name and scope. A later onActivityCreated therefore
        // builds a new one rather than reusing this one.
        RegistryService.getInstance().getViewModelFactory().destroyViewModel(
            SelectAutomationConnectionViewModel.getTypeName(),
            VIEW_MODEL_SCOPE
        )
        getNavigator(requireActivity())?.unsubscribeFragmentLifecycleEventListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the setup request with RESULT_OK counts; a cancelled setup or another request code
        // does nothing. The observer is registered before completion is reported, so the resulting
        // state change has a listener.
        if (requestCode == AUTOMATION_SETUP_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            automationConnectionViewModel.registerObserver(actionHandler)
            automationConnectionViewModel.automationSetupCompleted()
        }
    }

    override fun onListItemClick(view: View, sectionIndex: Int, listIndex: Int) {
        // The section and row indices are passed unchanged, so they must match the indices the
        // view model supplied in connectionSectionList.
        automationConnectionViewModel.connectionItemPressed(sectionIndex, listIndex)
    }

    override fun onButtonClick(id: String) {
        // The id is ignored because the only button this fragment adds is the more-options button
        // in populateView.
        automationConnectionViewModel.moreOptionsPressed()
    }

    /**
     * When a pushed screen is destroyed, the title from the current state is reapplied.
     * updateHeaderTitle only acts if this fragment is back on top of the stack.
     */
    override fun onFragmentDestroyed(fragment: Fragment) {
        automationConnectionViewModel.currentState().headerTitleId?.let {
            updateHeaderTitle(it)
        }
    }

    private fun showLoadingSpinner(viewState: SelectAutomationConnectionViewState) {
        // Example: configuration "Ready" with isConnectionListUpdating true still shows the
        // spinner over the list; "Loading" shows it whatever the flag says.
        val showProgressBar = viewState.configuration == "Loading" || viewState.isConnectionListUpdating
        loadingProgressBar.visibility = if (showProgressBar) View.VISIBLE else View.GONE
    }

    private fun updateHeaderTitle(titleId: String) {
        // Skipped unless this fragment is the top screen, so a title update never overwrites the
        // header of another screen.
        if (getNavigator(requireActivity())?.peekFragment() is SelectAutomationConnectionFragment) {
            // A title id that cannot be resolved gives an empty title instead of null.
            val title = DynamicResourcesUtils.getString(requireContext(), titleId) ?: ""
            // With no active modal flow (null or empty id), the fragment's own header gets a back
            // button and the title. Otherwise the header bar is hidden, and the navigator's modal
            // header gets the title, a pop action and a hidden end control.
            if (getNavigator(requireActivity())?.activeModalFlowId.isNullOrEmpty()) {
                updateHeaderStartController()
                setTitle(title)
                allowScrollingTransition(false)
            }
            else {
                showHeaderBar(false)
                getNavigator(requireActivity())?.let { navigator ->
                    navigator.updateModalFlowDetails(
                        title,
                        { navigator.popScreen() },
                        endControllerVisibility = View.GONE,
                        contentDescription = title
                    )
                }
            }
        }
    }

    private fun updateHeaderStartController() {
        // A new back button is built on every call and pinned to the start of the header; tapping
        // it pops the current screen.
        val button = ImageButton(requireContext())
        button.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        button.background = null
        button.setImageResource(R.drawable.ic_arrow_back)
        button.contentDescription = getString(R.string.accessibility_back_button)
        button.setOnClickListener {
            getNavigator(requireActivity())?.popScreen()
        }
        setController(button, HeaderNavigationController.Position.PINNED_START)
    }

    /**
     * Result codes 1, 2, 4 and 5 each lead to a different destination and 6 pops this screen. The
     * when has no else branch, so any other code is ignored.
     */
    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            when (completionResult.resultCode()) {
                1 -> toAutomationSetup(completionResult)
                2 -> toAutomationEdit(completionResult)
                4 -> toScheduleEditor(completionResult)
                5 -> toHomeAddressSetup(completionResult)
                // Back navigation
                6 -> {
                    getNavigator(requireActivity())?.popScreen()
                }
            }
        }

        private fun toAutomationSetup(completionResult: CoreViewModelCompletionResult) {
            // The setup activity receives the asset id and the raw payload. It is started with
            // AUTOMATION_SETUP_RESULT_CODE, which is the code onActivityResult checks.
            val automationSetupIntent = Intent(context, AutomationSetupActivity::class.java)

            automationSetupIntent.putExtra(
                "ASSET_ID",
                assetId
            )
            automationSetupIntent.putExtra(
                "automation_payload",
                completionResult.payload().rawData()
            )

            startActivityForResult(automationSetupIntent, AUTOMATION_SETUP_RESULT_CODE)
        }

        private fun toScheduleEditor(completionResult: CoreViewModelCompletionResult) {
            // The activity is taken before the current flow is finished, so the component is
            // started on the same activity that hosted this fragment.
            val hostActivity = requireActivity()
            getNavigator(requireActivity())?.finishCurrentFlow()
            val component: BaseUIComponent =
                CommonUIComponentRegistry.getInstance().createComponent(
                    arrayListOf(assetId),
                    "schedule-editor-v2",
                    completionResult.payload().rawData()!!
                )
            component.setEventDelegate(mComponentEventDelegate)
            component.start(hostActivity)
        }

        private fun toAutomationEdit(completionResult: CoreViewModelCompletionResult) {
            // The preferences screen is pushed onto the navigator's stack. When it is later
            // destroyed, onFragmentDestroyed restores this screen's title.
            val fragment =
                AutomationConnectionPreferencesFragment.newInstance(
                    assetId,
                    completionResult.payload().rawData()
                )
            getNavigator(requireActivity())?.pushScreen(fragment)
        }

        private fun toHomeAddressSetup(completionResult: CoreViewModelCompletionResult) {
            val fragment = HomeAddressFragment.newInstance(completionResult.payload().rawData())
            getNavigator(requireActivity())?.pushScreen(fragment)
        }
    }

    /**
     * changeId is not used: every notification rereads the whole current state. The spinner is
     * updated for every state, and a configuration outside the five listed changes nothing else.
     */
    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            val viewState = automationConnectionViewModel.currentState()
            showLoadingSpinner(viewState)

            when (viewState.configuration) {
                "Ready" -> processReadyConfig(viewState)
                "SetupSuccess" -> processSetupSuccessConfig(viewState)
                "Error" -> processErrorConfig(viewState)
                "SwitchConnection" -> processSwitchConnectionConfig(viewState)
                "Loading" -> processLoadingConfig(viewState)
            }
        }

        /**
         * Old rows are cleared so that the previous list does not show while the spinner is up.
         */
        private fun processLoadingConfig(viewState: SelectAutomationConnectionViewState) {
            updateHeaderTitle(viewState.headerTitleId)
            viewAdapter.clearAllSections()
        }

        private fun processReadyConfig(viewState: SelectAutomationConnectionViewState) {
            populateView(viewState)
        }

        /**
         * Rebuilds the screen from scratch in this order: title, optional tip text, one section
         * per connectionSectionList entry, optional more-options button, then the banner. Called
         * for Ready, and for SetupSuccess when resetPrimaryView is set.
         */
        private fun populateView(viewState: SelectAutomationConnectionViewState) {
            updateHeaderTitle(viewState.headerTitleId)
            viewAdapter.clearAllSections()

            viewState.tipDescriptionTextId?.let {
                viewAdapter.addText(getString(it))
            }

            // A single list is reused for every section and cleared at the start of each one, so
            // each addSection call sees only that section's rows.
            val imageList = arrayListOf<SectionedListItemData>()
            // The icon size is read once in pixels and applied to every row.
            val iconSize = resources.getDimensionPixelSize(R.dimen.smart_home_list_item_icon_size)

            viewState.connectionSectionList.forEach { connectionSectionData ->
                imageList.clear()

                connectionSectionData.connectionList.forEach { connectionSectionItemData ->
                    val imageIconDrawable =
                        BitmapDrawable(
                            resources,
                            DynamicResourcesUtils.getImage(requireContext(), connectionSectionItemData.iconId)
                        )
                    val accessoryImageDrawable =
                        BitmapDrawable(
                            resources,
                            DynamicResourcesUtils.getImage(requireContext(), connectionSectionItemData.accessoryImageId)
                        )

                    // The forward arrow is mirrored in right-to-left layouts
                    if (connectionSectionItemData.accessoryImageId == FORWARD_ARROW_ID) {
                        accessoryImageDrawable.isAutoMirrored = true
                    }

                    // Each row carries its section index, its title, a description resolved from
                    // its id, the icon with its size, the accessory image and an accessibility
                    // label built from the title.
                    imageList.add(
                        SectionedListItemData(
                            connectionSectionData.sectionIndex,
                            connectionSectionItemData.title,
                            getString(connectionSectionItemData.descriptionId),
                            imageIconDrawable,
                            iconSize,
                            accessoryImageDrawable,
                            getString(
                                R.string.accessibility_title_button,
                                connectionSectionItemData.title
                            )
                    ))
                }
                // A section is added only after all its rows are built, under the index and title
                // id from the view state.
                viewAdapter.addSection(
                    connectionSectionData.sectionIndex,
                    connectionSectionData.titleId,
                    imageList)
            }

            viewState.moreOptionsTextId?.let {
                viewAdapter.addButton(getString(it))
            }

            // If the state has a banner, it is filled with the icon, formatted text and accent
            // background and then shown. With no banner it is hidden, so a banner from an earlier
            // state does not linger.
            viewState.alertBanner?.let { bannerDescriptor: BannerDescriptor ->
                val drawable =
                    BitmapDrawable(
                        resources,
                        DynamicResourcesUtils.getImage(requireContext(), bannerDescriptor.iconId)
                    )
                bannerView.setStartImageResource(drawable, R.color.background_primary, null)
                bannerView.title = getFormattedString(bannerDescriptor.bannerText)
                bannerView.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.background_accent
                    )
                )
                bannerView.visibleOrGone(true)
            } ?: run {
                bannerView.visibleOrGone(false)
            }
        }

        private fun processSwitchConnectionConfig(viewState: SelectAutomationConnectionViewState) {
            // Shows a dialog only when the state carries one. Each of the three outcomes calls its
            // own view model method, and the list from the earlier state stays as it was.
            viewState.switchConnectionDialog?.let { dialog: AlertDialogViewState ->
                showAlertDialog(
                    dialog,
                    positiveButtonPressed = { automationConnectionViewModel.alertDialogPositiveButtonPressed() },
                    negativeButtonPressed = { automationConnectionViewModel.alertDialogNegativeButtonPressed() },
                    cancelAction = { automationConnectionViewModel.alertDialogCancelled() }
                )
            }
        }

        private fun processSetupSuccessConfig(viewState: SelectAutomationConnectionViewState) {
            // With no setupSuccessViewState nothing happens. Otherwise the main list may be
            // rebuilt underneath, and then a full-screen dialog with one info page and one bottom
            // button is shown.
            viewState.setupSuccessViewState?.let { setupSuccessViewState: AutomationSetupSuccessViewState ->
                if (setupSuccessViewState.resetPrimaryView) {
                    populateView(viewState)
                }

                val imageResourceId =
                    DynamicResourcesUtils.getImageResource(requireContext(), setupSuccessViewState.imageId)
                val infoViewContentList =
                    arrayListOf(
                        InfoViewContent(
                            imageResourceId,
                            getFormattedString(setupSuccessViewState.title),
                            getFormattedString(setupSuccessViewState.body)
                        )
                    )
                val bottomButtonText =
                    DynamicResourcesUtils.getString(requireContext(), setupSuccessViewState.buttonTextId)
                val dialog =
                    FullScreenInfoDialog.newInstance(
                        infoViewContentList,
                        arrayListOf(bottomButtonText)
                    )

                // The button reports the primary press and then dismisses the dialog. Any
                // dismissal also reports setupSuccessDismissed to the view model.
                dialog.setBottomButtonClickListener { _ ->
                    automationConnectionViewModel.setupSuccessPrimaryButtonPressed()
                    dialog.dismiss()
                }
                dialog.setOnDismissListener { _ ->
                    automationConnectionViewModel.setupSuccessDismissed()
                    dialog.dismiss()
                }

                // The dialog goes through the navigator; if there is no navigator it is not shown.
                getNavigator(requireActivity())?.showDialog(dialog)
            }
        }

        private fun processErrorConfig(viewState: SelectAutomationConnectionViewState) {
            // The error dialog maps only to a positive action and a dismiss action, each reported
            // to its own view model method.
            viewState.errorDialog?.let { dialog: AlertDialogViewState ->
                showAlertDialog(
                    dialog,
                    positiveButtonPressed = { automationConnectionViewModel.errorDialogPositiveButtonPressed() },
                    dismissAction = { automationConnectionViewModel.errorDialogCancelled() }
                )
            }
        }
    }

    companion object {
        /**
         * The same scope string is used to create and to destroy the view model, so the two calls
         * must keep using this constant.
         */
        private const val VIEW_MODEL_SCOPE = "SelectAutomationConnection"
        /**
         * Shared by startActivityForResult and the check in onActivityResult; changing one side
         * alone would stop completion from being reported.
         */
        private const val AUTOMATION_SETUP_RESULT_CODE = 1

        private const val FORWARD_ARROW_ID = "ic_arrow_forward"

        @JvmStatic
        fun newInstance(assetId: String, payload: String): SelectAutomationConnectionFragment {
            return SelectAutomationConnectionFragment().apply {
                this.assetId = assetId
                this.payload = payload
            }
        }
    }
}
