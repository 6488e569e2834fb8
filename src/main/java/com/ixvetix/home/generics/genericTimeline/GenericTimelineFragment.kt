/*
 * Shows a timeline driven by a generic view model, inside a full-size RelativeLayout built in code
 * that holds a TimelineView and a centred ProgressBar. newInstance stores the asset ids, type,
 * scope id and payload as arguments. onViewCreated then has viewModelFactory create the view model
 * for that type and scope, first destroying any existing one. onResume registers the state
 * observer and calls load with the payload, and onPause unregisters it, so state changes reach
 * handleViewState only while the fragment is resumed. A completion with a matching scope and
 * result code 1 runs additionalClosedCallback.
 */
package com.ixvetix.home.generics.genericTimeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.timeline.TimelineView
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericTimelineViewModel
import com.ixvetix.core.GenericTimelineViewState
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.home.extensions.toPlatformData

class GenericTimelineFragment : IRobotBaseFragment() {

    private var timelineView: TimelineView? = null
    private var loading: ProgressBar? = null

    /**
     * These four values are written only in newInstance; the view model is keyed by type and scope
     * id.
     */
    private var assetIds by FragmentArgumentDelegate<ArrayList<String>>()
    private var genericTimelineType by FragmentArgumentDelegate<String>()
    private var genericTimelineScopeId by FragmentArgumentDelegate<String>()
    private var payLoad by FragmentArgumentDelegate<String>()

    /**
     * Set by the caller after newInstance; it runs only when this scope's view model completes
     * with result code 1.
     */
    var additionalClosedCallback: (() -> Unit)? = null

    private var genericTimelineViewModel: GenericTimelineViewModel? = null

    /**
     * Scope ids are compared so that only changes for this fragment's scope make it re-read
     * currentState and render it.
     */
    private val genericTimelineViewModelCallback = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // check if this view model this it for
            if (changeId?.scopeId == genericTimelineScopeId) {
                genericTimelineViewModel?.currentState()?.let { handleViewState(it) }
            }
        }
    }

    /**
     * Passed to createGenericViewModel in createViewModel, so it is in place only once a view
     * model exists.
     */
    private val genericTimelineViewModelCompletionCallback = object : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            // check if this view model this it for
            if (completionResult?.scopeId == genericTimelineScopeId && completionResult?.resultCode() == 1) {
                additionalClosedCallback?.invoke()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            assetIds: ArrayList<String>,
            formType: String,
            uiScopeId: String,
            payLoad: String = ""
        ): GenericTimelineFragment {
            // payLoad defaults to "", so load receives an empty string when no payload is given.
            return GenericTimelineFragment().apply {
                this.assetIds = assetIds
                this.genericTimelineScopeId = uiScopeId
                this.genericTimelineType = formType
                this.payLoad = payLoad
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val parentLayout = RelativeLayout(requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        }

        timelineView = TimelineView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The scope id "smart-clean-details" keeps the TimelineView's own background; every
            // other scope gets the default background colour.
            if(genericTimelineScopeId != "smart-clean-details"){
                setTimelineViewDefaultBackgroundColor()
            }
        }

        loading = ProgressBar(requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            }
            // Starts hidden and is shown only when a "Loading" state arrives.
            visibleOrGone(false)
        }

        parentLayout.addView(timelineView)
        parentLayout.addView(loading)

        return parentLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the string stored under the view model's type name, or "DEFAULT_VIEW_STATE" when
        // there is no saved bundle or no such key.
        val defaultViewState = savedInstanceState?.getString(GenericTimelineViewModel.getTypeName()) ?: "DEFAULT_VIEW_STATE"
        createViewModel(defaultViewState)
    }

    private fun createViewModel(defaultState: String) {
        // An empty type or scope id skips creation and leaves the view model null, so the safe
        // calls in onResume and onPause do nothing.
        if (genericTimelineType.isEmpty()) {
            return
        }
        if (genericTimelineScopeId.isEmpty()) {
            return
        }

        // destroy the view model if it already exists
        viewModelFactory.destroyGenericViewModel(GenericTimelineViewModel.getTypeName(), genericTimelineType, genericTimelineScopeId)

        // create the view model
        genericTimelineViewModel = viewModelFactory.createGenericViewModel(
            GenericTimelineViewModel.getTypeName(),
            genericTimelineType,
            genericTimelineScopeId,
            this.assetIds,
            defaultState,
            genericTimelineViewModelCompletionCallback
        ) as? GenericTimelineViewModel
        // A null result or a result of another type throws, which fails view creation instead of
        // showing an empty screen.
        if (genericTimelineViewModel == null) {
            throw IllegalArgumentException("Cannot create GenericTimelineViewModel")
        }
    }

    override fun onResume() {
        // The observer is registered before load so that states produced by loading are delivered;
        // load runs again on every resume.
        super.onResume()

        // register view model callbacks
        genericTimelineViewModel?.registerObserver(genericTimelineViewModelCallback)

        // initiate loading
        genericTimelineViewModel?.load(payLoad)

    }

    /**
     * Pairs with onResume, so the observer is never registered twice.
     */
    override fun onPause() {
        super.onPause()

        // unregister view model callbacks
        genericTimelineViewModel?.unregisterObserver(genericTimelineViewModelCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The destroy call below uses the same empty-value guard as createViewModel.
        genericTimelineViewModel = null

        // destroy the generic view model
        if (genericTimelineType.isNotEmpty() && genericTimelineScopeId.isNotEmpty()) {
            viewModelFactory.destroyGenericViewModel(GenericTimelineViewModel.getTypeName(), genericTimelineType, genericTimelineScopeId)
        }

    }

    /*
     * Internal events
     */
    override fun onBackPressed(): Boolean {
        // fragment handles the event
        if (mComponentEventDelegate != null) {
            // Forwarded as "BACK_PRESSED" with an empty payload and consumed; without a delegate,
            // the base class decides.
            mComponentEventDelegate?.onEvent(mComponent, "BACK_PRESSED", "")
            return true
        }

        return super.onBackPressed()
    }

    /*
     * Supporting functions
     */
    private fun handleViewState(formViewState: GenericTimelineViewState) {

        // Configurations other than "Loading" and "Ready" leave the screen unchanged.
        if (formViewState.configuration == "Loading") {
            // show loading indicator
            loading?.visibleOrGone(true)
        } else if (formViewState.configuration == "Ready") {
            // remove loading indicator
            loading?.visibleOrGone(false)

            // Each timeline entry is converted with the current context, and build receives a
            // fresh ArrayList copy.
            var timelinePlatformItems = formViewState.timeline.entries.map {
                it.toPlatformData(context)
            }.toMutableList()

            timelineView?.build(ArrayList(timelinePlatformItems))
        }
    }

    /*
     * Protocol conformance
     */
    // The UI component this fragment represents.
    protected var mComponent: UIComponent? = null

    // A reference to the component event delegate set through setComponent
    protected var mComponentEventDelegate: UIComponentEventDelegate? = null

    /**
     * Stores the component and delegate that onBackPressed uses to forward back events.
     */
    fun setComponent(uiComponent: UIComponent, delegate: UIComponentEventDelegate?) {
        mComponent = uiComponent
        mComponentEventDelegate = delegate
    }
}
