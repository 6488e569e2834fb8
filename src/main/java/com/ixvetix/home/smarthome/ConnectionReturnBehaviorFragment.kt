/*
 * Gets its view model from the registry's factory in onActivityCreated and destroys it in
 * onDestroyView, both keyed by VIEW_MODEL_SCOPE. Between onStart and onStop it observes the view
 * model. Each READY state rebuilds the toolbar and the adapter's sections, and a row tap sends its
 * section and row indexes back. When the view model completes, the screen pops itself.
 */
package com.ixvetix.home.smarthome

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.core.ConnectionReturnBehaviorViewModel
import com.ixvetix.core.ConnectionReturnBehaviorViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.adapters.GenericSectionedAdapter
import com.ixvetix.home.adapters.SectionedListItemData
import com.ixvetix.home.fragments.BaseToolbarFragment

/**
 * Lists the return behaviours of an automation connection (from Return Home setup or the edit
 * connection screen) and hands the picked one to the core view model, which closes the screen.
 */
class ConnectionReturnBehaviorFragment : BaseToolbarFragment(), GenericSectionedAdapter.OnClickListener {

    /**
     * Set in onActivityCreated, so it must not be touched before that callback; onStart is the
     * first to use it.
     */
    private lateinit var returnBehaviorViewModel: ConnectionReturnBehaviorViewModel
    private lateinit var viewAdapter: GenericSectionedAdapter

    /**
     * Read in onActivityCreated and onStart, so newInstance must set both before the fragment is
     * shown.
     */
    private var assetId: String by FragmentArgumentDelegate()
    private var payload: String by FragmentArgumentDelegate()

    /**
     * Kept as a field so registerObserver and unregisterObserver receive the same instance; a new
     * object in onStop would not remove the one added in onStart.
     */
    private val actionHandler = ViewModelActionHandler()
    private val completionHandler = ViewModelCompletionHandler()

    override fun generateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recycler_view_with_progress_bar, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null result from createViewModel turns into the IllegalArgumentException below; the
        // completion handler passed here is how the view model later closes the screen.
        returnBehaviorViewModel = RegistryService.getInstance().viewModelFactory.createViewModel(
            ConnectionReturnBehaviorViewModel.getTypeName(),
            VIEW_MODEL_SCOPE,
            arrayListOf(assetId),
            "DEFAULT_VIEW_STATE",
            completionHandler
        ) as ConnectionReturnBehaviorViewModel?
            ?: throw IllegalArgumentException("Cannot create connection return behavior view model.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is its own click listener, so taps arrive in onListItemClick.
        viewAdapter = GenericSectionedAdapter(requireContext(), this)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = viewAdapter
        }
    }

    override fun onStart() {
        super.onStart()
        returnBehaviorViewModel.registerObserver(actionHandler)
        // The observer is registered before load, so a state change that load causes reaches
        // onViewStateChanged.
        returnBehaviorViewModel.load(payload)
    }

    override fun onStop() {
        super.onStop()
        returnBehaviorViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The same type name and scope as in createViewModel address the instance to destroy.
        RegistryService.getInstance().viewModelFactory.destroyViewModel(ConnectionReturnBehaviorViewModel.getTypeName(), VIEW_MODEL_SCOPE)
    }

    override fun onListItemClick(view: View, sectionIndex: Int, listIndex: Int) {
        // The view model gets the raw indexes, so they must match the order in which sections and
        // rows were added from its state.
        returnBehaviorViewModel.returnBehaviorItemPressed(sectionIndex, listIndex)
    }

    private fun updateHeader(titleId: String) {
        setController(
            ImageButton(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                background = null
                setImageResource(R.drawable.ic_arrow_back)
                // Back pops the screen without sending any choice to the view model.
                setOnClickListener { requireActivity().getNavigator()?.popScreen() }
            },
            HeaderNavigationController.Position.PINNED_START
        )
        setTitle(getString(titleId))
        allowScrollingTransition(false)
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            val viewState = returnBehaviorViewModel.currentState()
            // Any other configuration leaves the header and the list as they were.
            if (viewState.configuration == ConnectionReturnBehaviorViewState.READY_CONFIGURATION) {
                updateHeader(viewState.headerTitleId)
                // Cleared first so each ready state replaces the list instead of appending to it.
                viewAdapter.clearAllSections()
                viewState.returnBehaviorSectionList.forEach { section ->
                    val rows = section.returnBehaviorList.mapTo(ArrayList()) { item ->
                        SectionedListItemData(
                            section.sectionIndex,
                            getString(item.titleId),
                            getString(item.descriptionId),
                            // Only the chosen behaviour has an accessory image.
                            accessoryImage = item.accessoryImageId?.let {
                                // Wrapping the image with the fragment's resources gives the
                                // drawable the screen's density.
                                BitmapDrawable(resources, DynamicResourcesUtils.getImage(requireContext(), it))
                            }
                        )
                    }
                    // Each section is added under its own index, the one its rows carry and the
                    // one onListItemClick reports.
                    viewAdapter.addSection(section.sectionIndex, section.titleId, rows)
                }
            }
        }
    }

    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        // The core completes once a behaviour is saved; the screen below reloads on its start.
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // With no navigator on the activity, the safe call skips the pop and the screen stays.
            requireActivity().getNavigator()?.popScreen()
        }
    }

    companion object {
        /**
         * The same string is used to create and to destroy, so both reach the same view model.
         */
        private const val VIEW_MODEL_SCOPE = "ConnectionReturnBehavior"

        @JvmStatic
        fun newInstance(assetId: String, payload: String): ConnectionReturnBehaviorFragment =
            ConnectionReturnBehaviorFragment().apply {
                // Stored through the argument delegate before the fragment is attached.
                this.assetId = assetId
                this.payload = payload
            }
    }
}
