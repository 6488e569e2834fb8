/*
 * Shows a tab bar of asset names and passes tab taps to an AppMainViewModel looked up by scope.
 * onCreateView builds the TabSelectorView. onActivityCreated then fetches the view model and
 * attaches the tap listener. onStart and onStop add and remove the state observer. Both onResume
 * and each state callback redraw the tabs from the view model's current state. The view model must
 * already exist under that scope, or onActivityCreated throws.
 */
package com.ixvetix.home.appmain.robotselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.TabSelectorView
import com.ixvetix.core.AppMainViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelFactory
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import java.lang.ref.WeakReference

class RobotSelectorFragment : IRobotBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(viewModelScope: String): RobotSelectorFragment {
            return RobotSelectorFragment().apply {
                this.viewModelScope = viewModelScope
            }
        }
    }

    private var viewModelScope: String by FragmentArgumentDelegate()

    private lateinit var viewModel: AppMainViewModel
    private lateinit var robotSelector: TabSelectorView

    private val viewModelCallback = ViewModelCallback()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModelFactory: CoreViewModelFactory =
            RegistryService.getInstance().viewModelFactory ?: throw IllegalArgumentException(
                "View model factory doesn't exist."
            )

        // The safe cast yields null when the factory returns some other type, and the elvis turns
        // that into the same exception as a missing model.
        viewModel = viewModelFactory.getViewModel(AppMainViewModel.getTypeName(), viewModelScope)
                as? AppMainViewModel
            ?: throw IllegalArgumentException("Whichever AppMainFragment creates RobotSelector needs to create the AppMainViewModel.")

        // The listener holds only a weak reference, so a tap that arrives after the view model is
        // gone does nothing and does not keep it alive.
        val viewModelReference = WeakReference(viewModel)

        // robotSelector is lateinit and is set in onCreateView, which runs before
        // onActivityCreated.
        robotSelector.setTabActionCallback(RobotSelectedListener(viewModelReference))
    }

    override fun onResume() {
        super.onResume()
        updateTabBar()
    }

    override fun onStart() {
        super.onStart()
        // The observer is registered here and removed in onStop, so callbacks arrive only while
        // the fragment is started.
        viewModel.registerObserver(viewModelCallback)
    }

    override fun onStop() {
        super.onStop()
        viewModel.unregisterObserver(viewModelCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        robotSelector = TabSelectorView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return robotSelector
    }

    private class RobotSelectedListener(val viewModel: WeakReference<AppMainViewModel>) :
        TabSelectorView.TabActionCallback {
        override fun onTabSelected(tabIndex: Int) {
            viewModel.get()?.assetSelected(tabIndex)
        }
    }

    private inner class ViewModelCallback : CoreViewModelCallback() {
        override fun onViewStateChanged(viewModelIdentifier: CoreViewModelIdentifier?) {

            viewModelIdentifier?.let {
                // The identifier is compared but not used as a filter; every change refreshes the tab bar
                it.scopeId == viewModelScope
                it.typeId == viewModel.getType()
                updateTabBar()
            }
        }
    }

    /**
     * Copies the tab names, the selected index and the visibility from the current state. When
     * showDeviceSelector is false, GONE removes the selector from the layout instead of leaving
     * blank space.
     */
    private fun updateTabBar() {
        val state = viewModel.currentState()
        robotSelector.setTabNames(state.assetNames)
        robotSelector.setSelectedTab(state.activeAssetIndex)
        robotSelector.visibility =
            if (state.showDeviceSelector) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
