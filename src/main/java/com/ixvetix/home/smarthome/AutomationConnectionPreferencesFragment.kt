/*
 * Shows an asset's connection preferences as a sectioned list and lets the user pick devices and
 * signals from popups. The view model comes from the registry factory in onActivityCreated, keyed
 * by the asset id. The fragment observes it between onStart and onStop and calls load with the
 * payload on every start. Each state change is routed by the state's configuration string: "Ready"
 * rebuilds the list, "Device" and "DeviceSignal" open a popup anchored on the last clicked row,
 * and "Error" shows a dialog. Row and popup taps are forwarded to the view model, which is
 * destroyed by type name and scope when the view goes away.
 */
package com.ixvetix.home.smarthome

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.core.AutomationConnectionPreferencesViewModel
import com.ixvetix.core.AutomationConnectionPreferencesViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.navigator
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.adapters.GenericSectionedAdapter
import com.ixvetix.home.adapters.SectionedListItemData
import com.ixvetix.home.fragments.BaseToolbarFragment

class AutomationConnectionPreferencesFragment : BaseToolbarFragment(), GenericSectionedAdapter.OnClickListener {

    private lateinit var connectionPreferencesViewModel: AutomationConnectionPreferencesViewModel

    private lateinit var loadingProgressBar: ProgressBar

    /**
     * One instance is kept so that registerObserver and unregisterObserver receive the same
     * observer object.
     */
    private val actionHandler = ViewModelActionHandler()

    private lateinit var recyclerView: RecyclerView
    private lateinit var viewAdapter: GenericSectionedAdapter
    private lateinit var listPopupWindow: ListPopupWindow

    /**
     * Set only through newInstance; assetId keys the view model, and payload is passed to load on
     * each start.
     */
    private var assetId: String by FragmentArgumentDelegate()
    private var payload: String by FragmentArgumentDelegate()

    /**
     * Anchor for the picker popups. It must be set by a row click before a "Device" or
     * "DeviceSignal" state arrives, because reading an unset lateinit property throws.
     */
    private lateinit var clickedListItem: View

