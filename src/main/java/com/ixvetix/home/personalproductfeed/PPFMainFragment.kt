/*
 * Shows a personal product feed screen whose content is driven by a scoped PPFMainViewModel. The
 * fragment fetches the view model in onCreateView, starts an availability check, and listens for
 * state changes only between onStart and onStop. On each change it mounts child UI component
 * fragments into empty containers, toggles sections and copies texts from the current view state.
 * User actions flow back to the view model through PPFMainEventDelegate, the tab callback and
 * click listeners. A scroll listener switches AppBarLayout scroll flags once the accessories
 * section has scrolled past.
 */
package com.ixvetix.home.personalproductfeed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.getViewOrError
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.common.ui.view.TabSelectorView
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.PPFMainViewModel
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.personalproductfeed.ExploreProductsRowSelectedModel
import com.ixvetix.home.component.personalproductfeed.PPFTabSelectionModel
import com.ixvetix.home.fragments.BaseToolbarFragment
import com.ixvetix.home.util.IRUtils
import com.ixvetix.home.view.NestedCoordinatorLayout

import java.lang.ref.WeakReference

/**
 * Views are bound in onViewCreated, after onCreateView has created the view model, so every
 * lateinit view below is set before the observer registered in onStart can touch it.
 */
class PPFMainFragment : BaseToolbarFragment() {

    /**
     * Scope key used to fetch and destroy the view model, to filter incoming state changes and as
     * the payload of child components; it is set only through newInstance.
     */
    private var viewModelScope by FragmentArgumentDelegate<String>()
    private var isSojourn by FragmentArgumentDelegate<Boolean>()

    /**
     * Built in code in onCreateView and moved in and out of rootContainer while the availability
     * check runs.
     */
    private lateinit var loadingOverlay: FrameLayout

    private lateinit var ppfMainViewModel: PPFMainViewModel
    private val ppfViewStateObserver = PPFViewStateObserver()

    private lateinit var ppfPicksContainer: FrameLayout
    private lateinit var ppfPicksDivider: View
    private lateinit var exploreProductsContainer: FrameLayout
    private lateinit var robotSeriesSelector: TabSelectorView
    private lateinit var exploreAccessoriesHeader: CustomTextView
    private lateinit var exploreAccessoriesRow: SelectableRowComponent
    private lateinit var exploreAccessories: LinearLayout
    private lateinit var accessoriesContainer: FrameLayout
    private lateinit var ppfViewContainer: NestedCoordinatorLayout
    private lateinit var cartBadgeCartView: BadgeCartView
    private lateinit var promotionCarouselContainer: FrameLayout
    private lateinit var ppfMainEventDelegate: PPFMainEventDelegate
    private lateinit var singleRobotHeaderContainer: LinearLayout
    private lateinit var scrollableContainer: NestedScrollView
    private lateinit var disclaimerTextView: CustomTextView
    private lateinit var shopAccessoriesTitle: CustomTextView

