/*
 * Hosts a dashboard whose content comes from a GenericDashboardViewModel created through the
 * registry's view-model factory, keyed by use-case type and scope id. onCreate takes the owning UI
 * component and event delegate, set either directly or looked up in the shared transientParameters
 * map, and creates the view model from any saved state. onStart registers an observer and loads
 * content if nothing has been rendered yet. View-state changes for this scope are then rendered by
 * diffing the FAB, the bottom-sheet overlay and the items against the last dashboard. onStop
 * unregisters the observer, and onDestroy finishes every created component and destroys the view
 * model through the factory.
 */
package com.ixvetix.home.generics.genericDashboard

import android.os.Bundle
import android.widget.RelativeLayout

import androidx.lifecycle.Lifecycle

import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.dashboard.DashboardFragment
import com.ixvetix.common.ui.extensions.doThisOnceWhen
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericDashboard
import com.ixvetix.core.GenericDashboardItem
import com.ixvetix.core.GenericDashboardViewModel
import com.ixvetix.core.GenericDashboardViewState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.extensions.generateFAB

class GenericDashboardFragment : DashboardFragment() {

    companion object {
        /**
         * Argument key whose string value is looked up in transientParameters when onCreate runs.
         */
        const val TRANSIENT_PARAMETER_KEY = "transientParameters"
        fun newInstance(
            assetIds: ArrayList<String>,
            useCaseType: String,
            scopeId: String
        ): GenericDashboardFragment {
            val fragment = GenericDashboardFragment()
            fragment.assetIds = assetIds
            fragment.useCaseType = useCaseType
            fragment.scopeId = scopeId
            return fragment
        }

        /**
         * Process-wide map shared by every instance, so a component and delegate can reach a
         * fragment without passing through the argument bundle; the code here only reads from it.
         */
        val transientParameters: MutableMap<String, Pair<BaseUIComponent, UIComponentEventDelegate>> =
            mutableMapOf()
    }

    private var genericDashboardViewModel: GenericDashboardViewModel? = null
    private var currentDashboard: GenericDashboard? = null
    private var mComponent: BaseUIComponent? = null
    private var mComponentEventDelegate: UIComponentEventDelegate? = null

    private var assetIds by FragmentArgumentDelegate<ArrayList<String>>()
    private var scopeId by FragmentArgumentDelegate<String>()
    private var useCaseType by FragmentArgumentDelegate<String>()

    /**
     * Components created by this fragment, keyed by component type for the overlay and by
     * "type:id" for items, so removeItems can finish them all.
     */
    private val uiComponents = mutableMapOf<String, BaseUIComponent>()

    /**
     * Only stores the values; a view model that already exists keeps what createViewModel passed
     * it, while components built later by showItems or showBottomSheetOverlay receive the new
     * delegate.
     */
    fun setComponent(uiComponent: BaseUIComponent, componentEventDelegate: UIComponentEventDelegate?) {
        mComponent = uiComponent
        mComponentEventDelegate = componentEventDelegate
    }

    private fun createViewModel(savedViewModelState: String) {
        // With an empty use-case type or scope id no view model is created, so later calls on the
        // nullable view model do nothing.
        if (useCaseType.isEmpty()) return
        if (scopeId.isEmpty()) return

        val viewModelFactory = RegistryService.getInstance().viewModelFactory ?: throw IllegalArgumentException("View model factory doesn't exist.")
        genericDashboardViewModel = viewModelFactory.createGenericViewModel(
            GenericDashboardViewModel.getTypeName(),
            useCaseType,
            scopeId,
            assetIds,
            savedViewModelState,
            genericDashboardViewModelCompletionCallback
        ) as? GenericDashboardViewModel
        genericDashboardViewModel?.setComponentEventDelegate(mComponent, mComponentEventDelegate)
        // Throws when the factory returned null or an object of another type; in that case the
        // delegate call above did nothing.
        genericDashboardViewModel ?: throw IllegalArgumentException("Cannot create GenericDashboardViewModel")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty key; if the lookup misses, any component already set
        // through setComponent is kept.
        val transientParametersKey = arguments?.getString(TRANSIENT_PARAMETER_KEY) ?: ""
        val parameters = transientParameters[transientParametersKey]
        if (parameters != null) {
            mComponent = parameters.first
            mComponentEventDelegate = parameters.second
        }

        // The saved state is the string stored by onSaveInstanceState under the view model's type
        // name; on first creation the literal "DEFAULT_VIEW_STATE" is passed instead.
        createViewModel(savedInstanceState?.getString(GenericDashboardViewModel.getTypeName()) ?: "DEFAULT_VIEW_STATE")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key that onCreate reads, and stores null when no view model exists.
        outState.putString(GenericDashboardViewModel.getTypeName(), genericDashboardViewModel?.saveState())
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        // only auto-load when there was no load call before or previous load call didn't give dashboard items
        if (currentDashboard == null || currentDashboard?.items?.isEmpty() == true) {
            loadContent()
        } else {
            // A dashboard is already shown, so this only re-subscribes without reloading, because
            // onStop removed the observer.
            genericDashboardViewModel?.registerObserver(genericDashboardViewModelCallback)
        }
    }

