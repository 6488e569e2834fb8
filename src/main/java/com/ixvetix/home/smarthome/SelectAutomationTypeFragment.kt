/*
 * Shows a selectable list of automation types driven by a SelectAutomationTypeViewModel.
 * onActivityCreated creates the view model with the active asset IDs and a completion handler.
 * onViewCreated wires up the RecyclerView and adapter. onStart registers the view-state observer
 * and calls load, onStop unregisters it, and onDestroyView destroys the view model in the same
 * scope. View-state changes reach ViewModelActionHandler, which shows the progress bar, rebuilds
 * the list or shows an alert dialog depending on the configuration string. Clicks go to the view
 * model by row index, and completion results either start another UI component or pop the screen.
 */
package com.ixvetix.home.smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SelectAutomationTypeViewModel
import com.ixvetix.core.SelectAutomationTypeViewState
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import com.ixvetix.home.adapters.GenericSectionedAdapter
import com.ixvetix.home.adapters.SectionedListItemData
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.fragments.BaseToolbarFragment

class SelectAutomationTypeFragment : BaseToolbarFragment(), GenericSectionedAdapter.OnClickListener {

    companion object {
        private const val VIEW_MODEL_SCOPE = "SelectAutomationType"

        /**
         * The list has one section. This index is used both for each row's data and for
         * addSection, so the two must match.
         */
        private const val LIST_SECTION_INDEX = 0

        @JvmStatic
        fun newInstance() = SelectAutomationTypeFragment()
    }

    /**
     * This handler is passed to the factory when the view model is created and receives its result
     * codes.
     */
    private val completionHandler = ViewModelCompletionHandler()
    /**
     * Registered in onStart and unregistered in onStop, so view-state updates only arrive between
     * those calls.
     */
    private val actionHandler = ViewModelActionHandler()

    // UI views and values
    private lateinit var  loadingProgressBar: ProgressBar
    /**
     * Assigned in onActivityCreated. onStart, onStop, clicks and both handlers all use it, so they
     * must not run before that point.
     */
    private lateinit var automationTypeViewModel: SelectAutomationTypeViewModel
    private lateinit var viewAdapter: GenericSectionedAdapter
    /**
     * Captured once in onActivityCreated. It is used to create the view model and is passed again
     * to the return-home-setup component.
     */
    private lateinit var assetIds: ArrayList<String>
    private lateinit var recyclerView: RecyclerView