    override fun generateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_recycler_view_with_progress_bar, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // requireNotNull throws IllegalArgumentException with this message if the factory returns
        // null. The cast below assumes the factory built this view model type.
        val model = requireNotNull(
            RegistryService.getInstance().viewModelFactory.createViewModel(
                AutomationConnectionPreferencesViewModel.getTypeName(),
                VIEW_MODEL_SCOPE,
                arrayListOf(assetId),
                "DEFAULT_VIEW_STATE",
                null
            )
        ) { "Cannot create automation connection preferences view model." }
        connectionPreferencesViewModel = model as AutomationConnectionPreferencesViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewAdapter = GenericSectionedAdapter(requireContext(), this, GenericSectionedAdapter.ListItemStyle.HIGHLIGHT_BODY)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Safe here because adapter content changes never resize the RecyclerView itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = viewAdapter
        }

        loadingProgressBar = view.findViewById(R.id.loadingProgressBar)
    }

    override fun onStart() {
        super.onStart()

        // Registering before load lets any state change raised during load reach the handler.
        connectionPreferencesViewModel.registerObserver(actionHandler)
        connectionPreferencesViewModel.load(payload)
    }

    override fun onStop() {
        super.onStop()

        // Updates stop while the fragment is not started, but the view model lives on until
        // onDestroyView.
        connectionPreferencesViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Uses the same type name and VIEW_MODEL_SCOPE as the create call, so this releases the
        // instance made in onActivityCreated.
        RegistryService.getInstance()
            .viewModelFactory
            .destroyViewModel(AutomationConnectionPreferencesViewModel.getTypeName(), VIEW_MODEL_SCOPE)
    }

    override fun onListItemClick(view: View, sectionIndex: Int, listIndex: Int) {
        // Saved so that a picker state following this press can anchor its popup to the tapped
        // row.
        clickedListItem = view
        connectionPreferencesViewModel.preferenceItemPressed(sectionIndex, listIndex)
    }

    private fun updateHeaderTitle(lsd: LocalizedStringDescriptor) {
        getFormattedString(lsd).apply {
            // A null or empty formatted string becomes "", so the header always gets a non-null
            // title.
            val title = if (isNullOrEmpty()) "" else this
            // Inside a modal flow the flow header is updated instead of the toolbar
            if (!requireActivity().navigator?.activeModalFlowId.isNullOrEmpty()) {
                // The fragment's own header is hidden; the flow header gets the title, a back
                // action that pops this screen, a hidden end control, and the title as content
                // description.
                showHeaderBar(false)
                requireActivity().navigator?.let { navigator ->
                    navigator.updateModalFlowDetails(
                        title,
                        { navigator.popScreen() },
                        endControllerVisibility = View.GONE,
                        contentDescription = title
                    )
                }
            } else {
                // Outside a modal flow, the toolbar gets a back button, the title, and a header
                // that does not change on scroll.
                updateHeaderStartController()
                setTitle(title)
                allowScrollingTransition(false)
            }
        }
    }

    private fun updateHeaderStartController() {
        // Without a background only the arrow icon shows, and a tap pops the current screen.
        setController(
            ImageButton(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                background = null
                setImageResource(R.drawable.ic_arrow_back)
                setOnClickListener { requireActivity().navigator?.popScreen() }
            },
            HeaderNavigationController.Position.PINNED_START
        )
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            with(connectionPreferencesViewModel.currentState()) {
                // Configuration values other than these four are ignored, leaving the UI
                // unchanged.
                when (this.configuration) {
                    "Device" -> processDeviceConfig(this)
                    "DeviceSignal" -> processDeviceSignalConfig(this)
                    "Ready" -> processReadyConfig(this)
                    "Error" -> processErrorConfig(this)
                }
            }
        }

        private fun processReadyConfig(viewState: AutomationConnectionPreferencesViewState) {
            updateHeaderTitle(viewState.headerTitle)
            // Clearing first means repeated "Ready" states replace the list instead of appending
            // to it.
            viewAdapter.clearAllSections()

            // The description is added above the sections only when formatting returns non-null.
            getFormattedString(viewState.viewDescriptionText)?.also { viewAdapter.addText(it) }

            // One list is reused for every section and cleared at the start of each.
            val sectionData = ArrayList<SectionedListItemData>()

            for (section in viewState.connectionPreferenceSectionList) {
                sectionData.clear()
                for (preferenceList in section.connectionPreferenceList) {
                    sectionData.add(
                        SectionedListItemData(
                            section.sectionIndex,
                            getString(preferenceList.titleId),
                            preferenceList.body,
                            accessoryImage = BitmapDrawable(resources, DynamicResourcesUtils.getImage(requireContext(), preferenceList.accessoryImageId))
                        )
                    )
                }
                viewAdapter.addSection(section.sectionIndex, section.titleId, sectionData)
            }

            // The spinner shows only while the state reports an update in progress, and is gone
            // otherwise.
            loadingProgressBar.visibleOrGone(viewState.isUpdateInProgress)
        }

        private fun processDeviceConfig(viewState: AutomationConnectionPreferencesViewState) {
            // A chosen index goes to deviceItemPressed; closing the popup reports
            // devicePickerCancelled.
            showPopupWindow(
                viewState.deviceList,
                viewState.deviceSelectedIndex,
                { index -> connectionPreferencesViewModel.deviceItemPressed(index) },
                { connectionPreferencesViewModel.devicePickerCancelled() }
            )
        }

        private fun processDeviceSignalConfig(viewState: AutomationConnectionPreferencesViewState) {
            // Mirrors the device picker, with signal list, selection and cancel callbacks.
            showPopupWindow(
                viewState.deviceSignalList,
                viewState.deviceSignalSelectedIndex,
                { index -> connectionPreferencesViewModel.signalItemPressed(index) },
                { connectionPreferencesViewModel.signalPickerCancelled() }
            )
        }

        private fun showPopupWindow(
            popupList: ArrayList<String>,
            selectedIndex: Int,
            onPressed: (Int) -> Unit,
            onDismiss: () -> Unit
        ) {
            // A new popup is built on every call and stored in listPopupWindow, replacing the
            // reference to any earlier one.
            listPopupWindow = ListPopupWindow(requireContext()).apply {
                anchorView = clickedListItem
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT

                setAdapter(ArrayAdapter(requireContext(), R.layout.layout_popup_list_item, popupList))

                // While modal, the popup takes focus, and a touch outside it closes it, which
                // fires the dismiss listener.
                isModal = true
                setOnItemClickListener { _, _, position, _ ->
                    onPressed(position)
                    // Dismissing fires the dismiss listener, so a selection reports onPressed and
                    // then onDismiss.
                    dismiss()
                }
                setOnDismissListener { onDismiss() }
            }
            listPopupWindow.show()
        }

        private fun processErrorConfig(viewState: AutomationConnectionPreferencesViewState) {
            // An "Error" state with no dialog does nothing; otherwise the positive button and
            // cancel are both reported to the view model.
            viewState.errorDialog?.also {
                showAlertDialog(it, { connectionPreferencesViewModel.errorDialogPositiveButtonPressed() }, cancelAction = { connectionPreferencesViewModel.errorDialogCancelled() })
            }
        }
    }

    companion object {
        /**
         * Shared by create and destroy so both calls address the same view model instance.
         */
        private const val VIEW_MODEL_SCOPE = "AutomationConnectionPreferences"

        @JvmStatic
        fun newInstance(assetId: String, payload: String): AutomationConnectionPreferencesFragment {
            return AutomationConnectionPreferencesFragment().apply {
                this.assetId = assetId
                this.payload = payload
            }
        }
    }
}