    /**
     * Called on every onAttach and cleared in onDetach, so it fires only for attaches that happen
     * before the first detach.
     */
    private var onAttachToActivityListener: ((Context) -> Unit)? = null
    /**
     * Kept in a field so the same instance can be removed from the view tree observer in
     * onDestroyView; a new lambda would not match and could not be removed.
     */
    private var onScrollListener: ViewTreeObserver.OnScrollChangedListener? = ViewTreeObserver.OnScrollChangedListener { onMainViewScrollChanged() }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAttachToActivityListener?.invoke(context)
    }

    override fun onDetach() {
        super.onDetach()
        onAttachToActivityListener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // White full-size frame with a centred indeterminate spinner, used to cover the screen
        // until availability is known.
        loadingOverlay = FrameLayout(requireContext()).apply {
            background = ColorDrawable(Color.WHITE)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(ProgressBar(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                )
                isIndeterminate = true
            })
        }
        // The type name plus viewModelScope pair must match the one passed to destroyViewModel in
        // onDestroy.
        ppfMainViewModel = viewModelFactory.getViewModel(PPFMainViewModel.getTypeName(), viewModelScope) as PPFMainViewModel
        // The delegate holds the view model weakly and calls it only if it is still reachable.
        ppfMainEventDelegate = PPFMainEventDelegate(WeakReference(ppfMainViewModel))

        // Results of the check reach the UI through the observer, which is registered only in
        // onStart.
        ppfMainViewModel.checkIsPPFAvailable()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun generateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_personal_product_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initHeader()
        initViews(view)
    }

    override fun onStart() {
        super.onStart()
        // Registration must come after onViewCreated, because the observer writes to views bound
        // in initViews.
        ppfMainViewModel.registerObserver(ppfViewStateObserver)
    }

    override fun onStop() {
        // Unregistered before super.onStop so that no state change reaches the views while the
        // fragment is stopped.
        ppfMainViewModel.unregisterObserver(ppfViewStateObserver)
        super.onStop()
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView tears the view down, so later scroll events cannot
        // call onMainViewScrollChanged on stale views.
        mainLayoutContainer.viewTreeObserver?.removeOnScrollChangedListener(onScrollListener)

        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases the view model created in onCreateView, using the same type name and scope.
        viewModelFactory.destroyViewModel(PPFMainViewModel.getTypeName(), viewModelScope)

        onScrollListener = null

        super.onDestroy()
    }

    /**
     * Pins a back button at the start and a cart badge at the end of the header; both report
     * clicks to the view model.
     */
    private fun initHeader() {
        setController(
                ImageButton(requireContext()).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    background = null
                    setImageResource(R.drawable.ic_arrow_back)
                    // Back first tells the view model, then ends the navigator flow if there is
                    // one, then finishes the activity.
                    setOnClickListener {
                        ppfMainViewModel.onBackClicked()
                        requireActivity().apply {
                            getNavigator()?.finishCurrentFlow()
                            finish()
                        }
                    }
                },
                HeaderNavigationController.Position.PINNED_START

        )

        setController(
                LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL

                    cartBadgeCartView = BadgeCartView(context).apply {
                        val longAppBarHeight = dimensionPixelSize(R.dimen.xlarge_margin)
                        // The lambda parameter named cartBadgeCartView here is the new
                        // MarginLayoutParams, not the view field, so marginStart is set on the
                        // params.
                        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, longAppBarHeight).also { cartBadgeCartView ->
                            cartBadgeCartView.marginStart = dimensionPixelSize(R.dimen.xlarge_margin)
                        }
                        setOnClickListener {
                            ppfMainViewModel.onCartClicked()
                        }
                    }
                    addView(cartBadgeCartView)

                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dimensionPixelSize(R.dimen.xlarge_margin))
                    background = null
                },
                HeaderNavigationController.Position.PINNED_END

        )
    }

    /**
     * Every lookup goes through getViewOrError, so the layout must contain each of these ids.
     */
    private fun initViews(view: View) {
        ppfViewContainer = view.getViewOrError(R.id.ppfViewContainer)
        promotionCarouselContainer = view.getViewOrError(R.id.promotionCarouselContainer)
        ppfPicksContainer = view.getViewOrError(R.id.ppfPicksContainer)
        ppfPicksDivider = view.getViewOrError(R.id.ppfPicksDivider)
        accessoriesContainer = view.getViewOrError(R.id.accessoriesContainer)
        exploreProductsContainer = view.getViewOrError(R.id.exploreProductsContainer)
        robotSeriesSelector = view.getViewOrError<TabSelectorView>(R.id.robotSeriesSelector).apply {
            // Both references are weak, so a tab tap after the fragment or view model is gone does
            // nothing for that target.
            setTabActionCallback(RobotSeriesActionCallback(WeakReference(ppfMainViewModel), WeakReference(this@PPFMainFragment)))
        }
        exploreAccessoriesHeader = view.getViewOrError(R.id.exploreAccessoriesHeader)
        exploreAccessoriesRow = view.getViewOrError<SelectableRowComponent>(R.id.exploreAccessoriesRow).apply {
            setOnClickListener {
                ppfMainViewModel.onOpenFullStoreLinkClicked()
            }
        }
        exploreAccessories = view.getViewOrError(R.id.exploreAccessories)
        singleRobotHeaderContainer = view.getViewOrError(R.id.singleRobotHeaderContainer)
        scrollableContainer = view.getViewOrError(R.id.scrollableContainer)
        disclaimerTextView = view.getViewOrError(R.id.disclaimerTextView)
        shopAccessoriesTitle = view.getViewOrError(R.id.shopAccessoriesTitle)

        // Registered on mainLayoutContainer's tree observer, so scrolling of any view in that tree
        // triggers the check.
        mainLayoutContainer.viewTreeObserver.addOnScrollChangedListener(onScrollListener)
    }

    /**
     * Records which scroll flag was last applied, so layout params change only when the scroll
     * position crosses the threshold.
     */
    private var isHeaderHidden = false

    /**
     * Compares scrollY with accessoriesContainer.bottom. For example, with bottom = 800: scrollY
     * 900 while shown sets SCROLL_FLAG_SCROLL and marks the header hidden; scrollY 950 changes
     * nothing; scrollY 700 while hidden sets flag 0 and marks it shown.
     */
    private fun onMainViewScrollChanged() {
        val rect = Rect()
        accessoriesContainer.getGlobalVisibleRect(rect)
        // Sentinel meaning no crossing happened; real values written are only 0 or
        // SCROLL_FLAG_SCROLL.
        val customFlag: Int = -1

        var newFlag = customFlag
        if (scrollableContainer.scrollY < accessoriesContainer.bottom && isHeaderHidden) {
            newFlag = 0
            isHeaderHidden = false
        } else if (scrollableContainer.scrollY >= accessoriesContainer.bottom && !isHeaderHidden) {
            newFlag = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            isHeaderHidden = true
        }

        if (newFlag != customFlag) {
            // Set the tab selector layout params scroll flag
            robotSeriesSelector.let {
                val layoutParams = it.layoutParams as AppBarLayout.LayoutParams
                layoutParams.scrollFlags = newFlag
                // Reassigning layoutParams makes the view pick up the changed scroll flag;
                // mutating the object alone would not request a new layout.
                it.layoutParams = layoutParams
            }

            // Set the header layout params scroll flag
            singleRobotHeaderContainer.let {
                val layoutParams = it.layoutParams as AppBarLayout.LayoutParams
                layoutParams.scrollFlags = newFlag
                it.layoutParams = layoutParams
            }
        }
    }

    /**
     * Creates a "webview" component for the active asset, or an empty id if there is none, and
     * puts its fragment in place of ppfViewContainer's contents. If the component has no fragment,
     * an empty transaction is still committed; the header bar is hidden in both cases.
     */
    fun setWebView(payload: String) {
        val uiComponent = CommonUIComponentRegistry.getInstance()
                .createComponent(arrayListOf(IRUtils.getCurrentActiveAssetId() ?: ""), "webview", payload)
        childFragmentManager.beginTransaction().apply {
            uiComponent.getFragment()?.let {
                replace(ppfViewContainer.id, it)
            }
            commit()
        }
        showHeaderBar(false)
    }

    fun webViewDismissed() {
        ppfMainViewModel.onWebViewDismissed()
    }

    private fun initComponent(uiComponentType: String, containerViewId: Int) {
        // Mounts a component only into an empty container, so repeated state changes do not
        // recreate it. If the id is not found, the safe call yields null, which is not 0, and
        // nothing happens.
        if ((ppfViewContainer.findViewById(containerViewId) as ViewGroup?)?.childCount == 0) {
            childFragmentManager.beginTransaction().apply {
                val uiComponent = CommonUIComponentRegistry.getInstance()
                        .createComponent(arrayListOf(IRUtils.getCurrentActiveAssetId() ?: ""), uiComponentType, viewModelScope)
                uiComponent.start(requireContext())
                uiComponent.setEventDelegate(ppfMainEventDelegate)
                // Throws if the created component has no fragment.
                replace(containerViewId, uiComponent.getFragment()!!)
                commit()
            }
        }
    }

    /**
     * Broadcasts the selected group index to the "product-feed-list" component as a DidSelectItem
     * event whose payload is PPFTabSelectionModel serialised to JSON. It is skipped when the
     * fragment is not fully added, because requireActivity would otherwise throw.
     */
    private fun updateProductFeedWithSelectedGroup(groupIndex: Int) {
        if (isFullyAddedToActivity()) {
            val intent = Intent().apply {
                putExtra("UI_COMPONENT_TYPE", "product-feed-list")
                putExtra("UI_COMPONENT_DONE_PAYLOAD", Gson().toJson(PPFTabSelectionModel(groupIndex)))
                putExtra("UI_DELEGATE_EVENT_TYPE", "DidSelectItem")
                flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
                action = "com.ixvetix.ui.event.delegate"
            }

            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
        }
    }

    /**
     * Shows only the explore accessories section and hides the feed list, the tab selector and the
     * single robot header.
     */
    private fun showEmptyState() {
        exploreAccessories.visibleOrGone(true)
        accessoriesContainer.visibleOrGone(false)
        robotSeriesSelector.visibleOrGone(false)
        singleRobotHeaderContainer.visibleOrGone(false)
    }

    private fun showPPFAvailabilityLoadingOverlay() {
        (loadingOverlay.parent as? ViewGroup)?.removeView(loadingOverlay)
        rootContainer.addView(loadingOverlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    
    private fun hidePPFAvailabilityLoadingOverlay() {
        rootContainer.removeView(loadingOverlay)
    }

    /**
     * Triggered by the "EmptyPicks" component event, so the picks area is hidden only once the
     * picks component reports it has nothing to show.
     */
    private fun hidePPFPicks() {
        ppfPicksDivider.visibleOrGone(false)
        ppfPicksContainer.visibleOrGone(false)
    }

    /**
     * Routes child component events by name to view model calls. Unknown names are ignored, and a
     * collected view model turns each call into a no-op.
     */
    private inner class PPFMainEventDelegate(private val ppfMainViewModel: WeakReference<PPFMainViewModel>) : UIComponentEventDelegate() {
        override fun onEvent(component: UIComponent, didReceiveEvent: String, eventPayload: String) {
            when (didReceiveEvent) {
                "ProductRowClicked" -> {
                    // The payload is expected to be JSON matching ExploreProductsRowSelectedModel.
                    Gson().fromJson(eventPayload, ExploreProductsRowSelectedModel::class.java).also { rowData ->
                        ppfMainViewModel.get()?.onExploreProductsRowClicked(rowData.selectedProductUrl, rowData.displayStringId)
                    }
                }
                "StoreButtonClicked" -> ppfMainViewModel.get()?.onOpenFullStoreLinkClicked()
                "EmptyProductFeed" -> ppfMainViewModel.get()?.onSuperEmptyStateDetected()
                "EmptyPicks" -> hidePPFPicks()
                "ProductFeedLoaded" -> ppfMainViewModel.get()?.onProductFeedDisplayed()
                "error" -> ppfMainViewModel.get()?.onContentLoadError()
            }
        }

    }

    private inner class PPFViewStateObserver : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // Ignores changes that belong to another scope or arrive when the fragment is not
            // attached.
            if (changeId?.scopeId != viewModelScope || !isFullyAddedToActivity()) {
                return
            }

            // Reads the whole current state on each notification, so one configuration string
            // selects the section updates and the shared fields below are reapplied every time.
            ppfMainViewModel.currentState().also { viewState ->
                when (viewState.configuration) {
                    "PPFLoading" -> {
                        (robotSeriesSelector.parent as AppBarLayout).setExpanded(false, false)
                        setTitle(viewState.screenTitle)
                        initComponent("explore-view", exploreProductsContainer.id)
                    }
                    "ShowPPF" -> {
                        initComponent("product-feed-list", accessoriesContainer.id)
                        // The list component is mounted before content loading starts.
                        ppfMainViewModel.loadContent()
                        cartBadgeCartView.visibility = if (viewState.isCartButtonVisible) View.VISIBLE else View.GONE
                    }
                    "Empty" -> {
                        hidePPFAvailabilityLoadingOverlay()
                        showEmptyState()
                    }
                    "PPFReady" -> {
                        hidePPFAvailabilityLoadingOverlay()
                        cartBadgeCartView.visibility = if (viewState.isCartButtonVisible) View.VISIBLE else View.GONE
                        initComponent("ppf-picks", ppfPicksContainer.id)
                        // Tab names and selection are set only when the selector is visible, but
                        // visibility is applied either way.
                        robotSeriesSelector.apply {
                            if (viewState.isRobotSeriesSelectorVisible) {
                                setTabNames(viewState.robotGroups.map { it.title })
                                setSelectedTab(viewState.currentGroupSelectionIndex)
                            }
                        }.also {
                            it.visibleOrGone(viewState.isRobotSeriesSelectorVisible)
                        }
                        // A null descriptor hides the single robot header; otherwise its title and
                        // subtitle are filled and it is shown.
                        singleRobotHeaderContainer.apply {
                            viewState.singleRobotHeaderDescriptor?.let { sectionHeaderData ->
                                getViewOrError<CustomTextView>(R.id.robotsHeader).text = sectionHeaderData.title
                                getViewOrError<CustomTextView>(R.id.robotsSubHeader).text = sectionHeaderData.subtitle
                                this.visibleOrGone(true)
                            } ?: run {
                                this.visibleOrGone(false)
                            }
                        }
                        // Keeps the product feed list in step with the selected group each time
                        // the ready state arrives.
                        updateProductFeedWithSelectedGroup(viewState.currentGroupSelectionIndex)
                    }
                    "PPFAvailabilityCheck" -> {
                        showPPFAvailabilityLoadingOverlay()
                    }
                    "Error", "helpContentUnavailable" -> {
                        hidePPFAvailabilityLoadingOverlay()
                        // No dialog is shown when the state carries none; the overlay is still
                        // removed.
                        viewState.alertDialog?.let {
                            showAlertDialog(
                                    viewState = it,
                                    positiveButtonPressed = { ppfMainViewModel.alertDialogAccepted() },
                                    dismissAction = { ppfMainViewModel.alertDialogDismissed() }
                            )
                        }
                    }
                }

                // Applied for every configuration, including ones not matched above.
                exploreAccessoriesHeader.text = viewState.exploreAccessoriesHeader
                exploreAccessoriesRow.setHeadingText(viewState.exploreAccessoriesLink)
                disclaimerTextView.text = viewState.disclaimerLabelText
                shopAccessoriesTitle.text = viewState.shopAccessoriesLabelText
                cartBadgeCartView.updateBadge(viewState.productCartItemsCount, viewState.productCartLoading)

                // Null leaves the carousel as it is; true mounts it if its container is empty and
                // shows it; false hides it.
                viewState.isPromotionBannerVisible?.let {
                    if (it) {
                        initComponent("promotion-carousel", promotionCarouselContainer.id)
                    }
                    promotionCarouselContainer.visibleOrGone(it)
                }
            }
        }
    }

    /**
     * Nested class rather than inner class, so it carries no implicit fragment reference. Each tap
     * updates the view model and broadcasts the selection to the feed list.
     */
    class RobotSeriesActionCallback(private val viewModel: WeakReference<PPFMainViewModel>, private val fragment: WeakReference<PPFMainFragment>) : TabSelectorView.TabActionCallback {
        override fun onTabSelected(index: Int) {
            viewModel.get()?.onRobotSeriesSelected(index)
            fragment.get()?.updateProductFeedWithSelectedGroup(index)
        }
    }

    companion object {
        /**
         * Use this factory so that viewModelScope and isSojourn are set through the argument
         * delegates before the fragment is added.
         */
        @JvmStatic
        fun newInstance(viewModelScope: String, isSojourn: Boolean = false, onAttachToActivityListener: ((Context) -> Unit)? = null) : PPFMainFragment {
            return PPFMainFragment().apply {
                this.viewModelScope = viewModelScope
                this.isSojourn = isSojourn
                this.onAttachToActivityListener = onAttachToActivityListener
            }
        }
    }
}
