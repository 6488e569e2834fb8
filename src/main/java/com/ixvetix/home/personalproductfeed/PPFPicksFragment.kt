/*
 * Shows the product feed's picks and keeps them current. onViewCreated fetches the shared view
 * model from the factory by type and scope, onStart subscribes and renders the current state, and
 * onStop unsubscribes. Each state change for this scope rebuilds the whole picks list from
 * scratch, so the view mirrors the latest state it was given.
 */
package com.ixvetix.home.personalproductfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.getViewOrError
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.PPFPicksViewModel
import com.ixvetix.core.PPFPicksViewState
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.view.PriceView

/**
 * The product feed's picks: a title, a description and one row per pick (its title, text and
 * price), from the PPFPicksViewModel that PPFPicksUIComponent keeps under the given scope.
 */
class PPFPicksFragment : IRobotBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(viewModelScope: String): PPFPicksFragment {
            // The scope is set through the argument delegate right after construction, before the
            // fragment is attached anywhere.
            return PPFPicksFragment().apply {
                this.viewModelScope = viewModelScope
            }
        }
    }

    private var viewModelScope: String by FragmentArgumentDelegate()
    private lateinit var ppfPicksViewModel: PPFPicksViewModel
    private lateinit var titleTextView: CustomTextView
    private lateinit var descriptionTextView: CustomTextView
    private lateinit var picksContainer: LinearLayout

    private val viewStateObserver = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // Only changes for this fragment's scope are taken, and only while the fragment is
            // fully in its activity, so a late callback does not touch the views of a detached
            // fragment.
            if (changeId?.scopeId == viewModelScope && isFullyAddedToActivity()) {
                updateUI(ppfPicksViewModel.currentState())
            }
        }
    }

    /**
     * Not attached to the container here, because the fragment manager adds the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ppf_picks, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The component owns the view model and destroys it in finish.
        ppfPicksViewModel = viewModelFactory.getViewModel(PPFPicksViewModel.getTypeName(), viewModelScope) as PPFPicksViewModel
        titleTextView = view.getViewOrError(R.id.picksTitleTextView)
        descriptionTextView = view.getViewOrError(R.id.picksDescriptionTextView)
        picksContainer = view.getViewOrError(R.id.picksContainer)
    }

    override fun onStart() {
        super.onStart()
        // Rendering right after registering shows any change made while the fragment was stopped
        // and no observer was listening.
        ppfPicksViewModel.registerObserver(viewStateObserver)
        updateUI(ppfPicksViewModel.currentState())
    }

    override fun onStop() {
        // Unregisters before super, pairing with the registration in onStart so no change is
        // rendered while stopped.
        ppfPicksViewModel.unregisterObserver(viewStateObserver)
        super.onStop()
    }

    private fun updateUI(state: PPFPicksViewState) {
        titleTextView.text = state.picksTitleText
        descriptionTextView.text = state.picksDescriptionText
        // Clearing first keeps repeated updates from stacking rows; each pick then adds three
        // views, so two picks give six children.
        picksContainer.removeAllViews()
        for (pick in state.picks) {
            picksContainer.addView(CustomTextView(requireContext()).apply {
                // Pick titles and texts are resource ids resolved through DynamicResourcesUtils,
                // not literal strings.
                text = DynamicResourcesUtils.getString(context, pick.titleId)
                setTextAppearance(R.style.TextStyle_Compact_Heavy)
            })
            picksContainer.addView(CustomTextView(requireContext()).apply {
                text = DynamicResourcesUtils.getString(context, pick.textId)
            })
            picksContainer.addView(PriceView(requireContext()).apply {
                setPrice(pick.currency, pick.price, pick.discountedPrice)
            })
        }
    }
}