    override fun generateMainView(inflater: LayoutInflater,
                                  container: ViewGroup?,
                                  savedInstanceState: Bundle?): View {
        // The inflated layout must contain recyclerView and loadingProgressBar, which
        // onViewCreated looks up by ID.
        return inflater.inflate(R.layout.fragment_recycler_view_with_progress_bar, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Call to create (or return), and hold onto
        val typeName = SelectAutomationTypeViewModel.getTypeName()
        val activeAssets = RegistryService.getInstance().getApplicationUIService().getServiceData().getActiveAssets();
        assetIds = activeAssets
        val viewModelFactory = this.viewModelFactory
        // The view model is keyed by type name and VIEW_MODEL_SCOPE and starts in
        // "DEFAULT_VIEW_STATE". onDestroyView uses the same key to destroy it.
        val viewModel = viewModelFactory.createViewModel(typeName,
                                                         VIEW_MODEL_SCOPE,
                                                         assetIds,
                                                         "DEFAULT_VIEW_STATE",
                                                         completionHandler)
        // require throws IllegalArgumentException when the factory returns null. The cast below
        // throws ClassCastException if the object has a different type.
        require(viewModel != null) { "Cannot create edit automation connection view model." }
        automationTypeViewModel = viewModel as SelectAutomationTypeViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup recycler view
        viewAdapter = GenericSectionedAdapter(requireContext(), this, GenericSectionedAdapter.ListItemStyle.LONG_BODY)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.apply {
            // This tells RecyclerView that adapter changes do not resize the view itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = viewAdapter
        }

        loadingProgressBar = view.findViewById(R.id.loadingProgressBar)
    }

    /**
     * The observer is registered before load, so state changes caused by loading reach the
     * handler. Because load runs on every start, returning to this screen reloads the list.
     */
    override fun onStart() {
        super.onStart()

        // Wire up callback actions
        automationTypeViewModel.registerObserver(actionHandler)

        // Load automation connection list, etc. ViewModel state will drive view
        automationTypeViewModel.load()
    }

    /**
     * After this point no view-state callbacks touch the views while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()

        // Remove callback actions
        automationTypeViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Call to destroy
        val typeName = SelectAutomationTypeViewModel.getTypeName()
        val viewModelFactory = RegistryService.getInstance().getViewModelFactory()
        // The scope matches the one used at creation, so this destroys exactly that view model.
        viewModelFactory.destroyViewModel(typeName, VIEW_MODEL_SCOPE)
    }

    //region View Methods
    override fun onListItemClick(view: View, sectionIndex: Int, listIndex: Int) {
        // Only listIndex is passed because there is a single section. Rows are added in the same
        // order as getAutomationsList.
        automationTypeViewModel.automationsItemPressed(listIndex)
    }
    //endregion

    //region Internal Methods
    private fun updateHeaderTitle(titleId: String) {
        updateHeaderStartController()
        this.setTitle(getString(titleId))
        allowScrollingTransition(false)
    }

    private fun updateHeaderStartController() {
        // A new back-arrow button is built on each call, which happens on every Ready state, and
        // it replaces the pinned-start controller. Tapping it pops the current screen.
        val startController = ImageButton(requireContext())
        startController.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        startController.background = null
        startController.setImageResource(R.drawable.ic_arrow_back)
        startController.setOnClickListener {
            requireActivity().getNavigator()?.popScreen()
        }
        this.setController(
            startController,
            HeaderNavigationController.Position.PINNED_START
        )
    }
    //endregion

    //region Inner Classes
    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // Code 1 starts select-automation-connection with a one-element list instead of
            // assetIds. Code 2 starts return-home-setup with assetIds. Code 3 pops the screen, and
            // any other code is ignored. For codes 1 and 2, rawData!! throws if the payload has no
            // raw data.
            when (completionResult.resultCode()) {
                1 -> {
                    val rawData = completionResult.payload().rawData()
                    val component = CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(""), "select-automation-connection", rawData!!)
                    component.start(requireContext())
                }
                2 -> {
                    val rawData = completionResult.payload().rawData()
                    val component = CommonUIComponentRegistry.getInstance().createComponent(assetIds, "return-home-setup", rawData!!)
                    component.start(requireContext())
                }
                3 -> {
                    requireActivity().getNavigator()?.popScreen()
                }
            }
        }
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            // The handler reads the full current state on every change, whatever changeId says.
            val viewState = automationTypeViewModel.currentState()

            // The progress bar shows only when the configuration is exactly "Loading". Any other
            // value, including null, hides it.
            loadingProgressBar.visibleOrGone(viewState.getConfiguration() == "Loading")


            // A null configuration changes nothing beyond hiding the progress bar.
            viewState.getConfiguration()?.let {
                when (it) {
                    "Ready" -> processReadyConfig(viewState)
                    "Loading" -> { } // no action needed
                    "AlertDialog" -> { processAlertDialogConfig(viewState) }
                    else -> { } // do nothing
                }
            }
        }

        private fun processReadyConfig(viewState: SelectAutomationTypeViewState) {
            // Each Ready state first clears every section and then adds the text and the list
            // again, so repeated Ready states do not duplicate rows.
            updateHeaderTitle(viewState.getHeaderTitleId())

            // remove all sections
            viewAdapter.clearAllSections()

            // Populate the section with relevant data
            val sectionDataList = arrayListOf<SectionedListItemData>()

            // Get the list of items for this section
            for (item in viewState.getAutomationsList()) {
                // A null formatted title falls back to an empty title, while the description may
                // stay null. Every row gets a forward arrow.
                val sectionedListItemData = SectionedListItemData(
                    LIST_SECTION_INDEX,
                    getFormattedString(item.getTitleDescriptor()) ?: "",
                    getFormattedString(item.getDescriptionDescriptor()),
                    null,
                    null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_forward_auto_mirrored))
                sectionDataList.add(sectionedListItemData)
            }

            // Get a reference to the adapter
            val dataAdapter = viewAdapter

            // Add description text
            dataAdapter.addText(getString(viewState.getViewDescriptionId()))

            // When adding data, give the adapter centralized list
            // to work with and operate on
            dataAdapter.addSection(LIST_SECTION_INDEX, null, sectionDataList)
        }

        private fun processAlertDialogConfig(viewState: SelectAutomationTypeViewState) {
            // The positive, negative and cancel callbacks each report back to the view model, and
            // the fourth callback slot is left null.
            showAlertDialog(viewState.getAlertDialog(),
                { automationTypeViewModel.alertDialogPositiveButtonPressed() },
                { automationTypeViewModel.alertDialogNegativeButtonPressed() },
                null,
                { automationTypeViewModel.alertDialogCancelled() })
        }
    }
    //endregion
}
