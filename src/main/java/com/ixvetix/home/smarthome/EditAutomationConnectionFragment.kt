/*
 * Shows an automation connection as a sectioned list and routes the user's edits through a core
 * view model that the registry's factory creates. The view model is created in onActivityCreated,
 * observed and loaded in onStart, no longer observed after onStop, and destroyed in onDestroyView,
 * so it must exist before onStart runs. Each view state change is dispatched on its configuration
 * string to fill the list, show the popup menu or show a dialog. Completion results carry a
 * numeric code that pushes another edit screen or pops this one. The header is rebuilt on each
 * Ready state and again when a fragment stacked above this one is destroyed.
 */
package com.ixvetix.home.smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.EditAutomationConnectionViewModel
import com.ixvetix.core.EditAutomationConnectionViewState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import com.ixvetix.home.adapters.GenericSectionedAdapter
import com.ixvetix.home.adapters.SectionedListItemData
import com.ixvetix.home.fragments.BaseToolbarFragment

/**
 * Fragment for editing an automation connection from Home Automation.
 */
class EditAutomationConnectionFragment : BaseToolbarFragment(), GenericSectionedAdapter.OnClickListener,
    FlowNavigationController.FlowFragmentLifecycleEventListener {
    /**
     * Assigned in onViewCreated and filled by processReadyConfig, so a Ready state must not arrive
     * before the view exists.
     */
    private lateinit var viewAdapter: GenericSectionedAdapter

    /**
     * Payload handed to the edit connection view model when loading.
     */
    private var payload: String by FragmentArgumentDelegate()

    /**
     * Asset Id
     */
    private var assetId: String by FragmentArgumentDelegate()

    /**
     * Core edit connection view model for this fragment.
     */
    private lateinit var editConnectionViewModel: EditAutomationConnectionViewModel

    /**
     * Recycler view this fragment uses for displaying given connections.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * ProgressBar this editing fragment uses to display the automation removal progress.
     */
    private lateinit var loadingProgressBar: ProgressBar

    /**
     * PopupMenu this editing fragment uses to display a context menu for this connection.
     */
    private lateinit var popupMenu: PopupMenu

    /**
     * Completion listener for edit connection viewmodel
     */
    private val completionHandler = ViewModelCompletionHandler()

    /**
     * Callback for edit connection viewmodel
     */
    private val actionHandler = ViewModelActionHandler()

    /**
     * Map between context menu item titles and their indices.
     */
    private val contextMenuTextToIdMap = HashMap<String, Int>()

    companion object {
        // The same scope string is passed when the view model is created and when it is destroyed,
        // so the factory can pair the two calls by type name and scope.
        private const val VIEW_MODEL_SCOPE = "EditAutomationConnection"

        @JvmStatic
        fun newInstance(assetId: String, payload: String): EditAutomationConnectionFragment {
            // The asset id and payload are stored through the argument delegate; onActivityCreated
            // reads the asset id and onStart reads the payload.
            val fragment = EditAutomationConnectionFragment()
            fragment.assetId = assetId
            fragment.payload = payload
            return fragment
        }
    }

    override fun generateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout has to contain the recyclerView and loadingProgressBar ids that
        // onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_recycler_view_with_progress_bar, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The asset id is the only creation argument, and the payload goes to load later.
        // completionHandler is registered here, so navigation results reach it. A null result from
        // the factory stops the fragment with an IllegalArgumentException instead of leaving the
        // lateinit unset.
        editConnectionViewModel = (RegistryService.getInstance().viewModelFactory.createViewModel(
            EditAutomationConnectionViewModel.getTypeName(),
            VIEW_MODEL_SCOPE,
            arrayListOf(assetId),
            "DEFAULT_VIEW_STATE",
            completionHandler
        ) ?: throw IllegalArgumentException(
            "Cannot create edit automation connection view model."
        )) as EditAutomationConnectionViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is passed as the click listener, so row presses come back through
        // onListItemClick.
        viewAdapter = GenericSectionedAdapter(requireContext(), this)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = viewAdapter
        }
        loadingProgressBar = view.findViewById(R.id.loadingProgressBar)
        // Observe when the fragment above this fragment is destroyed, then restore the header title and controllers
        requireActivity().getNavigator()?.subscribeFragmentLifecycleEventListener(this)
    }

    override fun onStart() {
        super.onStart()
        // The observer is registered before load, so state changes that load causes reach
        // actionHandler.
        editConnectionViewModel.registerObserver(actionHandler)
        // Load runs on every start, so coming back to this screen from a pushed screen reloads it
        // with the same payload.
        editConnectionViewModel.load(payload)
    }

    override fun onStop() {
        super.onStop()
        // Only the state observer is removed. The completion handler stays attached until the view
        // model is destroyed.
        editConnectionViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the creation in onActivityCreated, using the same type name and scope.
        RegistryService.getInstance().viewModelFactory.destroyViewModel(
            EditAutomationConnectionViewModel.getTypeName(),
            VIEW_MODEL_SCOPE
        )
        requireActivity().getNavigator()?.unsubscribeFragmentLifecycleEventListener(this)
    }

    /**
     * Called when a list item in the nested connection list is pressed.
     */
    override fun onListItemClick(view: View, sectionIndex: Int, listIndex: Int) {
        // The indexes come from the adapter. They match the sectionIndex values that
        // processReadyConfig passes to addSection.
        editConnectionViewModel.editItemPressed(sectionIndex, listIndex)
    }

    /**
     * The header title is applied only if the current view state holds one. updateHeaderTitle then
     * checks that this screen is on top of the stack again.
     */
    override fun onFragmentDestroyed(fragment: Fragment) {
        // If the view state wanted the header title changed.
        editConnectionViewModel.currentState().headerTitle?.let { title ->
            updateHeaderTitle(title)
        }
    }

    /**
     * Updates the base header title.
     */
    private fun updateHeaderTitle(headerTitle: String) {
        // The header is changed only when the navigator's top fragment is of this class. Other
        // screens keep their own headers.
        if (requireActivity().getNavigator()?.peekFragment() is EditAutomationConnectionFragment) {
            // A null or empty modal flow id means a normal stack screen, which gets its own back
            // button, overflow button and title. Inside a modal flow the header bar is hidden and
            // the modal details take the title, a back action that pops, and a hidden end
            // controller.
            if (requireActivity().getNavigator()?.activeModalFlowId.isNullOrEmpty()) {
                updateHeaderStartController()
                updateHeaderEndController()
                setTitle(headerTitle)
                // This is called with false on every normal-stack title update.
                allowScrollingTransition(false)
            } else {
                showHeaderBar(false)
                requireActivity().getNavigator()?.let { navigator ->
                    navigator.updateModalFlowDetails(
                        title = headerTitle,
                        startControllerAction = {
                            navigator.popScreen()
                        },
                        endControllerVisibility = View.GONE,
                        contentDescription = headerTitle
                    )
                }
            }
        }
    }

    /**
     * Updates the header start controller.
     */
    private fun updateHeaderStartController() {
        // Setting the up navigation icon using a click listener
        val navigationButton = ImageButton(requireContext())
        navigationButton.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Clearing the background leaves only the icon visible on the button.
        navigationButton.background = null
        navigationButton.setImageResource(R.drawable.ic_arrow_back)
        navigationButton.setOnClickListener {
            requireActivity().getNavigator()?.popScreen()
        }
        setController(navigationButton, HeaderNavigationController.Position.PINNED_START)
    }

    /**
     * Updates the header end controller to provide access to the context menu.
     */
    private fun updateHeaderEndController() {
        // A new overflow button and popup menu are built each time the header is refreshed,
        // replacing the earlier ones.
        val overflow = ImageButton(requireContext())
        overflow.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        overflow.background = null
        overflow.setImageResource(R.drawable.ic_ui_overflow)
        overflow.setOnClickListener {
            // The press does not open the menu directly. The view model is expected to move to the
            // ContextMenu configuration, and processContextMenuConfig then shows the popup.
            editConnectionViewModel.accessContextMenuPressed()
        }
        setController(overflow, HeaderNavigationController.Position.PINNED_END)

        // processContextMenuConfig uses this popup, so updateHeaderEndController must have run
        // before a ContextMenu state arrives.
        popupMenu = PopupMenu(context, overflow)
        // The item title is mapped back to its index. A title missing from the map returns false,
        // which leaves the click unhandled.
        popupMenu.setOnMenuItemClickListener { item ->
            contextMenuTextToIdMap[item.title]?.let {
                editConnectionViewModel.contextMenuItemPressed(it)
                true
            } ?: false
        }
        // This runs whenever the popup closes, and tells the view model that the menu is gone.
        popupMenu.setOnDismissListener {
            editConnectionViewModel.contextMenuCancelled()
        }
    }

    /**
     * Listens for view state changes from the edit connections viewmodel
     */
    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            // The changeId is not inspected. The whole current state is re-read, and any
            // configuration other than the four listed is ignored.
            val state = editConnectionViewModel.currentState()

            // Processing is done based on the view state configuration
            when (state.configuration) {
                "RemoveConfirmation" -> processRemoveConfirmationConfig(state)
                "Error" -> processErrorConfig(state)
                "Ready" -> processReadyConfig(state)
                "ContextMenu" -> processContextMenuConfig(state)
            }
        }

        /**
         * Processes view states and populates the table with each connection's potential fields.
         */
        private fun processReadyConfig(viewState: EditAutomationConnectionViewState) {
            updateHeaderTitle(viewState.headerTitle)

            // All sections are cleared first, so a repeated Ready state rebuilds the list instead
            // of appending to it.
            viewAdapter.clearAllSections()
            // Potential editable commands
            val listData = ArrayList<SectionedListItemData>()
            // Potential editable sections of a connection
            viewState.editConnectionSectionList.forEach { section ->
                listData.clear()
                // Each item becomes one row with a forward arrow. For example, a section with two
                // items yields two rows, and an item whose formatted title is null gets an empty
                // string as its content text.
                section.editConnectionList.forEach { item ->
                    listData.add(
                        SectionedListItemData(
                            sectionId = section.sectionIndex,
                            contentText = (getFormattedString(item.title)) ?: "",
                            rightText = getFormattedString(item.body),
                            rightIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_forward)
                        )
                    )
                }
                viewAdapter.addSection(
                    sectionIndex = section.sectionIndex,
                    titleId = section.titleId,
                    sectionedListData = listData
                )
            }

            // The progress bar is shown only while the state reports a removal in progress.
            loadingProgressBar.visibility = if (viewState.isRemoveAutomationInProgress) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        /**
         * Processes the context menu configuration by adding the context menu options and showing the menu.
         */
        private fun processContextMenuConfig(
            viewState: EditAutomationConnectionViewState
        ) {
            popupMenu.run {
                // The menu is rebuilt from the state, but map entries are only overwritten, never
                // removed. Items titled A and B map A to 0 and B to 1. If two items share the same
                // text, both menu entries resolve to the later index.
                menu.clear()
                viewState.contextMenuItems.forEachIndexed { index, item ->
                    val text = getString(item.titleId)
                    contextMenuTextToIdMap[text] = index
                    menu.add(text)
                }
                // The popup is shown at the end, after all items have been added.
                show()
            }
        }

        /**
         * Processes the remove confirmation configuration by presenting the remove dialog.
         */
        private fun processRemoveConfirmationConfig(
            viewState: EditAutomationConnectionViewState
        ) {
            val removeAutomationDialog = viewState.removeAutomationDialog
            // No dialog is shown when the state has no remove dialog. The neutral button reports a
            // cancellation rather than a third choice.
            if (removeAutomationDialog != null) {
                showAlertDialog(
                    viewState = removeAutomationDialog,
                    positiveButtonPressed = {
                        editConnectionViewModel.removeDialogPositiveButtonPressed()
                    },
                    negativeButtonPressed = {
                        editConnectionViewModel.removeDialogNegativeButtonPressed()
                    },
                    neutralButtonPressed = {
                        editConnectionViewModel.removeDialogCancelled()
                    }
                )
            }
        }

        /**
         * Processes the error configuration by presenting an alert dialog.
         */
        private fun processErrorConfig(
            viewState: EditAutomationConnectionViewState
        ) {
            val errorDialog = viewState.errorDialog
            // The error dialog has a positive button and a cancel action only. Both outcomes are
            // reported back to the view model.
            if (errorDialog != null) {
                showAlertDialog(
                    viewState = errorDialog,
                    positiveButtonPressed = {
                        editConnectionViewModel.errorDialogPositiveButtonPressed()
                    },
                    cancelAction = {
                        editConnectionViewModel.errorDialogCancelled()
                    }
                )
            }
        }
    }

    /**
     * Listens for completion results from the edit connections viewmodel
     */
    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // Codes 1 to 3 push an edit screen built from the result's payload, and code 4 pops
            // this screen. Any other code is ignored.
            when (completionResult.resultCode()) {
                1 -> toConnectionPreferences(completionResult)
                2 -> toConnectionReturnBehavior(completionResult)
                3 -> toHomeAddressSetup(completionResult)
                4 -> requireActivity().getNavigator()?.popScreen()
            }
        }

        /**
         * Edits the connection preferences for an automation connection.
         */
        private fun toConnectionPreferences(completionResult: CoreViewModelCompletionResult) {
            // The preferences screen gets both this fragment's asset id and the payload returned
            // with the result.
            val fragment = AutomationConnectionPreferencesFragment.newInstance(
                assetId,
                completionResult.payload().rawData()
            )
            requireActivity().getNavigator()?.pushScreen(fragment)
        }

        /**
         * Edits the return behavior for an automation connection.
         */
        private fun toConnectionReturnBehavior(completionResult: CoreViewModelCompletionResult) {
            // The return behavior screen is built the same way, from the asset id and the returned
            // payload.
            val fragment =
                ConnectionReturnBehaviorFragment.newInstance(assetId, completionResult.payload().rawData())
            requireActivity().getNavigator()?.pushScreen(fragment)
        }

        /**
         * Edits the home address for an automation connection.
         */
        private fun toHomeAddressSetup(completionResult: CoreViewModelCompletionResult) {
            // Unlike the other two screens, the home address screen receives only the returned
            // payload, without the asset id.
            val fragment =
                HomeAddressFragment.newInstance(
                    completionResult.payload().rawData()
                )
            requireActivity().getNavigator()?.pushScreen(fragment)
        }
    }
}
