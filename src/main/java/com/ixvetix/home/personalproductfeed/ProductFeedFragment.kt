/*
 * Builds a personalized product feed section in code: a vertical layout stacks a header, a
 * two-column product grid, an empty-state panel and a toggle row. The view model is fetched from
 * viewModelFactory by type name and viewModelScope when the view is created. A callback is
 * registered in onStart, which then starts loadFeed; it is unregistered in onStop, and the view
 * model is destroyed in onDestroyView. Each state change comes through
 * ProductFeedViewModelCallback, which reads currentState() and switches between loading
 * placeholders, the product list and the empty panel. The adapter shares one isLoadingVisible
 * LiveData with every card, and card clicks reach the view model through a WeakReference.
 */
package com.ixvetix.home.personalproductfeed

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.PaintDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.common.ui.view.builder.TextViewBuilder
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.DynamicImageSizeConfiguration
import com.ixvetix.core.DynamicImageSizeScalingMode
import com.ixvetix.core.DynamicImageSizeUtils
import com.ixvetix.core.PersonalizedProductFeedViewModel
import com.ixvetix.core.PersonalizedProductViewState
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import java.lang.ref.WeakReference

class ProductFeedFragment
    : IRobotBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(viewModelScope: String): ProductFeedFragment {
            val f = ProductFeedFragment()
            f.viewModelScope = viewModelScope
            return f
        }
    }

    // Read in onCreateView, onDestroyView and the callback's scope check, so it must be set
    // through newInstance before any of these run.
    private var viewModelScope: String by FragmentArgumentDelegate()
    private lateinit var ppfViewModel: PersonalizedProductFeedViewModel
    private lateinit var productFeedAdapter: ProductFeedAdapter
    private lateinit var emptyDescription: CustomTextView
    private lateinit var viewAllButton: SelectableRowComponent
    private lateinit var emptyViewLink: CustomTextView
    private lateinit var emptyView: FrameLayout
    private lateinit var robotsHeader: CustomTextView
    private lateinit var productFeedGrid: RecyclerView
    // A single instance, so the object unregistered in onStop is the same one registered in
    // onStart.
    private val productGridViewStateObserver = ProductFeedViewModelCallback()

    // Recomputed on each access from resources, so it can only be read while the fragment has a
    // context.
    private val horizontalMargin
        get() = resources.getDimensionPixelSize(R.dimen.xnormal_margin)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, resources.getDimensionPixelOffset(R.dimen.large_margin), 0 , 0)
            }
            orientation = LinearLayout.VERTICAL
            background = ContextCompat.getDrawable(context, R.color.fully_transparent)
            // Must be assigned before the children are built: buildProductFeed wraps ppfViewModel
            // in a WeakReference, and reading an unset lateinit would throw.
            ppfViewModel = viewModelFactory.getViewModel(PersonalizedProductFeedViewModel.getTypeName(),
                viewModelScope) as PersonalizedProductFeedViewModel
            // The order of these addView calls is the on-screen top-to-bottom order.
            addView(buildRobotsHeader())
            addView(buildProductFeed())
            addView(buildEmptyView())
            addView(buildShowAllButton())
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering before loadFeed lets the observer receive state changes caused by the load.
        ppfViewModel.registerObserver(productGridViewStateObserver)
        ppfViewModel.loadFeed()
    }

    override fun onStop() {
        ppfViewModel.unregisterObserver(productGridViewStateObserver)
        super.onStop()
    }

    override fun onDestroyView() {
        // The view model's life is tied to the view. A recreated view fetches it again in
        // onCreateView with the same scope.
        viewModelFactory.destroyViewModel(PersonalizedProductFeedViewModel.getTypeName(),
            viewModelScope)
        super.onDestroyView()
    }

    private fun buildRobotsHeader(): CustomTextView = TextViewBuilder.buildCustomTextView(requireContext(), null, null, R.style.TextStyle_Compact_Heavy).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(horizontalMargin, 0, horizontalMargin, resources.getDimensionPixelSize(R.dimen.xxsmall_margin))
        }
        // Stays hidden until showHeader receives non-empty text.
        visibility = View.GONE
    }.also {
        robotsHeader = it
    }

    private fun buildProductFeed(): RecyclerView = RecyclerView(requireContext()).apply {
        layoutParams = (LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
            // Zero height with weight 1 makes the grid take the vertical space left over by its
            // siblings in the parent LinearLayout.
            height = 0
            weight = 1f
            setMargins(horizontalMargin, resources.getDimensionPixelOffset(R.dimen.small_margin), horizontalMargin, 0)
        }

        background = PaintDrawable(ContextCompat.getColor(context, R.color.fully_transparent))
        // Card observers of the loading flag are bound to the view lifecycle, not the fragment's.
        productFeedAdapter = ProductFeedAdapter(WeakReference(ppfViewModel), viewLifecycleOwner)
        adapter = productFeedAdapter

        // Two columns; SpacesItemDecoration relies on this count through its position % 2 and < 2
        // checks.
        layoutManager =  GridLayoutManager(requireContext(), 2)

        setHasFixedSize(false)
        isNestedScrollingEnabled = false

        val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.ppf_grid_card_spacing)
        addItemDecoration(SpacesItemDecoration(horizontalSpacing))

    }.also {
        productFeedGrid = it
    }

    // Hidden until a Ready state arrives with no products; showEmptyState then swaps it with the
    // grid.
    private fun buildEmptyView() = FrameLayout(requireContext()).apply{
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            dimensionPixelSize(R.dimen.ppf_empty_view_height)).apply {
            setMargins(horizontalMargin, 0, horizontalMargin, 0)
        }
        visibility = View.GONE
        background = PaintDrawable(ContextCompat.getColor(context, R.color.fully_transparent))
        addView(LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            background = PaintDrawable(ContextCompat.getColor(context, R.color.fully_transparent))
            orientation = LinearLayout.VERTICAL
            addView(CustomTextView(requireContext()).apply{
                setTextAppearance(requireContext(), R.style.TextStyle_Body_TertiaryLight)
            }.also { emptyDescription = it })
            addView(CustomTextView(requireContext()).apply {
                layoutParams = (LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                    setMargins(0, resources.getDimensionPixelSize(R.dimen.xnormal_margin), 0, 0)
                }
                text = getString(R.string.product_feed_open_in_browser_message)
                setOnClickListener {
                    // The link only forwards the tap; its text is set on every state change.
                    ppfViewModel.onOpenInStoreClicked()
                }
                setTextAppearance(requireContext(), R.style.TextStyle_Compact_Heavy_Foreground_Link_Text)
            }.also { emptyViewLink = it })
        })
    }.also { emptyView = it }

    private fun buildShowAllButton() = SelectableRowComponent(requireContext(), null,
        R.style.SelectableRowStyle_OneLine_Arrow).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnClickListener{
            ppfViewModel.onFeedListToggleButtonPressed()
        }
        visibility = View.GONE
    }.also { viewAllButton = it }

    // The grid and the empty panel are always opposite in visibility. The description text is
    // updated even when the panel is being hidden.
    private fun showEmptyState(show: Boolean, text: String) {
        productFeedGrid.visibleOrGone(!show)
        emptyView.visibleOrGone(show)
        emptyDescription.text = text
    }

    private fun showHeader(text: String? = null) {
        // Both null and "" hide the header, so the no-argument call from the empty branch hides
        // it.
        if(text.isNullOrEmpty()) robotsHeader.visibleOrGone(false)
        else {
            robotsHeader.visibleOrGone(true)
            robotsHeader.text = text
        }
    }


    private inner class ProductFeedViewModelCallback : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // Log tags are limited to 23 characters
            if(changeId == null) {
                mLog.e(this.javaClass.simpleName.take(23), "[onViewStateChanged]: Not expecting changeId to be null. Ignoring!")
                return
            }

            // Changes for another scope are dropped, as are any arriving while
            // isFullyAddedToActivity is false, before any view is touched.
            if (changeId.scopeId != viewModelScope || !isFullyAddedToActivity()) {
                mLog.w(this.javaClass.simpleName.take(23), "[onViewStateChanged] Invalid scope: ${changeId.scopeId}")
                return
            }

            val state = ppfViewModel.currentState()

            // Configuration is matched as a plain string. An unknown value is only logged, but
            // execution still falls through to update the link text and the toggle row below.
            when(state.configuration) {
                "Loading" -> {
                    productFeedAdapter.setLoadingVisible(true)
                }
                "Ready" -> {
                    productFeedAdapter.setLoadingVisible(false)

                    // An empty list hides the grid without submitting to the adapter, so the
                    // adapter keeps whatever list it held before.
                    if(state.displayProducts.isEmpty()) {
                        showEmptyState(true, state.emptyFeedText)
                        showHeader()
                    }
                    else {
                        showEmptyState(false, state.emptyFeedText)
                        showHeader(state.headerText)
                        productFeedAdapter.submitList(state.displayProducts)
                    }
                }
                else -> mLog.w(this.javaClass.simpleName.take(23), "[onViewStateChanged] Unhandled configuration: ${state.configuration}")
            }

            // Updated for every configuration, including Loading and unknown ones.
            emptyViewLink.text = state.openInStoreLinkText

            viewAllButton.apply{
                // A null descriptor hides the row. Otherwise the image is looked up by id through
                // DynamicResourcesUtils and wrapped in a BitmapDrawable.
                state.feedListToggleDescriptor?.let {
                    setHeadingText(it.title)
                    setEndImage(BitmapDrawable(resources,
                        DynamicResourcesUtils.getImage(context, state.feedListToggleDescriptor.imageDescriptor.id)))
                    visibleOrGone(true)
                } ?: visibleOrGone(false)
            }
        }
    }

    // Spacing for the two-column grid. With space = 16: position 0 gets right 8, top 16, bottom
    // 16; position 1 gets left 8, top 16, bottom 16; position 4 gets right 8, top 0, bottom 16.
    // Facing halves add up to a 16 px gap between columns, only the first row gets a top gap, and
    // every row gets a bottom gap.
    private class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if(parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.right = space/2
            }
            else {
                outRect.left = space/2
            }

            if(parent.getChildLayoutPosition(view) < 2) {
                outRect.top = space
            } else {
                outRect.top = 0
            }

            outRect.bottom = space // item bottom
        }
    }

    private class ProductFeedAdapter(private val ppfViewModel: WeakReference<PersonalizedProductFeedViewModel>,
                                     private val lifecycleOwner: LifecycleOwner) : ListAdapter<PersonalizedProductViewState, ProductFeedViewHolder>(
        ProductItemDiffer()
    ) {
        companion object {
            /**
             * Number of placeholder cards shown while loading.
             */
            private const val LOADING_ITEMS_COUNT = 6
        }
        /**
         * Shared with every view holder. It is null until the first setLoadingVisible call.
         */
        private val isLoadingVisible = MutableLiveData<Boolean>()
        /**
         * Built once per adapter: blank entries that only give the grid rows to draw loading cards
         * on.
         */
        private val loadingList = ArrayList<PersonalizedProductViewState>(LOADING_ITEMS_COUNT).apply {
            for(i in 0 until LOADING_ITEMS_COUNT) {
                add(PersonalizedProductViewState("", "", "", 0.0, null, "", null, null    ))
            }
        }

        fun setLoadingVisible(isVisible: Boolean) {
            isLoadingVisible.value?.let{
                // Repeating the current value is a no-op. The first call always passes because the
                // value starts null.
                if((isVisible && it) || (!isVisible && !it)) return
            }


            isLoadingVisible.value = isVisible

            // Clearing first drops the old rows. When loading turns off, the list stays empty
            // until the Ready branch submits products.
            submitList(null)
            if(isVisible) submitList(loadingList)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductFeedViewHolder {
            // Every new holder adds its own observer to the shared LiveData, bound to
            // lifecycleOwner.
            return ProductFeedViewHolder.using(parent, isLoadingVisible, lifecycleOwner, ppfViewModel)
        }

        override fun onBindViewHolder(holder: ProductFeedViewHolder, position: Int) {
            // Binding is skipped while loading and also before any setLoadingVisible call, since
            // null is not false. Placeholders therefore keep their unbound content.
            if(isLoadingVisible.value == false) {
                holder.bind(getItem(position))
            }
        }

        override fun onViewRecycled(holder: ProductFeedViewHolder) {
            // Clears the card's image before the holder is handed to the recycled pool.
            holder.onRecycled()
            super.onViewRecycled(holder)
        }

        /**
         * The cast holds because using() always wraps a ProductGridCardView.
         */
        override fun onViewAttachedToWindow(holder: ProductFeedViewHolder) {
            super.onViewAttachedToWindow(holder)
            (holder.itemView as ProductGridCardView).fadeInAnimation()
        }

        override fun onViewDetachedFromWindow(holder: ProductFeedViewHolder) {
            super.onViewDetachedFromWindow(holder)
            (holder.itemView as ProductGridCardView).fadeOutAnimation()
        }
    }

    private class ProductFeedViewHolder (private val cardView: ProductGridCardView,
                                         private val ppfViewModel: WeakReference<PersonalizedProductFeedViewModel>
    ) : RecyclerView.ViewHolder(cardView){
        companion object {
            fun using(parent: ViewGroup, isLoadingVisible: LiveData<Boolean>, lifecycleOwner: LifecycleOwner,
                    ppfViewModel: WeakReference<PersonalizedProductFeedViewModel>): ProductFeedViewHolder {
                return ProductFeedViewHolder(
                    ProductGridCardView(parent.context).apply {
                        setBackgroundColor(ContextCompat.getColor(context, R.color.background_primary))
                    }, ppfViewModel).apply {
                        // LiveData delivers the current value to the observer when the owner is at
                        // least started, so a card created mid-load shows loading at once.
                        isLoadingVisible.observe(lifecycleOwner){
                            cardView.setLoadingViewVisibility(it)
                        }
                    }
            }
        }

        /**
         * Null until bind runs, so taps on unbound cards, including placeholders, do nothing.
         */
        private var productId: String? = null

        init {
            cardView.setOnClickListener {
                productId?.let {
                    // If the view model has been collected, get() returns null and the click is
                    // ignored.
                    ppfViewModel.get()?.onProductItemClicked(it)
                }
            }
        }

        fun bind(productViewState: PersonalizedProductViewState?) {
            // A null item leaves the card and productId unchanged.
            productViewState?.let {
                cardView.apply {
                    setProductName(productViewState.productName)
                    setPromotion(productViewState.promotionLabelText)
                    setPrice(productViewState.currencyCode,
                        productViewState.originalPrice,
                        productViewState.discountedPrice)
                    // Asks for an image sized to the card's imageSizeInPixels in both width and
                    // height, scaled with Fit.
                    val imageUrl = DynamicImageSizeUtils.generateImageLink(productViewState.disBaseImageUrl,
                        DynamicImageSizeConfiguration(
                            imageSizeInPixels,
                            imageSizeInPixels,
                            DynamicImageSizeScalingMode.Fit
                        )
                    )
                    setImageUrl(imageUrl)
                }

                productId = productViewState.sfccId
            }
        }

        fun onRecycled() {
            cardView.clearImage()
        }
    }

    private class ProductItemDiffer : DiffUtil.ItemCallback<PersonalizedProductViewState>() {
        override fun areItemsTheSame(oldItem: PersonalizedProductViewState, newItem: PersonalizedProductViewState): Boolean {
            // Items are matched by sfccId. Contents use ==, which calls equals, so any changed
            // field triggers a rebind.
            return oldItem.sfccId == newItem.sfccId
        }

        override fun areContentsTheSame(oldItem: PersonalizedProductViewState, newItem: PersonalizedProductViewState): Boolean {
            return oldItem == newItem
        }
    }
}
