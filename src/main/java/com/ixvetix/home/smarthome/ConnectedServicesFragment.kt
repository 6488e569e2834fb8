/*
 * Shows a sectioned list of connected services, backed by a ConnectedServicesViewModel created for
 * a fixed scope. The model is created in onActivityCreated, and the RecyclerView and its
 * GenericSectionedAdapter are built in onViewCreated. Each onStart registers actionHandler and
 * asks the model to load. State changes reach ViewModelActionHandler, which reads currentState and
 * either rebuilds the list or shows an error dialog, depending on the configuration string. Item
 * and button taps go back to the model, whose completion results come through
 * ViewModelCompletionHandler as navigation, and the model is destroyed by type name and scope when
 * the view is torn down.
 */
package com.ixvetix.home.smarthome

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.core.ConnectedServiceType
import com.ixvetix.core.ConnectedServicesViewModel
import com.ixvetix.core.ConnectedServicesViewState
import com.ixvetix.core.CoreViewModel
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
 * Displays list of services that user can use to integrate with Home.
 */
class ConnectedServicesFragment : BaseToolbarFragment(), GenericSectionedAdapter.OnClickListener {
    companion object {
        /**
         * Used both when creating and when destroying the model, so destroyViewModel removes the
         * same instance this fragment created.
         */
        private const val VIEW_MODEL_SCOPE = "ConnectedServices"
        /**
         * Compared against each item's accessoryImageId to decide which accessory drawables are
         * auto-mirrored.
         */
        private const val FORWARD_ARROW_ID = "ic_arrow_forward"

        @JvmStatic
        fun newInstance(): ConnectedServicesFragment {
            return ConnectedServicesFragment()
        }
    }

    private lateinit var connectedServicesViewModel: ConnectedServicesViewModel
    /**
     * Handed to createViewModel, so the model's completion results arrive here and are turned into
     * screen navigation.
     */
    private val completionHandler: ViewModelCompletionHandler = ViewModelCompletionHandler()
    /**
     * Registered only between onStart and onStop, so view state changes are not handled while the
     * fragment is stopped.
     */
    private val actionHandler: ViewModelActionHandler = ViewModelActionHandler()

    private lateinit var recyclerView: RecyclerView
    private lateinit var viewAdapter: GenericSectionedAdapter
    private lateinit var loadingProgressBar: ProgressBar