    override fun onResume() {
        super.onResume()

        smoothScrollToTop()
    }

    override fun onStop() {
        super.onStop()
        // This undoes the registration made in onStart.
        genericDashboardViewModel?.unregisterObserver(genericDashboardViewModelCallback)
    }

    override fun onDestroy() {
        super.onDestroy()

        // destroy items
        removeItems()

        // The factory is looked up again only if a view model was created, so a fragment with an
        // empty use-case type or scope id does not use it here.
        if (genericDashboardViewModel != null) {
            val viewModelFactory =
                RegistryService.getInstance().viewModelFactory ?: throw IllegalArgumentException(
                    "View model factory doesn't exist."
                )
            viewModelFactory.destroyGenericViewModel(
                GenericDashboardViewModel.getTypeName(),
                useCaseType,
                scopeId
            )
        }

        genericDashboardViewModel = null
    }

    private fun loadContent() {
        genericDashboardViewModel?.registerObserver(genericDashboardViewModelCallback)
        genericDashboardViewModel?.load()
    }

    private fun renderDashboard(dashboard: GenericDashboard) {
        // currentDashboard is updated only inside this block, so each comparison below is made
        // against the last dashboard that was actually rendered.
        doThisOnceWhen(Lifecycle.Event.ON_RESUME) {

            // update fab
            if (dashboard.fab != currentDashboard?.fab) dashboard.fab?.let {
                it.generateFAB(requireContext()) {
                    onFABClicked()
                }?.let { fab -> attachFAB(fab) }
            }

            // update bottomsheet overlay
            if (dashboard.bottomSheetOverlayDescriptor != currentDashboard?.bottomSheetOverlayDescriptor) {
                showBottomSheetOverlay(dashboard.bottomSheetOverlayDescriptor)
            }

            // update dashboard items
            if (dashboard.items != currentDashboard?.items) {
                // The item lists are compared by equality; when they differ, every item in the new
                // list is built again through showItems.
                stateListener?.onReadyToAddItems(dashboard.items.size)
                showItems(dashboard.items)
            }

            currentDashboard = dashboard
        }
    }

    private fun showBottomSheetOverlay(bottomSheetDescriptor: GenericDashboardItem?) {
        bottomSheetDescriptor?.component?.let {
            val item = CommonUIComponentRegistry.getInstance().createComponent(
                assetIds,
                it.componentType,
                it.componentPayload ?: ""
            )
            // The overlay is keyed by type alone, unlike items, so an earlier entry of the same
            // type is replaced in the map.
            uiComponents[it.componentType] = item
            item.setEventDelegate(mComponentEventDelegate)
            item.start(requireContext())
        }
    }

    private fun showItems(items: ArrayList<GenericDashboardItem>) {
        items.forEach {
            val componentType = it.component.componentType
            val payload = it.component.componentPayload ?: ""
            val item = CommonUIComponentRegistry.getInstance().createComponent(assetIds, componentType, payload)
            // put returns the component previously stored under the same "type:id" key, and that
            // component is finished; for example, rendering item 3 of type "chart" again finishes
            // the old "chart:3" component.
            uiComponents.put("$componentType:${it.id}", item)?.finish()
            item.setEventDelegate(mComponentEventDelegate)
            item.start(requireContext())
            // A component without a fragment is still started and tracked, but nothing is added to
            // the dashboard.
            item.getFragment()?.let { fragment -> addItem(fragment, it.id) }
        }
    }

    private fun removeItems() {
        // Finishes every tracked component, items and overlay alike, and then empties the map;
        // called from onDestroy.
        uiComponents.keys.forEach {
            uiComponents[it]?.finish()
        }
        uiComponents.clear()
    }

    // region observable
    private fun handleViewState(formViewState: GenericDashboardViewState) {
        // Only the "Ready" configuration triggers rendering; every other state is ignored.
        if (formViewState.getConfiguration() == "Ready") {
            renderDashboard(formViewState.dashboard)
        }
    }

    private val genericDashboardViewModelCallback = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // The view model may report changes for other scopes; only changes matching this
            // fragment's scopeId are handled, by reading the view model's current state.
            if (changeId?.scopeId == scopeId) {
                genericDashboardViewModel?.currentState()?.let { newState -> handleViewState(newState) }
            }
        }
    }

    private val genericDashboardViewModelCompletionCallback = object : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            if (completionResult?.scopeId == scopeId) {
                if (assetIds.isEmpty()) {
                    // nothing to do on completion
                }
            }
        }
    }
    // endregion

    // region FAB
    private fun attachFAB(buttonComponent: ButtonComponent) {
        (view as RelativeLayout).addView(buttonComponent)
    }

    internal fun onFABClicked() {
        // Passes the FAB click to the view model; nothing happens if the view model was never
        // created or has already been cleared in onDestroy.
        genericDashboardViewModel?.handleFabAction()
    }
    // endregion
}
