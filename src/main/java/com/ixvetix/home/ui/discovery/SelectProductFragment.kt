/*
 * Shows the robot types for one scope, driven by a SelectProductViewModel that the registry's view
 * model factory looks up by type name and scopeId. The observer is registered and the view model
 * started when the fragment is started and visible, and unregistered on stop or when hidden. Each
 * matching state change runs render, which rebuilds the whole adapter list and shows any pending
 * alert, while item clicks from the adapter go back to the view model.
 */
package com.ixvetix.home.ui.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.RobotListItem
import com.ixvetix.core.RobotProvisionedState
import com.ixvetix.core.SelectProductViewModel
import com.ixvetix.core.SelectProductViewState
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.core.platform.lifecycle.CoreViewModelCallbackDelegate
import com.ixvetix.home.R
import com.ixvetix.home.adapters.RobotTypeAdapter
import com.ixvetix.home.analytics.trackAnalytics
import com.ixvetix.home.model.BaseRobotTypeListItem
import com.ixvetix.home.model.ClickableTextItem
import com.ixvetix.home.model.RobotTypeEndImage
import com.ixvetix.home.model.RobotTypeListItem
import com.ixvetix.home.model.RobotTypeListSection

class SelectProductFragment : IRobotBaseFragment(),  RobotTypeAdapter.OnRobotItemListener {

    private var scopeId: String by FragmentArgumentDelegate()
    private lateinit var viewModel: SelectProductViewModel
    private lateinit var headerView: TextView

    /**
     * Renders only when the view model has a current state, the change id is not null and the
     * configuration is one of the two list names; any other configuration is only logged.
     */
    private val viewStateObserver = CoreViewModelCallbackDelegate(object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            val viewState = viewModel.currentState()
            if (viewState != null) {
                mLog.d(TAG, "Received viewstate for "+ viewState.configuration +" configuration")
                if (changeId != null) {
                    when(viewState.configuration) {
                        "robotItemsList" -> {
                            render(viewState)
                        }
                        "robotTypeItemsList" -> {
                            render(viewState)
                        }
                    }
                }
            }
        }
    }, this)

    /**
     * Lazy because requireContext throws before the fragment is attached; its first use is in
     * setupViews during onCreateView, when the context exists.
     */
    private val listAdapter: RobotTypeAdapter by lazy { RobotTypeAdapter(requireContext(), this) }

    companion object {

        @JvmStatic
        fun newInstance(scopeId: String): SelectProductFragment {
            return SelectProductFragment().apply { this.scopeId = scopeId }
        }

        private const val TAG = "SelectProductFragment"
    }
    //region Lifecycle        *********************************************************************************

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_select_robot_type, container, false)

        setupViews(view)

        return view
    }

    override fun onStart() {
        super.onStart()
        // A hidden fragment skips registration here and is registered by onHiddenChanged once
        // shown.
        if (!isHidden) getVM()
    }

    override fun onStop() {
        super.onStop()
        // Same isHidden check as onStart, so only an observer registered there is unregistered
        // here.
        if (!isHidden) {
            viewModel.unregisterObserver(viewStateObserver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mLog.d(TAG, "onHidden $hidden $this")
        if (hidden) {
            viewModel.unregisterObserver(viewStateObserver)
        } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            getVM()
        }
    }
    //endregion ***********************************************************************************************

    //region ViewModel        *********************************************************************************

    private fun getVM() {
        // Each call looks the view model up again and calls start, registering the observer first
        // so any change that start reports already reaches it.
        viewModel = RegistryService.getInstance().viewModelFactory.getViewModel(
            SelectProductViewModel.getTypeName(), scopeId) as SelectProductViewModel
        viewModel.registerObserver(viewStateObserver)
        viewModel.start()
    }

    //endregion ***********************************************************************************************

    //region View Stuff        ********************************************************************************
    fun setupViews(rootView: View) {
        headerView = rootView.findViewById(R.id.header_title)

        // The safe call skips list setup if the layout has no recyclerView.
        rootView.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = listAdapter
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_secondary))
            setHasFixedSize(true)
        }
    }

    fun render(viewState: SelectProductViewState) {

        headerView.text = viewState.header.formatString(requireContext())

        viewState.items.apply {
            // Clearing first makes each render replace the list instead of appending; type 2
            // becomes a list item, type 4 an end image, and every other type a section row.
            listAdapter.clear()
            forEach {
                when(it.type) {
                    2 -> {
                        listAdapter.add(RobotTypeListItem(it))
                    }
                    4 -> {
                        listAdapter.add(RobotTypeEndImage(it))
                    }
                    else -> { listAdapter.add(RobotTypeListSection(it)) }
                }
            }

            // A clickable text row built from a placeholder RobotListItem is appended after the
            // state's items, so it is always the last row.
            val item = RobotListItem(0, null, getString("i_dont_see_my_robot_link"), null, false, null,
                RobotProvisionedState.None)
            listAdapter.add(ClickableTextItem(item))
        }

        // The dialog is shown on every render whose state still carries it, and its OK and cancel
        // buttons report back to the view model.
        viewState.alertDialog?.let {
            showAlertDialog(it, { viewModel.okAlertButtonPressed() },
                {viewModel.cancelAlertButtonPressed()} )
        }

    }

    //endregion ***********************************************************************************************

    //region ClickListeners        ***********************************************************************************

    override fun onBackPressed() = viewModel.onBackPressed()

    override fun onItemClick(item: BaseRobotTypeListItem?) {

        // Item type 9 logs an analytics event and asks for the flip alert; a null item falls
        // through to the else branch and passes null to itemSelected.
        when (item?.itemType) {
            9 -> {
                trackAnalytics(
                    "dontseeRobot",
                    "robotOverview"
                )
                viewModel.showFlipAlert()
            }

            else -> viewModel.itemSelected(item?.shadowItem)

        }

    }

    //endregion ***********************************************************************************************

}