    override fun generateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycler_view_with_progress_bar, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onStart uses connectedServicesViewModel, so it must be assigned here first, or reading
        // the lateinit field throws.
        val model: CoreViewModel? = RegistryService.getInstance().viewModelFactory.createViewModel(
            ConnectedServicesViewModel.getTypeName(), VIEW_MODEL_SCOPE,
            RegistryService.getInstance().applicationUIService.serviceData.activeAssets, "DEFAULT_VIEW_STATE",
            completionHandler
        )
        // A null model fails here with IllegalArgumentException rather than leaving the lateinit
        // field unset.
        requireNotNull(model) { "Cannot create edit automation connection view model." }
        // Throws ClassCastException if the factory returns a model of another type.
        connectedServicesViewModel = model as ConnectedServicesViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Use a linear layout manager
        val context = requireContext()
        // Passing the fragment as the listener routes item taps to onListItemClick and button taps
        // to onButtonClick.
        viewAdapter = GenericSectionedAdapter(context, this, GenericSectionedAdapter.ListItemStyle.LONG_BODY)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            adapter = viewAdapter
        }
        loadingProgressBar = view.findViewById<ProgressBar>(R.id.loadingProgressBar)
    }

    override fun onStart() {
        super.onStart()
        // Registering before load means any state change that load raises reaches actionHandler.
        connectedServicesViewModel.registerObserver(actionHandler)
        connectedServicesViewModel.load()
    }

    override fun onStop() {
        super.onStop()
        connectedServicesViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the createViewModel call in onActivityCreated and uses the same type name and
        // scope.
        RegistryService.getInstance().viewModelFactory.destroyViewModel(ConnectedServicesViewModel.getTypeName(), VIEW_MODEL_SCOPE)
    }

    override fun onListItemClick(view: View, sectionIndex: Int, listIndex: Int) {
        // Both indices are passed through unchanged, and the model maps them to the tapped
        // service.
        connectedServicesViewModel.serviceItemPressed(sectionIndex, listIndex)
    }

    override fun onButtonClick(id: String) {
        // The id is not checked, so every adapter button tap is treated as the more-options
        // action.
        connectedServicesViewModel.moreOptionsPressed()
    }

    private fun showLoadingSpinner(configuration: String) {
        // Any configuration other than "Loading", including "Error" and "Ready", hides the
        // spinner.
        loadingProgressBar.visibility = if (configuration == "Loading") View.VISIBLE else View.GONE
    }

    private fun updateHeaderTitle(headerTitleId: String) {
        // Runs on every Ready state, so a new back button is built and set each time.
        updateHeaderStartController()
        setTitle(getString(headerTitleId))
        allowScrollingTransition(false)
    }

    private fun updateHeaderStartController() {
        val controllerView = ImageButton(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            background = null
            setImageResource(R.drawable.ic_arrow_back)
            // If getNavigator returns null, the tap does nothing.
            setOnClickListener { requireActivity().getNavigator()?.popScreen() }
        }
        setController(controllerView, HeaderNavigationController.Position.PINNED_START)
    }

    /*
    **********
    * HANDLERS
    **********
     */
    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // Handle the completion of the view model.
            when (completionResult.resultCode()) {
                1 -> {
                    // The payload's raw data is passed on as the partner id for the pushed screen.
                    val irisPartnerId = completionResult.payload().rawData()
                    val partnerFragment: Fragment = SmartHomePartnerFragment.newInstance(irisPartnerId)
                    requireActivity().getNavigator()?.pushScreen(partnerFragment)
                }

                2 -> {
                    // The raw payload is handed to the IFTTT screen, which is started as a flow
                    // named "IFTTTConnectedService" rather than pushed.
                    val iftttUrl = completionResult.payload().rawData()
                    val iftttFragment = IFTTTConnectedServiceFragment.newInstance(iftttUrl)
                    requireActivity().getNavigator()?.startFlow(iftttFragment, "IFTTTConnectedService")
                }

                // Code 3 pops this screen with no payload read.
                3 -> requireActivity().getNavigator()?.popScreen()
            }
        }
    }

    private inner class ViewModelActionHandler() : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            // changeId is not used: the whole current state is read and redrawn on every change.
            val viewState = connectedServicesViewModel.currentState()

            // Show loading spinner when needed.
            showLoadingSpinner(viewState.configuration)

            // Process view state.
            when (viewState.configuration) {
                "Error" -> processErrorConfig(viewState)

                "Ready" -> processReadyConfig(viewState)
            }
        }

        /**
         * Redraws the header and all sections from the state, so calling it again for a later
         * Ready state gives the same result without leftovers.
         */
        private fun processReadyConfig(viewState: ConnectedServicesViewState) {
            updateHeaderTitle(viewState.headerTitleId)

            // Without this, each repeated Ready state would append duplicate sections.
            viewAdapter.clearAllSections()
            val list = ArrayList<SectionedListItemData>()

            // Load service list items from view state.
            for (section in viewState.connectedServiceSectionList) {
                // Clear the list from the previous iteration.
                list.clear()

                for (serviceItem in section.connectedServiceList) {
                    // Pixel size of each item's icon, read from a dimension resource and stored on
                    // every item.
                    val iconSize = resources.getDimensionPixelSize(R.dimen.smart_home_list_item_icon_size)

                    // Partner titles are string ids that need to be localized here.
                    val title =
                        if (serviceItem.serviceType == ConnectedServiceType.SmartHomePartner) {
                            getString(serviceItem.title)
                        } else {
                            // Other service types use the title text as given, with no lookup.
                            serviceItem.title
                        }
                    // Icon and accessory images are loaded by id through DynamicResourcesUtils and
                    // wrapped as BitmapDrawables for the adapter.
                    val image =
                        BitmapDrawable(resources, DynamicResourcesUtils.getImage(requireContext(), serviceItem.iconId))
                    val accessoryImage = BitmapDrawable(
                        resources, DynamicResourcesUtils.getImage(
                            requireContext(), serviceItem.accessoryImageId
                        )
                    )

                    // Mirror forward arrow for RTL
                    if (serviceItem.accessoryImageId == FORWARD_ARROW_ID) {
                        accessoryImage.setAutoMirrored(true)
                    }

                    // Each item carries its section's index, so a tap can report which section it
                    // came from.
                    val sectionIndex: Int = section.sectionIndex
                    val description = getString(serviceItem.descriptionId)

                    list.add(SectionedListItemData(sectionIndex, title, description, image, iconSize, accessoryImage))
                }

                // Adds one section for each entry in connectedServiceSectionList, even when that
                // entry has no items.
                viewAdapter.addSection(section.sectionIndex, section.titleId, list)
            }

            // Add more options button if necessary.
            viewState.moreOptionsTextId?.let {
                viewAdapter.addButton(getString(it))
            }
        }

        /**
         * An Error state with no errorDialog shows nothing beyond hiding the spinner.
         */
        private fun processErrorConfig(viewState: ConnectedServicesViewState) {
            // Show error dialog if needed.
            val dialog = viewState.errorDialog
            if (dialog != null) {
                // The positive press and a dismissal each report back to the model; nulls are
                // passed for the two middle arguments, so neither gets a callback.
                showAlertDialog(dialog,
                    {
                        // positive.
                        connectedServicesViewModel.errorDialogPositiveButtonPressed()
                    },
                    null, null,
                    {
                        // dismissed.
                        connectedServicesViewModel.errorDialogCancelled()
                    })
            }
        }
    }
}
